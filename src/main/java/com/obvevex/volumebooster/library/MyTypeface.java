/*
 * Caches four fonts loaded from assets, formats millisecond lengths as minutes and seconds, and
 * decodes asset images scaled down to about 128 by 128 pixels. Each font getter loads its file on
 * first call into its own static field and hands back that same object afterwards. decodeAsset
 * opens the asset twice: once to read only the size, which calculateInSampleSize turns into a
 * power-of-two or multiple-of-eight step, and once to decode at that step.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyTypeface {
    private static Typeface typeface;
    /**
     * typeface1 holds the Light font and typeface2 the Normal font, the reverse of their getters'
     * order in the class.
     */
    private static Typeface typeface1;
    private static Typeface typeface2;
    private static Typeface typeface3;

    public static Typeface getTypefaceBold(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/0s_Bold.ttf");
        }
        return typeface;
    }

    public static Typeface getOSNormal(Context context) {
        if (typeface2 == null) {
            typeface2 = Typeface.createFromAsset(context.getAssets(), "fonts/0s_Normal.ttf");
        }
        return typeface2;
    }

    public static Typeface getOSLight(Context context) {
        if (typeface1 == null) {
            typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/0s_Light.ttf");
        }
        return typeface1;
    }

    public static Typeface getRobotoRegular(Context context) {
        if (typeface3 == null) {
            typeface3 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
        }
        return typeface3;
    }

    /**
     * Only minutes and seconds are shown, so an hour or more wraps: 3,725,000 ms is 62 min 5 s and
     * prints "02:05".
     */
    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
        // A length, not a time of day: read in the local zone, a half-hour offset would add 30 min.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(time));
    }

    /**
     * With inJustDecodeBounds set, the first decode fills only outWidth and outHeight. Returns
     * null if the second open or decode fails, since that exception is swallowed.
     */
    public static Bitmap decodeAsset(Context context, String file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try (InputStream stream = context.getAssets().open(file)) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;

        try (InputStream stream = context.getAssets().open(file)) {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Takes the square root of the pixel count over 128×128 and rounds up. Example 2000×1500:
     * 3,000,000/16,384 ≈ 183.1, root ≈ 13.53, ceil 14, which exceeds 8, so (14+7)/8*8 = 16.
     * Example 300×200: 60,000/16,384 ≈ 3.66, root ≈ 1.91, ceil 2, already a power of two, so 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        final double totalPixels = (double) options.outWidth * options.outHeight;
        final double totalReqPixelsCap = 128 * 128;

        int inSampleSize = (int) Math.ceil(Math.sqrt(totalPixels / totalReqPixelsCap));

        if (inSampleSize > 8) {
            inSampleSize = (inSampleSize + 7) / 8 * 8;
        } else {
            // Up to 8, the step becomes the next power of two, so a result of 0 (an empty size) or
            // 1 both end at 1, meaning no downsampling.
            int round = 1;
            while (round < inSampleSize) {
                round <<= 1;
            }
            inSampleSize = round;
        }
        return inSampleSize;
    }
}
