package com.zalraren.mini.data.model;

/**
 * POST body of podcast/subscribe and podcast/likeitem. Each constructor fills only the fields of
 * its request; Gson leaves the null ones out of the JSON.
 */
public class PodcastBody {

    long bid;

    Integer itemIndex;

    Boolean like;

    Boolean subscribe;

    /**
     * podcast/likeitem: like is the wanted state of episode itemIndex of program bid.
     */
    public PodcastBody(int itemIndex, long bid, boolean like) {
        this.itemIndex = itemIndex;
        this.bid = bid;
        this.like = like;
    }

    /**
     * podcast/subscribe: subscribe is the wanted subscription state of program bid.
     */
    public PodcastBody(long bid, boolean subscribe) {
        this.bid = bid;
        this.subscribe = subscribe;
    }
}
