/*
 * Adapts an Android SQLiteStatement to SqliteStatementContract. executeUpdate returns the affected
 * row count, and executeInsert returns the new row id, which Android gives as -1 on failure.
 */
package app.core;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatement extends SqliteStatementBase implements SqliteStatementContract {
   public final SQLiteStatement statement;

   public SqliteStatement(SQLiteStatement delegate) {
      super(delegate);
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.statement = delegate;
   }

   @Override
   public int executeUpdate() {
      return this.statement.executeUpdateDelete();
   }

   @Override
   public long executeInsert() {
      return this.statement.executeInsert();
   }
}
