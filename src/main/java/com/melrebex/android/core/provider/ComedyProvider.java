/*
 * Serves the comic and club tables through the content resolver. The table is taken from the URI's
 * last path segment and queried directly on the Room database. Inserts, updates and deletes always
 * throw.
 */
package com.melrebex.android.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.melrebex.android.Db.AppDatabase;

/**
 * Reads the comic and club tables of the app's database (read-only).
 */
public class ComedyProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Nothing is opened here; the database is fetched from AppDatabase on each query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For Contract.Comic.CONTENT_URI this gives "comic". Any other table name is refused
        // before it reaches SQL.
        String table = uri.getLastPathSegment();
        if (!"comic".equals(table) && !"club".equals(table)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        // A null projection selects every column. The selection and its arguments are passed to
        // SQLite as given.
        return AppDatabase.getInstance().query(SupportSQLiteQueryBuilder.builder(table).columns(projection)
                .selection(selection, selectionArgs).orderBy(sortOrder).create());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
