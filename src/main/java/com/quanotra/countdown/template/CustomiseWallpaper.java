/*
 * Shows a menu of customisation buttons for the live wallpaper and places a WAMS banner ad in
 * BannerHolder. Each button opens its own settings activity, and the live preview button opens the
 * system wallpaper screen. Both the back arrow and the system back key go through onBackPressed,
 * which first tries to show the interstitial named by the Back string resource. If that
 * interstitial is not shown, the activity finishes at once. If it is shown, the activity finishes
 * later in onInterstitialClose, when that same interstitial closes.
 */
package com.quanotra.countdown.template;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wamslib.WAMS;
import com.wamslib.WAMSActivity;
import com.wamslib.manager.ProviderManager;

public class CustomiseWallpaper extends WAMSActivity implements View.OnClickListener {

    /**
     * All five buttons and the back image use this activity as their click listener, and onClick
     * tells them apart by view id.
     */
    Button imgBG;
    Button imgParticle;
    Button imgSettings;
    Button imgMovement;
    Button imgLivePreview;
    RelativeLayout BannerHolder;
    ImageView imgCustomiseBack;
    TextView txtHeader;
    /**
     * Loaded once from the asset path stored in the font string resource, then shared by the
     * header and all five buttons.
     */
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customise_wallpaper);

        BannerHolder = (RelativeLayout) findViewById(R.id.BannerHolder);

        tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));

        txtHeader = (TextView)findViewById(R.id.txtHeader);
        txtHeader.setTypeface(tf);

        imgBG = (Button)findViewById(R.id.imgSetBackground);
        imgBG.setOnClickListener(this);
        imgBG.setTypeface(tf);

        imgParticle = (Button)findViewById(R.id.imgChooseParticles);
        imgParticle.setOnClickListener(this);
        imgParticle.setTypeface(tf);

        imgSettings = (Button)findViewById(R.id.imgSettings);
        imgSettings.setOnClickListener(this);
        imgSettings.setTypeface(tf);

        imgMovement = (Button)findViewById(R.id.imgMovement);
        imgMovement.setOnClickListener(this);
        imgMovement.setTypeface(tf);

        imgLivePreview = (Button)findViewById(R.id.imgLivePreview);
        imgLivePreview.setOnClickListener(this);
        imgLivePreview.setTypeface(tf);

        imgCustomiseBack = (ImageView)findViewById(R.id.imgBackCustomise);
        imgCustomiseBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that no case matches does nothing.
        switch (v.getId()){
            case R.id.imgBackCustomise:
                onBackPressed();
                break;
            case R.id.imgSetBackground:
                Intent in = new Intent(this, ChooseBackground.class);
                startActivity(in);
                break;
            case R.id.imgChooseParticles:
                Intent in2 = new Intent(this, ChooseParticles.class);
                startActivity(in2);
                break;
            case R.id.imgSettings:
                Intent in3 = new Intent(this, ParticleSettings.class);
                startActivity(in3);
                break;
            case R.id.imgMovement:
                Intent in4 = new Intent(this, ParticleMovement.class);
                startActivity(in4);
                break;
            case R.id.imgLivePreview:

                // From Jelly Bean on, the change-live-wallpaper action with a component extra
                // opens MyWallpaper's preview directly. Older releases only get the general live
                // wallpaper chooser, where the user has to pick the wallpaper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, MyWallpaper.class));

                    // Both branches write type "0" to the "activity" preferences before starting
                    // the wallpaper screen, so whatever reads that key sees the same value on
                    // every API level. apply() queues the write and does not wait for it to
                    // finish.
                    SharedPreferences prefs = getSharedPreferences("activity", Context.MODE_PRIVATE);
                    prefs.edit().putString("type", "0").apply();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");

                    SharedPreferences prefs = getSharedPreferences("activity", Context.MODE_PRIVATE);
                    prefs.edit().putString("type", "0").apply();
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * These three WAMS start-up callbacks are empty, so load progress and failures cause nothing
     * here.
     */
    @Override
    public void onAppStartReady(boolean allloaded) {

    }

    @Override
    public void onAppStartAllFailed() {

    }

    @Override
    public void onAppStartLoaded(int total_loaded, ProviderManager org) {

    }

    @Override
    public void onWAMSBannerReady(String banner_ad_id) {

        // The banner is requested with the Banner string resource id, not the banner_ad_id
        // argument. A null result leaves the holder unchanged.
        View banner = WAMS.getInstance().addBanner(this, getString(R.string.Banner));

        if(banner != null){

            // Clearing the holder first means that if this callback fires more than once, only one
            // banner is shown.
            BannerHolder.removeAllViews();
            BannerHolder.addView(banner);
        }
    }

    @Override
    public void onInterstitialClose(String inter_id) {

        // Only closing the interstitial registered under the Back string finishes the activity.
        // Any other interstitial closing leaves the screen open.
        if (inter_id.equalsIgnoreCase(getString(R.string.Back))){

            System.gc();
            Runtime.getRuntime().gc();

            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // A false result means no interstitial was shown, so the activity finishes now. A true
        // result leaves the finish to onInterstitialClose.
        if (WAMS.getInstance().showInterstitial(this, getString(R.string.Back),this) == false){

            System.gc();
            Runtime.getRuntime().gc();

            finish();
        }
    }
}
