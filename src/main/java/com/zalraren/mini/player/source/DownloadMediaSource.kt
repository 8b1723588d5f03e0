/*
 * Declares a non-suspending load for sources filled through callbacks.
 */
package com.zalraren.mini.player.source

abstract class DownloadMediaSource : AbstractMediaSource() {

    abstract fun load()
}
