// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written from the app's calls only.
// It does no real ad work: every load reports "no fill" through the caller's callback.
package com.google.android.gms.ads;

import android.app.Activity;

/** Type only: the app checks "activity is AdActivity". No ad screen is ever started. */
public final class AdActivity extends Activity {
}
