// Stand-in for the Kakao AdFit SDK core (com.kakao.adfit), written from the SDK files' calls only.
package com.kakao.adfit.ads.na

/** Only the ad's caption. */
class NativeAdData {
    class Caption(val text: String?)
}
