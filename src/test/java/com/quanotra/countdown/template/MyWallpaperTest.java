/*
 * Runs MyWallpaper's engine through WallpaperHost. Each test first writes preferences, then starts
 * the engine at a given size and shows it. It then runs frames one second apart and reads the
 * canvas description, which has one line for each bitmap drawn. The tests cover the drawing order
 * and countdown, the eight directions, flake proportions, preset overrides, tap-to-add and the
 * loop's lifecycle. Preferences are written before start because the engine reads them when it
 * starts.
 */
package com.quanotra.countdown.template;

import static com.quanotra.countdown.template.WallpaperHost.flakes;
import static com.quanotra.countdown.template.WallpaperHost.frame;
import static com.quanotra.countdown.template.WallpaperHost.nextFrame;
import static com.quanotra.countdown.template.WallpaperHost.prefs;
import static com.quanotra.countdown.template.WallpaperHost.show;
import static com.quanotra.countdown.template.WallpaperHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperTest {

    /**
     * This is the start of a description line for a bitmap from a drawable. Adding a name and a
     * space, such as "bg2 ", pins the exact resource.
     */
    private static final String RES = "Bitmap for resource:com.quanotra.countdown.template:drawable/";

    @Test
    public void frameDrawsBackgroundFlakesAndDaysToChristmas() {
        // Daylight saving from December 24 to January 1, so on most days it starts before
        // Christmas and that day is an hour short.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone(0, "DST", Calendar.DECEMBER, 24, 0, 43200000, Calendar.JANUARY, 1, 0, 43200000));
        prefs("customiseWallpaper").putString("BG", "2").putString("rotation", "1").apply();
        WallpaperService.Engine engine = start(1000, 1920);
        show(engine, true);
        String[] lines = nextFrame(engine).split("\n");

        // 540 x 960 on 1000 x 1920: scaled by 2 to cover the screen, then centred.
        assertTrue(lines[0], lines[0].startsWith(RES + "bg2 scaled to 1080 x 1920"));
        // The scaled width of 1080 is 80 px wider than the 1000 px screen, and centring shifts it
        // left by half of that, 40 px.
        assertTrue(lines[0], lines[0].contains("translate=-40.0 0.0"));
        int flakes = flakes(engine).size();
        assertEquals(20, flakes);
        for (int i = 1; i <= flakes; i++) {
            assertTrue(lines[i], lines[i].startsWith(RES + "particle_") && lines[i].contains("rotate"));
        }

        // Today is taken at the zone's current offset, with daylight saving included, so it
        // matches the date the wallpaper computes.
        LocalDate today = LocalDate.now(ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000));
        LocalDate christmas = LocalDate.of(today.getYear(), 12, 25);
        // Once Christmas has passed, next year's is counted. For example, on December 20 the
        // result is 5.
        long days = ChronoUnit.DAYS.between(today, christmas.isBefore(today) ? christmas.plusYears(1) : christmas);
        TimeZone.setDefault(zone);
        ShadowCanvas canvas = WallpaperHost.canvas(engine);
        String last = lines[lines.length - 1];
        // On Christmas Day an image is drawn in place of the number.
        if (days == 0) {
            assertTrue(last, last.startsWith(RES + "merry_christmas"));
            assertEquals(0, canvas.getTextHistoryCount());
        } else {
            // A count of 1 uses the singular image.
            assertTrue(last, last.startsWith(RES + (days == 1 ? "day_to_go " : "days_to_go ")));
            assertEquals(2, canvas.getTextHistoryCount());
            assertEquals(String.valueOf(days), canvas.getDrawnTextEvent(0).text);
            assertEquals(String.valueOf(days), canvas.getDrawnTextEvent(1).text);
            // The shadow is drawn first, 5 px right of and below the number.
            assertEquals(canvas.getDrawnTextEvent(1).x + 5, canvas.getDrawnTextEvent(0).x, 0);
            assertEquals(canvas.getDrawnTextEvent(1).y + 5, canvas.getDrawnTextEvent(0).y, 0);
        }
    }

    @Test
    public void eachDirectionMovesFlakesItsWayAndRestartsThemOnTheEntrySide() {
        int width = 1000, height = 1920;
        // dx and dy give the expected sign of movement for directions 1 to 8: down, up, right,
        // left, down-right, up-left, down-left and up-right, where y grows downward.
        int[] dx = {0, 0, 1, -1, 1, -1, -1, 1};
        int[] dy = {1, -1, 0, 0, 1, -1, 1, -1};
        for (int d = 1; d <= 8; d++) {
            prefs("predefinedWallpaper").putString("direction", String.valueOf(d)).apply();
            WallpaperService.Engine engine = start(width, height);
            show(engine, true);
            Flake flake = flakes(engine).get(0);
            flake.x = 500;
            flake.y = 900;
            frame(engine);
            // One second at 50 px/s or more along the way; a sway of 3 px at most across it.
            assertEquals("direction " + d, dx[d - 1], (int) Math.signum((int) ((flake.x - 500) / 10)));
            assertEquals("direction " + d, dy[d - 1], (int) Math.signum((int) ((flake.y - 900) / 10)));

            // The flake is placed 3000 px further along its path, off the 1000 x 1920 screen, so
            // the next frame must restart it.
            flake.x = 500 + dx[d - 1] * 3000;
            flake.y = 900 + dy[d - 1] * 3000;
            frame(engine);
            // A flake moving right must come back at x 0 or less, and one moving up must come back
            // at y equal to the height or more; the other directions mirror these.
            boolean entered = dx[d - 1] > 0 && flake.x <= 0 || dx[d - 1] < 0 && flake.x >= width
                    || dy[d - 1] > 0 && flake.y <= 0 || dy[d - 1] < 0 && flake.y >= height;
            assertTrue("direction " + d + " restarted at " + flake.x + ", " + flake.y, entered);
            // Hiding the engine stops its loop before the next direction's engine starts.
            show(engine, false);
        }

        // All six particles are switched off, which leaves no flakes and no particle bitmaps
        // drawn.
        for (int i = 0; i < 6; i++) {
            prefs("particleNum").putString("PNN_" + i, "0").apply();
        }
        WallpaperService.Engine engine = start(width, height);
        show(engine, true);
        assertTrue(flakes(engine).isEmpty());
        assertFalse(nextFrame(engine).contains("particle_"));
    }

    @Test
    public void flakesKeepTheProportionsOfAParticleImageHalfAgainAsTall() {
        // The source is 20 x 30, so its height is 1.5 times its width.
        Bitmap source = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        Flake flake = Flake.createFlake(1000, 1920, source, 1, 50, 10, 20, 1);
        // Both factory methods must keep that ratio after the int truncation of the scaled height.
        assertEquals((int) (flake.width * 1.5f), flake.height);
        assertEquals(flake.height, flake.bitmap.getHeight());
        flake = Flake.createFlake(source, 300, 400, 50, 10, 20, 1);
        assertEquals((int) (flake.width * 1.5f), flake.bitmap.getHeight());
        // Restart takes its proportions from the flake's own scaled bitmap.
        float ratio = (float) flake.bitmap.getHeight() / flake.bitmap.getWidth();
        flake.Restart(1000, 1920, 1, 50, 10, source, 1);
        assertEquals((int) (flake.width * ratio), flake.height);
    }

    @Test
    public void presetOverridesTheCustomSettings() {
        // "type" set to "1" makes the engine use preset "pw", so the custom size and density
        // written below must be ignored.
        prefs("activity").putString("type", "1").apply();
        prefs("predefinedWallpaper").putString("pw", "3").putString("direction", "2").apply();
        prefs("customiseWallpaper").putString("BG", "1").putString("size", "10").putString("density", "100").apply();
        WallpaperService.Engine engine = start(1000, 1920);
        show(engine, true);
        Flake flake = flakes(engine).get(0);
        float x = flake.x;
        String frame = nextFrame(engine);

        // Preset 3: background 3, big particles, low density, particles 1 to 5, moving right,
        // always rotated.
        assertTrue(frame, frame.startsWith(RES + "bg3 "));
        assertEquals(20, flakes(engine).size());
        for (Flake f : flakes(engine)) {
            assertTrue(f.width >= 20);
        }
        assertFalse(frame.contains("particle_6"));
        assertTrue(frame, frame.split("\n")[1].contains("rotate"));
        // x was read before nextFrame's one-second frame, so the flake moved at least 50 px right
        // in that second.
        assertTrue(flake.x - x >= 50);
    }

    @Test
    public void tapAddsAFlakeWhileInteractive() {
        WallpaperService.Engine engine = start(1000, 1920);
        // The window flags are read by reflection; without FLAG_NOT_TOUCHABLE, the engine receives
        // the taps sent below.
        int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        List<Flake> flakes = flakes(engine);
        int before = flakes.size();

        // A down event appends one flake at the end of the list, placed exactly at the tapped
        // point.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        assertEquals(before + 1, flakes.size());
        assertEquals(300, flakes.get(before).x, 0);
        assertEquals(400, flakes.get(before).y, 0);

        // The setting is changed after start, so this checks it is read again at each tap, not
        // only when the engine starts.
        prefs("customiseWallpaper").putString("interactive", "0").apply();
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        assertEquals(before + 1, flakes.size());
    }

    @Test
    public void loopRunsOnlyWhileVisibleAndDestroyRecyclesTheBitmaps() {
        WallpaperService.Engine engine = start(1000, 1920);
        // The first three times it is shown, the engine starts over with new flakes.
        for (int i = 0; i < 3; i++) {
            show(engine, true);
            // While the engine is visible, a frame is always queued on the main looper; hiding it
            // leaves the looper idle.
            assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
            show(engine, false);
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        }
        Flake flake = flakes(engine).get(0);
        float y = flake.y;
        show(engine, true);
        // The first frame after showing leaves the flake where it was, even though frame moves
        // prevTime back a second; only the second frame moves it.
        frame(engine);
        assertEquals(y, flake.y, 0);
        frame(engine);
        assertTrue(flake.y > y);

        // Destroying the surface must stop the loop just as hiding does.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // The bitmaps are fetched before onDestroy so they can be checked for recycling
        // afterwards.
        Bitmap bg = ReflectionHelpers.getField(engine, "bg");
        List<Bitmap> particles = ReflectionHelpers.getField(engine, "particles");
        Bitmap flakeBitmap = flake.bitmap;
        engine.onDestroy();
        assertTrue(bg.isRecycled());
        assertTrue(particles.get(0).isRecycled());
        assertTrue(flakeBitmap.isRecycled());
        assertNull(Flake.bitmapMap);
    }
}
