/*
 * Looks up one column of one comic through the content provider.
 */
package com.melrebex.android.core.provider.helpers;

import android.content.ContentResolver;
import android.database.Cursor;

import com.melrebex.android.core.provider.Contract;

public class ComicHelper {
    /**
     * The value of one column of the comic with the given id, or null.
     */
    public static String getComicColumn(ContentResolver resolver, String column, String comicId) {
        // try-with-resources closes the cursor on every path, and it also handles a null cursor
        // from the resolver.
        try (Cursor cursor = resolver.query(Contract.Comic.CONTENT_URI, new String[]{column}, "_id = ?",
                new String[]{comicId}, null)) {
            // Reads column 0 because only the requested column was projected.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
