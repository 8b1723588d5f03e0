// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written from the app's calls only.
// No network: a load is answered with a plain placeholder ad, shown where the app shows it; shown,
// clicked and dismissed are reported through the callbacks the app registers.
package com.google.android.gms.ads;

import android.app.Activity;

/** Type only: the app checks "activity is AdActivity". The placeholder ad is shown over the app's own activity. */
public final class AdActivity extends Activity {
}
