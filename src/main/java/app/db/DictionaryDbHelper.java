/*
 * Opens the bundled maths dictionary database, first deciding whether to replace the file on disk
 * with the asset copy. The constructor reads user_version straight from the file header and copies
 * the asset when the file is missing or its version is below DATABASE_VERSION. After a re-copy it
 * moves the old bookmark rows across with DatabaseCopier.copyTable and deletes the -backup files
 * only if that worked. The writable connection it ends with is kept in database, which close()
 * shuts along with the helper.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class DictionaryDbHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "maths_dictionary.db";

    public static final String DICTIONARY_TABLE_NAME = "dictionary";
    public static final String BOOKMARK_TABLE_NAME = "bookmark";

    public SQLiteDatabase database;

    public DictionaryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        int oldVersion = -666666666;
        try {
            InputStream fdStream = new FileInputStream(new File(context.getDatabasePath(DATABASE_NAME).toString()));
            byte[] dbHeader = new byte[64];
            byte[] versionBytes = new byte[4];
            try {
                fdStream.read(dbHeader);
                fdStream.close();
                // the SQLite header keeps user_version at offset 60
                for (int i = 0; i < 4; i++) {
                    versionBytes[i] = dbHeader[60 + i];
                }
                // ByteBuffer reads big-endian by default, the header's byte order, so bytes 00 00
                // 00 01 give 1.
                oldVersion = ByteBuffer.wrap(versionBytes).getInt();
            } catch (IOException e) {
                e.printStackTrace();
                // -1 is below DATABASE_VERSION, so a file whose header can't be read is replaced.
                oldVersion = -1;
            }
        } catch (IOException e) {
            // no database file yet, keep the sentinel version
        }
        if (!DatabaseCopier.databaseExists(context)) {
            DatabaseCopier.copyFromAssets(context, DATABASE_NAME, true, DATABASE_VERSION);
        } else if (DATABASE_VERSION > oldVersion) {
            if (DatabaseCopier.databaseExists(context)) {
                DatabaseCopier.copyFromAssets(context, DATABASE_NAME, true, DATABASE_VERSION);
                boolean bookmarksCopied = true;
                try {
                    DatabaseCopier.copyTable(context, DATABASE_NAME, BOOKMARK_TABLE_NAME);
                } catch (SQLException sqlEx) {
                    // A failed bookmark copy is logged, and the backups below are kept so the
                    // bookmarks are not lost.
                    sqlEx.printStackTrace();
                    bookmarksCopied = false;
                }
                // The extra empty suffix adds the main file's own backup to the sidecar backups
                // deleted below.
                String[] allSuffixes = new String[DatabaseCopier.SIDECAR_SUFFIXES.length + 1];
                for (int i = 0; i < DatabaseCopier.SIDECAR_SUFFIXES.length; i++) {
                    allSuffixes[i] = DatabaseCopier.SIDECAR_SUFFIXES[i];
                }
                allSuffixes[DatabaseCopier.SIDECAR_SUFFIXES.length] = "";
                for (String suffix : allSuffixes) {
                    File backupFile = new File(context.getDatabasePath(DATABASE_NAME + suffix + "-backup").toString());
                    if (bookmarksCopied && backupFile.exists()) {
                        backupFile.delete();
                    }
                }
            }
        }
        // copyFromAssets already set user_version to DATABASE_VERSION, so this open normally has
        // no create or upgrade step to run, matching the empty onCreate and onUpgrade.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * searchString is wrapped in % so LIKE matches it anywhere in word, ignoring ASCII case, so
     * tri finds Triangle. Rows are grouped on the word with end dots trimmed, compared without
     * case. Returns null if the query throws; otherwise the caller must close the cursor.
     */
    public Cursor search(String searchString) {
        String searchQuery = "SELECT * FROM " + DICTIONARY_TABLE_NAME + " " +
                " WHERE word like ?" +
                " GROUP by trim(word , \".\") " +
                " COLLATE NOCASE " +
                " ORDER BY word " +
                " COLLATE NOCASE ASC";
        String[] selectionArgs = new String[]{"%" + searchString + "%"};
        final SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            database = this.getWritableDatabase();
            cursor = db.rawQuery(searchQuery, selectionArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;

    }

    /**
     * Returns how many bookmark rows were removed, which is 0 when none has this id.
     */
    public Integer deleteBookmark(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(DictionaryDbHelper.BOOKMARK_TABLE_NAME,
                "id = ?",
                new String[]{id});
    }

    public boolean isBookmarked(String id) {
        Cursor cursor = this.getWritableDatabase().rawQuery("Select * from " + DictionaryDbHelper.BOOKMARK_TABLE_NAME + " where id = ?", new String[]{id});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    @Override
    public synchronized void close() {
        // database is the connection opened in the constructor, and it is closed before the helper
        // itself.
        if (database != null)
            database.close();
        super.close();
    }
}
