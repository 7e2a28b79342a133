/*
 * Fields of one video; the JSON key _id lands in id, which getId reads back.
 */
package com.melrebex.android.webapi.model.video;

import com.google.gson.annotations.SerializedName;

public class VideoData {
    @SerializedName("_id")
    public String id;
    public String title;
    public String thumbnail;

    public String getId() {
        return id;
    }
}
