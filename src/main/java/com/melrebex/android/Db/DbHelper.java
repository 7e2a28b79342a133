/*
 * Copies the web API's comic, playlist and video models into database rows. It also builds the
 * ordered links between a playlist and its videos. Each list method returns a new list in input
 * order.
 */
package com.melrebex.android.Db;

import com.melrebex.android.Db.Entity.Comic;
import com.melrebex.android.Db.Entity.Playlist;
import com.melrebex.android.Db.Entity.PlaylistVideo;
import com.melrebex.android.Db.Entity.Video;
import com.melrebex.android.webapi.model.comedian.ComicData;
import com.melrebex.android.webapi.model.playlist.PlaylistData;
import com.melrebex.android.webapi.model.video.VideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the web API's models into the database's rows.
 */
public class DbHelper {
    public static List<Comic> comicDataToEntity(List<ComicData> data) {
        // No field is copied. The ArrayList constructor accepts a collection of a subtype, so each
        // ComicData is stored as the Comic it already is.
        return new ArrayList<Comic>(data);
    }

    public static List<Playlist> playlistDataToEntity(List<PlaylistData> data) {
        List<Playlist> result = new ArrayList<>(data.size());
        for (PlaylistData item : data) {
            Playlist playlist = new Playlist();
            playlist.id = item.id;
            playlist.title = item.title;
            playlist.thumbnail = item.thumbnail;
            playlist.parentId = item.parentId;
            playlist.playlistItemCount = item.playlistItemCount;
            result.add(playlist);
        }
        return result;
    }

    public static Video videoDataToVideoEntity(VideoData data) {
        return updateVideoEntityByVideoData(new Video(), data);
    }

    /**
     * Overwrites id, title and thumbnail on the given row and returns that same object. Callers
     * can therefore refresh a row they already hold.
     */
    public static Video updateVideoEntityByVideoData(Video video, VideoData data) {
        video.id = data.id;
        video.title = data.title;
        video.thumbnail = data.thumbnail;
        return video;
    }

    public static List<PlaylistVideo> videoDataToPlaylistVideoEntity(List<VideoData> data, String playlistId) {
        List<PlaylistVideo> result = new ArrayList<>(data.size());
        for (VideoData item : data) {
            PlaylistVideo playlistVideo = new PlaylistVideo();
            playlistVideo.playlistId = playlistId;
            playlistVideo.videoId = item.id;
            // The list's size before the add is the position: three videos get numbers 0, 1 and 2,
            // which is the order getPlaylistVideosSync sorts by.
            playlistVideo.number = result.size();
            result.add(playlistVideo);
        }
        return result;
    }
}
