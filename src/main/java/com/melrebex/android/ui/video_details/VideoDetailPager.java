/*
 * A ViewPager with only the two-argument constructor that layout inflation calls, and no behavior
 * of its own.
 */
package com.melrebex.android.ui.video_details;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class VideoDetailPager extends ViewPager {
    public VideoDetailPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
