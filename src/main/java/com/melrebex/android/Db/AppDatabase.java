/*
 * Holds the single Room database, built once by create and handed out by getInstance. getInstance
 * returns null until create has run, which ZypeApp does at startup.
 */
package com.melrebex.android.Db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.melrebex.android.DataRepository;
import com.melrebex.android.Db.Entity.Club;
import com.melrebex.android.Db.Entity.Comic;
import com.melrebex.android.Db.Entity.Playlist;
import com.melrebex.android.Db.Entity.PlaylistVideo;
import com.melrebex.android.Db.Entity.Video;

/**
 * The app's database. The screens read and write it on the main thread.
 */
@Database(entities = {Comic.class, Club.class, Playlist.class, Video.class, PlaylistVideo.class}, version = 1,
        exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract DataRepository dataRepository();

    public static void create(Context context) {
        // allowMainThreadQueries lets the Sync reads and the inserts run on the main thread;
        // without it, Room throws on main-thread access.
        instance = Room.databaseBuilder(context, AppDatabase.class, "melrebex.db").allowMainThreadQueries().build();
    }

    public static AppDatabase getInstance() {
        return instance;
    }
}
