/*
 * A video row keyed by id, holding the title and thumbnail that the gallery shows.
 */
package com.melrebex.android.Db.Entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "video")
public class Video {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String title;
    public String thumbnail;
}
