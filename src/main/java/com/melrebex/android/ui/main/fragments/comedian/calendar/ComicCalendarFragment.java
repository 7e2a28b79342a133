/*
 * Reuses the club calendar for a comic by changing only where the cursor comes from. This works
 * because a comic row carries every club column, show slots included.
 */
package com.melrebex.android.ui.main.fragments.comedian.calendar;

import android.content.ContentResolver;
import android.database.Cursor;

import com.melrebex.android.core.provider.CursorHelper;
import com.melrebex.android.ui.main.fragments.clubs.calendar.ClubsCalendarFragment;

/**
 * A comic's shows: the club calendar read from the comic's row.
 */
public class ComicCalendarFragment extends ClubsCalendarFragment {
    public static ComicCalendarFragment newInstance(String comicId) {
        ComicCalendarFragment fragment = new ComicCalendarFragment();
        // A club calendar built for the same id supplies the arguments, so both fragments store
        // the id under the same key.
        fragment.setArguments(ClubsCalendarFragment.newInstance(comicId).getArguments());
        return fragment;
    }

    @Override
    protected Cursor getCursor(ContentResolver resolver, String comicId) {
        return CursorHelper.getComicCursor(resolver, comicId);
    }

    @Override
    protected String getFragmentName() {
        return "ComicCalendarFragment";
    }
}
