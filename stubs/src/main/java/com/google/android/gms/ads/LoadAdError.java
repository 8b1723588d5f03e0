// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written from the app's calls only.
// It does no real ad work: every load reports "no fill" through the caller's callback.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** The one result this stand-in ever reports. */
    static LoadAdError noFill() {
        return new LoadAdError("No fill (ad SDK stand-in).");
    }
}
