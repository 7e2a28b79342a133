/*
 * Event carrying a Comic answer, a list of comedian entries, with no fields of its own.
 */
package com.melrebex.android.webapi.events.comedian;

import com.melrebex.android.webapi.events.BaseEvent;
import com.melrebex.android.webapi.model.comedian.Comic;

public class ComicEvent extends BaseEvent<Comic> {
    public ComicEvent(Comic modelData) {
        super(modelData);
    }
}
