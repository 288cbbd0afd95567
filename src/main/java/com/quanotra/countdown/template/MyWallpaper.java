/*
 * Runs an Android live wallpaper that draws a centred background, moving particle bitmaps and a
 * count of days left until December 25. Init reads settings from several SharedPreferences files,
 * decodes the bitmaps, scales the background and seeds the flake list, then draws one frame. A
 * Handler then draws frame after frame, posting itself again while the wallpaper is visible. Each
 * frame clears the canvas and draws the background. Unless the engine was just hidden, it moves
 * every flake by the seconds since the last frame, then draws the flakes and the countdown.
 * Visibility and surface callbacks start and stop this loop, and onDestroy recycles the bitmaps.
 */
package com.quanotra.countdown.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Calendar;

public class MyWallpaper extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        // Each call builds a new engine with its own flakes and bitmaps. Engines share only
        // SharedPreferences and the static Flake.bitmapMap.
        return new MyWallpaperEngine();
    }

    private class MyWallpaperEngine extends Engine {
        /**
         * flakes holds the live moving items; particles holds the decoded source bitmaps that new
         * or restarted flakes pick from at random.
         */
        ArrayList<Flake> flakes = new ArrayList<>();
        ArrayList<Bitmap> particles = new ArrayList<>();
        /**
         * Reused for every flake in every frame; each use starts with setTranslate, which replaces
         * the old transform, so nothing builds up between flakes.
         */
        Matrix m = new Matrix();
        Bitmap bg;
        /**
         * Target flake count from settings. It also sets the trim threshold: flakes leave the list
         * only when it holds more than numOfFlakes + 10.
         */
        int numOfFlakes;
        int bgNum;
        Paint bgPaint;
        Paint textPaint;
        long startTime;
        long prevTime;
        /**
         * Count of particle_N drawables Init considers: particle_1 through particle_num.
         */
        int num;
        /**
         * Values 1 to 8 pick one of the eight movement methods in Draw; any other value leaves
         * flakes unmoved but still drawn.
         */
        int direction;
        int speed;
        int size = 0;
        Bitmap particle;
        Bitmap merry;
        Bitmap day;
        Bitmap days;
        int daysToGo = 0;
        Calendar now;
        Calendar next;
        boolean[] array;
        int width;
        int height;
        float screenDensity;
        static final int MSG_UPDATE_TIME = 0;
        Handler update;

        MyWallpaperEngine() {
            // Resets the counter to "1" for each new engine, so onVisibilityChanged re-runs Init
            // on this engine's first three visible events (c = 1, 2, 3).
            getSharedPreferences("cc", MODE_PRIVATE).edit().putString("c", "1").apply();
            screenDensity = getResources().getDisplayMetrics().density;
            // Android delivers touches to the engine only once it asks for them.
            setTouchEventsEnabled(true);
            // Each MSG_UPDATE_TIME message draws one frame and, while visible, posts the next with
            // no delay. Frames are therefore paced only by the message queue and lockCanvas.
            // Removing the pending message stops the loop.
            update = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == MSG_UPDATE_TIME) {
                        Draw();
                        if (isVisible())
                            update.sendEmptyMessageDelayed(MSG_UPDATE_TIME, 0L);
                    }
                }
            };
        }

        /**
         * Draws one full frame: background, then flake movement and flakes, then countdown text,
         * all on one locked canvas.
         */
        private void Draw() {
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas can return null, for example when no surface is ready. The frame is then
            // skipped, and there is nothing to unlock.
            Canvas canvas = holder.lockCanvas();

            if (canvas != null) {
                // Clears the previous frame, so nothing old shows where the background does not
                // cover the screen.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Matrix matrix = new Matrix();
                // Centres the background with integer division. Example: screen 1080x1920 and
                // background 1200x2133 give a translation of (-60, -106).
                matrix.setTranslate((width - bg.getWidth()) / 2, (height - bg.getHeight()) / 2);
                canvas.drawBitmap(bg, matrix, bgPaint);
                long nowTime = System.currentTimeMillis();
                // Movement is scaled by seconds elapsed, so speed is per second, not per frame.
                // Example: 16 ms between frames gives secs = 0.016.
                float secs = (nowTime - prevTime) / 1000f;
                prevTime = nowTime;
                // vi is set to 1 while the engine is hidden. prevTime is not updated then, so the
                // first visible frame has a large secs. Skipping movement in that frame keeps
                // flakes from jumping by speed × hidden time; prevTime was already refreshed
                // above.
                if (getSharedPreferences("visibility", MODE_PRIVATE).getInt("vi", 0) == 0) {
                    // Backwards, so a flake removed at i doesn't make the loop skip the next one.
                    for (int i = flakes.size() - 1; i >= 0; i--) {
                        Flake flake = flakes.get(i);
                        switch (direction) {
                            case 1:
                                TopToBottom(flake, secs, i);
                                break;
                            case 2:
                                BottomToTop(flake, secs, i);
                                break;
                            case 3:
                                LeftToRight(flake, secs, i);
                                break;
                            case 4:
                                RightToLeft(flake, secs, i);
                                break;
                            case 5:
                                TopLeftToBottomRight(flake, secs, i);
                                break;
                            case 6:
                                BottomRightToTopLeft(flake, secs, i);
                                break;
                            case 7:
                                TopRightToBottomLeft(flake, secs, i);
                                break;
                            case 8:
                                BottomLeftToTopRight(flake, secs, i);
                                break;
                            default:
                                break;
                        }
                    }
                }
                for (int i = 0; i < flakes.size(); i++) {
                    Flake flake = flakes.get(i);
                    // Preferences are read for every flake in every frame. Predefined mode (type
                    // "1") always rotates; custom mode rotates only when the rotation setting is
                    // 1.
                    if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
                        // Moves the bitmap centre to the origin, rotates, and then moves it back
                        // to the flake's position, so the flake spins around its own centre.
                        // Example: 40x40 at (100, 200) turns around (120, 220).
                        m.setTranslate(-flake.width / 2, -flake.height / 2);
                        m.postRotate(flake.rotation);
                        m.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
                    } else if (Integer.parseInt(getSharedPreferences("customiseWallpaper", MODE_PRIVATE).
                            getString("rotation", "0")) == 1) {
                        m.setTranslate(-flake.width / 2, -flake.height / 2);
                        m.postRotate(flake.rotation);
                        m.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
                    } else {
                        // Without rotation the bitmap's top-left corner sits at (x, y).
                        m.setTranslate(flake.x, flake.y);
                    }
                    canvas.drawBitmap(flake.bitmap, m, null);

                }

                // Drawn after the flakes, so the countdown stays on top of them.
                DrawText(canvas);
                // Clears the hidden flag, so the next frame moves flakes again.
                getSharedPreferences("visibility", MODE_PRIVATE).edit().putInt("vi", 0).apply();
                holder.unlockCanvasAndPost(canvas);
            }
        }

        /**
         * Appends i flakes, each built from a random particle bitmap. Math.random() × size,
         * truncated, gives an index from 0 to size - 1. The particles list must not be empty; Init
         * checks this before calling.
         */
        void addFlakes(int i) {
            for (int x = 0; x < i; x++) {
                int particleIndex = (int) (Math.random() * particles.size());
                flakes.add(Flake.createFlake(width, height, particles.get(particleIndex), direction, speed, size, numOfFlakes, screenDensity));
            }
        }

        /**
         * Whole days from today's midnight to December 25 of this year. A negative result, after
         * Christmas, adds the day count of the next year, which holds the span to next December 25.
         * Example: December 26, 2027 gives -1 + 366 = 365.
         */
        private void CountDays() {
            now = Calendar.getInstance();
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            next = Calendar.getInstance();
            // Christmas at midnight in the current year; the year is then moved forward if that
            // date has passed.
            next.set(now.get(Calendar.YEAR), Calendar.DECEMBER, 25, 0, 0, 0);
            next.set(Calendar.MILLISECOND, 0);
            // One day is 86,400,000 ms. Rounding keeps a daylight saving hour from losing a day.
            daysToGo = (int) Math.round((next.getTimeInMillis() - now.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
            if (daysToGo < 0) {
                next.add(Calendar.YEAR, 1);
                daysToGo += next.getActualMaximum(Calendar.DAY_OF_YEAR);
            }

        }

        /**
         * Calls CountDays on every frame, so the number changes after midnight without waiting for
         * Init.
         */
        private void DrawText(Canvas canvas) {
            CountDays();
            Rect bounds = new Rect();
            // On December 25 itself the Merry Christmas bitmap replaces the number; its top sits
            // half its own height below the canvas top.
            if (daysToGo == 0) {

                canvas.drawBitmap(merry, canvas.getWidth() / 2 - merry.getWidth() / 2, merry.getHeight() / 2, textPaint);
            } else {
                String txt = String.valueOf(daysToGo);
                // Set on every frame; it replaces the 300 set in Init, and the font asset is
                // loaded again each time.
                textPaint.setTextSize(140);

                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_numbers)));
                // Bounds are measured with the current size and typeface to centre the text.
                // Example: canvas width 1080 and text width 200 give x = 440.
                textPaint.getTextBounds(txt, 0, txt.length(), bounds);
                // A black copy offset 5 px right and down is drawn first, and the white text on
                // top of it, which gives a shadow.
                textPaint.setColor(Color.BLACK);
                canvas.drawText(txt, canvas.getWidth() / 2 - bounds.width() / 2 + 5, bounds.height() * 2 + 5, textPaint);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(txt, canvas.getWidth() / 2 - bounds.width() / 2, bounds.height() * 2, textPaint);
                // Singular label for exactly one day, plural otherwise. Its top edge sits at the
                // text baseline.
                if (daysToGo != 1) {
                    canvas.drawBitmap(days, canvas.getWidth() / 2 - days.getWidth() / 2, bounds.height() * 2, textPaint);
                } else {
                    canvas.drawBitmap(day, canvas.getWidth() / 2 - day.getWidth() / 2, bounds.height() * 2, textPaint);
                }
            }

        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (Integer.parseInt(getSharedPreferences("customiseWallpaper", MODE_PRIVATE).
                    getString("interactive", "1")) == 1) {
                // Only the initial touch-down adds a flake, at the touch point, and only if
                // particle bitmaps exist. Added flakes push the list past numOfFlakes; extras are
                // trimmed as flakes leave the screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN && particles.size() > 0) {
                    int particleIndex = (int) (Math.random() * particles.size());
                    flakes.add(Flake.createFlake(particles.get(particleIndex), event.getX(), event.getY(), speed, size, numOfFlakes, screenDensity));
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Visible-event counter kept per engine; see the constructor.
            int c = Integer.parseInt(getSharedPreferences("cc", MODE_PRIVATE).getString("c", "1"));
            if (visible) {
                if (c < 4) {
                    Init();
                    c++;
                    getSharedPreferences("cc", MODE_PRIVATE).edit().putString("c", String.valueOf(c)).apply();
                }
                // Starts the frame loop again after the engine becomes visible.
                update.sendEmptyMessage(MSG_UPDATE_TIME);
            } else {
                // Marks the engine as hidden, so the first frame after it returns skips movement,
                // and stops the loop.
                getSharedPreferences("visibility", MODE_PRIVATE).edit().putInt("vi", 1).apply();
                update.removeMessages(MSG_UPDATE_TIME);
            }

        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.e("TAG", "SURFACE CHANGE");
            // Stored before Init, which uses width and height to scale the background and to place
            // new flakes.
            this.width = width;
            this.height = height;
            Log.e("Screen width and height", String.valueOf(width) + "  " + String.valueOf(height));
            Init();

        }


        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Stops the loop, so the Handler does not try to lock a surface that is gone.
            update.removeMessages(MSG_UPDATE_TIME);
            Log.e("TAG", "SURFACE");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            update.removeMessages(MSG_UPDATE_TIME);
            // recycle frees each bitmap's pixel memory; a recycled bitmap can no longer be drawn.
            for (Bitmap particle : particles) {
                if (particle != null) {

                    particle.recycle();
                }

            }
            for (Flake f : flakes) {
                if (f.bitmap != null) {
                    f.bitmap.recycle();
                    f.bitmap = null;
                }

            }
            if (bg != null) {
                bg.recycle();
                bg = null;
            }
            if (particle != null) {
                particle.recycle();
                particle = null;
            }
            if (days != null) {
                days.recycle();
                days = null;
            }
            if (day != null) {
                day.recycle();
                day = null;
            }
            if (merry  != null) {
                merry.recycle();
                merry = null;
            }
            // bitmapMap is static on Flake and shared by all engines. It is emptied and set to
            // null here only when it holds entries.
            if (Flake.bitmapMap != null) {
                if (Flake.bitmapMap.size() > 0) {
                    Flake.bitmapMap.clear();
                    Flake.bitmapMap = null;
                }
            }
            Log.e("TAG", "DESTROY");
        }

        /**
         * Must run after width and height are known. Order matters: settings, then particle
         * bitmaps, then flakes built from them, then the background. Draw comes last because it
         * needs bg.
         */
        private void Init() {


            bgPaint = new Paint();
            bgPaint.setFilterBitmap(true);
            bgPaint.setAntiAlias(true);
            textPaint = new Paint();
            textPaint.setFilterBitmap(true);
            textPaint.setAntiAlias(true);

            textPaint.setTextSize(300);
            textPaint.setColor(Color.WHITE);
            Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font_numbers));
            textPaint.setTypeface(tf);
            // These custom-mode values are defaults; the predefined branch below may replace them.
            // Each is parsed with Integer.parseInt, which throws on non-numeric text.
            direction = Integer.parseInt(getSharedPreferences("predefinedWallpaper", MODE_PRIVATE).getString("direction", "1"));
            num = Integer.parseInt(getSharedPreferences("particleNum", MODE_PRIVATE).getString("PN", getString(R.string.particle_num)));
            numOfFlakes = Integer.parseInt(getSharedPreferences("customiseWallpaper", MODE_PRIVATE).getString("density", getString(R.string.low)));
            bgNum = Integer.parseInt(getSharedPreferences("customiseWallpaper", MODE_PRIVATE).getString("BG", "1"));
            speed = Integer.parseInt(getSharedPreferences("customiseWallpaper", MODE_PRIVATE).getString("speed", getString(R.string.slow)));
            size = Integer.parseInt(getSharedPreferences("customiseWallpaper", MODE_PRIVATE).getString("size", getString(R.string.small)));
            // Same day count as CountDays.
            now = Calendar.getInstance();
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);

            next = Calendar.getInstance();
            next.set(now.get(Calendar.YEAR), Calendar.DECEMBER, 25, 0, 0, 0);
            next.set(Calendar.MILLISECOND, 0);
            daysToGo = (int) Math.round((next.getTimeInMillis() - now.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
            if (daysToGo < 0) {
                next.add(Calendar.YEAR, 1);
                daysToGo += next.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            day = BitmapFactory.decodeResource(getResources(), R.drawable.day_to_go);
            merry = BitmapFactory.decodeResource(getResources(), R.drawable.merry_christmas);
            days = BitmapFactory.decodeResource(getResources(), R.drawable.days_to_go);
            // Predefined mode: the preset number pw becomes both the direction and the preset
            // choice. Presets 1 to 8 set size, density, speed, particle count and background. Any
            // other pw keeps the custom values read above.
            if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
                direction = Integer.parseInt(getSharedPreferences("predefinedWallpaper", MODE_PRIVATE).getString("pw", "1"));
                switch (direction) {
                    case 1:
                        size = Integer.parseInt(getString(R.string.small));
                        numOfFlakes = Integer.parseInt(getString(R.string.medium_density));
                        speed = Integer.parseInt(getString(R.string.medium));
                        num = 2;
                        bgNum = 1;

                        break;
                    case 2:
                        size = Integer.parseInt(getString(R.string.medium_size));
                        numOfFlakes = Integer.parseInt(getString(R.string.medium_density));
                        speed = Integer.parseInt(getString(R.string.fast));
                        num = 3;
                        bgNum = 2;
                        break;
                    case 3:
                        size = Integer.parseInt(getString(R.string.big));
                        numOfFlakes = Integer.parseInt(getString(R.string.low));
                        speed = Integer.parseInt(getString(R.string.medium));
                        num = 5;
                        bgNum = 3;
                        break;
                    case 4:
                        size = Integer.parseInt(getString(R.string.medium_size));
                        numOfFlakes = Integer.parseInt(getString(R.string.low));
                        speed = Integer.parseInt(getString(R.string.slow));
                        num = 2;
                        bgNum = 4;
                        break;
                    case 5:
                        size = Integer.parseInt(getString(R.string.medium_size));
                        numOfFlakes = Integer.parseInt(getString(R.string.medium_density));
                        speed = Integer.parseInt(getString(R.string.medium));
                        num = 4;
                        bgNum = 5;
                        break;
                    case 6:
                        size = Integer.parseInt(getString(R.string.small));
                        numOfFlakes = Integer.parseInt(getString(R.string.high));
                        speed = Integer.parseInt(getString(R.string.slow));
                        num = 6;
                        bgNum = 6;
                        break;
                    case 7:
                        size = Integer.parseInt(getString(R.string.medium_size));
                        numOfFlakes = Integer.parseInt(getString(R.string.medium_density));
                        speed = Integer.parseInt(getString(R.string.fast));
                        num = 5;
                        bgNum = 1;
                        break;
                    case 8:
                        size = Integer.parseInt(getString(R.string.small));
                        numOfFlakes = Integer.parseInt(getString(R.string.medium_density));
                        speed = Integer.parseInt(getString(R.string.medium));
                        num = 6;
                        bgNum = 2;
                        break;
                }
                // In predefined mode every particle_1 through particle_num drawable is loaded.
                particles = new ArrayList<>();
                for (int i = 0; i < num; i++) {
                    particle = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("particle_" + (i + 1), "drawable", getPackageName()));
                    particles.add(particle);
                }
            }
            array = new boolean[num];
            // Custom mode keeps particle i+1 only if its PNN_i flag is 1, for example PNN_0 for
            // particle_1. If type is neither "0" nor "1", the previous particles list stays.
            if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("0")) {
                particles = new ArrayList<>();
                for (int i = 0; i < num; i++) {
                    if (Integer.parseInt(getSharedPreferences("particleNum", MODE_PRIVATE).getString("PNN_" + i, "1")) == 1) {
                        particle = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("particle_" + (i + 1), "drawable", getPackageName()));
                        particles.add(particle);
                    }
                }

            }
            // Cleared, so re-running Init replaces the flakes instead of adding to them.
            flakes.clear();

            // With no particle bitmaps no flakes are made; the touch handler has the same guard.
            if (particles.size() > 0) {
                addFlakes(numOfFlakes);
            }
            // Restarting the clock keeps the first frame's secs near zero.
            startTime = System.currentTimeMillis();
            prevTime = startTime;
            // Loads the drawable named bg followed by bgNum, for example bg3.
            bg = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("bg" + bgNum, "drawable", getPackageName()));
            float scale = CheckDimensions(bg.getWidth(), bg.getHeight(), width, height);
            // Example: a 1200x2000 background on a 1080x1920 screen scales by 0.96 to 1152x1920.
            bg = Bitmap.createScaledBitmap(bg, (int) (bg.getWidth() * scale), (int) (bg.getHeight() * scale), true);


            Draw();
        }

        // Scale factor that fits the background bitmap to the screen
        private float CheckDimensions(int bW, int bH, int sW, int sH) {
            float scale = 1;
            if (bW >= sW && bH >= sH) {
                float scaleWidth = (float) sW / bW;
                float scaleHeight = (float) sH / bH;
                scale = Math.max(scaleWidth, scaleHeight);
                return scale;
            } else if (bW <= sW && bH <= sH) {
                float scaleWidth = (float) sW / bW;
                float scaleHeight = (float) sH / bH;
                scale = Math.max(scaleWidth, scaleHeight);
                return scale;

            } else if (bW > sW && bH <= sH) {
                scale = (float) sH / bH;
                return scale;
            } else if (bH > sH && bW <= sW) {
                scale = (float) sW / bW;
                return scale;
            }

            return scale;

        }


        /**
         * Moves down by speed per second, and sideways by angle per frame (not scaled by secs). It
         * works only while visible, unlike the other direction methods. Leaving one side wraps to
         * the other: with width 1080 and a flake 40 wide, x below -40 becomes 1120.
         */
        private void TopToBottom(Flake flake, float secs, int i) {

            if (isVisible()) {
                // Picked on every call but used only when the flake restarts.
                int particleIndex = (int) (Math.random() * particles.size());

                flake.y += flake.speed * secs;
                flake.x += flake.angle;
                if (flake.x < -flake.width) {
                    flake.x = width + flake.width;
                } else if (flake.x > width + flake.width) {
                    flake.x = -flake.width;
                }
                // The flake must be two of its heights past the bottom before it counts as gone.
                if (flake.y > height + flake.height * 2) {
                    // Trims surplus flakes from taps. Example: with numOfFlakes 50, one flake is
                    // removed only when the list holds 61 or more, so the list settles at 60.
                    if (flakes.size() > numOfFlakes + 10) {
                        flakes.remove(i);
                    }
                    // Resets the flake through Restart with the current settings and a random
                    // particle bitmap.
                    flake.Restart(width, height, direction, speed, size, particles.get(particleIndex), screenDensity);
                }
                flake.rotation += flake.rotationSpeed * secs;
            }


        }

        /**
         * Mirror of TopToBottom moving up. The flake is recycled once it is two heights above the
         * top; it has no isVisible check.
         */
        private void BottomToTop(Flake flake, float secs, int i) {
            int particleIndex = (int) (Math.random() * particles.size());
            flake.y -= flake.speed * secs;
            flake.x += flake.angle;
            if (flake.x < -flake.width) {
                flake.x = width + flake.width;
            } else if (flake.x > width + flake.width) {
                flake.x = -flake.width;
            }
            if (flake.y < -flake.height * 2) {
                if (flakes.size() > numOfFlakes + 10) {
                    flakes.remove(i);
                }
                flake.Restart(width, height, direction, speed, size, particles.get(particleIndex), screenDensity);
            }
            flake.rotation += flake.rotationSpeed * secs;
        }

        /**
         * Moves right by speed per second and drifts down by half the angle each frame, with no
         * vertical wrap. The exit margin past the right edge is two flake heights.
         */
        private void LeftToRight(Flake flake, float secs, int i) {
            int particleIndex = (int) (Math.random() * particles.size());
            flake.x += flake.speed * secs;
            flake.y += flake.angle / 2.0f;
            if (flake.x > width + flake.height * 2) {
                if (flakes.size() > numOfFlakes + 10) {
                    flakes.remove(i);
                }
                flake.Restart(width, height, direction, speed, size, particles.get(particleIndex), screenDensity);
            }
            flake.rotation += flake.rotationSpeed * secs;

        }

        /**
         * Mirror of LeftToRight. The flake exits once it is a full width plus two heights past the
         * left edge.
         */
        private void RightToLeft(Flake flake, float secs, int i) {
            int particleIndex = (int) (Math.random() * particles.size());
            flake.x -= flake.speed * secs;
            flake.y += flake.angle / 2.0f;
            if (flake.x < -flake.width - flake.height * 2) {
                if (flakes.size() > numOfFlakes + 10) {
                    flakes.remove(i);
                }
                flake.Restart(width, height, direction, speed, size, particles.get(particleIndex), screenDensity);
            }
            flake.rotation += flake.rotationSpeed * secs;

        }

        /**
         * Equal steps on both axes give a 45-degree path. The flake restarts once either axis
         * passes its far edge.
         */
        private void TopLeftToBottomRight(Flake flake, float secs, int i) {
            int particleIndex = (int) (Math.random() * particles.size());
            flake.x += flake.speed * secs;
            flake.y += flake.speed * secs;
            if (flake.x > width + flake.height * 2 || flake.y > height + flake.height * 2) {
                if (flakes.size() > numOfFlakes + 10) {
                    flakes.remove(i);
                }
                flake.Restart(width, height, direction, speed, size, particles.get(particleIndex), screenDensity);
            }
            flake.rotation += flake.rotationSpeed * secs;

        }

        /**
         * Both coordinates shrink together. The flake restarts when either one is a width plus two
         * heights past the top or left edge.
         */
        private void BottomRightToTopLeft(Flake flake, float secs, int i) {
            int particleIndex = (int) (Math.random() * particles.size());
            flake.x -= flake.speed * secs;
            flake.y -= flake.speed * secs;
            if (flake.y < -flake.width - flake.height * 2 || flake.x < -flake.width - flake.height * 2) {
                if (flakes.size() > numOfFlakes + 10) {
                    flakes.remove(i);
                }
                flake.Restart(width, height, direction, speed, size, particles.get(particleIndex), screenDensity);
            }
            flake.rotation += flake.rotationSpeed * secs;

        }

        /**
         * Moves left and down together. The flake restarts past the bottom or left edge, with the
         * same margins as the single-axis methods.
         */
        private void TopRightToBottomLeft(Flake flake, float secs, int i) {
            int particleIndex = (int) (Math.random() * particles.size());
            flake.x -= flake.speed * secs;
            flake.y += flake.speed * secs;
            if (flake.y > height + flake.height * 2 || flake.x < -flake.width - flake.height * 2) {
                if (flakes.size() > numOfFlakes + 10) {
                    flakes.remove(i);
                }
                flake.Restart(width, height, direction, speed, size, particles.get(particleIndex), screenDensity);
            }
            flake.rotation += flake.rotationSpeed * secs;

        }

        /**
         * Moves right and up together. The flake restarts past the top or right edge.
         */
        private void BottomLeftToTopRight(Flake flake, float secs, int i) {
            int particleIndex = (int) (Math.random() * particles.size());
            flake.x += flake.speed * secs;
            flake.y -= flake.speed * secs;
            if (flake.y < -flake.width - flake.height * 2 || flake.x > width + flake.height * 2) {
                if (flakes.size() > numOfFlakes + 10) {
                    flakes.remove(i);
                }
                flake.Restart(width, height, direction, speed, size, particles.get(particleIndex), screenDensity);
            }
            flake.rotation += flake.rotationSpeed * secs;

        }
    }
}
