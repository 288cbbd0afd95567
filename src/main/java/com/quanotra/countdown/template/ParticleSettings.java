/*
 * For size, density and speed, each button is matched to a string resource by its position in the
 * group. The matching string, not the position, is stored and compared. On create, each group
 * checks the button whose string equals the stored one, and the two check boxes are set from "1"
 * or "0". Only then are the listeners attached. Changes are written back at once, so reopening the
 * screen shows the last values picked.
 */
package com.quanotra.countdown.template;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Size, density and speed, each picked from three values, and the rotation and interactive
 * switches ("1" or "0"). All are stored in the "customiseWallpaper" preferences under the keys and
 * with the defaults that MyWallpaper reads.
 */
public class ParticleSettings extends Activity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * KEYS, VALUES and groups share one index, so their order must match the group lookups in
     * onCreate: size, density, speed.
     */
    static final String[] KEYS = {"size", "density", "speed"};
    // The n-th button of a group stores the n-th value; the first is MyWallpaper's default.
    static final int[][] VALUES = {
            {R.string.small, R.string.medium_size, R.string.big},
            {R.string.low, R.string.medium_density, R.string.high},
            {R.string.slow, R.string.medium, R.string.fast}};
    /**
     * Sized from KEYS so there is one slot for each stored setting.
     */
    RadioGroup[] groups = new RadioGroup[KEYS.length];
    CheckBox chkRotation;
    CheckBox chkInteractive;
    TextView txtHeader;
    Typeface tf;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particle_settings);

        tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setTypeface(tf);

        prefs = getSharedPreferences("customiseWallpaper", MODE_PRIVATE);
        groups[0] = (RadioGroup) findViewById(R.id.rgSize);
        groups[1] = (RadioGroup) findViewById(R.id.rgDensity);
        groups[2] = (RadioGroup) findViewById(R.id.rgSpeed);
        for (int g = 0; g < KEYS.length; g++) {
            // The default is the text of the group's first value, so the first button is checked
            // when nothing is stored.
            String value = prefs.getString(KEYS[g], getString(VALUES[g][0]));
            for (int i = 0; i < VALUES[g].length; i++) {
                RadioButton rb = (RadioButton) groups[g].getChildAt(i);
                rb.setTypeface(tf);
                // If the stored text matches none of the three values, no button in the group is
                // checked.
                rb.setChecked(getString(VALUES[g][i]).equals(value));
            }
            // Attached after the buttons are checked, so restoring the stored choice does not
            // store it again.
            groups[g].setOnCheckedChangeListener(this);
        }

        chkRotation = (CheckBox) findViewById(R.id.chkRotation);
        chkRotation.setTypeface(tf);
        // Rotation is off unless "1" is stored, while interactive (below) is on unless something
        // other than "1" is stored.
        chkRotation.setChecked(prefs.getString("rotation", "0").equals("1"));
        chkRotation.setOnCheckedChangeListener(this);

        chkInteractive = (CheckBox) findViewById(R.id.chkInteractive);
        chkInteractive.setTypeface(tf);
        chkInteractive.setChecked(prefs.getString("interactive", "1").equals("1"));
        chkInteractive.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int g = 0; g < KEYS.length; g++) {
            if (group == groups[g]) {
                // The checked button's index in its group selects the value. For example, the
                // third size button stores the text of R.string.big under "size".
                int i = group.indexOfChild(findViewById(checkedId));
                prefs.edit().putString(KEYS[g], getString(VALUES[g][i])).apply();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two check boxes register this listener, so anything other than chkRotation is
        // the interactive box.
        prefs.edit().putString(buttonView == chkRotation ? "rotation" : "interactive", isChecked ? "1" : "0").apply();
    }
}
