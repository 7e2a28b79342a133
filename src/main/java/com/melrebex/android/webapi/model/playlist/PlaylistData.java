/*
 * Fields of one playlist. A playlist_item_count of zero marks one whose content is its child
 * playlists, found through their parentId.
 */
package com.melrebex.android.webapi.model.playlist;

import com.google.gson.annotations.SerializedName;

public class PlaylistData {
    /**
     * The JSON key _id lands in id.
     */
    @SerializedName("_id")
    public String id;
    public String title;
    public String thumbnail;
    public String parentId;
    public int playlistItemCount;

    public String getId() {
        return id;
    }

    public int getPlaylistItemCount() {
        return playlistItemCount;
    }
}
