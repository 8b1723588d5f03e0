// Stand-in for the Kakao AdFit SDK public API (com.kakao.adfit.ads.na), written from the app's calls only.
// No network: a load is answered with a plain placeholder ad that the binder shows in the app's layout.
package com.kakao.adfit.ads.na;

public enum AdFitVideoAutoPlayPolicy {
    NONE
}
