/*
 * Base class for reported allocations: while the static active flag is set, each construction is
 * logged as an error with a stack trace, provided error logging is on.
 */
package dk.lantevik.opengl;

import app.core.DebugFlags;

public class AllocGuard {
	/**
	 * When set, every new instance is reported.
	 */
	public static boolean active;
	public static boolean debugEnabled;

	public AllocGuard() {
		if (active) {
			logAllocation(this);
		}

	}

	public static void logAllocation(Object obj) {
		if (DebugFlags.logErrors) {
			final String msg = "An allocation of type " + obj.getClass().getName() + " occurred while the AllocGuard is active.";
			// The exception is never thrown; it only carries the stack, so the log shows where the
			// allocation happened.
			DebugFlags.error("FourPixels", msg, new RuntimeException());
		}
	}

}
