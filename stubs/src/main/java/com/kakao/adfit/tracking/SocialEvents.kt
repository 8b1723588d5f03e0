// Stand-in for the Kakao AdFit SDK core (com.kakao.adfit), written from the SDK files' calls only.
package com.kakao.adfit.tracking

/** The ad's social tracking URLs by event. */
data class SocialEvents(val like: List<String>, val likeCancel: List<String>, val share: List<String>)
