/*
 * Defines the schema of the app's SQLite database and opens it through SQLiteOpenHelper. Both DAOs
 * build one of these and share its table and column constants. The users and history tables have
 * the same columns, except that history also keeps a dateTime text column.
 */
package com.torlalio.lovecalculator.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_USERS = "users";
    public static final String TABLE_HISTORY = "history";
    /**
     * Both DAOs use this key column to fetch a freshly inserted row and to delete by id.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME1 = "name1";
    public static final String COLUMN_NAME2 = "name2";
    public static final String COLUMN_NOTE = "note";
    public static final String COLUMN_PER = "perc";
    public static final String COLUMN_DATE_TIME = "dateTime";



    private static final String DATABASE_NAME = "lovecalculator_db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and raising it makes the
     * framework call onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE_USERS = "create table IF NOT EXISTS "
            + TABLE_USERS + "(" + MySQLiteHelper.COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_NAME1 + " text, "
            + COLUMN_NAME2 + " text, "
            + COLUMN_NOTE + " text, "
            + COLUMN_PER + " integer);";

    private static final String DATABASE_CREATE_HISTORY = "create table IF NOT EXISTS "
            + TABLE_HISTORY + "(" + MySQLiteHelper.COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_NAME1 + " text, "
            + COLUMN_NAME2 + " text, "
            + COLUMN_NOTE + " text, "
            + COLUMN_DATE_TIME + " text, "
            + COLUMN_PER + " integer);";


    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. IF NOT EXISTS lets the statements run
     * again without failing when a table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.e("test", "db created");
        database.execSQL(DATABASE_CREATE_USERS);
        database.execSQL(DATABASE_CREATE_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
