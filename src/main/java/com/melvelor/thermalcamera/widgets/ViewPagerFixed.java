/*
 * A ViewPager whose one constructor passes the context and attributes to the parent and adds
 * nothing else.
 */
package com.melvelor.thermalcamera.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo viewer's pager.
 */
public final class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
