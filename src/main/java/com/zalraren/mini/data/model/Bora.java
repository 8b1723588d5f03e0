package com.zalraren.mini.data.model;

import com.zalraren.mini.utils.DateUtils;

/**
 * One visible-radio ("BORA") schedule entry from bora/scheduleList or bora/currentSchedule.
 * startTime and endTime are HHmm text, runDay a Korean weekday such as "월", and broadDate a
 * yyyy-MM-dd date.
 */
public class Bora {

    String bid;

    String channel;

    String programTitle;

    String startTime;

    String endTime;

    String runDay;

    String guest;

    String broadDate;

    public Bora() { }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRunDay() {
        return runDay;
    }

    public void setRunDay(String runDay) {
        this.runDay = runDay;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getBroadDate() {
        return broadDate;
    }

    /**
     * Whether the entry is on air now, judged from its run day and HHmm times in Korean time. It
     * is worked out on every call, so a stored list shows the current state without a reload.
     */
    public boolean isOnAir() {
        return DateUtils.isOnAirByRunDay(startTime, endTime, runDay);
    }

    /**
     * Whether this entry belongs to the broadcast bid and is on air now by its run day.
     */
    public boolean hasOnAirBoraByRunDay(long bid) {
        return String.valueOf(bid).equals(this.bid) && isOnAir();
    }
}
