/*
 * Event carrying a playlist's video list plus that playlist's id, kept private behind
 * getPlaylistId, so answers for different playlists can be told apart.
 */
package com.melrebex.android.webapi.events.video;

import com.melrebex.android.webapi.events.BaseEvent;
import com.melrebex.android.webapi.model.video.VideoList;

public class VideoListEvent extends BaseEvent<VideoList> {
    private final String playlistId;

    public VideoListEvent(String playlistId, VideoList modelData) {
        super(modelData);
        this.playlistId = playlistId;
    }

    public String getPlaylistId() {
        return playlistId;
    }
}
