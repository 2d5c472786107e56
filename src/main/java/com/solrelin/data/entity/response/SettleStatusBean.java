/*
 * Wraps a single settle_state value, boxed so it stays null until set.
 */
package com.solrelin.data.entity.response;

public class SettleStatusBean {

    private Integer settle_state;

    public Integer getSettle_state() {
        return settle_state;
    }

    public void setSettle_state(Integer settle_state) {
        this.settle_state = settle_state;
    }
}
