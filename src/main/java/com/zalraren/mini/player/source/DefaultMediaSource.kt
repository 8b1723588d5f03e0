/*
 * Declares a suspending load for sources that load inside coroutines.
 */
package com.zalraren.mini.player.source

abstract class DefaultMediaSource : AbstractMediaSource() {
    /**
     * STATE_CREATED -> STATE_INITIALIZING -> STATE_INITIALIZED
     * -> STATE_ERROR
     */
    abstract suspend fun load(): Int
}
