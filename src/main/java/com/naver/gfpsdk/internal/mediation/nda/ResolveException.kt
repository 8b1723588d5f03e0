/*
 * Signals that a native ad could not be resolved, carrying an error subtype string and, when
 * available, the resolve result. Each constructor takes either a message or a cause. Constructors
 * without an explicit subtype default it to GFP_FAILED_TO_RESOLVE, and those without a result
 * leave resolveResult null.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.mediation.NativeAdResolveResult

internal class ResolveException : Exception {

    /**
     * Null when built with a subtype-only constructor or when null is passed in.
     */
    val resolveResult: NativeAdResolveResult?

    val errorSubType: String

    constructor(resolveResult: NativeAdResolveResult?, message: String?) : super(message) {
        this.errorSubType = "GFP_FAILED_TO_RESOLVE"
        this.resolveResult = resolveResult
    }

    constructor(resolveResult: NativeAdResolveResult?, cause: Throwable?) : super(cause) {
        this.errorSubType = "GFP_FAILED_TO_RESOLVE"
        this.resolveResult = resolveResult
    }

    constructor(errorSubType: String, message: String?) : super(message) {
        this.errorSubType = errorSubType
        this.resolveResult = null
    }

    constructor(errorSubType: String, cause: Throwable?) : super(cause) {
        this.errorSubType = errorSubType
        this.resolveResult = null
    }

    constructor(errorSubType: String, resolveResult: NativeAdResolveResult?, message: String?) : super(
        message
    ) {
        this.errorSubType = errorSubType
        this.resolveResult = resolveResult
    }

    constructor(errorSubType: String, resolveResult: NativeAdResolveResult?, cause: Throwable?) : super(
        cause
    ) {
        this.errorSubType = errorSubType
        this.resolveResult = resolveResult
    }
}
