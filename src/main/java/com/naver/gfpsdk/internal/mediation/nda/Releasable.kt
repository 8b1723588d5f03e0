package com.naver.gfpsdk.internal.mediation.nda

/**
 * Classes that implement this interface can release resources.
 */
public interface Releasable {
    /**
     * Releases resources.
     */
    public fun release()
}
