/*
 * Creates and migrates the SQLite database "CountdownCalendar" at schema version 8. On a fresh
 * install, onCreate builds all seven tables in their latest form. An existing database is brought
 * forward by onUpgrade one version step at a time, so both paths must end with the same tables.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CountdownDatabaseHelper extends SQLiteOpenHelper {

    public CountdownDatabaseHelper(Context context) {
        // Raising this version number is what makes SQLiteOpenHelper call onUpgrade on existing
        // databases. Any change here needs a matching step in onUpgrade and the matching table
        // definition in onCreate.
        super(context, "CountdownCalendar", null, 8);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table Event ( id integer primary key autoincrement, title text, text text, dead integer, reg integer, backgr integer, rep_hour integer, rep_day integer, rep_month integer, rep_year integer, font text, group_id integer, position integer, notification integer, save_past integer, time integer, scope_id integer, registered integer, typeface integer, sound_id integer )");
        db.execSQL("create table Settings ( id integer primary key autoincrement, value integer, kind_id integer, value_str text)");
        db.execSQL("create table GroupTable ( id integer primary key autoincrement, position integer, color integer, title text )");
        db.execSQL("create table Repeat ( id integer primary key autoincrement, event_id integer, kind integer, start_from integer, stop_in integer, years integer, monthes integer, time integer )");
        db.execSQL("create table RepeatParam ( id integer primary key autoincrement, repeat_id integer, kind integer, num integer )");
        db.execSQL("create table NotificationTable ( id integer primary key autoincrement, event_id integer, time_before_event integer )");
        db.execSQL("create table SoundTable ( id integer primary key autoincrement, scheme text, authority text, path text, title text, custom short)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Each block handles one step and raises oldVer, so the checks run in ascending order and
        // a database at any older version passes through every later step. Example: from version
        // 5, the blocks for versions below 6, 7 and 8 run. They add scope_id and registered, then
        // create SoundTable and add sound_id. The step for versions below 2 alters Event, so it
        // expects that table to exist already.
        if (oldVer < 2) {
            db.execSQL("create table Repeat ( id integer primary key autoincrement, event_id integer, kind integer, start_from integer, stop_in integer, years integer, monthes integer, time integer )");
            db.execSQL("create table GroupTable ( id integer primary key autoincrement, position integer, color integer, title text )");
            db.execSQL("create table RepeatParam ( id integer primary key autoincrement, repeat_id integer, kind integer, num integer )");
            db.execSQL("ALTER TABLE Event ADD COLUMN group_id integer");
            db.execSQL("ALTER TABLE Event ADD COLUMN position integer");
            db.execSQL("ALTER TABLE Event ADD COLUMN notification integer");
            oldVer = 2;
        }
        if (oldVer < 3) {
            db.execSQL("create table NotificationTable ( id integer primary key autoincrement, event_id integer, time_before_event integer )");
            oldVer = 3;
        }
        if (oldVer < 4) {
            db.execSQL("ALTER TABLE Event ADD COLUMN save_past integer");
            oldVer = 4;
        }
        if (oldVer < 5) {
            db.execSQL("ALTER TABLE Event ADD COLUMN time integer");
            oldVer = 5;
        }
        if (oldVer < 6) {
            db.execSQL("ALTER TABLE Event ADD COLUMN scope_id integer");
            oldVer = 6;
        }
        if (oldVer < 7) {
            db.execSQL("ALTER TABLE Event ADD COLUMN registered integer");
            oldVer = 7;
        }
        // This is the last step, so oldVer is not raised afterwards; no later check reads it.
        if (oldVer < 8) {
            db.execSQL("create table SoundTable ( id integer primary key autoincrement, scheme text, authority text, path text, title text, custom short)");
            db.execSQL("ALTER TABLE Event ADD COLUMN sound_id integer");
        }
    }
}
