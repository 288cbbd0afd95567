/*
 * Builds one check box for each particle counted in "PN", with the particle's image on its right,
 * and turns it on or off from that particle's stored switch. The switch's tag carries its
 * zero-based index, so a change is written back under the same "PNN_" key the box was loaded from.
 */
package com.quanotra.countdown.template;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One switch for each of the "PN" particles, shown with its particle_(i+1) image. Each is stored as
 * "PNN_i", "1" for on and "0" for off, in the "particleNum" preferences, as MyWallpaper.Init reads
 * them.
 */
public class ChooseParticles extends Activity implements CompoundButton.OnCheckedChangeListener {

    LinearLayout ParticleHolder;
    TextView txtHeader;
    Typeface tf;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_particles);

        tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setTypeface(tf);

        ParticleHolder = (LinearLayout) findViewById(R.id.ParticleHolder);
        prefs = getSharedPreferences("particleNum", MODE_PRIVATE);
        // "PN" is stored as text and parsed here; with a count of 0 the loop adds nothing and the
        // holder shows no switches.
        int num = Integer.parseInt(prefs.getString("PN", getString(R.string.particle_num)));
        for (int i = 0; i < num; i++) {
            CheckBox chkParticle = new CheckBox(this);
            // getIdentifier returns 0 when no drawable is named "particle_" plus i+1, and 0 leaves
            // that side without an image.
            chkParticle.setCompoundDrawablesWithIntrinsicBounds(0, 0, getResources().getIdentifier("particle_" + (i + 1), "drawable", getPackageName()), 0);
            // The box is checked before its listener is set on the next lines, so loading the
            // stored state does not write it back.
            chkParticle.setChecked(prefs.getString("PNN_" + i, "1").equals("1"));
            // onCheckedChanged builds the key from this tag, so the third box (tag 2) reads and
            // writes "PNN_2".
            chkParticle.setTag(i);
            chkParticle.setOnCheckedChangeListener(this);
            ParticleHolder.addView(chkParticle);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the third box stores "PNN_2" as "0", and checking it again stores "1".
        prefs.edit().putString("PNN_" + buttonView.getTag(), isChecked ? "1" : "0").apply();
    }
}
