/*
 * Picks one of three advertisers at random, in proportion to integer weights read from settings,
 * and gives zero weight to any advertiser flagged disabled. loadWeights fills the weights from the
 * settings keys with defaults 3, 0 and 0. The default constructor registers an AdWeightsListener
 * holding this chooser. choose rebuilds effectiveWeights from weights and the disabled flags on
 * every call, then walks a cumulative sum against one random draw.
 */
package dk.lantevik.ads;

import android.os.SystemClock;

import common.AdWeightsListener;
import common.Checks;
import common.Logger;
import common.Settings;

import java.util.Arrays;
import java.util.Random;

public final class AdChooser
{
    public static enum Advertiser
    {
        ADMOB,
        TAPJOY,
        OWN
    }

    /**
     * Size of the three per-advertiser arrays, which are all indexed by enum ordinal; it is set in
     * the static block at the end.
     */
    private static final int advertiserCount;
    private final boolean disabled[];
    /**
     * Scratch copy of weights, overwritten at the start of each choose call, so its contents only
     * describe the most recent draw.
     */
    private final int effectiveWeights[];
    private final Random random;
    private final int weights[];

    public static void loadWeights(AdChooser chooser, Settings settings)
    {
        Checks.verify();
        chooser.weights[Advertiser.ADMOB.ordinal()] = settings.getInt("admob", 3);
        chooser.weights[Advertiser.TAPJOY.ordinal()] = settings.getInt("tapjoy", 0);
        chooser.weights[Advertiser.OWN.ordinal()] = settings.getInt("own", 0);
        // A non-positive sum is only logged: the weights are kept, and choose later falls back to
        // the first enabled advertiser.
        if (sum(chooser.weights) <= 0 && Logger.warnEnabled)
        {
            Logger.warn("FourPixels", (new Object[] {
                "Invalid value set, the sum of the values must be at least 1, the values were: ", Arrays.toString(chooser.weights)
            }));
        }
        if (Logger.debugEnabled)
        {
            Arrays.toString(chooser.weights);
        }
    }

    public AdChooser()
    {
        disabled = new boolean[advertiserCount];
        weights = new int[advertiserCount];
        effectiveWeights = new int[advertiserCount];
        random = new Random(SystemClock.uptimeMillis());
        Settings.instance.addListener(new AdWeightsListener(this));
    }

    /**
     * Takes an injected Random and registers no settings listener, so the weights stay zero until
     * loadWeights is called; with nothing disabled, choose then returns ADMOB through the
     * fallback.
     */
    public AdChooser(Random random)
    {
        disabled = new boolean[advertiserCount];
        weights = new int[advertiserCount];
        effectiveWeights = new int[advertiserCount];
        this.random = random;
    }

    public final boolean isDisabled(Advertiser advertiser)
    {
        return disabled[advertiser.ordinal()];
    }

    public final void setDisabled(Advertiser advertiser, boolean flag)
    {
        disabled[advertiser.ordinal()] = flag;
    }

    private static int sum(int values[])
    {
        int total = 0;
        for (int value : values)
        {
            total += value;
        }

        return total;
    }

    public final Advertiser choose()
    {
        float cumulative = 0.0F;
        int i = 0;
        Checks.verify();
        if (Logger.debugEnabled)
        {
            Arrays.toString(Advertiser.values());
            Arrays.toString(disabled);
        }
        for (int j = 0; j < advertiserCount; j++)
        {
            effectiveWeights[j] = weights[j];
        }

        for (int j = 0; j < advertiserCount; j++)
        {
            if (disabled[j])
            {
                effectiveWeights[j] = 0;
            }
        }

        // Fallback when every weight is zero or disabled, e.g. weights {3,0,0} with ADMOB disabled
        // become {0,0,0} and then {0,1,0}, so TAPJOY is returned.
        if (sum(effectiveWeights) == 0)
        {
            // fall back to the first advertiser that is not disabled
            for (int j = 0; j < advertiserCount; j++)
            {
                if (!disabled[j])
                {
                    effectiveWeights[j] = 1;
                    break;
                }
            }
        }
        if (Logger.debugEnabled)
        {
            int total = sum(effectiveWeights);
            for (Advertiser advertiser : Advertiser.values())
            {
                Float.valueOf((float)effectiveWeights[advertiser.ordinal()] / total);
            }
        }
        Advertiser advertisers[] = Advertiser.values();
        int chosenWeights[] = effectiveWeights;
        Random rng = random;
        float target = 0.0F;
        for (int k = 0; k < chosenWeights.length; k++)
        {
            // Negative values can come straight from settings; they are rejected here rather than
            // skewing the cumulative walk.
            if (chosenWeights[k] < 0)
            {
                throw new IllegalStateException("negative weight not allowed");
            }
            target += chosenWeights[k];
        }

        // Worked example with weights {3,1,0}: the total is 4, and a draw of 0.8 gives a target of
        // 3.2; the running sum of 3 falls short, then 4 reaches it, so TAPJOY is chosen.
        target = rng.nextFloat() * target;
        for (; i < chosenWeights.length; i++)
        {
            cumulative = cumulative + (float)chosenWeights[i];
            if (cumulative >= target)
            {
                return advertisers[i];
            }
        }

        // Reached only when no running sum reaches the target.
        throw new IllegalStateException((new StringBuilder("Unable to select random weigthed number, input array size: ")).append(chosenWeights.length).toString());
    }

    static 
    {
        advertiserCount = Advertiser.values().length;
    }
}
