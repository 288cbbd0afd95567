/*
 * Stand-in for the WAMS ad service, which no registry serves: it has no ads, so there is never a
 * banner or an interstitial to show.
 */
package com.wamslib;

import android.app.Activity;
import android.view.View;

public class WAMS {

    private static final WAMS instance = new WAMS();

    public static WAMS getInstance() {
        return instance;
    }

    /** The banner view for the given ad id, or null when there is none; here there is none. */
    public View addBanner(Activity activity, String banner_ad_id) {
        return null;
    }

    /**
     * Whether an interstitial was shown; the listener's onInterstitialClose follows one that was.
     * Here none is shown.
     */
    public boolean showInterstitial(Activity activity, String inter_id, WAMSActivity listener) {
        return false;
    }
}
