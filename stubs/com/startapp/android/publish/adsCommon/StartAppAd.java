// Stand-in for StartApp's ad SDK, which no registry here serves: it lets the app run and shows no ads.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public final class StartAppAd {
    private StartAppAd() {
    }

    /** The real SDK may show an ad on leaving; this stand-in does nothing. */
    public static void onBackPressed(Activity activity) {
    }
}
