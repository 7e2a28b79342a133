/*
 * Shows a club's about page. onCreate stores the club id from the fragment arguments, and
 * onCreateView then loads that club's row through CursorHelper and fills the title and an
 * HTML-rendered description into the inflated layout. onCreate must run first, because
 * onCreateView queries with the stored id. The layout's gallery view is hidden.
 */
package com.melrebex.android.ui.main.fragments.clubs.about;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrebex.android.R;
import com.melrebex.android.core.provider.CursorHelper;
import com.melrebex.android.ui.base.BaseFragment;

public class ClubsAboutFragment extends BaseFragment {
    private static final String ARG_COMIC_ID = "comic_id";
    private String comicId;

    /**
     * Stores the id in the arguments Bundle so it survives fragment re-creation and is read back
     * in onCreate.
     */
    public static ClubsAboutFragment newInstance(String comicId) {
        ClubsAboutFragment fragment = new ClubsAboutFragment();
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
        View v = inflater.inflate(R.layout.fragment_comic_about, container, false);

        // A null cursor skips the filling and leaves the layout's default texts. A cursor with no
        // rows is closed and then treated as an error.
        Cursor cursor = CursorHelper.getClubsCursor(getActivity().getContentResolver(), comicId);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                throw new IllegalStateException("DB not contains video with ID=" + comicId);
            }
            TextView titleTextView = v.findViewById(R.id.textVideoTitle);
            titleTextView.setText(cursor.getString(cursor.getColumnIndex("fullname")));

            TextView descriptionTextView = v.findViewById(R.id.textVideoDescription);
            // Html.fromHtml turns the stored markup into styled text, including link spans that
            // the movement method set below makes clickable.
            descriptionTextView.setText(Html.fromHtml(cursor.getString(cursor.getColumnIndex("description"))));
            cursor.close();
        }

        // The view is looked up again outside the null check, so links are enabled even when no
        // cursor was returned.
        TextView descriptionTextView = v.findViewById(R.id.textVideoDescription);
        descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        View gallery = v.findViewById(R.id.listGallery);
        gallery.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getFragmentName() {
        return "ClubsAboutFragment";
    }
}
