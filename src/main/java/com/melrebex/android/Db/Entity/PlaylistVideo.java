/*
 * The two-column key lets a video appear once in each playlist. Inserting the same pair again
 * replaces its number.
 */
package com.melrebex.android.Db.Entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A video of a playlist, at its position (number) in the playlist.
 */
@Entity(tableName = "playlist_video", primaryKeys = {"playlistId", "videoId"})
public class PlaylistVideo {
    @NonNull
    public String playlistId = "";
    @NonNull
    public String videoId = "";
    public int number;
}
