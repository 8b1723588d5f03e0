package com.naver.gfpsdk.internal

// Holds a mutable string value and a mutable integer value
internal class MutableValueHolder {
    // The string value currently held; null indicates no value
    var stringValue: String? = null

    // The integer value currently held, defaulting to 0
    var intValue: Int = 0
}
