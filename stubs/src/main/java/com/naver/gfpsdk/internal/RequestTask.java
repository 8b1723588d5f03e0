// Stand-in for the NAVER GFP ad SDK core (com.naver.gfpsdk), written from the SDK files' calls only.
package com.naver.gfpsdk.internal;

/** A task the SDK's request flow hands each request to. */
public abstract class RequestTask<Request> {
    public abstract void process(Request request);

    public abstract void execute(Request request);

    public abstract void onFailure(Throwable e);
}
