/*
 * Exercises each settings screen end to end. The screen is opened from the intent the menu itself
 * starts, and a user's clicks are applied to its views. The test then checks what was stored,
 * reopens the screen to see the choice restored, and finally starts the wallpaper engine to check
 * that it draws or moves by that choice. The screens, the menu and the engine share the
 * application's preferences, so values written in one step are seen by the later ones in the same
 * test.
 */
package com.quanotra.countdown.template;

import static com.quanotra.countdown.template.WallpaperHost.flakes;
import static com.quanotra.countdown.template.WallpaperHost.frame;
import static com.quanotra.countdown.template.WallpaperHost.nextFrame;
import static com.quanotra.countdown.template.WallpaperHost.show;
import static com.quanotra.countdown.template.WallpaperHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Opens a settings screen the way a user does: by its button in CustomiseWallpaper. */
    private static <T extends Activity> T open(Class<T> screen, int button) {
        CustomiseWallpaper menu = Robolectric.setupActivity(CustomiseWallpaper.class);
        menu.findViewById(button).performClick();
        // The screen is built with the intent the menu started, and setup runs it through create,
        // start and resume, as a real launch would.
        return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns null when nothing was written, so a missing write fails the comparison with the
     * expected text.
     */
    private static String stored(String name, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void chooseBackgroundStoresThePickAndTheWallpaperDrawsIt() {
        ChooseBackground screen = open(ChooseBackground.class, R.id.imgSetBackground);
        // imgBg4 is at index 3 of IDS, so it stores "4" and then closes the screen.
        screen.findViewById(R.id.imgBg4).performClick();
        assertEquals("4", stored("customiseWallpaper", "BG"));
        assertTrue(screen.isFinishing());

        screen = open(ChooseBackground.class, R.id.imgSetBackground);
        // After reopening, the stored background 4 is at full alpha and the others are dimmed.
        assertEquals(1f, screen.findViewById(R.id.imgBg4).getAlpha(), 0);
        assertTrue(screen.findViewById(R.id.imgBg1).getAlpha() < 1f);
        screen.findViewById(R.id.imgBg6).performClick();
        assertEquals("6", stored("customiseWallpaper", "BG"));

        // The engine started afterwards reads the "BG" just stored, so its first line is bg6.
        WallpaperService.Engine engine = start(1080, 1920);
        show(engine, true);
        assertTrue(nextFrame(engine).startsWith("Bitmap for resource:com.quanotra.countdown.template:drawable/bg6 "));
    }

    @Test
    public void chooseParticlesStoresEachSwitchAndTheWallpaperUsesOnlyThoseOn() {
        ChooseParticles screen = open(ChooseParticles.class, R.id.imgChooseParticles);
        LinearLayout holder = screen.findViewById(R.id.ParticleHolder);
        // The header, then one switch for each of the six particles, all on by default.
        assertEquals(7, holder.getChildCount());
        assertTrue(((CheckBox) holder.getChildAt(1)).isChecked());
        // Clicking children 1 and 3 turns particles 0 and 2 off, and clicking child 1 again turns
        // particle 0 back on.
        holder.getChildAt(1).performClick();
        holder.getChildAt(3).performClick();
        assertEquals("0", stored("particleNum", "PNN_0"));
        assertEquals("0", stored("particleNum", "PNN_2"));
        holder.getChildAt(1).performClick();
        assertEquals("1", stored("particleNum", "PNN_0"));

        screen = open(ChooseParticles.class, R.id.imgChooseParticles);
        holder = screen.findViewById(R.id.ParticleHolder);
        // Child 3 is particle index 2, which stays off after reopening.
        assertFalse(((CheckBox) holder.getChildAt(3)).isChecked());

        WallpaperService.Engine engine = start(1080, 1920);
        show(engine, true);
        String frame = nextFrame(engine);
        assertTrue(frame.contains("particle_"));
        // Particle index 2 uses the drawable particle_3, and the trailing space keeps the match to
        // that exact name.
        assertFalse(frame.contains("particle_3 "));
    }

    @Test
    public void particleSettingsStoresItsValuesAndTheWallpaperUsesThem() {
        ParticleSettings screen = open(ParticleSettings.class, R.id.imgSettings);
        RadioGroup size = screen.findViewById(R.id.rgSize);
        CheckBox rotation = screen.findViewById(R.id.chkRotation);
        CheckBox interactive = screen.findViewById(R.id.chkInteractive);
        // MyWallpaper's defaults: small, no rotation, interactive.
        assertTrue(((RadioButton) size.getChildAt(0)).isChecked());
        assertFalse(rotation.isChecked());
        assertTrue(interactive.isChecked());

        // The third button stores big, and the click on the second button below then replaces it
        // with medium.
        size.getChildAt(2).performClick();
        assertEquals(screen.getString(R.string.big), stored("customiseWallpaper", "size"));
        size.getChildAt(1).performClick();
        ((RadioGroup) screen.findViewById(R.id.rgDensity)).getChildAt(2).performClick();
        ((RadioGroup) screen.findViewById(R.id.rgSpeed)).getChildAt(1).performClick();
        // Each click toggles its box, turning rotation on and interactive off.
        rotation.performClick();
        interactive.performClick();
        SharedPreferences prefs = screen.getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE);
        assertEquals(screen.getString(R.string.medium_size), prefs.getString("size", null));
        assertEquals(screen.getString(R.string.high), prefs.getString("density", null));
        assertEquals(screen.getString(R.string.medium), prefs.getString("speed", null));
        assertEquals("1", prefs.getString("rotation", null));
        assertEquals("0", prefs.getString("interactive", null));

        // A new screen must restore medium size and rotation from what was just stored.
        screen = open(ParticleSettings.class, R.id.imgSettings);
        assertTrue(((RadioButton) ((RadioGroup) screen.findViewById(R.id.rgSize)).getChildAt(1)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.chkRotation)).isChecked());

        WallpaperService.Engine engine = start(1080, 1920);
        show(engine, true);
        assertTrue(nextFrame(engine).split("\n")[1].contains("rotate"));
        float density = screen.getResources().getDisplayMetrics().density;
        // The stored high density text is a number, and the engine creates exactly that many
        // flakes.
        assertEquals(Integer.parseInt(screen.getString(R.string.high)), flakes(engine).size());
        for (Flake flake : flakes(engine)) {
            // With medium size and medium speed, the widths and speeds must fall in these ranges,
            // which scale with display density.
            assertTrue(flake.width >= 15 * density && flake.width < 15 * density + 20);
            assertTrue(flake.speed >= 100 * density && flake.speed < 100 * density + 150);
        }
    }

    @Test
    public void particleMovementStoresTheDirectionAndTheWallpaperMovesThatWay() {
        ParticleMovement screen = open(ParticleMovement.class, R.id.imgMovement);
        RadioGroup directions = screen.findViewById(R.id.rgDirection);
        assertTrue(((RadioButton) directions.getChildAt(0)).isChecked());
        // The sixth button stores "6", and the pick closes the screen.
        directions.getChildAt(5).performClick();
        assertEquals("6", stored("predefinedWallpaper", "direction"));
        assertTrue(screen.isFinishing());

        screen = open(ParticleMovement.class, R.id.imgMovement);
        directions = screen.findViewById(R.id.rgDirection);
        assertTrue(((RadioButton) directions.getChildAt(5)).isChecked());
        // The second button stores "2", which moves flakes up.
        directions.getChildAt(1).performClick();
        assertEquals("2", stored("predefinedWallpaper", "direction"));

        WallpaperService.Engine engine = start(1080, 1920);
        show(engine, true);
        Flake flake = flakes(engine).get(0);
        float x = flake.x, y = flake.y;
        frame(engine);
        assertTrue(flake.y < y);
        // Sideways sway stays within 3 px, so x is compared with a tolerance of 3.
        assertEquals(x, flake.x, 3);
    }
}
