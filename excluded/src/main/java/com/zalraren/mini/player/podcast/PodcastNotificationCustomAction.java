/*
 * Supplies the notification's custom play/pause button for the podcast player through ExoPlayer's
 * PlayerNotificationManager.CustomActionReceiver callbacks. createCustomActions builds the actions
 * once, keyed by the ACTION_ constants. getCustomActions then picks which key to show on each
 * notification update. The actions carry media-button PendingIntents built by MediaButtonReceiver,
 * so a tap is delivered as a media button event for the session rather than as a plain broadcast.
 */
package com.zalraren.mini.player.podcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.zalraren.mini.R;
import com.zalraren.mini.ui.main.AppFinishManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PodcastNotificationCustomAction implements PlayerNotificationManager.CustomActionReceiver {

    Context mContext = null;

    public static final String ACTION_PLAY = "play";
    public static final String ACTION_PAUSE = "pause";


    public PodcastNotificationCustomAction(Context context)
    {
        mContext = context;
    }

    @Override
    public Map<String, NotificationCompat.Action> createCustomActions(Context context, int instanceId) {
        // Each action's PendingIntent is built by MediaButtonReceiver for a PlaybackStateCompat
        // action code, so a tap arrives as that media button command.
        NotificationCompat.Action actionPlay = new NotificationCompat.Action(
                R.drawable.exo_controls_play,
                context.getString(R.string.notification_play),
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY));

        NotificationCompat.Action actionPause = new NotificationCompat.Action(
                R.drawable.exo_controls_pause,
                context.getString(R.string.notification_pause),
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE));

        NotificationCompat.Action actionPrev = new NotificationCompat.Action(
                R.drawable.exo_controls_previous,
                context.getString(R.string.notification_prev),
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

        NotificationCompat.Action actionNext = new NotificationCompat.Action(
                R.drawable.exo_controls_next,
                context.getString(R.string.notification_next),
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));

        // Only the play and pause actions are keyed in the map, under the same strings that
        // getCustomActions returns for lookup.
        Map<String, NotificationCompat.Action> map = new HashMap<>();
        map.put(ACTION_PLAY, actionPlay);
        map.put(ACTION_PAUSE, actionPause);

        return map;
    }

    @Override
    public List<String> getCustomActions(Player player) {
        List<String> list = new ArrayList<>();
        // Exactly one toggle is shown: pause while the player intends to play (playWhenReady true,
        // even if buffering), otherwise play.
        if(player.getPlayWhenReady())
        {
            list.add(ACTION_PAUSE);
        }
        else
        {
            list.add(ACTION_PLAY);
        }
        return list;
    }

    @Override
    public void onCustomAction(Player player, String action, Intent intent) {
        // Play and pause take no action in this switch; "next" and "prev" defer to the
        // PodcastPlayerManager singleton, and "close" finishes the app through AppFinishManager.
        switch (action)
        {
            case ACTION_PLAY:
                break;
            case ACTION_PAUSE:
                break;
            case "next":
                PodcastPlayerManager.getInstance().playNext();
                break;
            case "prev":
                PodcastPlayerManager.getInstance().playPrev();
                break;
            case "close":
                AppFinishManager.getInstance().finish();
                break;
        }
    }
}
