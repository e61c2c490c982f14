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
import java.util.Locale;

public class aartha extends SQLiteOpenHelper {

    /**
	 * Column headings inside your database.
	 */
	
	private static final String Question = "Question";
	private static final String OptionA = "OptionA";
	private static final String OptionB = "OptionB";
	private static final String OptionC = "OptionC";
	private static final String OptionD = "OptionD";
	private static final String Answer = "Answer";
	private static final String Table_name = "aartha";
	
	/**
	 * Column heading for ID column.
	 */

	private static final String uid = "_id";
	
	private final Context context;
	
	private static final String Database_name = "aartha.db";
	
	private final String Database_path;
	
	/**
	 * Version number of the database
	 */
	private static final int version = 1;
	
	public SQLiteDatabase sqlite;
	
	/**
	 * Constructor takes in context.
	 */
	public aartha(Context context)
	{
		// Parameters: context, name of the database, factory, version
		super(context, Database_name, null, version);
		this.context = context;
		Database_path = context.getDatabasePath(Database_name).getParent() + "/";
	}
	
	public void createDatabase()
	{
		createDB();
	}
	
	/**
	 * If database does not exist, it is created and copied from assets folder
	 */
	private void createDB()
	{
		// Only a missing file or one that fails to open triggers the copy; an existing file is
		// never replaced from assets, so a newer asset database reaches the device only after the
		// old file is gone.
		boolean dbExist = DBexists();
		if(!dbExist)
		{
			// Opening through the helper first creates the databases directory and an empty file,
			// so the FileOutputStream below has a folder to write into.
			this.getReadableDatabase();
			// Closes the helper's connection before the file underneath it is overwritten.
			this.close();
			// Runs last, after the helper's connection is closed, so the copied bytes replace the
			// empty file created just above.
			copyDBfromResource();
		}
	}
	
	private void copyDBfromResource()
	{
		InputStream inputStream = null;
		FileOutputStream outStream = null;

		try {
			inputStream = context.getAssets().open(Database_name);
			outStream = new FileOutputStream(Database_path + Database_name);
			byte[] buffer = new byte[1024];

			int length;
			// read() returns -1 at end of stream; the loop stops on any count that is not
			// positive.
			while ((length = inputStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, length);
			}

			outStream.flush();
			inputStream.close();
			outStream.close();

		} catch (IOException e) {
			// An IOException becomes an Error, which ordinary Exception handlers do not catch.
			throw new Error("Problem copying database file:");
		}
	}
	
	/**
	 * Opens the database for reading and writing.
	 * @throws SQLException
	 */
	public void openDatabase() throws SQLException
	{
		String dbPath = Database_path + Database_name;
		sqlite = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Checks for the existence of the database file
	 * @return true if the database exists, false if it does not
	 */
	private boolean DBexists()
	{
		SQLiteDatabase sqliteDB = null;
		try
		{
			String dbPath = Database_path + Database_name;
			sqliteDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
			sqliteDB.setLocale(Locale.getDefault());
			// Stamps version 1 on the file so the helper's later opens see a matching version and
			// run neither onCreate nor onUpgrade.
			sqliteDB.setVersion(version);
			sqliteDB.setLockingEnabled(true);
		}
		catch(SQLException e)
		{
			// database doesn't exist yet. 
			Log.e("Sqlite", "Database not found");
		}
		
		if(sqliteDB != null)
		{
			sqliteDB.close();
		}
		return sqliteDB != null;
	}
	 
	
	
	/**
	 * Needs openDatabase() first, since sqlite stays null until then. An id with no row gives ""
	 * instead of null, and the same holds for every reader below.
	 */
	public String readQuestion(int id) {
		String question="";
		// The int id is joined into the SQL text; as an int it can only add digits and a minus
		// sign.
		Cursor cursor = sqlite.rawQuery("SELECT Question FROM " + Table_name + " WHERE _id = "+id, null);
		if ( cursor.moveToFirst() ) {
			question = cursor.getString(0);
		}
		cursor.close();
		return question;
	}

	public String readOptionA(int id) {
		String optionA="";
		Cursor cursor = sqlite.rawQuery("SELECT OptionA FROM " + Table_name + " WHERE _id = "+id, null);
		if ( cursor.moveToFirst() ) {
			optionA = cursor.getString(0);
		}
		cursor.close();
		return optionA;
	}
	
	public String readOptionB(int id) {
		String optionB="";
		Cursor cursor = sqlite.rawQuery("SELECT OptionB FROM " + Table_name + " WHERE _id = "+id, null);
		if ( cursor.moveToFirst() ) {
			optionB = cursor.getString(0);
		}
		cursor.close();
		return optionB;
	}

	public String readOptionC(int id) {
		String optionC="";
		Cursor cursor = sqlite.rawQuery("SELECT OptionC FROM " + Table_name + " WHERE _id = "+id, null);
		if ( cursor.moveToFirst() ) {
			optionC = cursor.getString(0);
		}
		cursor.close();
		return optionC;
	}

	public String readOptionD(int id) {
		String optionD="";
		Cursor cursor = sqlite.rawQuery("SELECT OptionD FROM " + Table_name + " WHERE _id = "+id, null);
		if ( cursor.moveToFirst() ) {
			optionD = cursor.getString(0);
		}
		cursor.close();
		return optionD;
	}


	public String readAnswer(int id) {
		String answer="";
		Cursor cursor = sqlite.rawQuery("SELECT Answer FROM " + Table_name + " WHERE _id = "+id, null);
		if ( cursor.moveToFirst() ) {
			answer = cursor.getString(0);
		}
		cursor.close();
		return answer;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{	
		// Since we are copying the database, we don't need to do anything here
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Since we are copying the database, we don't need to do anything here
	}
}
