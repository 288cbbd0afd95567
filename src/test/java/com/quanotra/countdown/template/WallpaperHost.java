package com.quanotra.countdown.template;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the framework's part for MyWallpaper's engine, which Robolectric has no shadow for: it
 * attaches the surface so that lockCanvas gives a canvas, reports size and visibility, and runs
 * the engine's frame loop one frame at a time.
 */
final class WallpaperHost {

    static WallpaperService.Engine start(int width, int height) {
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaper.class).onCreateEngine();
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
        return engine;
    }

    static void show(WallpaperService.Engine engine, boolean visible) {
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mReportedVisible", visible);
        engine.onVisibilityChanged(visible);
    }

    /** Runs the loop's next frame, one second after the last one. */
    static void frame(WallpaperService.Engine engine) {
        long prevTime = ReflectionHelpers.getField(engine, "prevTime");
        ReflectionHelpers.setField(engine, "prevTime", prevTime - 1000);
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** The surface's canvas, which every frame draws on; its shadow records what was drawn. */
    static ShadowCanvas canvas(WallpaperService.Engine engine) {
        Canvas canvas = engine.getSurfaceHolder().lockCanvas();
        engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
        return shadowOf(canvas);
    }

    /** What the next frame draws, one line per bitmap. */
    static String nextFrame(WallpaperService.Engine engine) {
        canvas(engine).resetCanvasHistory();
        frame(engine);
        return canvas(engine).getDescription();
    }

    static List<Flake> flakes(WallpaperService.Engine engine) {
        return ReflectionHelpers.getField(engine, "flakes");
    }

    static SharedPreferences.Editor prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }
}
