/*
 * Tests the CustomiseWallpaper menu inside Robolectric. Each button should start its own settings
 * screen, and the live preview should start the system live wallpaper picker for MyWallpaper. Only
 * the back interstitial's close, or the back button, should finish the menu, and a missing banner
 * should leave the banner holder empty.
 */
package com.quanotra.countdown.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomiseWallpaperTest {

    /**
     * A new menu is set up for each test method, because JUnit creates a new instance of the class
     * per test.
     */
    private final CustomiseWallpaper menu = Robolectric.setupActivity(CustomiseWallpaper.class);

    /**
     * getNextStartedActivity removes the intent it returns, so each click is paired with exactly
     * the activity that click started.
     */
    private Intent click(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreensAndLivePreviewOpensThePicker() {
        assertEquals(ChooseBackground.class.getName(), click(R.id.imgSetBackground).getComponent().getClassName());
        assertEquals(ChooseParticles.class.getName(), click(R.id.imgChooseParticles).getComponent().getClassName());
        assertEquals(ParticleSettings.class.getName(), click(R.id.imgSettings).getComponent().getClassName());
        assertEquals(ParticleMovement.class.getName(), click(R.id.imgMovement).getComponent().getClassName());

        // "type" is set to "1" first so that the assertion after the click shows the live preview
        // click resets it to "0".
        menu.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "1").apply();
        Intent picker = click(R.id.imgLivePreview);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(new ComponentName(menu, MyWallpaper.class),
                picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertEquals("0", menu.getSharedPreferences("activity", Context.MODE_PRIVATE).getString("type", null));
    }

    @Test
    public void backClosesAtOnceWithoutAnInterstitialAndOnlyTheBackInterstitialCloses() {
        // A close for any other id, here "Banner", must leave the menu open.
        menu.onInterstitialClose("Banner");
        assertFalse(menu.isFinishing());
        menu.onInterstitialClose(menu.getString(R.string.Back));
        assertTrue(menu.isFinishing());

        // A second menu is needed because the first one is already finishing.
        CustomiseWallpaper other = Robolectric.setupActivity(CustomiseWallpaper.class);
        other.findViewById(R.id.imgBackCustomise).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void noBannerLeavesTheHolderAsItIs() {
        RelativeLayout holder = menu.findViewById(R.id.BannerHolder);
        // WAMS.addBanner returns null, so no view is added to the holder.
        menu.onWAMSBannerReady("any");
        assertEquals(0, holder.getChildCount());
    }
}
