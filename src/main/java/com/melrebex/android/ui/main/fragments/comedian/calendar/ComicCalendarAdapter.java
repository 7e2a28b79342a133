/*
 * Uses the platform's two-line row and recycles views through ArrayAdapter.
 */
package com.melrebex.android.ui.main.fragments.comedian.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A show a row: its name, then its date and description.
 */
public class ComicCalendarAdapter extends ArrayAdapter<ComicCalendarItem> {
    public ComicCalendarAdapter(Context context, List<ComicCalendarItem> items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and puts the item's toString in text1, which
        // the next lines overwrite.
        View view = super.getView(position, convertView, parent);
        ComicCalendarItem item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.dateTime + "\n" + item.description);
        return view;
    }
}
