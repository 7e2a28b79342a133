/*
 * Room row keyed by _id, the column the content provider's lookups select on. Each show slot is
 * four text columns, and the slot is named by its suffix, one to four.
 */
package com.melrebex.android.Db.Entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A club's row: its name, description and up to four shows.
 */
@Entity(tableName = "club")
public class Club {
    @PrimaryKey
    @NonNull
    public String _id = "";
    public String fullname;
    public String description;
    public String shownameone;
    public String showdatetimeone;
    public String showdescriptionone;
    public String showticketurlone;
    public String shownametwo;
    public String showdatetimetwo;
    public String showdescriptiontwo;
    public String showticketurltwo;
    public String shownamethree;
    public String showdatetimethree;
    public String showdescriptionthree;
    public String showticketurlthree;
    public String shownamefour;
    public String showdatetimefour;
    public String showdescriptionfour;
    public String showticketurlfour;
}
