/*
 * Restores the stored direction by checking the button at index direction minus 1, then listens to
 * the group. When the user checks a button, its 1-based position is stored and the screen closes.
 * The listener is attached only after the restore, so checking the stored button does not store it
 * again or close the screen.
 */
package com.quanotra.countdown.template;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Direction picker: the n-th button is MyWallpaper's direction n. The one picked is stored as
 * "direction" in the "predefinedWallpaper" preferences.
 */
public class ParticleMovement extends Activity implements RadioGroup.OnCheckedChangeListener {

    RadioGroup rgDirection;
    TextView txtHeader;
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particle_movement);

        tf = Typeface.createFromAsset(getAssets(), getString(R.string.font));
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setTypeface(tf);

        rgDirection = (RadioGroup) findViewById(R.id.rgDirection);
        for (int i = 0; i < rgDirection.getChildCount(); i++) {
            ((RadioButton) rgDirection.getChildAt(i)).setTypeface(tf);
        }
        // The stored value must be from 1 to the group's child count, because it is used directly
        // as a child index after subtracting 1.
        int direction = Integer.parseInt(getSharedPreferences("predefinedWallpaper", MODE_PRIVATE).getString("direction", "1"));
        ((RadioButton) rgDirection.getChildAt(direction - 1)).setChecked(true);
        // Set after the restore above; set earlier, opening the screen would fire it and finish at
        // once.
        rgDirection.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The position comes from the button's index in the group, not from its id. For example,
        // the sixth button has index 5 and is stored as "6".
        int direction = group.indexOfChild(findViewById(checkedId)) + 1;
        getSharedPreferences("predefinedWallpaper", MODE_PRIVATE).edit().putString("direction", String.valueOf(direction)).apply();
        finish();
    }
}
