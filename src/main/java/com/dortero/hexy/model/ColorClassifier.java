/*
 * Sorts app icons into colour categories. Drawables are first rendered into a fixed-size ARGB
 * bitmap by toBitmap. One of three classifiers, built by the factory methods, then maps that
 * bitmap to a single ColorCategory: a constant one, one that reads the hue of an Android Palette
 * swatch, and one that counts pixel hues itself. Each classifier reports in categories the set of
 * values its classify can return and carries a fixed id set by its constructor.
 */
package com.dortero.hexy.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.dortero.hexy.Util;
import com.dortero.hexy.model.avro.ColorCategory;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class ColorClassifier {
    public static final int ICON_BITMAP_SIZE = 48;

    /**
     * Fixed per classifier class, passed up from each private constructor.
     */
    public final int id;
    public abstract ColorCategory classify(Bitmap bitmap);

    public abstract Set<ColorCategory> categories();

    /**
     * Returns the HSV hue in degrees, from 0 up to but not including 360.
     */
    public static float getHue(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return toBitmap(drawable, ICON_BITMAP_SIZE, ICON_BITMAP_SIZE);
    }

    /**
     * Clearing to colour 0 leaves every pixel the drawable does not paint fully transparent. The
     * bounds make the drawable fill the whole width by height area.
     */
    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    protected ColorClassifier(int id_) {
        id = id_;
    }

    public static ColorClassifier createPalette() {
        return new ColorClassifier.PaletteClassifier();
    }

    public static ColorClassifier createBoring() {
        return new ColorClassifier.BoringClassifier();
    }

    public static ColorClassifier createCustom() {
        return new ColorClassifier.CustomClassifier();
    }

    /**
     * A very boring color classifier that puts every app in the same category.
     */
    private static class BoringClassifier extends ColorClassifier {
        private BoringClassifier() {
            super(0x524a95cc);
        }

        @Override
        public ColorCategory classify(Bitmap bitmap) {
            return ColorCategory.MULTIPLE;
        }

        @Override
        public Set<ColorCategory> categories() {
            return EnumSet.of(ColorCategory.MULTIPLE);
        }
    }

    /**
     * Support Library Palette v7 colour-swatch classification.
     */
    private static class PaletteClassifier extends ColorClassifier {
        // CATEGORIES.get(i) applies to hues below HUE_BOUNDARIES.get(i); hues above the last
        // boundary wrap around to red.
        private static final List<ColorCategory> CATEGORIES = Arrays.asList(
            ColorCategory.RED, ColorCategory.YELLOW, ColorCategory.GREEN,
            ColorCategory.CYAN, ColorCategory.BLUE, ColorCategory.MAGENTA);
        /**
         * Must stay the same length as CATEGORIES. Example: hue 200 is first below 275 at index 4,
         * giving BLUE; hue 350 is below none and falls through to RED.
         */
        private static final List<Float> HUE_BOUNDARIES = Arrays.asList(
            25.0f, 70.0f, 160.0f, 185.0f, 275.0f, 345.0f);

        private PaletteClassifier() {
            super(0x27eda26c);
        }

        @Override
        public ColorCategory classify(Bitmap bitmap) {
            final Palette colors = Palette.generate(bitmap);

            // Prefer the vibrant swatch, fall back to the muted one.
            final int appColor = colors.getVibrantColor(Color.TRANSPARENT);
            final int appColorMuted = colors.getMutedColor(Color.TRANSPARENT);
            // If the palette finds neither swatch, the transparent colour is used, whose hue is 0,
            // so the icon is classed RED.
            final int opaqueColor = (appColor != Color.TRANSPARENT) ? appColor : appColorMuted;
            final float appHue = getHue(opaqueColor);

            for (int i = 0; i < HUE_BOUNDARIES.size(); ++i) {
                if (appHue < HUE_BOUNDARIES.get(i)) {
                    return CATEGORIES.get(i);
                }
            }
            return CATEGORIES.get(0);
        }

        @Override
        public Set<ColorCategory> categories() {
            // Returns a new set on each call, so callers may change it without touching
            // CATEGORIES.
            return EnumSet.copyOf(CATEGORIES);
        }
    }

    /**
     * Buckets the opaque pixels of an icon by hue and picks the dominant category.
     */
    private static class CustomClassifier extends ColorClassifier {
        /**
         * Pixels with alpha at or below this value (about a quarter opacity) are ignored.
         */
        public static final int ALPHA_THRESHOLD = 0x40;

        /**
         * Hue limits in degrees. Red takes both ends of the circle, below 20 and from 260 up.
         */
        public static final int HUE_RED_YELLOW = 20;
        public static final int HUE_YELLOW_GREEN = 63;
        public static final int HUE_GREEN_BLUE = 190;
        public static final int HUE_BLUE_RED = 260;

        // Considered to be white if gray pixels outnumber the dominant color by more than this factor.
        public static final int COLOR_GRAY_FACTOR = 4;

        // Considered to be multicolor (as opposed to dedicated red/green/etc.) if total color is
        // at least this multiplier against dominant color.
        public static final float COLOR_MULTICOLOR_FACTOR = 1.75f;

        protected CustomClassifier() {
            super(0x985d5d92);
        }

        @Override
        public ColorCategory classify(Bitmap bitmap) {
            final int[] pixels = new int[bitmap.getWidth()*bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            int nRed = 0, nYellow = 0, nGreen = 0, nBlue = 0;
            int nGray = 0;

            for (int i = 0; i < pixels.length; ++i) {
                // The unsigned shift takes the alpha byte without sign extension. A signed shift
                // would make every pixel with alpha at or above 0x80 negative and so fail the
                // test.
                if (ALPHA_THRESHOLD < pixels[i] >>> 24) {
                    float[] hsv = new float[3];
                    Color.colorToHSV(pixels[i], hsv);

                    // It is considered gray if saturation * value < 0.2, which also discards
                    // dark pixels.
                    final double chroma = hsv[1] * hsv[2];

                    // Example: saturation 0.5 and value 0.3 give 0.15, so the pixel counts as gray
                    // even though it has a clear hue.
                    if (chroma < 0.2) {
                        ++nGray;
                    } else {
                        final float hue = hsv[0];
                        // Do actual bucketing.
                        if (hue < HUE_RED_YELLOW) {
                            ++nRed;
                        } else if (hue < HUE_YELLOW_GREEN) {
                            ++nYellow;
                        } else if (hue < HUE_GREEN_BLUE) {
                            ++nGreen;
                        } else if (hue < HUE_BLUE_RED) {
                            ++nBlue;
                        } else {
                            // hue >= HUE_BLUE_RED; hue is red-ish
                            ++nRed;
                        }
                    }
                }
            }

            // Mostly gray pixels (more than COLOR_GRAY_FACTOR times the dominant color) count as white.
            final ColorCategory bestColor;
            // Example: red 10, yellow 6, green 2, blue 0, gray 30 gives max 10; 40 is not below
            // 30, and 18 is at least 17.5, so the result is MULTIPLE. An icon with no counted
            // pixels has max 0 and total 0, which also yields MULTIPLE.
            final int maxColor = Math.max(nRed, Math.max(nYellow, Math.max(nGreen, nBlue)));
            if (maxColor * COLOR_GRAY_FACTOR < nGray) {
                bestColor = ColorCategory.WHITE;
            } else if (maxColor * COLOR_MULTICOLOR_FACTOR <= nRed + nYellow + nGreen + nBlue) {
                // Combining all non-gray colors covers a big enough area ("multicolor").
                bestColor = ColorCategory.MULTIPLE;
            } else if (nRed == maxColor) {
                // Ties for the top count are settled in the order red, yellow, green, blue.
                bestColor = ColorCategory.RED;
            } else if (nYellow == maxColor) {
                bestColor = ColorCategory.YELLOW;
            } else if (nGreen == maxColor) {
                bestColor = ColorCategory.GREEN;
            } else if (nBlue == maxColor) {
                bestColor = ColorCategory.BLUE;
            } else {
                // Shouldn't really happen, but just default to the multicolor.
                Util.failInDebug(new AssertionError("Color logic error"));
                bestColor = ColorCategory.MULTIPLE;
            }

            return bestColor;
        }

        @Override
        public Set<ColorCategory> categories() {
            // CYAN and MAGENTA are absent because the pixel bucketing above never yields them.
            return EnumSet.of(
                ColorCategory.RED, ColorCategory.YELLOW, ColorCategory.GREEN, ColorCategory.BLUE,
                ColorCategory.WHITE, ColorCategory.MULTIPLE);
        }
    }
}
