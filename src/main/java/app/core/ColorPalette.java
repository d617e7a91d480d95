/*
 * Builds a random three-color palette with hues between 15 and 110 degrees. Each color gets a
 * shadow color with the complementary hue and an eighth of the saturation, and pickColor returns
 * one of the colors at random. generate is the only way to create a palette.
 */
package app.core;

import android.graphics.Color;

import dk.lantevik.util.XorShiftRandom;

import java.util.Random;

public class ColorPalette {
    public static float[] breakpoints = {25.0f, 75.0f, 125.0f};
    public static float[] hsvScratch = new float[3];
    public int colorCount;
    public int[] colors;
    public int[] shadowColors;

    private ColorPalette(int[] colors, int[] shadowColors) {
        this.colors = colors;
        this.shadowColors = shadowColors;
    }

    public static float randomInRange(Random random, float f, float f2) {
        // Uniform value in [f, f2): for example, f=15, f2=110 and nextFloat 0.5 give 15 + 95*0.5 =
        // 62.5.
        return f + ((f2 - f) * random.nextFloat());
    }

    public static ColorPalette generate(Random random) {
        int[] colors = new int[3];
        int[] shadowColors = new int[3];
        for (int i = 0; i < 3; i++) {
            float hue = randomInRange(random, 15.0f, 110.0f);
            float value = randomInRange(random, 0.25f, 0.75f);
            int band = 0;
            // Finds the first breakpoint at or above the hue. Hue stays below 110, so the search
            // ends by the last breakpoint, 125, and band is 0, 1 or 2.
            while (breakpoints[band] < hue) {
                band++;
            }
            // Consistency check: with these breakpoints any hue above 75 always lands in band 2,
            // so this throw only fires if the breakpoints change.
            if (hue > 75.0f && band != 2) {
                throw new RuntimeException("eee: " + hue + " " + band);
            }
            // Hues above 75 or below 30 get saturation 0.65 to 0.7, and hues in between get 0.55
            // to 0.625.
            float saturation = (hue > 75.0f || hue < 30.0f) ? randomInRange(random, 0.65f, 0.7f) : randomInRange(random, 0.55f, 0.625f);
            // Wraps the hue into 0 to 360. Within the 15 to 110 range neither branch changes it.
            float f = hue < 0.0f ? hue + 360.0f : hue;
            if (f > 360.0f) {
                f -= 360.0f;
            }
            colors[i] = Color.HSVToColor(new float[]{f, saturation, value});
            // complementary hue, mostly desaturated
            shadowColors[i] = Color.HSVToColor(new float[]{(f + 180.0f) % 360.0f, saturation * 0.125f, value});
        }
        return new ColorPalette(colors, shadowColors);
    }

    public int pickColor() {
        // Draws from the shared XorShiftRandom, which is independent of the Random passed to
        // generate.
        return this.colors[XorShiftRandom.INSTANCE.nextInt(this.colors.length)];
    }
}
