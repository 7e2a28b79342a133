/*
 * A playlist row. parentId names the enclosing playlist, and getPlaylistsSync uses it to list a
 * playlist's children.
 */
package com.melrebex.android.Db.Entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "playlist")
public class Playlist {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String title;
    public String thumbnail;
    public String parentId;
    public int playlistItemCount;
}
