/*
 * Stores notes and labels in a local SQLite database through SQLiteOpenHelper, with one table for
 * each. onCreate builds both tables with every column as TEXT except the autoincrement id, and
 * onUpgrade drops and rebuilds them. Each public method gets the database from the helper, runs
 * one insert, query, update or delete, and copies rows into or out of ModelNotes and ModelLables
 * objects column by column. The archive and delete flag columns are compared with the strings "1"
 * and "2" to split rows into display, archive and deleted lists. Notes refer to labels only by the
 * label's name text, never by its id.
 */
package com.quavavio.dailynotesforandroid.NoteDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavavio.dailynotesforandroid.Models.ModelLables;
import com.quavavio.dailynotesforandroid.Models.ModelNotes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SQLiteOpenHelper opens the file lazily, so onCreate or onUpgrade runs inside the first
 * getReadableDatabase or getWritableDatabase call made by any method below.
 */
public class HandlerForNotes extends SQLiteOpenHelper {

    // All Static variables
    private static final int DATABASE_VERSION = 1;                       // Database Version
    /**
     * Raising DATABASE_VERSION above the installed value makes onUpgrade run on the next open, and
     * that discards every stored note and label.
     */
    private static final String DATABASE_NAME = "notesManager";          // Database Name

    // Note table name
    private static final String TABLE_NOTES = "notes";

    // Lables table name
    private static final String TABLE_LABLES = "lables";

    // Table Notes Columns names
    private static final String KEY_ID = "id";
    /**
     * Holds a label's name, not its id. Notes are matched to labels by comparing this text, and
     * nothing here rewrites it when a label is renamed or deleted.
     */
    private static final String KEY_LABLES = "lable";
    private static final String KEY_TITLE = "title";
    private static final String KEY_NOTETEXT = "note_text";
    private static final String KEY_IMAGEPATH = "image_path";
    private static final String KEY_AUDIOPATH = "audio_path";
    private static final String KEY_WEBLINK = "weblink";
    private static final String KEY_COLOR = "color";
    private static final String KEY_DATETIME = "date_time";
    /**
     * Stored as text. The list queries below test it against "1" for the shown list and "2" for
     * the archive list.
     */
    private static final String KEY_ARCHIVE = "archive";
    /**
     * Stored as text. Rows with "1" in both flags are shown, and "2" here puts a note in
     * getDeleteNotesList.
     */
    private static final String KEY_DELETE = "del";
    private static final String KEY_DATE = "ndate";
    private static final String KEY_TIME = "ntime";
    private static final String KEY_PIN = "npin";

    // Table Lables Columns names
    private static final String KEY_LABLEID = "id";
    /**
     * The column name matches KEY_LABLES in the notes table, but this column lives in the lables
     * table and is the one label lookups by name search.
     */
    private static final String KEY_LABLESNAME = "lable";
    private static final String KEY_LABLECOLOR = "color";
    /**
     * Kept as TEXT like every non-id column, so whatever count the model holds is stored and
     * returned as a string.
     */
    private static final String KEY_LABLENO = "no_note";
    private static final String KEY_LABLEARCHIVE = "archive";
    private static final String KEY_LABLEDELETE = "del";
    private static final String KEY_LABLEPIN = "pin";

    /**
     * Nothing is opened here. The name and version are only recorded until a get...Database call
     * needs the file.
     */
    public HandlerForNotes(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here is the order SELECT * returns, and the readers below index it by
        // number from 0 to 13. A column inserted in the middle would shift every later field into
        // the wrong setter.
        String CREATE_NOTES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTES + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + KEY_LABLES + " TEXT,"
                + KEY_TITLE + " TEXT,"
                + KEY_NOTETEXT + " TEXT,"
                + KEY_IMAGEPATH + " TEXT,"
                + KEY_AUDIOPATH + " TEXT,"
                + KEY_WEBLINK + " TEXT,"
                + KEY_COLOR + " TEXT,"
                + KEY_DATETIME + " TEXT,"
                + KEY_ARCHIVE + " TEXT,"
                + KEY_DELETE + " TEXT,"
                + KEY_DATE + " TEXT,"
                + KEY_TIME + " TEXT,"
                + KEY_PIN + " TEXT" + ")";

        // Same positional rule for labels: SELECT * readers take id, name, colour, count, archive,
        // delete and pin as indexes 0 to 6.
        String CREATE_LABLES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LABLES + "("
                + KEY_LABLEID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + KEY_LABLESNAME + " TEXT,"
                + KEY_LABLECOLOR + " TEXT,"
                + KEY_LABLENO + " TEXT,"
                + KEY_LABLEARCHIVE + " TEXT,"
                + KEY_LABLEDELETE + " TEXT,"
                + KEY_LABLEPIN + " TEXT" + ")";

        // IF NOT EXISTS lets onUpgrade call this again after its drops. On a fresh file both
        // tables are created here, notes first.
        db.execSQL(CREATE_NOTES_TABLE);

        db.execSQL(CREATE_LABLES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);

        // Both tables are dropped before onCreate rebuilds them, so no rows are carried across an
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LABLES);

        // Create tables again
        onCreate(db);
    }

    /**
     * NOTES TABLE ADAPTER METHODS
     */

    // Adding new note
    public void addNotes(ModelNotes notes) {
        // Fields map one to one onto columns. The id is left out so SQLite assigns the next
        // AUTOINCREMENT value, and any id already set on the model is ignored.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LABLES, notes.getLables());
        values.put(KEY_TITLE, notes.getTitle());
        values.put(KEY_NOTETEXT, notes.getNoteText());
        values.put(KEY_IMAGEPATH, notes.getImagePath());
        values.put(KEY_AUDIOPATH, notes.getAudioPath());
        values.put(KEY_WEBLINK, notes.getWebLink());
        values.put(KEY_COLOR, notes.getColor());
        values.put(KEY_DATETIME, notes.getDateTime());
        values.put(KEY_ARCHIVE, notes.getArchivee());
        values.put(KEY_DELETE, notes.getDelete());
        values.put(KEY_DATE, notes.getnDate());
        values.put(KEY_TIME, notes.getnTime());
        values.put(KEY_PIN, notes.getPin());

        // Inserting Row
        db.insert(TABLE_NOTES, null, values);
        // The row id returned by insert, or -1 on failure, is dropped, so callers learn a new
        // note's id only through getNoteId. Closing ends the helper's cached connection, and the
        // next get...Database call opens a fresh one.
        db.close();                                 // Closing database connection
    }

    // Getting single note
    public ModelNotes getNote(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Selects by primary key, so at most one row comes back. The int id is bound as text, for
        // example 7 becomes "7".
        Cursor cursor = db.query(TABLE_NOTES, new String[]{KEY_ID, KEY_LABLES, KEY_TITLE, KEY_NOTETEXT, KEY_IMAGEPATH, KEY_AUDIOPATH, KEY_WEBLINK, KEY_COLOR, KEY_DATETIME, KEY_ARCHIVE, KEY_DELETE, KEY_DATE, KEY_TIME, KEY_PIN}, KEY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // The id must exist. With no matching row, moveToFirst leaves the cursor before the first
        // row and reading column 0 throws. Constructor arguments follow the projection order
        // above, not the table order. The cursor is closed either way.
        try {
            return new ModelNotes(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
        } finally {
            cursor.close();
        }
    }

    /**
     * Finds an id from title and label text together, the only way to get the id of a note added
     * by addNotes. With no ORDER BY, two notes sharing both values give whichever row SQLite
     * returns first. With no match, reading column 0 throws. A null title or label cannot be bound
     * as a selection argument.
     */
    public int getNoteId(ModelNotes notes) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NOTES, new String[]{KEY_ID}, KEY_TITLE + "=? AND " + KEY_LABLES + "=?", new String[]{notes.getTitle(), notes.getLables()}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        try {
            // The id is read as a string and parsed, so an id above Integer.MAX_VALUE would throw
            // NumberFormatException.
            return Integer.parseInt(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    // Getting All Notes
    public List<ModelNotes> getAllNotes() {
        // Returns every row whatever its archive and delete flags, in query order. An empty table
        // gives an empty list because moveToFirst returns false and the loop never runs.
        List<ModelNotes> notesList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_NOTES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModelNotes notes = new ModelNotes();
                // Indexes follow the column order fixed in onCreate, not the projection used by
                // getNote.
                notes.setId(Integer.parseInt(cursor.getString(0)));
                notes.setLables(cursor.getString(1));
                notes.setTitle(cursor.getString(2));
                notes.setNoteText(cursor.getString(3));
                notes.setImagePath(cursor.getString(4));
                notes.setAudioPath(cursor.getString(5));
                notes.setWebLink(cursor.getString(6));
                notes.setColor(cursor.getString(7));
                notes.setDateTime(cursor.getString(8));
                notes.setArchivee(cursor.getString(9));
                notes.setDelete(cursor.getString(10));
                notes.setnDate(cursor.getString(11));
                notes.setnTime(cursor.getString(12));
                notes.setPin(cursor.getString(13));
                // Adding note to list
                notesList.add(notes);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed. The database stays open for the helper's later calls.
        cursor.close();

        // return note list
        return notesList;
    }

    /**
     * Both flags must equal "1". A row holding null or any other value in either flag appears in
     * none of the filtered note lists, only in getAllNotes.
     */
    public List<ModelNotes> getDisplayAllNotes() {
        List<ModelNotes> notesList = new ArrayList<>();

        // Notes that are neither archived nor deleted
        String selectQuery = "SELECT * FROM " + TABLE_NOTES + " WHERE " + KEY_ARCHIVE + " = ?" + " AND " + KEY_DELETE + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf(1) binds the text "1" to both placeholders, matching the TEXT columns.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(1), String.valueOf(1)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModelNotes notes = new ModelNotes();
                notes.setId(Integer.parseInt(cursor.getString(0)));
                notes.setLables(cursor.getString(1));
                notes.setTitle(cursor.getString(2));
                notes.setNoteText(cursor.getString(3));
                notes.setImagePath(cursor.getString(4));
                notes.setAudioPath(cursor.getString(5));
                notes.setWebLink(cursor.getString(6));
                notes.setColor(cursor.getString(7));
                notes.setDateTime(cursor.getString(8));
                notes.setArchivee(cursor.getString(9));
                notes.setDelete(cursor.getString(10));
                notes.setnDate(cursor.getString(11));
                notes.setnTime(cursor.getString(12));
                notes.setPin(cursor.getString(13));
                // Adding note to list
                notesList.add(notes);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Reverses the order the query returned. No ORDER BY is given, so the result is the scan
        // order backwards, for example rows read as ids 1, 2, 3 come out as 3, 2, 1. The archive
        // and delete lists are not reversed.
        Collections.reverse(notesList);
        // return note list
        return notesList;
    }

    /**
     * Unlike getDisplayAllNotes, this list is left in query order.
     */
    public List<ModelNotes> getArchiveNotesList() {
        List<ModelNotes> notesList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Table and column names are written out here rather than taken from the constants, so
        // renaming TABLE_NOTES or KEY_ARCHIVE needs this string changed too. Only archive is
        // tested, so a row with both flags at "2" appears here and in the deleted list.
        Cursor cursor = db.rawQuery("SELECT * FROM notes WHERE archive = ? ", new String[]{String.valueOf(2)});

        if (cursor.moveToFirst()) {
            do {
                ModelNotes notes = new ModelNotes();
                notes.setId(Integer.parseInt(cursor.getString(0)));
                notes.setLables(cursor.getString(1));
                notes.setTitle(cursor.getString(2));
                notes.setNoteText(cursor.getString(3));
                notes.setImagePath(cursor.getString(4));
                notes.setAudioPath(cursor.getString(5));
                notes.setWebLink(cursor.getString(6));
                notes.setColor(cursor.getString(7));
                notes.setDateTime(cursor.getString(8));
                notes.setArchivee(cursor.getString(9));
                notes.setDelete(cursor.getString(10));
                notes.setnDate(cursor.getString(11));
                notes.setnTime(cursor.getString(12));
                notes.setPin(cursor.getString(13));
                // Adding note to list
                notesList.add(notes);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return note list
        return notesList;
    }

    /**
     * Takes rows whose del flag is "2" whatever their archive flag, in query order. Like the
     * archive query, it names the table and column literally, so renaming TABLE_NOTES or
     * KEY_DELETE needs this string changed too.
     */
    public List<ModelNotes> getDeleteNotesList() {
        List<ModelNotes> notesList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM notes WHERE del = ? ", new String[]{String.valueOf(2)});

        if (cursor.moveToFirst()) {
            do {
                ModelNotes notes = new ModelNotes();
                notes.setId(Integer.parseInt(cursor.getString(0)));
                notes.setLables(cursor.getString(1));
                notes.setTitle(cursor.getString(2));
                notes.setNoteText(cursor.getString(3));
                notes.setImagePath(cursor.getString(4));
                notes.setAudioPath(cursor.getString(5));
                notes.setWebLink(cursor.getString(6));
                notes.setColor(cursor.getString(7));
                notes.setDateTime(cursor.getString(8));
                notes.setArchivee(cursor.getString(9));
                notes.setDelete(cursor.getString(10));
                notes.setnDate(cursor.getString(11));
                notes.setnTime(cursor.getString(12));
                notes.setPin(cursor.getString(13));
                // Adding note to list
                notesList.add(notes);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return note list
        return notesList;
    }

    // Updating single note
    public int updateNotes(ModelNotes Notes) {
        // Overwrites every non-id column from the model, so a field left null on the model clears
        // the stored value. The id only selects the row. Returns the number of rows changed: 1 for
        // an existing id, 0 otherwise, for example for id 0, which AUTOINCREMENT never assigns.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LABLES, Notes.getLables());
        values.put(KEY_TITLE, Notes.getTitle());
        values.put(KEY_NOTETEXT, Notes.getNoteText());
        values.put(KEY_IMAGEPATH, Notes.getImagePath());
        values.put(KEY_AUDIOPATH, Notes.getAudioPath());
        values.put(KEY_WEBLINK, Notes.getWebLink());
        values.put(KEY_COLOR, Notes.getColor());
        values.put(KEY_DATETIME, Notes.getDateTime());
        values.put(KEY_ARCHIVE, Notes.getArchivee());
        values.put(KEY_DELETE, Notes.getDelete());
        values.put(KEY_DATE, Notes.getnDate());
        values.put(KEY_TIME, Notes.getnTime());
        values.put(KEY_PIN, Notes.getPin());

        // updating row
        return db.update(TABLE_NOTES, values, KEY_ID + " = ?",
                new String[]{String.valueOf(Notes.getId())});
    }

    // Deleting single note
    public void deleteNote(ModelNotes Notes) {
        // Deletes by id alone and ignores the model's other fields. A missing id deletes nothing
        // and raises no error. This removes the row itself, unlike a del flag of "2", which only
        // moves a note into getDeleteNotesList.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NOTES, KEY_ID + " = ?",
                new String[]{String.valueOf(Notes.getId())});
        db.close();
    }

    // Getting Note Count
    public int getNoteCount() {
        // Counts every row, archived and delete-flagged ones included, by loading them all and
        // reading getCount.
        String countQuery = "SELECT  * FROM " + TABLE_NOTES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    /***
     * LABLES TABLE ADAPTER METHODS
     */

    // Adding new lables
    public void addLables(ModelLables modelLables) {
        // The id is left to AUTOINCREMENT, and nothing checks that the name is unique. Duplicate
        // names make getLableId and getLableIdFromLableName return whichever match comes first.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LABLESNAME, modelLables.getLables());
        values.put(KEY_LABLECOLOR, modelLables.getColor());
        values.put(KEY_LABLENO, modelLables.getNoofnotes());
        values.put(KEY_LABLEARCHIVE, modelLables.getArchive());
        values.put(KEY_LABLEDELETE, modelLables.getDelete());
        values.put(KEY_LABLEPIN, modelLables.getPin());

        // Inserting Row
        db.insert(TABLE_LABLES, null, values);
        db.close();                                 // Closing database connection
    }

    // Getting single lables
    public ModelLables getLable(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The constructor below takes its arguments by position in this projection, id first.
        Cursor cursor = db.query(TABLE_LABLES, new String[]{KEY_LABLEID, KEY_LABLESNAME, KEY_LABLECOLOR, KEY_LABLENO, KEY_LABLEARCHIVE, KEY_LABLEDELETE, KEY_LABLEPIN}, KEY_LABLEID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        try {
            // With no row for this id, getString throws before the constructor runs, and finally
            // still closes the cursor.
            return new ModelLables(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
        } finally {
            cursor.close();
        }
    }

    /**
     * Looks the id up by name alone and ignores the argument's colour and flags. With no ORDER BY,
     * duplicate names yield the first matching row SQLite returns. With no match, reading column 0
     * throws, unlike getLableIdFromLableName, which returns 0.
     */
    public int getLableId(ModelLables modelLables) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_LABLES, new String[]{KEY_LABLEID}, KEY_LABLESNAME + "=?", new String[]{modelLables.getLables()}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        try {
            return Integer.parseInt(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    public int getLableIdFromLableName(String lable) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same lookup as getLableId, taking the name directly, with the same duplicate behaviour.
        // A name with no label row, such as that of a label deleted for good, gives 0, which no
        // row has as its id.
        Cursor cursor = db.query(TABLE_LABLES, new String[]{KEY_LABLEID}, KEY_LABLESNAME + "=?", new String[]{lable}, null, null, null, null);
        try {
            return cursor.moveToFirst() ? Integer.parseInt(cursor.getString(0)) : 0;
        } finally {
            cursor.close();
        }
    }

    // Getting All Lables
    public List<ModelLables> getAllLables() {
        // Returns every label row, unfiltered and unreversed. Rows are read by index 0 to 6 in the
        // lables table's column order.
        List<ModelLables> lablesList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_LABLES;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModelLables modelLables = new ModelLables();
                modelLables.setId(Integer.parseInt(cursor.getString(0)));
                modelLables.setLables(cursor.getString(1));
                modelLables.setColor(cursor.getString(2));
                modelLables.setNoofnotes(cursor.getString(3));
                modelLables.setArchive(cursor.getString(4));
                modelLables.setDelete(cursor.getString(5));
                modelLables.setPin(cursor.getString(6));
                // Adding lables to list
                lablesList.add(modelLables);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return lables list
        return lablesList;
    }

    // Getting lables that are neither archived nor deleted
    public List<ModelLables> getAllDisplayLables() {
        List<ModelLables> lablesList = new ArrayList<>();

        // Same filter as getDisplayAllNotes: both flags must be "1", and rows with null or any
        // other value in either flag are left out.
        String selectQuery = "SELECT * FROM " + TABLE_LABLES + " WHERE " + KEY_LABLEARCHIVE + " = ?" + " AND " + KEY_LABLEDELETE + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(1), String.valueOf(1)});

        if (cursor.moveToFirst()) {
            do {
                ModelLables modelLables = new ModelLables();
                modelLables.setId(Integer.parseInt(cursor.getString(0)));
                modelLables.setLables(cursor.getString(1));
                modelLables.setColor(cursor.getString(2));
                modelLables.setNoofnotes(cursor.getString(3));
                modelLables.setArchive(cursor.getString(4));
                modelLables.setDelete(cursor.getString(5));
                modelLables.setPin(cursor.getString(6));
                // Adding lables to list
                lablesList.add(modelLables);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Reversed like the note display list. The archive and delete label lists keep query
        // order.
        Collections.reverse(lablesList);
        // return lables list
        return lablesList;
    }

    /**
     * Tests archive alone, with the table and column written literally, so a label with both flags
     * at "2" appears here and in getDeleteDisplayLables. Renaming TABLE_LABLES or KEY_LABLEARCHIVE
     * needs this string changed too.
     */
    public List<ModelLables> getArchiveDisplayLables() {
        List<ModelLables> lablesList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM lables WHERE archive = ? ", new String[]{String.valueOf(2)});

        if (cursor.moveToFirst()) {
            do {
                ModelLables modelLables = new ModelLables();
                modelLables.setId(Integer.parseInt(cursor.getString(0)));
                modelLables.setLables(cursor.getString(1));
                modelLables.setColor(cursor.getString(2));
                modelLables.setNoofnotes(cursor.getString(3));
                modelLables.setArchive(cursor.getString(4));
                modelLables.setDelete(cursor.getString(5));
                modelLables.setPin(cursor.getString(6));

                // Adding lables to list
                lablesList.add(modelLables);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return lables list
        return lablesList;
    }

    public List<ModelLables> getDeleteDisplayLables() {
        List<ModelLables> lablesList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        // The table name comes from the constant, but the del column is literal, so renaming
        // KEY_LABLEDELETE needs this string changed too.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_LABLES + " WHERE del = ?", new String[]{String.valueOf(2)});

        if (cursor.moveToFirst()) {
            do {
                ModelLables modelLables = new ModelLables();
                modelLables.setId(Integer.parseInt(cursor.getString(0)));
                modelLables.setLables(cursor.getString(1));
                modelLables.setColor(cursor.getString(2));
                modelLables.setNoofnotes(cursor.getString(3));
                modelLables.setArchive(cursor.getString(4));
                modelLables.setDelete(cursor.getString(5));
                modelLables.setPin(cursor.getString(6));

                // Adding lables to list
                lablesList.add(modelLables);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return lables list
        return lablesList;
    }

    // Updating single lables
    public int updateLable(ModelLables modelLablse) {
        // Replaces all six non-id columns from the model and returns the rows changed, 1 or 0.
        // Renaming a label here leaves notes that stored the old name unchanged, so
        // getLableIdFromLableName on that old name then returns 0.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LABLESNAME, modelLablse.getLables());
        values.put(KEY_LABLECOLOR, modelLablse.getColor());
        values.put(KEY_LABLENO, modelLablse.getNoofnotes());
        values.put(KEY_LABLEARCHIVE, modelLablse.getArchive());
        values.put(KEY_LABLEDELETE, modelLablse.getDelete());
        values.put(KEY_LABLEPIN, modelLablse.getPin());

        // updating row
        return db.update(TABLE_LABLES, values, KEY_LABLEID + " = ?", new String[]{String.valueOf(modelLablse.getId())});
    }

    // Deleting single lable
    public void deleteLable(ModelLables modelLables) {
        // Removes only the label row. Notes whose label column holds its name keep that text, and
        // looking that name up afterwards gives 0.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LABLES, KEY_LABLEID + " = ?", new String[]{String.valueOf(modelLables.getId())});
        db.close();
    }

    // Getting Lables Count
    public int getLableCount() {
        // Counts every label row whatever its flags, by loading them all and reading getCount
        // before closing the cursor.
        String countQuery = "SELECT  * FROM " + TABLE_LABLES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
