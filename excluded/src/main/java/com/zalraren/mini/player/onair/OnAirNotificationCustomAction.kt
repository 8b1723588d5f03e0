/*
 * Builds previous, play, pause and next buttons for an ExoPlayer media notification. Each button
 * fires a media-button PendingIntent for its PlaybackStateCompat action. createCustomActions
 * registers the buttons under string keys, and getCustomActions picks which keys show, and in what
 * order, from the player's state.
 */
package com.zalraren.mini.player.onair

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.zalraren.mini.R

class OnAirNotificationCustomAction : PlayerNotificationManager.CustomActionReceiver {
    override fun createCustomActions(context: Context, instanceId: Int): Map<String, NotificationCompat.Action> {
        // Simplified controls: Prev, Play, Pause, Next
        val actionPlay = NotificationCompat.Action(
            // Standard player control icons
            R.drawable.exo_controls_play,
            context.getString(R.string.notification_play),
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
            )

        // Play and pause are both built here, but getCustomActions only ever shows one of them at
        // a time.
        val actionPause = NotificationCompat.Action(
            R.drawable.exo_controls_pause,
            context.getString(R.string.notification_pause),
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
        )

        val actionPrev = NotificationCompat.Action(
            R.drawable.exo_controls_previous,
            context.getString(R.string.notification_prev),
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        )

        val actionNext = NotificationCompat.Action(
            R.drawable.exo_controls_next,
            context.getString(R.string.notification_next),
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        )

        // These keys must match the strings getCustomActions returns. hashMapOf keeps no order, so
        // the display order comes from that list.
        return hashMapOf(
            "prev" to actionPrev,
            "play" to actionPlay,
            "pause" to actionPause,
            "next" to actionNext
        )
    }

    override fun getCustomActions(player: Player): MutableList<String> {
        // Always show prev, play/pause, next
        val actions = mutableListOf<String>()
        actions.add("prev")
        // This follows playWhenReady rather than whether audio is actually playing. For example,
        // while buffering with playWhenReady true, the pause button is still shown.
        if (player.playWhenReady) {
            actions.add("pause")
        }else {
            actions.add("play")
        }
        actions.add("next")
        return actions
    }

    override fun onCustomAction(player: Player, action: String, intent: Intent) {
    }
}
