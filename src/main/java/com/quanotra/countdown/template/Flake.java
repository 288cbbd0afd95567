/*
 * Holds the state of one falling particle: position, size, tilt angle, rotation, speed and a
 * bitmap scaled from a source image. Two factory methods build new flakes: one picks a random
 * start area from a direction code, the other takes an exact x and y. Both use the same random
 * rules for size, angle, speed and rotation. Restart reuses an existing flake by picking fresh
 * size, start position, rotation and speed for its direction. It keeps the flake's current bitmap
 * and only recomputes width and height.
 */
package com.quanotra.countdown.template;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

public class Flake {

    public Bitmap bitmap;
    public float x;
    public float y;
    float rotation;
    float offset = 0;
    int height, width;
    float speed;
    float angle, rotationSpeed;
    /**
     * Scaled bitmaps keyed by flake width. Each factory call replaces it with a new empty map
     * before looking up a width.
     */
    public static HashMap<Integer, Bitmap> bitmapMap;

    /**
     * Creates a flake at a random spot chosen by direction. Cases 1 to 4 start above, below, left
     * of or right of the visible area; cases 5 to 8 start in spans shifted towards the corners.
     */
    static Flake createFlake(float screenWidth, float screenHeight, Bitmap source, int direction, int minspeed, int minRadius, int density, float screenDensity) {

        Flake flake = new Flake();
        bitmapMap = new HashMap<>();

        // Width scales with screen density. For example, minRadius 10 at screenDensity 2 gives 20
        // plus up to 20 more, so 20 to 39 px.
        flake.width = (int) (minRadius * screenDensity + (float) Math.random() * 20);

        // The ratio is always the longer side over the shorter, so height is never less than
        // width. For example, a 100x50 source gives 0.5, which becomes 2, so a 30 px wide flake is
        // 60 px tall.
        float multFactor = (float) source.getHeight() / source.getWidth();

        if (multFactor < 1) {
            multFactor = (float) source.getWidth() / source.getHeight();
        }

        flake.height = (int) (flake.width * multFactor);

        // Casting to int truncates toward zero, so 0 is the most likely angle because the whole
        // range -1 to 1 maps to it. For density 20, random values from -2 up to 2 become -1, 0 or
        // 1 (or -2 only when random() returns exactly 0). Halving the float field then gives -0.5,
        // 0 or 0.5.
        if (density == 20) {

            flake.angle = (int) (Math.random() * 4 - 2);
            flake.angle = flake.angle / 2;

        } else if (density == 60) {

            flake.angle = (int) (Math.random() * 4 - 2);

        } else {

            // Other densities use the range -3 up to 2, which truncates to -2 through 1, so the
            // tilt leans slightly toward negative angles.
            flake.angle = (int) (Math.random() * 5 - 3);
        }

        // This spot inside the screen is kept for any direction outside 1 to 8. The switch below
        // overwrites it for every listed case.
        flake.y = (float) Math.random() * (screenHeight - flake.width);
        flake.x = (float) Math.random() * (screenWidth - flake.width);

        switch (direction) {
            case 1:

                // The spot is shifted up by half a screen height. For example, with height 800 and
                // width 20, y runs from -400 to 380, so some flakes start above the top edge.
                flake.y = (float) Math.random() * (screenHeight - flake.width) - screenHeight / 2;
                flake.x = (float) Math.random() * (screenWidth - flake.width);

                break;
            case 2:

                flake.y = (float) Math.random() * (screenHeight - flake.width) + screenHeight / 2;
                flake.x = (float) Math.random() * (screenWidth - flake.width);

                break;
            case 3:

                flake.y = (float) Math.random() * (screenHeight - flake.width);
                flake.x = (float) Math.random() * (flake.width + screenWidth) - (screenWidth / 2);

                break;
            case 4:

                flake.y = (float) Math.random() * (screenHeight - flake.width);
                flake.x = (float) Math.random() * (flake.width + screenWidth) + (screenWidth / 2);
                break;
            case 5:

                // For the diagonal cases, y spans a third more than the screen width and is
                // centred on 0. For example, a screen width of 480 gives a span of 640, so y runs
                // from -320 to 320. x spans one screen height centred on 0.
                flake.y = (float) Math.random() * ((screenWidth / 3) + screenWidth) - (((screenWidth / 3) + screenWidth) / 2);
                flake.x = (float) Math.random() * (screenHeight) - (screenHeight / 2);

                break;

            case 6:

                flake.y = (float) Math.random() * ((screenWidth / 3) + screenWidth) - (((screenWidth / 3) + screenWidth) / 2) + screenHeight;
                flake.x = (float) Math.random() * (screenHeight) - (screenHeight / 2) + screenWidth;

                // Flakes that land beside the screen rather than below it are moved right by half
                // a screen height plus minRadius, so x ranges from screenWidth + minRadius upward,
                // past the right edge.
                if (flake.y < screenHeight) {

                    flake.x += (screenHeight / 2) + minRadius;
                }
                break;

            case 7:

                flake.y = (float) Math.random() * ((screenWidth / 3) + screenWidth) - (((screenWidth / 3) + screenWidth) / 2);
                flake.x = (float) Math.random() * (screenHeight) - (screenHeight / 2) + screenWidth;

                break;

            case 8:

                flake.y = (float) Math.random() * ((screenWidth / 3) + screenWidth) - (((screenWidth / 3) + screenWidth) / 2) + screenHeight;
                flake.x = (float) Math.random() * (screenHeight) - (screenHeight / 4);

                // Flakes higher than the bottom band are moved left of the left edge by at least
                // twice their width.
                if (flake.y < screenHeight - (minRadius * 2)) {

                    flake.x = -Math.abs(Math.abs(flake.x) + (flake.width * 2));
                }
                break;

        }

        // offset falls in -30 to 30, rotation in 45 to 135, and rotationSpeed in 90 to 270.
        flake.offset = (float) Math.random() * 60 - 30;
        flake.rotation = (float) Math.random() * 90 + 45;
        flake.rotationSpeed = (float) Math.random() * 180 + 90;

        // Speed scales with density plus up to 150 extra. For example, minspeed 50 at screenDensity
        // 2 gives 100 to 250.
        flake.speed = minspeed * screenDensity + (float) Math.random() * 150;
        // If bitmapMap has no bitmap for this width, the source is scaled to width by height and
        // stored under that width.
        flake.bitmap = bitmapMap.get(flake.width);

        if (flake.bitmap == null) {

            flake.bitmap = Bitmap.createScaledBitmap(source, flake.width, flake.height, true);
            bitmapMap.put(flake.width, flake.bitmap);
        }

        return flake;
    }

    /**
     * Creates a flake at a given position, with the same random size, angle, speed and rotation
     * rules as the version that picks a spot by direction.
     */
    static Flake createFlake(Bitmap source, float x, float y, int minspeed, int minRadius, int density, float screenDensity) {

        Flake flake = new Flake();
        bitmapMap = new HashMap<>();
        // The size, angle, speed and bitmap steps match the direction-based factory, but x and y
        // are used exactly as given.
        flake.offset = (float) Math.random() * 60 - 30;

        flake.width = (int) (minRadius * screenDensity + (float) Math.random() * 20);

        float multFactor = (float) source.getHeight() / source.getWidth();

        if (multFactor < 1) {
            multFactor = (float) source.getWidth() / source.getHeight();
        }

        flake.height = (int) (flake.width * multFactor);

        if (density == 20) {

            flake.angle = (int) (Math.random() * 4 - 2);
            flake.angle = flake.angle / 2;

        } else if (density == 60) {

            flake.angle = (int) (Math.random() * 4 - 2);

        } else {

            flake.angle = (int) (Math.random() * 5 - 3);
        }

        flake.x = x;
        flake.y = y;
        flake.speed = minspeed * screenDensity + (float) Math.random() * 150;

        flake.rotation = (float) Math.random() * 90 + 45;
        flake.rotationSpeed = (float) Math.random() * 180 + 90;
        flake.bitmap = bitmapMap.get(flake.width);

        if (flake.bitmap == null) {

            flake.bitmap = Bitmap.createScaledBitmap(source, flake.width, flake.height, true);
            bitmapMap.put(flake.width, flake.bitmap);
        }

        return flake;
    }

    void Restart(int screenWidth, int screenHeight, int direction, int minspeed, int minRadius, Bitmap source, float screenDensity) {

        // Restart adds up to 40 rather than 20, so a restarted flake can be larger than a new one.
        // The ratio comes from the flake's current bitmap, and no new scaled bitmap is made.
        width = (int) (minRadius * screenDensity + (float) Math.random() * 40);
        float multFactor = (float) bitmap.getHeight() / bitmap.getWidth();

        if (multFactor < 1) {
            multFactor = (float) bitmap.getWidth() / bitmap.getHeight();
        }

        height = (int) (width * multFactor);

        offset = (float) Math.random() * 60 - 30;

        switch (direction) {
            case 1:

                // y falls between -2×height and -height, so the flake starts fully above the top
                // edge.
                y = (float) Math.random() * height - (height * 2);
                x = (float) Math.random() * (screenWidth - width);

                break;
            case 2:

                // y falls between height and 2×height below the bottom edge.
                y = height + (float) Math.random() * height + screenHeight;
                x = (float) Math.random() * (screenWidth - width);

                break;
            case 3:

                y = (float) Math.random() * screenHeight;
                // x starts up to a quarter screen width left of the left edge.
                x = (float) Math.random() * width - (screenWidth / 4);

                // The clamps keep y away from the top and bottom rims, and height / 2 uses integer
                // division. For example, with screen height 800 and height 40, y = 10 becomes 30,
                // and y = 790 becomes 770.
                if (y < (height / 2)) {

                    y += (height / 2);
                }
                if (y > screenHeight - (height)) {

                    y -= (height / 2);
                }
                break;
            case 4:

                y = (float) Math.random() * screenHeight;
                x = (float) Math.random() * width + (screenWidth);

                if (y < (height / 2)) {

                    y += (height / 2);
                }
                if (y > screenHeight - (height)) {

                    y -= (height / 2);
                }

                break;
            case 5:

                y = (float) Math.random() * ((screenWidth / 3) + screenWidth) - (((screenWidth / 3) + screenWidth) / 2);
                Log.e("Y", String.valueOf(y));
                x = (float) Math.random() * (screenHeight) - (screenHeight / 2);

                if (y >= 0) {

                    // When y is at or below the top, x moves left of the left edge by at least
                    // twice the width.
                    x =  -Math.abs(Math.abs(x) + (width * 2));

                    Log.e("X", String.valueOf(x));
                }

                break;

            case 6:

                y = (float) Math.random() * ((screenWidth / 3) + screenWidth) - (((screenWidth / 3) + screenWidth) / 2) + screenHeight;
                x = (float) Math.random() * (screenHeight) - (screenHeight / 2) + screenWidth;

                if (y < screenHeight) {

                    x += (screenHeight / 2) + minRadius;
                }
                break;
            case 7:

                y = (float) Math.random() * ((screenWidth / 3) + screenWidth) - (((screenWidth / 3) + screenWidth) / 2);
                x = (float) Math.random() * (screenHeight) - (screenHeight / 2) + screenWidth;

                // When y is below the top, x moves a further screen width to the right.
                if (y > 0) {

                    x += screenWidth;
                }
                break;
            case 8:

                y = (float) Math.random() * ((screenWidth / 3) + screenWidth) - (((screenWidth / 3) + screenWidth) / 2) + screenHeight;
                x = (float) Math.random() * (screenHeight) - (screenHeight / 4);

                if (y < screenHeight) {

                    // Flakes above the bottom edge are placed left of 0, at least minRadius from
                    // it, assuming x + minRadius is not negative.
                    x = -Math.abs(x + minRadius);
                }
                break;
        }

        rotation = (float) Math.random() * 90 + 45;
        rotationSpeed = (float) Math.random() * 180 + 90;
        speed = minspeed * screenDensity + (float) Math.random() * 150;
    }
}
