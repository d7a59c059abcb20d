/*
 * Stores calculated name pairs in the users table and reads them back as User objects, either
 * every row or only the rows matching a given pair. The lifecycle is construct, open, query,
 * close, and the database field stays null until open runs. cursorToNote maps each row and writes
 * both names to the debug log.
 */
package com.torlalio.lovecalculator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torlalio.lovecalculator.entity.User;

import java.sql.SQLException;
import java.util.ArrayList;

public class UserDAO {

    // Database fields
    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;


    public UserDAO(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }


    /**
     * Inserts the note, name pair and percentage, then queries again by the returned row id so the
     * result includes the id SQLite generated. Unlike the history insert, no timestamp is stored.
     */
    public User createNote(User note) {

        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_NOTE, note.getNote());
        values.put(MySQLiteHelper.COLUMN_NAME1, note.getName1());
        values.put(MySQLiteHelper.COLUMN_NAME2, note.getName2());
        values.put(MySQLiteHelper.COLUMN_PER, note.getPercentage());
        long insertId = database.insert(MySQLiteHelper.TABLE_USERS, null,
                values);
        Cursor cursor = database.query(MySQLiteHelper.TABLE_USERS, null,
                MySQLiteHelper.COLUMN_ID + " = " + insertId, null, null, null,
                null);
        cursor.moveToFirst();
        User newnote = cursorToNote(cursor);
        cursor.close();
        return newnote;
    }

    /**
     * Deletes by id only. Other fields of the argument are ignored, and an id with no matching row
     * deletes nothing.
     */
    public void deleteNote(User note) {
        long id = note.getId();
        System.out.println("note deleted with id: " + id);
        database.delete(MySQLiteHelper.TABLE_USERS, MySQLiteHelper.COLUMN_ID
                + " = " + id, null);
    }

    public ArrayList<User> getAllNotes() {
        ArrayList<User> notes = new ArrayList<>();

        // Rows are sorted alphabetically by the first name.
        String orderBy=MySQLiteHelper.COLUMN_NAME1 +" ASC";
        Cursor cursor = database.query(MySQLiteHelper.TABLE_USERS, null,
                null, null, null, null, orderBy);

        // The do-while runs only after moveToFirst confirms at least one row, so an empty table
        // yields an empty list.
        if (cursor.moveToFirst()) {


            do {
                User note = cursorToNote(cursor);
                notes.add(note);
            }
            while (cursor.moveToNext()) ;
        }

        // Make sure to close the cursor
        cursor.close();
        return notes;
    }


    /**
     * SQL binds AND tighter than OR, so the clause reads (name1=a AND name2=b) OR (name1=b AND
     * name2=a). For example, querying ("A","B") also returns a row saved as ("B","A").
     * String.valueOf turns a null name into the text "null", which is then matched literally. No
     * order is given, so rows come in whatever order SQLite returns.
     */
    public ArrayList<User> getAllNotes(String name1, String name2) {
        ArrayList<User> notes = new ArrayList<>();


        // Match the pair in either order; names are bound as arguments
        Cursor cursor = database.query(MySQLiteHelper.TABLE_USERS, null,
                MySQLiteHelper.COLUMN_NAME1 + "=? AND " + MySQLiteHelper.COLUMN_NAME2 + "=? OR " +
                MySQLiteHelper.COLUMN_NAME1 + "=? AND " + MySQLiteHelper.COLUMN_NAME2 + "=?",
                new String[]{String.valueOf(name1), String.valueOf(name2), String.valueOf(name2), String.valueOf(name1)},
                null, null, null);

        if (cursor.moveToFirst()) {


            do {
                User note = cursorToNote(cursor);
                notes.add(note);
            }
            while (cursor.moveToNext()) ;
        }

        // Make sure to close the cursor
        cursor.close();
        return notes;
    }

    /**
     * Columns are looked up by name, so this works with the all-column queries used in this class
     * whatever the column order.
     */
    private User cursorToNote(Cursor cursor) {
        User note = new User();
        note.setId(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_ID)));
        note.setNote(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_NOTE)));
        note.setName1(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_NAME1)));
        note.setName2(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_NAME2)));
        note.setPercentage(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_PER)));
        Log.d("test", "name1"+note.getName1() + "***");
        Log.d("test", "name2"+note.getName2() + "***");
        return note;
    }
}
