/*
 * Records what the app saves into Downloads. insert stores the columns and creates a temp file,
 * openFile hands that file out for the app to write, and update merges later columns such as the
 * pending flag. A test can then read the entry's final columns and the file's bytes from the two
 * public maps. query returns no cursor, so the provider only serves code that inserts, writes and
 * updates.
 */
package com.seldano.chat.activities.medicalhistory;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's MediaStore Downloads, which Robolectric lacks: each inserted entry gets a file that the app writes
 * through openFileDescriptor. Registered by a test with Robolectric.setupContentProvider(..., MediaStore.AUTHORITY).
 */
public final class DownloadsProvider extends ContentProvider {

    /** The entries by Uri: their columns (as last updated) and their file. */
    public final Map<Uri, ContentValues> entries = new ConcurrentHashMap<>();
    /**
     * Uses the same keys as entries; each file is created at insert and stays in this map after
     * delete.
     */
    public final Map<Uri, File> files = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri collection, ContentValues values) {
        // Ids count from the current number of entries: the first insert into a collection gets /1
        // appended, the second /2.
        Uri uri = collection.buildUpon().appendPath(String.valueOf(entries.size() + 1)).build();
        // The values are copied, so later changes to the caller's object don't reach the stored
        // columns; only update changes them.
        entries.put(uri, new ContentValues(values));
        try {
            files.put(uri, File.createTempFile("download", ".bin"));
        } catch (IOException e) {
            // A failed temp file is rethrown unchecked, because insert cannot declare IOException.
            throw new IllegalStateException(e);
        }
        return uri;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(uri);
        // An unknown Uri has no file, so opening it fails with FileNotFoundException.
        if (file == null) throw new FileNotFoundException(uri.toString());
        // The caller's mode string, such as "w" or "rw", is turned into the open flags.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues entry = entries.get(uri);
        if (entry == null) return 0;
        // Merges into the stored columns, so a later update setting is_pending to 0 is what a test
        // waits for; an unknown Uri reports zero rows.
        entry.putAll(values);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        ContentValues entry = entries.get(uri);
        // The type is the mime_type column, as given at insert or by a later update, or null for
        // an unknown Uri.
        return entry == null ? null : entry.getAsString("mime_type");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return entries.remove(uri) == null ? 0 : 1;
    }
}
