// Stand-in for the ralrorio mobile SDK core (com.ralrorio.mobilesdk), written from the SDK files' calls only.
package com.ralrorio.mobilesdk.model.adformat;

/** An ad format's settings; each format says when it has an ad to show. */
public abstract class BaseAdFormat {
    public abstract boolean isAvailableAd();
}
