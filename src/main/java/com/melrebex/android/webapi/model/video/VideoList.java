/*
 * Pins the payload to a list of videos and exposes it under a descriptive getter.
 */
package com.melrebex.android.webapi.model.video;

import com.melrebex.android.webapi.model.Response;

import java.util.List;

public class VideoList extends Response<List<VideoData>> {
    public List<VideoData> getVideoData() {
        return response;
    }
}
