/*
 * Customizes ExoPlayer's media notification with the app icon and none of the stop, navigation,
 * fast-forward, rewind or play/pause actions, and picks which actions appear in the compact view.
 */
package com.zalraren.mini.player;

import android.content.Context;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.zalraren.mini.R;

import java.util.List;

public class MiniPlayerNotificationManager extends PlayerNotificationManager {

    public MiniPlayerNotificationManager(Context context, String channelId, int notificationId, MediaDescriptionAdapter mediaDescriptionAdapter, CustomActionReceiver customActionReceiver) {
        super(context, channelId, notificationId, mediaDescriptionAdapter, customActionReceiver);

        setSmallIcon(R.mipmap.ic_notification);               //  Mini App notification icon.
        setFastForwardIncrementMs(0);           //  We don't use forward function.
        setRewindIncrementMs(0);                //  We don't use rewind function.
        setUseStopAction(false);                //  :: exit
        setUseNavigationActions(false);         //  :: seek backward, seek forward
        // Lets the notification use a colorized background on platforms that support it.
        setColorized(true);
        setUsePlayPauseActions(false);          //      :: pause, resume, (play/pause toggle)
    }

    @Override
    protected int[] getActionIndicesForCompactView(List<String> actionNames, Player player) {
        // indexOf returns -1 for an absent action, and only the pause and play indices reach the
        // result; e.g. names ["prev", "pause", "next"] give pause 1 and play -1, so the method
        // returns {1}.
        int pauseActionIndex = actionNames.indexOf("pause");
        int playActionIndex = actionNames.indexOf("play");
        int nextActionIndex = actionNames.indexOf("next");
        int previousActionIndex = actionNames.indexOf("prev");

        // One slot when pause or play is present, otherwise empty, which leaves the compact view
        // without action buttons.
        int[] indices = new int[(pauseActionIndex == -1 && playActionIndex == -1) ? 0 : 1];
        int index = 0;

        if (pauseActionIndex != -1) {
            indices[index++] = pauseActionIndex;
        }
        if (playActionIndex != -1) {
            indices[index++] = playActionIndex;
        }

        return indices;
    }
}
