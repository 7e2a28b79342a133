/*
 * Adds the parent_id parameter on top of the shared path and paging parameters.
 */
package com.melrebex.android.webapi.builder;

public class PlaylistParamsBuilder extends ParamsBuilder<PlaylistParamsBuilder> {
    public PlaylistParamsBuilder addParentId(String parentId) {
        return add("parent_id", parentId);
    }
}
