/*
 * Checks the five quiz database helpers under Robolectric. Each helper must copy its bundled asset
 * byte for byte on first use, answer every quiz id, close its cursors, and keep a copy that
 * already exists. fresh deletes any earlier copy so that createDatabase has to copy again, and
 * asset reads the source bytes for comparison. tracked opens a copy through a cursor factory that
 * records every cursor it makes, and the test puts that database into a helper's sqlite field so
 * the reads can be checked afterwards.
 */
package com.welrevio.nepalikoguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * The Robolectric application supplies the asset manager and the database folder for all
     * tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the path the helper will copy to, with any earlier copy removed so the next
     * createDatabase counts as first use.
     */
    private File fresh(String name) {
        // The copy must land where Android keeps this user's databases, which the helper then opens.
        File file = context.getDatabasePath(name + ".db");
        // The result of delete is ignored; the assertion that follows is what confirms the file is
        // gone.
        file.delete();
        assertFalse(file.exists());
        return file;
    }

    /**
     * Loads the whole asset into memory in 4096-byte chunks so it can be compared with the copied
     * file.
     */
    private byte[] asset(String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(name + ".db")) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    // One reader's rows: every id the quiz draws has a question, four options and a letter answer.
    private static void checkRows(int count, java.util.function.IntFunction<String[]> read) {
        // Ids run from 1 to count inclusive; for aartha, with count 39, ids 1 to 39 must all be
        // filled.
        for (int id = 1; id <= count; id++) {
            String[] row = read.apply(id);
            for (String value : row) {
                assertFalse("id " + id, value.isEmpty());
            }
            // contains alone would also accept "AB", so the length check narrows the answer to one
            // letter A to D; an empty answer has already failed the loop above.
            assertTrue("id " + id, "ABCD".contains(row[5]) && row[5].length() == 1);
        }
        // Ids count + 1 and 0 must come back as six empty strings, which is how a reader reports a
        // missing id. This pins the row count exactly: for aartha, id 40 must be missing.
        assertArrayEquals(new String[]{"", "", "", "", "", ""}, read.apply(count + 1));
        assertArrayEquals(new String[]{"", "", "", "", "", ""}, read.apply(0));
    }

    @Test
    public void eachHelperCopiesItsAssetOnFirstUseAndReadsEveryQuizId() throws Exception {
        File file = fresh("aartha");
        aartha aartha = new aartha(context);
        aartha.createDatabase();
        // Byte equality proves the copy is complete and unaltered, not merely present.
        assertArrayEquals(asset("aartha"), Files.readAllBytes(file.toPath()));
        // Opened only after createDatabase, because the file has to exist first.
        aartha.openDatabase();
        // The counts 39, 77, 31, 69 and 36 match QuizTest.COUNTS for c1 to c5.
        checkRows(39, id -> new String[]{aartha.readQuestion(id), aartha.readOptionA(id), aartha.readOptionB(id),
                aartha.readOptionC(id), aartha.readOptionD(id), aartha.readAnswer(id)});

        file = fresh("pahichan");
        pahichan pahichan = new pahichan(context);
        pahichan.createDatabase();
        assertArrayEquals(asset("pahichan"), Files.readAllBytes(file.toPath()));
        pahichan.openDatabase();
        checkRows(77, id -> new String[]{pahichan.readQuestion(id), pahichan.readOptionA(id), pahichan.readOptionB(id),
                pahichan.readOptionC(id), pahichan.readOptionD(id), pahichan.readAnswer(id)});

        file = fresh("byakaran");
        byakaran byakaran = new byakaran(context);
        byakaran.createDatabase();
        assertArrayEquals(asset("byakaran"), Files.readAllBytes(file.toPath()));
        byakaran.openDatabase();
        checkRows(31, id -> new String[]{byakaran.readQuestion(id), byakaran.readOptionA(id), byakaran.readOptionB(id),
                byakaran.readOptionC(id), byakaran.readOptionD(id), byakaran.readAnswer(id)});

        file = fresh("barnabinyas");
        barnabinyas barnabinyas = new barnabinyas(context);
        barnabinyas.createDatabase();
        assertArrayEquals(asset("barnabinyas"), Files.readAllBytes(file.toPath()));
        barnabinyas.openDatabase();
        checkRows(69, id -> new String[]{barnabinyas.readQuestion(id), barnabinyas.readOptionA(id), barnabinyas.readOptionB(id),
                barnabinyas.readOptionC(id), barnabinyas.readOptionD(id), barnabinyas.readAnswer(id)});

        file = fresh("paath");
        paath paath = new paath(context);
        paath.createDatabase();
        assertArrayEquals(asset("paath"), Files.readAllBytes(file.toPath()));
        paath.openDatabase();
        checkRows(36, id -> new String[]{paath.readQuestion(id), paath.readOptionA(id), paath.readOptionB(id),
                paath.readOptionC(id), paath.readOptionD(id), paath.readAnswer(id)});
    }

    /**
     * Filled by the cursor factory in tracked and shared by every database opened within one test.
     */
    private final List<Cursor> cursors = new ArrayList<>();

    private SQLiteDatabase tracked(String name) {
        // The factory builds an SQLiteCursor the same way the default does, but records it first;
        // the database is opened read-only.
        return SQLiteDatabase.openDatabase(context.getDatabasePath(name + ".db").getPath(), (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READONLY);
    }

    @Test
    public void readersCloseTheirCursorsForFoundAndMissingIds() {
        aartha aartha = new aartha(context);
        aartha.createDatabase();
        // Replacing the helper's own connection routes all its queries through the recording
        // factory.
        aartha.sqlite = tracked("aartha");
        barnabinyas barnabinyas = new barnabinyas(context);
        barnabinyas.createDatabase();
        barnabinyas.sqlite = tracked("barnabinyas");
        paath paath = new paath(context);
        paath.createDatabase();
        paath.sqlite = tracked("paath");
        // Id 1 exists and id 0 does not, so both the found path and the missing path of each
        // reader run.
        for (int id : new int[]{1, 0}) {
            aartha.readQuestion(id); aartha.readOptionA(id); aartha.readOptionB(id);
            aartha.readOptionC(id); aartha.readOptionD(id); aartha.readAnswer(id);
            barnabinyas.readQuestion(id); barnabinyas.readOptionA(id); barnabinyas.readOptionB(id);
            barnabinyas.readOptionC(id); barnabinyas.readOptionD(id); barnabinyas.readAnswer(id);
            paath.readQuestion(id); paath.readOptionA(id); paath.readOptionB(id);
            paath.readOptionC(id); paath.readOptionD(id); paath.readAnswer(id);
        }
        // 3 helpers × 6 reads × 2 ids = 36, so each read must open exactly one cursor.
        assertEquals(36, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void anExistingCopyIsKept() throws Exception {
        File file = fresh("paath");
        paath paath = new paath(context);
        paath.createDatabase();
        paath.openDatabase();
        // Marks row 1 so that a fresh copy of the asset would show up as a lost edit.
        paath.sqlite.execSQL("UPDATE paath SET Question = ? WHERE _id = ?", new Object[]{"kept", 1});
        // Closed before a second helper opens the same file.
        paath.sqlite.close();

        paath = new paath(context);
        // This createDatabase finds the file already there and must leave it, which keeps the
        // edit.
        paath.createDatabase();
        paath.openDatabase();
        assertEquals("kept", paath.readQuestion(1));
        // Removes the edited copy so it is not what a later first use finds.
        file.delete();
    }
}
