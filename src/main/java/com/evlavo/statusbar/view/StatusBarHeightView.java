/*
 * Sizes a LinearLayout to the system status bar height, read from the platform dimen
 * "status_bar_height". A use_type attribute of 0, the default, forces the measured height to
 * exactly that value. A use_type of 1 instead adds the height as top padding and measures
 * normally, so children sit below the bar. Every constructor runs init before the first measure.
 */
package com.evlavo.statusbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evlavo.R;

/**
 * 状态栏高度View
 */
public class StatusBarHeightView extends LinearLayout {
    /**
     * type holds use_type. statusBarHeight stays 0 when the dimen is not found or the platform is
     * older than KitKat.
     */
    private int type, statusBarHeight;
    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // getIdentifier returns 0 when no such resource exists, which the check below rejects.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 系统版本 >= 4.4
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            type = typedArray.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            typedArray.recycle();
        }
        // Only type 1 pads, and the left, right and bottom padding are kept.
        if(type==1)
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Type 0 ignores the height spec, so even an exact height from the parent is overridden;
        // width follows the usual default-size rules.
        if(type==0)
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
