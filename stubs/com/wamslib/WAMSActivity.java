/*
 * Stand-in for the WAMS ad service, which no registry serves: the Activity base class that
 * declares the callbacks the service makes.
 */
package com.wamslib;

import android.app.Activity;

import com.wamslib.manager.ProviderManager;

public abstract class WAMSActivity extends Activity {

    public abstract void onAppStartReady(boolean allloaded);

    public abstract void onAppStartAllFailed();

    public abstract void onAppStartLoaded(int total_loaded, ProviderManager org);

    public abstract void onWAMSBannerReady(String banner_ad_id);

    public abstract void onInterstitialClose(String inter_id);
}
