package com.quanotra.countdown.template;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Background picker: shows bg1 to bg6, the current one undimmed, and stores the one tapped as "BG"
 * in the "customiseWallpaper" preferences, where MyWallpaper.Init reads it.
 */
public class ChooseBackground extends Activity implements View.OnClickListener {

    // The n-th view shows background bg(n+1).
    static final int[] IDS = {R.id.imgBg1, R.id.imgBg2, R.id.imgBg3, R.id.imgBg4, R.id.imgBg5, R.id.imgBg6};
    TextView txtHeader;
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_background);

        tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setTypeface(tf);

        int bgNum = Integer.parseInt(getSharedPreferences("customiseWallpaper", MODE_PRIVATE).getString("BG", "1"));
        for (int i = 0; i < IDS.length; i++) {
            ImageView imgBg = (ImageView) findViewById(IDS[i]);
            imgBg.setOnClickListener(this);
            imgBg.setAlpha(i + 1 == bgNum ? 1f : 0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < IDS.length; i++) {
            if (v.getId() == IDS[i]) {
                getSharedPreferences("customiseWallpaper", MODE_PRIVATE).edit().putString("BG", String.valueOf(i + 1)).apply();
                finish();
            }
        }
    }
}
