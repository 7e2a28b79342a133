/*
 * Pins the answer's payload to a list of ComicData entries.
 */
package com.melrebex.android.webapi.model.comedian;

import com.melrebex.android.webapi.model.Response;

import java.util.List;

public class Comic extends Response<List<ComicData>> {
}
