/*
 * Event carrying a SinglePlaylist answer, one playlist's data rather than a list, with nothing
 * added.
 */
package com.melrebex.android.webapi.events.playlist;

import com.melrebex.android.webapi.events.BaseEvent;
import com.melrebex.android.webapi.model.playlist.SinglePlaylist;

public class OnlyPlaylistEvent extends BaseEvent<SinglePlaylist> {
    public OnlyPlaylistEvent(SinglePlaylist modelData) {
        super(modelData);
    }
}
