/*
 * Keeps one shared flag, false at start, for whether a saved tab position has been set.
 * getInstance builds the instance on its first call and returns that same object afterward, so all
 * callers share the flag.
 */
package com.zalraren.mini.player.onair;

public class OnAirPlayerManager {
    private boolean isSetSavedTabPosition = false;
    private static OnAirPlayerManager instance;

    public boolean isSetSavedTabPosition() {
        return isSetSavedTabPosition;
    }

    public void setSavedTabPositionTabPosition(boolean setSavedTabPosition) {
        isSetSavedTabPosition = setSavedTabPosition;
    }

    public static OnAirPlayerManager getInstance() {
        if (instance == null) {
            instance = new OnAirPlayerManager();
        }
        return instance;
    }
}
