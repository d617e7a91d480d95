// Stand-in for the game's statistics reporting (named counters sent to the maker's statistics service): accepts and drops every entry.
package app.core;

import java.util.List;

public final class Reporting {
    private Reporting() {
    }

    public static String levelSuffix(int level) {
        return String.valueOf(level);
    }

    public static final class Entry {
        public Entry(String name, int value, int level, int key) {
        }

        public static void report(List<Entry> entries, int sampleRate) {
        }

        public static void reportWithLevel(List<Entry> entries, int sampleRate, String levelName) {
        }
    }
}
