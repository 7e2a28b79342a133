/*
 * Room DAO for comics, playlists, videos and the links between them; Room generates the method
 * bodies. Each insert replaces any row with the same primary key. A playlist's video list is
 * rewritten by deleting its links and inserting new ones, then read back in stored order.
 */
package com.melrebex.android;

import android.app.Application;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melrebex.android.Db.AppDatabase;
import com.melrebex.android.Db.Entity.Comic;
import com.melrebex.android.Db.Entity.Playlist;
import com.melrebex.android.Db.Entity.PlaylistVideo;
import com.melrebex.android.Db.Entity.Video;

import java.util.List;

/**
 * Reads and writes the app's database; "Sync" reads answer at once, on the calling thread.
 */
@Dao
public abstract class DataRepository {
    /**
     * Returns the DAO of the database that AppDatabase.create opened, so create must have run
     * first.
     */
    public static DataRepository getInstance(Application application) {
        return AppDatabase.getInstance().dataRepository();
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertComics(List<Comic> comics);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertPlaylists(List<Playlist> playlists);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertVideos(List<Video> videos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertPlaylistVideos(List<PlaylistVideo> playlistVideos);

    /**
     * Removes only the links, not the videos, so a playlist's list can be cleared before
     * insertPlaylistVideos.
     */
    @Query("DELETE FROM playlist_video WHERE playlistId = :playlistId")
    public abstract void deletePlaylistVideos(String playlistId);

    /**
     * Room returns null when no playlist has this id.
     */
    @Query("SELECT * FROM playlist WHERE id = :playlistId")
    public abstract Playlist getPlaylistSync(String playlistId);

    @Query("SELECT * FROM playlist WHERE parentId = :parentId")
    public abstract List<Playlist> getPlaylistsSync(String parentId);

    @Query("SELECT * FROM video WHERE id = :videoId")
    public abstract Video getVideoSync(String videoId);

    @Query("SELECT video.* FROM video JOIN playlist_video ON video.id = videoId WHERE playlistId = :playlistId"
            + " ORDER BY number")
    public abstract List<Video> getPlaylistVideosSync(String playlistId);
}
