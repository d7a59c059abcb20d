/*
 * Records a pair's result in the history table with a timestamp, lists every saved row, and
 * removes one row or all of them. A caller constructs it with a Context, calls open to get a
 * writable database, uses the query methods, then calls close. The database field stays null until
 * open runs, so every query method depends on that order. Rows come back as History objects built
 * by cursorToHistory, which copies id, note, both names and percentage but not the stored
 * timestamp.
 */
package com.torlalio.lovecalculator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlalio.lovecalculator.entity.History;
import com.torlalio.lovecalculator.entity.User;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryDAO {

    // Database fields
    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;


    public HistoryDAO(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }


    /**
     * Copies the User's fields plus the current time into a new row, then reads that row back by
     * its generated id so the returned History carries the id SQLite assigned.
     */
    public History createHistory(User note) {

        // Month abbreviation, day, year, then 24-hour time, formatted as text in the device's
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
        String date = sdf.format(new Date());


        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_NOTE, note.getNote());
        values.put(MySQLiteHelper.COLUMN_NAME1, note.getName1());
        values.put(MySQLiteHelper.COLUMN_NAME2, note.getName2());
        values.put(MySQLiteHelper.COLUMN_PER, note.getPercentage());
        values.put(MySQLiteHelper.COLUMN_DATE_TIME, date);
        long insertId = database.insert(MySQLiteHelper.TABLE_HISTORY, null,
                values);
        Cursor cursor = database.query(MySQLiteHelper.TABLE_HISTORY, null,
                MySQLiteHelper.COLUMN_ID + " = " + insertId, null, null, null,
                null);
        cursor.moveToFirst();
        History newnote = cursorToHistory(cursor);
        cursor.close();
        return newnote;
    }

    public void deleteNote(History note) {
        // A null argument means clear the history: a delete with no where clause removes every
        // row.
        if(note==null){
            database.delete(MySQLiteHelper.TABLE_HISTORY, null, null);

        }else{
            long id = note.getId();
            System.out.println("note deleted with id: " + id);
            database.delete(MySQLiteHelper.TABLE_HISTORY, MySQLiteHelper.COLUMN_ID
                    + " = " + id, null);
        }

    }

    public ArrayList<History> getAllNotes() {
        ArrayList<History> notes = new ArrayList<>();

        // Rows are sorted alphabetically by the first name.
        String orderBy=MySQLiteHelper.COLUMN_NAME1 +" ASC";
        Cursor cursor = database.query(MySQLiteHelper.TABLE_HISTORY, null,
                null, null, null, null, orderBy);

        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            History note = cursorToHistory(cursor);
            notes.add(note);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return notes;
    }

    private History cursorToHistory(Cursor cursor) {
        History note = new History();
        note.setId(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_ID)));
        note.setNote(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_NOTE)));
        note.setName1(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_NAME1)));
        note.setName2(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_NAME2)));
        note.setPercentage(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_PER)));
        return note;
    }
}
