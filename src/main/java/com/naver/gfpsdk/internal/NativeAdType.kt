/*
 * Maps a type code to its enum constant, ignoring case, with NONE returned for null or unknown
 * codes.
 */
package com.naver.gfpsdk.internal

internal enum class NativeAdType(val typeCode: String) {
    NONE(""),
    NATIVE_NORMAL("NN"),
    NATIVE_SIMPLE("NS");

    companion object {
        fun findByTypeCode(typeCode: String?) = values().find { it.typeCode.equals(typeCode, true) }
            ?: NONE
    }
}
