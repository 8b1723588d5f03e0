// Stand-in for the NAVER GFP ad SDK (com.naver.gfpsdk), written from the app's calls only.
// It does no real ad work.
package com.naver.gfpsdk;

/** Holds nothing but the size it was given; no ad is ever deduplicated. */
public final class GfpDedupeManager {
    public GfpDedupeManager(int size) {
    }
}
