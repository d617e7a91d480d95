/*
 * Upgrades the schema from version 17 to 18 by adding two NOT NULL integer columns to WorkSpec;
 * existing rows get Long.MAX_VALUE and 0 respectively.
 */
package app.core;

public class WorkSpecMigration17To18 extends Migration {

    public WorkSpecMigration17To18() {
        super(17, 18);
    }

    @Override
    public void migrate(MigrationDatabase db) {
        db.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807");
        db.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0");
    }
}
