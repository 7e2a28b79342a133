/*
 * Pins the payload to one PlaylistData object rather than a list.
 */
package com.melrebex.android.webapi.model.playlist;

import com.melrebex.android.webapi.model.Response;

public class SinglePlaylist extends Response<PlaylistData> {
}
