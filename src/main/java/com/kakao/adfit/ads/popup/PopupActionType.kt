/*
 * Parses popup action types: "exit" and "close" map to Exit; any other string, or null, maps to
 * Transition.
 */
package com.kakao.adfit.ads.popup

internal enum class PopupActionType {

    Transition,

    Exit;

    companion object {

        fun fromString(type: String?): PopupActionType {
            return when (type) {
                "exit", "close" -> Exit
                else -> Transition
            }
        }

    }

}
