/*
 * Records named timings as strings and flattens them into key/value pairs. toggleTimer and
 * toggleLabeledTimer start a timer on the first call for a label and, on the next call, store the
 * elapsed mClock.b() difference through addEvent. mEvents keeps every recorded value per name, and
 * toEntries turns them into StringPairs.
 */
package app.core;

import com.google.android.gms.common.util.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TimingLog {
    public final Clock mClock;
    public final Map<String, List<String>> mEvents;
    public final Map<String, Long> mTimers;

    public TimingLog(Clock timerClock) {
        this.mClock = timerClock;
        this.mEvents = new HashMap<>();
        this.mTimers = new HashMap<>();
    }

    /**
     * Names with several values get numbered keys: "load" holding ["5", "7"] gives "load.1"=5 and
     * "load.2"=7, while a single value keeps the bare name. Entry order follows HashMap iteration,
     * not recording order.
     */
    public final List<StringPair> toEntries() {
        List<StringPair> flatEntries = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : mEvents.entrySet()) {
            int entryCount = entry.getValue().size();
            if (entryCount > 1) {
                int index = 0;
                for (String timing : entry.getValue()) {
                    int id = index + 1;
                    flatEntries.add(new StringPair(entry.getKey() + "." + id, timing));
                    index = id;
                }
            } else {
                // get(0) cannot fail, because addEvent adds a value every time it creates a list.
                String timing = entry.getValue().get(0);
                flatEntries.add(new StringPair(entry.getKey(), timing));
            }
        }
        return flatEntries;
    }

    /**
     * Alternates per label: the first call saves the start reading, and the next removes it and
     * records the difference, so a start of 1000 and a stop of 1250 record "250" under the label.
     */
    public final void toggleTimer(String label) {
        if (mTimers.containsKey(label)) {
            addEvent(label, "" + (mClock.b() - mTimers.remove(label)));
        } else {
            mTimers.put(label, mClock.b());
        }
    }

    /**
     * Same as toggleTimer, but the recorded value is prefix plus the elapsed number, so prefix "x"
     * and 250 give "x250".
     */
    public final void toggleLabeledTimer(String label, String prefix) {
        if (mTimers.containsKey(label)) {
            addEvent(label, prefix + (mClock.b() - mTimers.remove(label)));
        } else {
            mTimers.put(label, mClock.b());
        }
    }

    public final void addEvent(String name, String duration) {
        if (!mEvents.containsKey(name)) {
            mEvents.put(name, new ArrayList<>());
        }
        mEvents.get(name).add(duration);
    }
}
