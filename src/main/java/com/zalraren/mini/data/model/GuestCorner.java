package com.zalraren.mini.data.model;

/**
 * Guest corner of a live broadcast, from notice/guestCorner. startTime and endTime are HHmmss
 * text; an empty endTime means the corner runs to the end of the broadcast.
 */
public class GuestCorner {

    String broadcastID;

    String guest;

    String corner;

    String startTime;

    String endTime;

    String regDate;

    public GuestCorner() { }

    public String getBroadcastID() {
        return broadcastID;
    }

    public String getGuest() {
        return guest;
    }

    public String getCorner() {
        return corner;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRegDate() {
        return regDate;
    }

    /**
     * The line shown on the main screen: the corner name, then the guest. Either part is left
     * out when it is empty, so both empty give "".
     */
    public String getGuestCornerText() {
        String cornerText = corner == null ? "" : corner.trim();
        String guestText = guest == null ? "" : guest.trim();
        if (cornerText.isEmpty()) return guestText;
        if (guestText.isEmpty()) return cornerText;
        return cornerText + " " + guestText;
    }
}
