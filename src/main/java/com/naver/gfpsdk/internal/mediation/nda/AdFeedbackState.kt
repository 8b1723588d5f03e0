/*
 * Names four ad feedback states, from IDLE through BLOCKED.
 */
package com.naver.gfpsdk.internal.mediation.nda

public enum class AdFeedbackState {

    IDLE,

    CONFIRM,

    FEEDBACK,

    BLOCKED
}
