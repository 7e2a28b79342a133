/*
 * Either list may stay null, and GalleryRowsAdapter then skips it. The constructor sets only the
 * playlist.
 */
package com.melrebex.android.ui.Gallery.Model;

import com.melrebex.android.Db.Entity.Playlist;
import com.melrebex.android.Db.Entity.Video;

import java.util.List;

/**
 * A playlist and what the gallery shows of it: its videos or its child playlists.
 */
public class GalleryRow {
    public Playlist playlist;
    public List<Video> videos;
    public List<Playlist> nestedPlaylists;

    public GalleryRow(Playlist playlist) {
        this.playlist = playlist;
    }
}
