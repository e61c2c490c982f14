/*
 * Reads grammar quiz rows (a question, four options and an answer) from a SQLite file bundled in
 * the assets. On first use, createDatabase finds no openable copy in the database folder and
 * copies the asset there. openDatabase then keeps a read-write handle in the public sqlite field
 * for the read methods. Calls must run in that order, createDatabase, openDatabase, then reads, or
 * the reads meet a null field. Each read selects one column from the row whose _id equals the
 * given position.
 */
package com.welrevio.nepalikoguide;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class byakaran extends SQLiteOpenHelper {

    private static final String Database_name = "byakaran.db";
    /**
     * The copy and open use the folder where Android keeps this user's databases, the one the
     * helper writes to.
     */
    private final String Database_path;
    /**
     * Given to the helper and also stamped into the file when DBexists opens it.
     */
    private static final int version = 1;
    private static final String Table_name = "byakaran";
    private static final String Question = "Question";
    private static final String OptionA = "OptionA";
    private static final String OptionB = "OptionB";
    private static final String OptionC = "OptionC";
    private static final String OptionD = "OptionD";
    private static final String Answer = "Answer";
    /**
     * The position argument of every read is compared with this column, so callers pass ids as
     * stored in the asset.
     */
    private static final String uid = "_id";
    private final Context context;
    /**
     * Set only by openDatabase; the read methods use it without a null check.
     */
    public SQLiteDatabase sqlite;


    public byakaran(Context context) {
        super(context, Database_name, null, version);
        this.context = context;
        // Folder of the platform's path for this database name, with a trailing slash, so adding
        // the name yields the full file path.
        Database_path = context.getDatabasePath(Database_name).getParent() + "/";
    }

    public void createDatabase() {
        createDB();
    }

    private void createDB() {
        boolean dbExist = DBexists();
        if (!dbExist) {
            // The helper creates an empty file and the databases folder here, so the stream below
            // can open its target. Closing first frees the file before it is overwritten with the
            // asset bytes.
            this.getReadableDatabase();
            this.close();
            copyDBfromResource();
        }
    }

    // Copies the bundled database from assets into the app's database folder
    private void copyDBfromResource() {
        InputStream inputStream;
        OutputStream outputStream;

        try {
            inputStream = context.getAssets().open(Database_name);
            String outFileName = Database_path + Database_name;
            outputStream = new FileOutputStream(outFileName);

            byte[] buff = new byte[1024];
            int length = 0;
            // The loop stops when read reports end of stream with -1. Only the bytes read on each
            // pass are written, so a partial last buffer is copied exactly.
            while ((length = inputStream.read(buff)) > 0) {

                outputStream.write(buff, 0, length);

            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();

        } catch (IOException e) {
            // Turns a failed copy into an unchecked Error that ends the app instead of leaving a
            // half-made database in use.
            throw new Error("Problem copying database file:");
        }

    }

    public void openDatabase() throws SQLException {
        String DBPath = Database_path + Database_name;
        // If the copy never happened this throws SQLException; the handle is kept open in sqlite
        // for later reads.
        sqlite = SQLiteDatabase.openDatabase(DBPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    private boolean DBexists() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = Database_path + Database_name;
            // A missing file makes this open throw; the catch logs it and the method returns
            // false. On success the locale and version are written before the handle is closed.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            checkDB.setLocale(Locale.getDefault());
            checkDB.setVersion(version);
            checkDB.setLockingEnabled(true);


        } catch (SQLException e) {
            Log.e("Sqlite", "Database not found");

        }
        if (checkDB != null) {
            checkDB.close();
        }

        // Non-null here means the open succeeded, which is the only case that skips the copy.
        return checkDB != null;
    }

    /**
     * No SQL is run because the copied asset already carries the table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public String readQuestion(int position){
        // The int position is joined into the SQL, so only a number ends up there. With no
        // matching _id the method returns "", while a NULL value returns null from getString.
        String query = "SELECT " +Question+ " FROM " + Table_name + " WHERE "+uid+ " = " +position;
        // The cursor is closed automatically whichever branch returns.
        try (Cursor myCursor = sqlite.rawQuery(query, null)) {

            if (myCursor.moveToFirst()){
                return myCursor.getString(0);
            }
            else {
                return "";
            }
        }
    }

    /**
     * Same lookup as readQuestion; only the selected column changes across the option and answer
     * reads.
     */
    public String readOptionA(int position){
        String query = "SELECT " +OptionA+ " FROM " + Table_name + " WHERE " +uid+ " = " +position;
        try (Cursor myCursor = sqlite.rawQuery(query, null)) {

            if (myCursor.moveToFirst()){
                return myCursor.getString(0);
            }
            else {
                return "";
            }
        }
    }

    public String readOptionB(int position){
        String query = "SELECT " +OptionB+ " FROM " + Table_name + " WHERE " +uid+ " = " +position;
        try (Cursor myCursor = sqlite.rawQuery(query,null)) {

            if(myCursor.moveToFirst()){
                return myCursor.getString(0);
            }
            else {
                return "";
            }
        }
    }

    public String readOptionC(int position){
        String query = "SELECT " +OptionC+ " FROM " + Table_name + " WHERE " +uid+ " = " +position;
        try (Cursor myCursor = sqlite.rawQuery(query,null)) {

            if(myCursor.moveToFirst()){
                return myCursor.getString(0);
            }
            else {
                return "";
            }
        }
    }

    public String readOptionD(int position){
        String query = "SELECT " +OptionD+ " FROM " + Table_name + " WHERE " +uid+ " = " +position;
        try (Cursor myCursor = sqlite.rawQuery(query,null)) {

            if(myCursor.moveToFirst()){
                return myCursor.getString(0);
            }
            else {
                return "";
            }
        }
    }

    public String readAnswer(int position){
        String query = "SELECT " +Answer+ " FROM " + Table_name + " WHERE " +uid+ " = " +position;
        try (Cursor myCursor = sqlite.rawQuery(query,null)) {

            if(myCursor.moveToFirst()){
                return myCursor.getString(0);
            }
            else {
                return "";
            }
        }
    }

}
