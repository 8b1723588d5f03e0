package com.zalraren.mini.ui;

/** The player connection as a fresh process has it (screens that bind the player use UiWait.player()). */
final class PlayerServiceBinding {
    private PlayerServiceBinding() {
    }

    /** As in a fresh process: the next test's screens make their own connection to the service. */
    static void forgetConnection() {
        try {
            java.lang.reflect.Field instance = com.zalraren.mini.player.MiniMediaBrowserServiceConnection.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
