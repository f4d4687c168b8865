/*
 * Maps rows of the RepeatParam SQLite table, each tying a repeat id to a kind and a number, to and
 * from RepeatParam objects. The SQLiteDatabase constructor fixes the table and column names and
 * the column order that readRepeatParam reads by index. findAllRepeatParams pulls every row
 * through that parser and publishes the result to AppConstants. insertRepeatParam writes one row
 * and leaves id to the autoincrement key.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.measurement.o1_2;

import java.util.ArrayList;
import java.util.List;

import app.listeners.AppConstants;
import app.model2.RepeatParam;

public final class RepeatParamTable {


    public final String tableName;
    public final String idColumn;
    public final String repeatIdColumn;
    public final String kindColumn;
    public final String numColumn;
    public final String createSql;

    /**
     * Held as Object. The SQLiteDatabase constructor stores the database here, and each query or
     * insert casts it back.
     */
    public final Object database;

    /**
     * With the SQLiteDatabase constructor this is a String[] in id, repeat_id, kind, num order,
     * which fixes the cursor indexes 0 to 3 that readRepeatParam reads.
     */
    public final Object columns;

    /**
     * Copies each argument into the field of the same role: list becomes database and details
     * becomes columns, with no check of their types.
     */
    public RepeatParamTable(String tableName, String idColumn, ArrayList list, String repeatIdColumn, String kindColumn, String numColumn, String createSql, o1_2 details) {
        this.tableName = tableName;
        this.idColumn = idColumn;
        this.database = list;
        this.repeatIdColumn = repeatIdColumn;
        this.kindColumn = kindColumn;
        this.numColumn = numColumn;
        this.createSql = createSql;
        this.columns = details;
    }

    public RepeatParamTable(SQLiteDatabase db) {
        this.tableName = "RepeatParam";
        this.idColumn = "id";
        this.repeatIdColumn = "repeat_id";
        this.kindColumn = "kind";
        this.numColumn = "num";
        // The DDL is only held in this field; nothing in this class executes it.
        this.createSql = "create table RepeatParam ( id integer primary key autoincrement, repeat_id integer, kind integer, num integer )";

        this.columns = new String[]{idColumn, repeatIdColumn, kindColumn, numColumn};


        this.database = db;
    }


    /**
     * Expects a cursor on a row queried with the columns array, so indexes 0 to 3 are id,
     * repeat_id, kind and num. Each value is read as a string, and SQL NULL or the text "null" in
     * any letter case becomes null. Any null makes the row unreadable. A non-numeric value such as
     * "abc" makes parseInt throw, and that is caught, printed and turned into null as well.
     */
    public static RepeatParam readRepeatParam(Cursor c) {
        try {
            Integer id = c.getString(0) == null || c.getString(0).equalsIgnoreCase("null") ?
                    null :
                    Integer.parseInt(c.getString(0));
            Integer repeatId = c.getString(1) == null || c.getString(1).equalsIgnoreCase("null") ?
                    null :
                    Integer.parseInt(c.getString(1));
            Integer kind = c.getString(2) == null || c.getString(2).equalsIgnoreCase("null") ?
                    null :
                    Integer.parseInt(c.getString(2));
            Integer num = c.getString(3) == null || c.getString(3).equalsIgnoreCase("null") ?
                    null :
                    Integer.parseInt(c.getString(3));
            if (id == null || repeatId == null || kind == null || num == null) {
                return null;
            }

            RepeatParam item = new RepeatParam();

            // the id is read but not kept
            id.intValue();
            item.repeatId = repeatId;
            item.kind = kind;
            item.num = num;

            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final void insertRepeatParam(RepeatParam param) {
        // A param with repeatId, kind or num below 1 is dropped without notice. For example, kind
        // 0 returns here before anything is written.
        if (param.repeatId < 1 || param.kind < 1 || param.num < 1) {
            return;
        }

        ContentValues values = new ContentValues();

        values.put(repeatIdColumn, param.repeatId);
        values.put(kindColumn, param.kind);
        values.put(numColumn, param.num);

        ((SQLiteDatabase) this.database).insert("RepeatParam", null, values);
    }

    /**
     * Unreadable rows are dropped. The list is stored in AppConstants.repeatParamList and returned
     * through its getter.
     */
    public final List findAllRepeatParams() {
        // No selection, grouping or ordering is passed, so every row comes back in the order
        // SQLite returns it.
        Cursor c = ((SQLiteDatabase) this.database).query("RepeatParam", (String[]) this.columns, null, null, null, null, null);

        ArrayList items = new ArrayList();

        while (c.moveToNext()) {
            RepeatParam item = readRepeatParam(c);

            if (item != null) {
                items.add(item);
            }
        }

        AppConstants.repeatParamList = items;

        c.close();

        return AppConstants.getRepeatParamList();
    }
}
