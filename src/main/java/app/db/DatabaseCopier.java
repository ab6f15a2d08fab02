/*
 * Replaces the app's SQLite database file with a copy bundled in the assets, and moves one table's
 * rows from the old file into the new one. copyFromAssets checkpoints any WAL content into the old
 * main file, and can rename that file and its sidecar files to names ending in -backup. It then
 * streams the asset over the main path and can stamp a version. copyTable reads from that -backup
 * file, so it depends on an earlier copyFromAssets call with preserveBookmarks set. databaseExists
 * checks for the file and creates its directory when it is missing.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseCopier {

    public static final String[] SIDECAR_SUFFIXES = {"-journal", "-wal", "-shm"};

    /**
     * Any IOException during the copy is rethrown as a RuntimeException, and a newVersion of 0 or
     * less keeps the asset's own user_version.
     */
    public static void copyFromAssets(Context context, String dbName, boolean preserveBookmarks, int newVersion) {
        String errMsg = "";
        int errCode = 0;
        File toFile = new File(context.getDatabasePath(dbName).getPath());
        if (toFile.exists()) {
            // flush any pending WAL content into the main database file before it is replaced
            SQLiteDatabase oldDb = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            Cursor pragma = oldDb.rawQuery("PRAGMA journal_mode", null);
            if (pragma.moveToFirst() && pragma.getString(0).toLowerCase().equals("wal")) {
                pragma.close();
                // rawQuery does not run a statement until its cursor is moved or counted, so
                // moveToFirst and getCount are what make each checkpoint happen.
                pragma = oldDb.rawQuery("PRAGMA wal_checkpoint", null);
                pragma.moveToFirst();
                pragma.close();
                pragma = oldDb.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null);
                pragma.getCount();
                pragma.close();
                pragma = oldDb.rawQuery("PRAGMA wal_checkpoint", null);
                pragma.moveToFirst();
            }
            pragma.close();
            oldDb.close();
        }
        File outputFile;
        InputStream inputStream;
        if (preserveBookmarks) {
            outputFile = new File(context.getDatabasePath(dbName).toString());
            // renameTo moves the file on disk, but outputFile still names the original path, which
            // the copy below fills; when no file exists the rename just returns false.
            outputFile.renameTo(context.getDatabasePath(dbName + "-backup"));
            for (String suffix : SIDECAR_SUFFIXES) {
                File sidecarFile = new File(context.getDatabasePath(dbName + suffix).toString());
                if (sidecarFile.exists()) {
                    sidecarFile.renameTo(context.getDatabasePath(dbName + suffix + "-backup"));
                }
            }
        } else {
            outputFile = new File(context.getDatabasePath(dbName).toString());
        }
        try {
            inputStream = context.getAssets().open(dbName);
            // errCode marks the last step passed and picks the catch message. An IOException from
            // opening the asset leaves it at 0, while one from closing the asset stream leaves it
            // at 5, which has no case and gives an empty message.
            errCode = 1;
            OutputStream outputStream = new FileOutputStream(outputFile);
            errCode = 2;
            byte[] buffer = new byte[1024 * 4];
            while (true) {
                int readBytes = inputStream.read(buffer);
                if (readBytes <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, readBytes);
            }
            errCode = 3;
            outputStream.flush();
            errCode = 4;
            outputStream.close();
            errCode = 5;
            inputStream.close();
            // Setting user_version here lets DictionaryDbHelper's header check see the new version
            // on the next start.
            if (newVersion > 0) {
                SQLiteDatabase newDb = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null,
                        SQLiteDatabase.OPEN_READWRITE);
                newDb.setVersion(newVersion);
                newDb.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            switch (errCode) {
                case 0:
                    errMsg = "Error trying to open the asset " + dbName;
                    break;
                case 1:
                    errMsg = "Error opening Database file for output, path is " + outputFile.getPath();
                    break;
                case 2:
                    errMsg = "Error flushing written database file " + outputFile.getPath();
                    break;
                case 3:
                    errMsg = "Error closing written database file " + outputFile.getPath();
                    break;
                case 4:
                    errMsg = "Error closing asset file " + outputFile.getPath();
                    break;
            }
            throw new RuntimeException("Unable to copy the database from the asset folder." + errMsg
                    + " see starck-trace above.");
        }
    }

    /**
     * Looks at the fixed maths_dictionary.db path, not a passed name. When the file is missing it
     * makes the databases directory, so a later FileOutputStream there can create the file.
     */
    public static boolean databaseExists(Context context) {
        File dbFile = new File(context.getDatabasePath("maths_dictionary.db").getPath());
        if (!dbFile.exists()) {
            File dbDir = dbFile.getParentFile();
            if (!dbDir.exists()) {
                dbDir.mkdirs();
            }
            return false;
        }
        return true;
    }

    /**
     * Reads every row of tableName from the dbName-backup file and inserts it into the bookmark
     * table of the current file, all inside one transaction that commits at the end.
     */
    public static void copyTable(Context context, String dbName, String tableName) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase newDb = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).toString(), null, SQLiteDatabase.OPEN_READWRITE);
        SQLiteDatabase oldDb = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName + "-backup").toString(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor oldCursor;
        try {
            oldCursor = oldDb.query(tableName,
                    null, null, null, null,
                    null, null);
        } catch (SQLException e) {
            // A failed query, such as one on a table the backup lacks, closes both connections
            // before the SQLException reaches the caller.
            newDb.close();
            oldDb.close();
            throw e;
        }
        newDb.beginTransaction();
        while (oldCursor.moveToNext()) {
            contentValues.clear();
            int i = 0;
            // i follows the order of getColumnNames, so getType(i) gives the type of colName in
            // the current row.
            for (String colName : oldCursor.getColumnNames()) {
                int type = oldCursor.getType(i++);
                switch (type) {
                    case Cursor.FIELD_TYPE_BLOB:
                        contentValues.put(colName, oldCursor.getBlob(oldCursor.getColumnIndex(colName)));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        contentValues.put(colName, oldCursor.getString(oldCursor.getColumnIndex(colName)));
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        contentValues.put(colName, oldCursor.getLong(oldCursor.getColumnIndex(colName)));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        contentValues.put(colName, oldCursor.getFloat(oldCursor.getColumnIndex(colName)));
                        break;
                    // FIELD_TYPE_NULL ends here, so a NULL column is left out of the values and
                    // the new table's default applies to it.
                    default:
                        break;
                }
            }
            // insert returns -1 instead of throwing when a row breaks a constraint, so that row is
            // skipped and the loop continues.
            newDb.insert(DictionaryDbHelper.BOOKMARK_TABLE_NAME, null, contentValues);
        }
        newDb.setTransactionSuccessful();
        newDb.endTransaction();
        oldCursor.close();
        newDb.close();
        oldDb.close();
    }
}
