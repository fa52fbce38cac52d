/*
 * Replacement for LayoutManagerGroup's ViewPagerLayoutManager (com.dingmouren.layoutmanagergroup),
 * which no registry we reach serves: a list that pages one item per screen and reports pages.
 */
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    /** The first pages are laid out. */
    void onInitComplete();

    /** A page left the screen; isNext when the list moved on to a later page. */
    void onPageRelease(boolean isNext, int position);

    /** A page settled on the screen; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
