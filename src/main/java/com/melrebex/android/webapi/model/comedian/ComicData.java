package com.melrebex.android.webapi.model.comedian;

/**
 * A comedian zobject of the API: it carries the very columns that are stored for a comic.
 */
public class ComicData extends com.melrebex.android.Db.Entity.Comic {
}
