/*
 * Gives a read-only SQLiteDatabase for a named asset: the asset is copied byte for byte to the
 * app's database path when no file exists there, and the database is opened from that path.
 */
package com.zaltedex.science_class_8_in_hindi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the question database shipped in assets. The first open copies it to the app's database
 * path; later opens use that copy.
 */
public class DatabaseHelper {
    private final Context context;
    private final String dbName;

    public DatabaseHelper(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    public SQLiteDatabase openDatabase() {
        File dbFile = context.getDatabasePath(dbName);
        // An existing file is used as it is; the asset is copied only when the file is absent.
        if (!dbFile.exists()) {
            // The databases folder may not exist yet on first run.
            dbFile.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(dbName);
                 OutputStream out = new FileOutputStream(dbFile)) {
                byte[] buffer = new byte[8192];
                int length;
                // read returns -1 at the end of the asset, which ends the loop.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } catch (IOException e) {
                throw new RuntimeException("Could not copy the database " + dbName, e);
            }
        }
        // Opened read-only, so callers can only query it.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
