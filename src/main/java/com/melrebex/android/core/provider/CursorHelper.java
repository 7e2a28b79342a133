/*
 * Queries one row by _id from the comic or club table, with every column. The caller owns the
 * cursor and must close it; the cursor is empty when no row matches.
 */
package com.melrebex.android.core.provider;

import android.content.ContentResolver;
import android.database.Cursor;

public class CursorHelper {
    public static Cursor getComicCursor(ContentResolver resolver, String comicId) {
        return resolver.query(Contract.Comic.CONTENT_URI, null, "_id = ?", new String[]{comicId}, null);
    }

    public static Cursor getClubsCursor(ContentResolver resolver, String clubId) {
        return resolver.query(Contract.Club.CONTENT_URI, null, "_id = ?", new String[]{clubId}, null);
    }
}
