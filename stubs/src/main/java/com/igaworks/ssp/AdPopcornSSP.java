// Stand-in for the IGAWorks AdPopcorn SSP SDK (com.igaworks.ssp), written from the app's calls only.
// No network: a native ad load is answered with a plain placeholder ad shown in the ad view itself;
// shown, clicked and hidden are reported through the listener the app registers.
package com.igaworks.ssp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * init() reports completion on the main thread, posted like a real asynchronous start-up (the
 * caller attaches its ad only after calling init). destroy() drops a completion still pending.
 */
public final class AdPopcornSSP {
    private static Handler handler;

    private AdPopcornSSP() {
    }

    public static synchronized void init(Context context, InitListener listener) {
        if (listener == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(listener::onInitialized);
    }

    public static synchronized void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public interface InitListener {
        void onInitialized();
    }
}
