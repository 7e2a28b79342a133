/*
 * Pins the answer's payload to a list of PlaylistData entries.
 */
package com.melrebex.android.webapi.model.playlist;

import com.melrebex.android.webapi.model.Response;

import java.util.List;

public class Playlist extends Response<List<PlaylistData>> {
}
