// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written from the app's calls only.
// It does no real ad work: every load reports "no fill" through the caller's callback.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
