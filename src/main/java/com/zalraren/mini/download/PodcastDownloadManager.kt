/*
 * Broadcasts each Download update to java.util observers; setChanged runs first, because
 * notifyObservers otherwise skips them.
 */
package com.zalraren.mini.download

import androidx.media3.exoplayer.offline.Download
import java.util.Observable

object PodcastDownloadManager : Observable() {

    fun notifyToObservers(currentDownload: Download?) {
        setChanged()
        notifyObservers(currentDownload)
    }
}
