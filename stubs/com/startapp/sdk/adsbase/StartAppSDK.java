// Stand-in for StartApp's ad SDK, which no registry here serves: it lets the app run and shows no ads.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    /** The real SDK starts its ads here; this stand-in does nothing. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
