/*
 * Event carrying a list of playlists together with the parent id that was requested, so
 * subscribers can match each answer to its request.
 */
package com.melrebex.android.webapi.events.playlist;

import com.melrebex.android.webapi.events.BaseEvent;
import com.melrebex.android.webapi.model.playlist.Playlist;

public class PlaylistEvent extends BaseEvent<Playlist> {
    /** The parent playlist whose children were asked for. */
    public final String parentId;

    public PlaylistEvent(String parentId, Playlist modelData) {
        super(modelData);
        this.parentId = parentId;
    }
}
