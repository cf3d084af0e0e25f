/*
 * Stores labels in the "lables" table of the SQLite database "notesManager" through
 * SQLiteOpenHelper, which creates the table on first open and drops and recreates it when the
 * version rises. The add, get, list, update, delete and count methods each open the database
 * themselves. They map rows to ModelLables by column position, in the order id, lable, color,
 * no_note, archive. The note count and the archive flag are kept as TEXT, so callers parse them.
 */
package com.quavavio.dailynotesforandroid.NoteDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavavio.dailynotesforandroid.Models.ModelLables;

import java.util.ArrayList;
import java.util.List;

public class HandlerForLables extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "notesManager";
    // Labels table name
    private static final String TABLE_LABLES = "lables";
    // Labels Table Columns names
    private static final String KEY_LABLEID = "id";
    private static final String KEY_LABLESNAME = "lable";
    private static final String KEY_LABLECOLOR = "color";
    private static final String KEY_LABLENO = "no_note";
    private static final String KEY_LABLEARCHIVE = "archive";


    public HandlerForLables(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS lets this statement run even when the table is already present; only id is
        // an integer column, and the note count goes in a TEXT column.
        String CREATE_LABLES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LABLES + "(" + KEY_LABLEID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + KEY_LABLESNAME + " TEXT,"
                + KEY_LABLECOLOR + " TEXT," + KEY_LABLENO + " TEXT,"+ KEY_LABLEARCHIVE + " TEXT)";
        db.execSQL(CREATE_LABLES_TABLE);
    }

    // Method is called during an upgrade of the database,
    // e.g. if you increase the database version
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LABLES);
        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new label
    public void addLables(ModelLables modelLables) {
        // The id is left out of the values, so AUTOINCREMENT assigns a new one and any id set on
        // the model is ignored.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LABLESNAME, modelLables.getLables());
        values.put(KEY_LABLECOLOR, modelLables.getColor());
        values.put(KEY_LABLENO, modelLables.getNoofnotes());
        values.put(KEY_LABLEARCHIVE, modelLables.getArchive());
        // Inserting Row
        db.insert(TABLE_LABLES, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // Getting single label
    public ModelLables getLable(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Selects the single row with this id; the columns come back in the listed order, which
        // the indices below rely on.
        Cursor cursor = db.query(TABLE_LABLES, new String[]{KEY_LABLEID, KEY_LABLESNAME,
                        KEY_LABLECOLOR, KEY_LABLENO, KEY_LABLEARCHIVE}, KEY_LABLEID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        // If no row has this id, moveToFirst leaves the cursor before any row and getString
        // throws; the finally block still closes the cursor.
        try {
            // The archive column at index 4 fills the last three constructor arguments.
            return new ModelLables(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),cursor.getString(4),cursor.getString(4));
        } finally {
            cursor.close();
        }
    }

    // Getting All Lables
    public List<ModelLables> getAllLables() {
        // An empty table makes moveToFirst return false, so an empty list is returned.
        List<ModelLables> lablesList = new ArrayList<ModelLables>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_LABLES;

        SQLiteDatabase db = this.getWritableDatabase();

        // SELECT * returns columns in table order, so index 0 is id and index 4 is archive.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                ModelLables modelLables = new ModelLables();

                // The INTEGER id is read as a string and parsed back into an int.
                modelLables.setId(Integer.parseInt(cursor.getString(0)));
                modelLables.setLables(cursor.getString(1));
                modelLables.setColor(cursor.getString(2));
                modelLables.setNoofnotes(cursor.getString(3));
                modelLables.setArchive(cursor.getString(4));
                // Adding label to list
                lablesList.add(modelLables);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return label list
        return lablesList;
    }



    // Updating single label
    public int updateLable(ModelLables modelLables) {

        // Writes every field, so a null getter value stores NULL in that column; the result is the
        // number of rows changed, which is 0 when no row has the id and at most 1 because id is
        // the primary key.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LABLESNAME, modelLables.getLables());
        values.put(KEY_LABLECOLOR, modelLables.getColor());
        values.put(KEY_LABLENO, modelLables.getNoofnotes());
        values.put(KEY_LABLEARCHIVE, modelLables.getArchive());

        // updating row
        return db.update(TABLE_LABLES, values, KEY_LABLEID + " = ?",
                new String[]{String.valueOf(modelLables.getId())});
    }

    // Deleting single label
    public void deleteLable(ModelLables modelLables) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Only the passed model's id is used to pick the row to delete.
        db.delete(TABLE_LABLES, KEY_LABLEID + " = ?",
                new String[]{String.valueOf(modelLables.getId())});
        db.close();
    }

    // Getting labels Count
    public int getLableCount() {
        String countQuery = "SELECT  * FROM " + TABLE_LABLES;
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by fetching every row and reading the cursor's size; an empty table gives 0.
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
