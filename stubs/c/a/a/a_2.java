package c.a.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the blur library HomeActivity calls: a box blur of the given radius, run once
 * across the rows and once down the columns.
 */
public class a_2 {

    /**
     * Returns a blurred copy of the bitmap; the bitmap itself is left as it is.
     */
    public static Bitmap a(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rows = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            blurLine(pixels, rows, y * width, 1, width, radius);
        }
        for (int x = 0; x < width; x++) {
            blurLine(rows, pixels, x, width, height, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each of the count pixels from start, step apart, over the pixels within radius of
     * it, channel by channel, with a running sum.
     */
    private static void blurLine(int[] in, int[] out, int start, int step, int count, int radius) {
        long[] sum = new long[4];
        int inWindow = 0;
        for (int i = 0; i < Math.min(radius, count); i++) {
            add(sum, in[start + i * step], 1);
            inWindow++;
        }
        for (int i = 0; i < count; i++) {
            if (i + radius < count) {
                add(sum, in[start + (i + radius) * step], 1);
                inWindow++;
            }
            if (i - radius - 1 >= 0) {
                add(sum, in[start + (i - radius - 1) * step], -1);
                inWindow--;
            }
            int pixel = 0;
            for (int c = 0; c < 4; c++) {
                pixel |= (int) (sum[c] / inWindow) << (c * 8);
            }
            out[start + i * step] = pixel;
        }
    }

    private static void add(long[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * ((pixel >>> (c * 8)) & 0xFF);
        }
    }
}
