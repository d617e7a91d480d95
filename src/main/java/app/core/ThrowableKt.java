package app.core;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableKt {
   public static void addSuppressed(Throwable throwable, Throwable exception) {
      NullChecks.checkParameter(throwable, "<this>");
      NullChecks.checkParameter(exception, "exception");
      if(throwable != exception) {
         ThrowableSupport.IMPL.addSuppressed(throwable, exception);
      }

   }

   public static String stackTraceToString(Throwable throwable) {
      NullChecks.checkParameter(throwable, "<this>");
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);
      printWriter.flush();
      String trace = stringWriter.toString();
      NullChecks.checkExpression(trace, "sw.toString()");
      return trace;
   }
}
