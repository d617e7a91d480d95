/*
 * Builds a random, weight-biased ordering of ads. Callers register each ad in the primary list,
 * and optionally also in the fallback list with a separate weight source. getOrderedAds picks one
 * list by tier and refreshes every entry's weight from the shared AdSet. It then draws entries one
 * at a time without replacement, so heavier ads tend to come first and every ad appears exactly
 * once. The weights live on the WeightedAd objects and are overwritten on each call.
 */
package app.core;

import dk.lantevik.ads.AdSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AdChooser
{
    public static class WeightedAd
    {

        public final Object ad;
        public final AdWeightSource listener;
        public int weight;
        public int index;

        public WeightedAd(Object obj, int i, AdWeightSource listener)
        {
            ad = obj;
            index = i;
            this.listener = listener;
        }

        /**
         * Recomputes the weight from the ad set and this entry's own source; weight stays 0 until
         * this runs.
         */
        public void updateWeight(AdSet adset)
        {
            weight = AdWeights.weightFor(adset, listener);
            if(DebugFlags.logAdWeights)
                DebugFlags.log("FpAds AdChooser", new Object[] {
                    "AdSet+", adset + ": Weight ", Integer.valueOf(weight) + ", ", ad.toString()
                });
        }
    }

    public final List primaryAds = new ArrayList();
    public final List fallbackAds = new ArrayList();
    public final Random random;
    public final AdSet adSet;

    public AdChooser(AdSet adset)
    {
        adSet = adset;
        random = new Random();
    }

    public static AdChooser create(AdSet adset)
    {
        return new AdChooser(adset);
    }

    public void addEntry(Object obj, int i, AdWeightSource listener)
    {
        primaryAds.add(new WeightedAd(obj, i, listener));
    }

    /**
     * Adds the same ad and index to both lists, each list with its own weight source. Ads added
     * through addEntry alone never appear in the fallback ordering.
     */
    public void addEntryWithFallback(Object obj, int i, AdWeightSource listener, AdWeightSource fallbackListener)
    {
        primaryAds.add(new WeightedAd(obj, i, listener));
        fallbackAds.add(new WeightedAd(obj, i, fallbackListener));
    }

    /**
     * Passes 1 as the index, not as a weight; the weight still comes from the listener when
     * ordering.
     */
    public void addUnweightedEntry(Object obj, AdWeightSource listener)
    {
        addEntry(obj, 1, listener);
    }

    /**
     * Roulette-wheel pick. Weights [1,3] give a total of 4. If nextFloat returns 0.5 the target is
     * 2; the running sum is 1 after index 0 and 4 after index 1, so index 1 is returned. If every
     * weight is 0, the target is 0 and index 0 is returned. An empty list reaches the final throw,
     * and a negative weight throws at once.
     */
    public final int pullWeightedIndex(List list, Random random)
    {
        float f = 0.0F;
        float f1 = 0.0F;
        for(int i = 0; i < list.size(); i++)
        {
            int weight = ((WeightedAd)list.get(i)).weight;
            if(weight < 0)
                throw new IllegalStateException("negative weight not allowed");
            f1 += weight;
        }

        float f2 = f1 * random.nextFloat();
        for(int j = 0; j < list.size(); j++)
        {
            f += ((WeightedAd)list.get(j)).weight;
            if(f >= f2)
                return j;
        }

        throw new IllegalStateException("Unable to select random weighted number, input array size: " + list.size());
    }

    /**
     * Returns the primary ads in insertion order, ignoring weights and the fallback list.
     */
    public List getAds()
    {
        List list = new ArrayList();
        for(int i = 0; i < primaryAds.size(); i++)
            list.add(((WeightedAd)primaryAds.get(i)).ad);

        return list;
    }

    /**
     * Tier 0 selects primaryAds; any other value selects fallbackAds.
     */
    public List getOrderedAds(int i)
    {
        AdPreconditions.check();
        List list;
        if(i == 0)
            list = primaryAds;
        else
            list = fallbackAds;
        int j = list.size();
        for(Iterator iterator = list.iterator(); iterator.hasNext(); ((WeightedAd)iterator.next()).updateWeight(adSet));
        if(DebugFlags.logAdWeights)
        {
            int ai[] = new int[j];
            for(int k1 = 0; k1 < list.size(); k1++)
                ai[k1] = ((WeightedAd)list.get(k1)).weight;

            sumWeights(ai);
            for(int i2 = 0; i2 < j; i2++)
            {
                (new StringBuilder()).append("AdChooser p(").append(i2).append(")=");
                int j2 = ai[i2];
                Object ad = ((WeightedAd)list.get(i2)).ad;
            }

        }
        // Works on a copy so removing drawn entries leaves the stored list intact. Each draw
        // shrinks the copy by one, and after j draws it is empty.
        List list1 = new ArrayList(list);
        ArrayList arraylist = new ArrayList(j);
        for(int l = 0; l < j; l++)
        {
            int i1 = pullWeightedIndex(list1, random);
            arraylist.add(((WeightedAd)list1.get(i1)).ad);
            list1.remove(i1);
        }

        if(DebugFlags.logAdOrder)
        {
            for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); (new StringBuilder()).append("Order: ").append(iterator1.next()));
        }
        return arraylist;
    }

    public final int sumWeights(int ai[])
    {
        int i = 0;
        int j = ai.length;
        for(int k = 0; k < j; k++)
            i += ai[k];

        return i;
    }
}
