/*
 * Lists up to four upcoming shows of a club and opens a show's ticket link when it is tapped.
 * onCreate stores the club id from the arguments. onCreateView reads that club's single row, turns
 * each of four fixed column groups (name, date-time, description, ticket URL) into a
 * ComicCalendarItem, and hands the list to a ComicCalendarAdapter kept in a field. onItemClick
 * later reads items back from that same adapter by position, so the list order decides what each
 * row opens.
 */
package com.melrebex.android.ui.main.fragments.clubs.calendar;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melrebex.android.R;
import com.melrebex.android.core.provider.CursorHelper;
import com.melrebex.android.ui.base.BaseFragment;
import com.melrebex.android.ui.main.fragments.comedian.calendar.ComicCalendarAdapter;
import com.melrebex.android.ui.main.fragments.comedian.calendar.ComicCalendarItem;

import java.util.ArrayList;

public class ClubsCalendarFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String ARG_COMIC_ID = "comic_id";
    private String comicId;
    /**
     * Set in onCreateView and read in onItemClick; clicks cannot arrive before the list view has
     * received it.
     */
    private ComicCalendarAdapter adapter;

    /**
     * Puts the id in the arguments Bundle, so it is restored with the fragment and read back in
     * onCreate.
     */
    public static ClubsCalendarFragment newInstance(String comicId) {
        ClubsCalendarFragment fragment = new ClubsCalendarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COMIC_ID, comicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new IllegalStateException("VideoId can not be empty");
        }
        comicId = getArguments().getString(ARG_COMIC_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_comic_calendar, container, false);

        // Stays empty when the cursor is null, which gives an empty list rather than an error.
        ArrayList<ComicCalendarItem> dataItemList = new ArrayList<>();
        Cursor cursor = getCursor(getActivity().getContentResolver(), comicId);
        if (cursor != null) {
            // A returned cursor with no row for this id is closed before the error is thrown.
            if (!cursor.moveToFirst()) {
                cursor.close();
                throw new IllegalStateException("DB not contains video with ID=" + comicId);
            }
            // Each slot is added only when its ticket URL is non-empty, and slots are checked in
            // order from one to four. For example, with only slots one and three filled, the list
            // holds two items: position 0 is slot one and position 1 is slot three.
            String showTicketUrlOne = cursor.getString(cursor.getColumnIndex("showticketurlone"));
            if (showTicketUrlOne != null && showTicketUrlOne.length() > 0) {
                dataItemList.add(
                        new ComicCalendarItem(
                                cursor.getString(cursor.getColumnIndex("shownameone")),
                                cursor.getString(cursor.getColumnIndex("showdatetimeone")),
                                cursor.getString(cursor.getColumnIndex("showdescriptionone")),
                                showTicketUrlOne));
            }
            String showTicketUrlTwo = cursor.getString(cursor.getColumnIndex("showticketurltwo"));
            if (showTicketUrlTwo != null && showTicketUrlTwo.length() > 0) {
                dataItemList.add(
                        new ComicCalendarItem(
                                cursor.getString(cursor.getColumnIndex("shownametwo")),
                                cursor.getString(cursor.getColumnIndex("showdatetimetwo")),
                                cursor.getString(cursor.getColumnIndex("showdescriptiontwo")),
                                showTicketUrlTwo));
            }
            String showTicketUrlThree = cursor.getString(cursor.getColumnIndex("showticketurlthree"));
            if (showTicketUrlThree != null && showTicketUrlThree.length() > 0) {
                dataItemList.add(
                        new ComicCalendarItem(
                                cursor.getString(cursor.getColumnIndex("shownamethree")),
                                cursor.getString(cursor.getColumnIndex("showdatetimethree")),
                                cursor.getString(cursor.getColumnIndex("showdescriptionthree")),
                                showTicketUrlThree));
            }
            String showTicketUrlFour = cursor.getString(cursor.getColumnIndex("showticketurlfour"));
            if (showTicketUrlFour != null && showTicketUrlFour.length() > 0) {
                dataItemList.add(
                        new ComicCalendarItem(
                                cursor.getString(cursor.getColumnIndex("shownamefour")),
                                cursor.getString(cursor.getColumnIndex("showdatetimefour")),
                                cursor.getString(cursor.getColumnIndex("showdescriptionfour")),
                                showTicketUrlFour));
            }
            cursor.close();
        }

        adapter = new ComicCalendarAdapter(getActivity(), dataItemList);
        ListView listView = v.findViewById(R.id.list_options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return v;
    }

    /**
     * Overridable query hook. This version reads through CursorHelper.getClubsCursor, and a
     * subclass can feed the same list from another cursor with the same columns.
     */
    protected Cursor getCursor(ContentResolver resolver, String clubId) {
        return CursorHelper.getClubsCursor(resolver, clubId);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ComicCalendarItem item = adapter.getItem(position);
        try {
            // Lowercases only the first character before parsing, so a URL starting "Https:"
            // starts "https:" afterwards. The URL is never empty here, because onCreateView skips
            // slots with empty ticket URLs.
            String url = item.ticketUrl.substring(0, 1).toLowerCase() + item.ticketUrl.substring(1);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Url is incorrect", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String getFragmentName() {
        return "ClubsCalendarFragment";
    }
}
