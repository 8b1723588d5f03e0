package com.zalraren.mini.data.model;

/**
 * POST body of the on-air message and song calls: bid is the broadcast and gid the program group.
 * Each constructor fills only the fields of its request; Gson leaves the null ones out of the
 * JSON.
 */
public class OnAirBody {

    long bid;

    int gid;

    String msg;

    String device;

    String type;

    String agent;

    Integer seqId;

    Integer trackNum;

    Boolean like;

    /**
     * minimsg/msgReg: posts the message msg.
     */
    public OnAirBody(long bid, int gid, String msg, String device, String type, String agent) {
        this.bid = bid;
        this.gid = gid;
        this.msg = msg;
        this.device = device;
        this.type = type;
        this.agent = agent;
    }

    /**
     * minimsg/msgDel: deletes the message seqId.
     */
    public OnAirBody(long bid, int gid, int seqId) {
        this.bid = bid;
        this.gid = gid;
        this.seqId = seqId;
    }

    /**
     * music/liketrack: like is the wanted state of the song trackNum.
     */
    public OnAirBody(long bid, int gid, int trackNum, boolean like) {
        this.bid = bid;
        this.gid = gid;
        this.trackNum = trackNum;
        this.like = like;
    }
}
