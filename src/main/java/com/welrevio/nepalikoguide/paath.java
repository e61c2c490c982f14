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

/**
 * Read-only access to a quiz table shipped as a prebuilt database in the assets; rows hold a
 * question, four options and the answer, looked up by _id.
 */
public class paath extends SQLiteOpenHelper {

    // The Android's default system path of your application database.
    private final String Database_path;

    // Database file name.
    private static final String Database_name = "paath.db";
    private static final String Table_name = "paath";
    private static final int version = 1;
    private static final String uid = "_id";
    private static final String Question = "Question";
    private static final String OptionA = "OptionA";
    private static final String OptionB = "OptionB";
    private static final String OptionC = "OptionC";
    private static final String OptionD = "OptionD";
    private static final String Answer = "Answer";
    public SQLiteDatabase sqlite;
    private final Context context;


    // Constructor method.
    public paath(Context context) {

        super(context, Database_name, null, version);
        this.context = context;
        Database_path = context.getDatabasePath(Database_name).getParent() + "/";

    } // end of Contructor method.


    // The schema comes from the bundled asset, so nothing is created here.
    @Override
    public void onCreate(SQLiteDatabase db) {

    } // end of onCreate method.



    // No upgrade steps are needed.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    } // end of onUpgrade() method.

    // This method makes sure that when you run the application first time then it copies the database from Asset folder.
    public void createDatabase() {

        // Must run before openDatabase, since that opens the file directly and fails if the copy
        // never happened.
        createDB();

    } // end of createDatabase() method.

    // This method is called by createDatabase() method, which indeed creates the requested Database.
    private void createDB() {

        boolean dbexists = DBexists();

        if (!dbexists) {

            // Opening and closing once makes the helper create the databases folder so the
            // FileOutputStream below has a directory to write into.
            this.getReadableDatabase();
            this.close();
            copyDBfromResource();

        }

    } // end of createDB() method.

    // The method copies the database from the Asset folder into the application's database folder.
    private void copyDBfromResource() {

        InputStream iStream = null;
        OutputStream oStream = null;

        try {

            iStream = context.getAssets().open(Database_name);
            oStream = new FileOutputStream(Database_path + Database_name);
            byte[] buff = new byte[1024];
            int length = 0;

            // Copies in 1 KB chunks until read returns -1 at end of asset.
            while ((length = iStream.read(buff)) > 0) {

                oStream.write(buff, 0, length);

            }

            oStream.flush();
            iStream.close();
            oStream.close();

        } catch (IOException e) {

            // An IOException becomes an Error, so a failed copy stops the app rather than leaving
            // a missing or partial file to be opened later.
            throw new Error("Problem copying database file:");

        }

    } // end of copyDBfromResource() method.



    // This method opens the database.
    public void openDatabase() throws SQLException {

        // Opens read-write at the copy's path and keeps it in sqlite; every read method needs this
        // call first or sqlite is null.
        sqlite = SQLiteDatabase.openDatabase(Database_path + Database_name, null, SQLiteDatabase.OPEN_READWRITE);

    } // end of openDatabase() method.

    // This method checks if the database exists or not.
    private boolean DBexists() {

        SQLiteDatabase db = null;

        try {

            String databasePath = Database_path + Database_name;
            // A failed open is how a missing file is detected; the SQLException is caught and db
            // stays null.
            db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
            db.setLocale(Locale.getDefault());
            db.setVersion(version);
            db.setLockingEnabled(true);

        } catch (SQLException e) {

            Log.e("Sqlite", "Database not found");

        }

        if (db != null) {

            db.close();

        }

        return db != null;

    } // end of DBexists() method.

//#################Reading Database Question####################//

    public String readQuestion(int id){

        // The id is an int, so concatenation can only produce a number in the query. Returns an
        // empty string when no row has this _id.
        try (Cursor cursor = sqlite.rawQuery("SELECT Question FROM paath WHERE _id = " + id,null)) {


            if(cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return "";
        }
    }

    //#################Reading Database OptionA####################//

    public String readOptionA(int id){

        try (Cursor cursor = sqlite.rawQuery("SELECT OptionA FROM paath WHERE _id = " + id,null)) {


            if(cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return "";
        }
    }

    //#################Reading Database OptionB####################//

    public String readOptionB(int id){

        try (Cursor cursor = sqlite.rawQuery("SELECT OptionB FROM paath WHERE _id = " + id,null)) {


            if(cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return "";
        }
    }

    //#################Reading Database OptionC####################//

    public String readOptionC(int id){

        try (Cursor cursor = sqlite.rawQuery("SELECT OptionC FROM paath WHERE _id = " + id,null)) {


            if(cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return "";
        }
    }

    //#################Reading Database OptionD####################//

    public String readOptionD(int id){

        try (Cursor cursor = sqlite.rawQuery("SELECT OptionD FROM paath WHERE _id = " + id,null)) {


            if(cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return "";
        }
    }

    //#################Reading Database Answer####################//

    public String readAnswer(int id){

        try (Cursor cursor = sqlite.rawQuery("SELECT Answer FROM paath WHERE _id = " + id,null)) {


            if(cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return "";
        }
    }
}
