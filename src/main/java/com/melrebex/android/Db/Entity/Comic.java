/*
 * Room also stores the inherited Club fields, so the comic table has every club column, including
 * the show slots, plus these.
 */
package com.melrebex.android.Db.Entity;

import androidx.room.Entity;

/**
 * A comic's row: a club's columns, and the comic's thumbnail, playlist and social links.
 */
@Entity(tableName = "comic")
public class Comic extends Club {
    public String thumbnail;
    public String playlistid;
    public String fburl;
    public String twitterurl;
    public String instagramurl;
    public String website;
}
