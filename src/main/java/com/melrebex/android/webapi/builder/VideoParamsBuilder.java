/*
 * Adds the playlist_id parameter on top of the shared path and paging parameters.
 */
package com.melrebex.android.webapi.builder;

public class VideoParamsBuilder extends ParamsBuilder<VideoParamsBuilder> {
    public VideoParamsBuilder addPlaylistId(String playlistId) {
        return add("playlist_id", playlistId);
    }
}
