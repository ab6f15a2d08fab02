/*
 * Checks how DictionaryDbHelper sets up its file. On first start it copies the asset and sets
 * version 1. A version 0 file is replaced, and its bookmark rows survive with their ids and dates.
 * If the bookmark copy fails, a backup file is left behind. Each test relies on Robolectric
 * starting it with no database file, which the first assertion checks.
 */
package com.telralin.mathsdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DictionaryDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartCopiesTheAssetAndStampsItsVersion() throws Exception {
        assertFalse(context.getDatabasePath(DictionaryDbHelper.DATABASE_NAME).exists());
        StartTest.launch();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DictionaryDbHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, db.getVersion());
        Cursor words = db.rawQuery("SELECT * FROM dictionary", null);
        // The table holds 38 rows, one more than the 37 the launcher lists for an empty search.
        assertEquals(38, words.getCount());
        words.close();
        db.close();
    }

    @Test
    public void olderDatabaseIsReplacedAndKeepsItsBookmarks() {
        context.getDatabasePath(DictionaryDbHelper.DATABASE_NAME).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DictionaryDbHelper.DATABASE_NAME), null);
        // A minimal old schema with just the columns the helper reads for words and copies for
        // bookmarks.
        old.execSQL("CREATE TABLE dictionary (id INTEGER PRIMARY KEY, word TEXT, definition TEXT)");
        old.execSQL("CREATE TABLE bookmark (id INTEGER PRIMARY KEY, word TEXT, definition TEXT, date TEXT)");
        old.execSQL("INSERT INTO dictionary VALUES (1, 'Old word', 'gone after the upgrade')");
        old.execSQL("INSERT INTO bookmark VALUES (3, 'Angle', 'turn', '2026-01-02 10:00:00.000')");
        old.execSQL("INSERT INTO bookmark VALUES (9, 'Cube', 'solid', '2026-01-03 10:00:00.000')");
        // Version 0 is below the helper's version 1, which sets off the replacement.
        old.setVersion(0);
        old.close();

        DictionaryDbHelper helper = new DictionaryDbHelper(context);
        assertEquals(1, helper.database.getVersion());
        Cursor bookmarks = helper.database.rawQuery("SELECT id, word, date FROM bookmark ORDER BY id", null);
        assertEquals(2, bookmarks.getCount());
        bookmarks.moveToLast();
        // The last row by id is 9, so ids are kept as they were, not renumbered.
        assertEquals("Cube", bookmarks.getString(1));
        assertEquals("2026-01-03 10:00:00.000", bookmarks.getString(2));
        bookmarks.close();
        Cursor search = helper.search("old word");
        // The old dictionary row is gone, so the word table came from the new copy.
        assertEquals(0, search.getCount());
        search.close();
        assertTrue(helper.isBookmarked("9"));
        // After a successful upgrade, no backup remains of the main file or of its journal, WAL or
        // shared-memory companions.
        for (String suffix : new String[]{"", "-journal", "-wal", "-shm"}) {
            assertFalse(suffix, context.getDatabasePath(DictionaryDbHelper.DATABASE_NAME + suffix + "-backup").exists());
        }
        helper.close();
    }

    @Test
    public void failedBookmarkCopyKeepsTheBackup() {
        context.getDatabasePath(DictionaryDbHelper.DATABASE_NAME).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DictionaryDbHelper.DATABASE_NAME), null);
        // There is no bookmark table, so copying bookmarks out of this file fails.
        old.execSQL("CREATE TABLE dictionary (id INTEGER PRIMARY KEY, word TEXT, definition TEXT)");
        old.close();

        // The helper must still open and close without throwing, even though the copy failed.
        new DictionaryDbHelper(context).close();
        assertTrue(context.getDatabasePath(DictionaryDbHelper.DATABASE_NAME + "-backup").exists());
    }
}
