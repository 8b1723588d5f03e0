/*
 * Reports ad player events: video start with type and width, failure, finish with skip flag and
 * size, network responses, companion ads.
 */
package com.ralrorio.mobilesdk;

import android.graphics.Point;

public interface IA1AdPlayerStateListener {
    public void startVideoADSuccess(String adType, int width);
    public void failVideoAD();
    public void finishVideoAD(boolean isSkipEnd, Point adPlayerSize);
    public void adNetworkAPICall(int responseCode, String logResponseResult);
    void onCompanionAD(String url, String imgResourceUrl,
            String clickThru);
}
