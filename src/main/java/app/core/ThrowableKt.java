/*
 * Static Throwable helpers: one attaches a suppressed exception but skips self-suppression, the
 * other renders a full stack trace as a string.
 */
package app.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;

public class ThrowableKt {
   public static void addSuppressed(Throwable throwable, Throwable exception) {
      Objects.requireNonNull(throwable, "<this>");
      Objects.requireNonNull(exception, "exception");
      // Throwable.addSuppressed throws IllegalArgumentException when given itself, so the same
      // instance is skipped.
      if(throwable != exception) {
         throwable.addSuppressed(exception);
      }

   }

   /**
    * The text matches printStackTrace output, including causes and suppressed entries.
    */
   public static String stackTraceToString(Throwable throwable) {
      Objects.requireNonNull(throwable, "<this>");
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);
      printWriter.flush();
      String trace = stringWriter.toString();
      Objects.requireNonNull(trace, "sw.toString()");
      return trace;
   }
}
