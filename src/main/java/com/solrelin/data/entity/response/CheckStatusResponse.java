/*
 * Check-in status model that data binding can observe. isCheck and signDay are marked @Bindable,
 * and their setters call notifyPropertyChanged, so bound views refresh when either changes.
 * checkInRule, the checkInDay list and the MovieRecommend list are plain fields whose setters send
 * no notification, so views bound to them do not update on a later set.
 */
package com.solrelin.data.entity.response;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;

public class CheckStatusResponse extends BaseObservable {

    private String checkInRule;
    @Bindable
    private int isCheck;
    private List<CheckInDay> checkInDay;
    @Bindable
    private int signDay;
    private List<MovieRecommend> list;

    public String getCheckInRule() {
        return checkInRule;
    }

    public void setCheckInRule(String checkInRule) {
        this.checkInRule = checkInRule;
    }

    @Bindable
    public int getIsCheck() {
        return isCheck;
    }

    /**
     * The notification comes after the assignment so observers read the new value.
     */
    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
        // generated binding id for isCheck
        notifyPropertyChanged(28);
    }

    public List<CheckInDay> getCheckInDay() {
        return checkInDay;
    }

    public void setCheckInDay(List<CheckInDay> checkInDay) {
        this.checkInDay = checkInDay;
    }

    @Bindable
    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
        // generated binding id for signDay
        notifyPropertyChanged(22);
    }

    public List<MovieRecommend> getList() {
        return list;
    }

    public void setList(List<MovieRecommend> list) {
        this.list = list;
    }
}
