/*
 * Base for launching an intent and turning its result into a value: subclasses build the Intent
 * from a config and parse the result code and data. prepareResult here only checks context and
 * returns null. Result2 wraps one value.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

public abstract class IntentLauncher {
    public abstract Intent createIntent(Context context, Object config);
    public abstract Object parseResult(int resultCode, Intent data);

    public Result2 prepareResult(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    public final static class Result2 {
        public final Object value;

        public Result2(Object newValue) {
            this.value = newValue;
        }

        public final Object getValue() {
            return this.value;
        }
    }
}
