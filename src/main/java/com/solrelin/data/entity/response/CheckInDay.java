/*
 * Model for one check-in day, holding its days and gold values as strings rather than numbers.
 */
package com.solrelin.data.entity.response;

public class CheckInDay {
    private String days;
    private String gold;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
