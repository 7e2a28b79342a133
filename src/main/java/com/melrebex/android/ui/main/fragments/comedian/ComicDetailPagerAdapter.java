/*
 * Supplies the detail screen's pager with fragments for a single comedian id. getItem maps
 * position 0 to the about fragment and position 1 to the calendar fragment, and tab titles come
 * from stringResId at the same position. getCount reports one page, so the pager creates only the
 * about fragment.
 */
package com.melrebex.android.ui.main.fragments.comedian;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melrebex.android.R;
import com.melrebex.android.ui.base.BaseFragment;
import com.melrebex.android.ui.main.fragments.comedian.about.ComicAboutFragment;
import com.melrebex.android.ui.main.fragments.comedian.calendar.ComicCalendarFragment;

public class ComicDetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Each index matches the getItem position, so adding a page needs a title here too.
     */
    private int[] stringResId = {
            R.string.title_tab_about,
            R.string.title_tab_calendar

    };
    private Context mContext;
    private String comedianId;

    public ComicDetailPagerAdapter(Context context, FragmentManager fm, String comedianId) {
        super(fm);
        this.mContext = context;
        this.comedianId = comedianId;
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment baseFragment;

        // Each call builds a new fragment. FragmentStatePagerAdapter saves and restores the state
        // of pages that leave and return.
        switch (position) {
            case 0:
                baseFragment = ComicAboutFragment.newInstance(comedianId);
                break;
            case 1:
                baseFragment = ComicCalendarFragment.newInstance(comedianId);
                break;
            default:
                throw new RuntimeException("Illegal position");
        }
        return baseFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position > getCount() || position < 0) {
            throw new RuntimeException("Illegal position=" + position);
        }
        return mContext.getString(stringResId[position]);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of keeping existing fragments.
        return POSITION_NONE;
    }
}
