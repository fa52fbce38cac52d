/*
 * Robolectric tests for the shared base UI classes. Each test gets a fresh FragmentActivity with
 * the app theme, and that activity hosts every view, dialog and fragment under test. The tests
 * build the title bar and status-bar spacer from attribute sets made in code, show the custom and
 * policy dialogs while recording callback order, drive the two lazy fragment bases through hiding,
 * pausing and ViewPager paging, and check that AdCommonActivity reads its flags from the store.
 * Small subclasses declared here count each load and stop, so the tests can assert how often each
 * hook fired.
 */
package com.evlavo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlavo.R;
import com.evlavo.adBase.AdDialogHelper;
import com.evlavo.dialog.KAlertDialog;
import com.evlavo.statusbar.view.CustomTitleBar;
import com.evlavo.statusbar.view.StatusBarHeightView;
import com.evlavo.store.StoreMgr;
import com.evlavo.testing.TestEnv;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseClassesTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // MMKV is initialized first, before the activity or any code under test can reach it.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set after setup, so it applies to the views and dialogs each test creates
        // later with this activity as their context.
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void titleBarAndStatusBarViewsFollowTheirAttributes() {
        // The two icon values are resource references, which are resolved by name when the bar
        // reads them.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ct_title, "标题")
                .addAttribute(R.attr.ct_title_color, "#FF0000FF")
                .addAttribute(R.attr.ct_right_text, "更多")
                .addAttribute(R.attr.ct_left_icon, "@mipmap/ad_ic_launcher")
                .addAttribute(R.attr.ct_right_icon, "@mipmap/add_icon")
                .addAttribute(R.attr.ct_show_bottom_line, "true")
                .build();
        CustomTitleBar bar = new CustomTitleBar(activity, attrs);
        assertEquals("标题", bar.getTvTitle().getText().toString());
        // "#FF0000FF" parses as ARGB: alpha is opaque, red and green are zero, and blue is full,
        // which gives 0xFF0000FF.
        assertEquals(0xFF0000FF, bar.getTvTitle().getCurrentTextColor());
        assertEquals("更多", bar.getTvMore().getText().toString());
        // No color attribute is given for the right text, so the test expects opaque black as its
        // default.
        assertEquals(0xFF000000, bar.getTvMore().getCurrentTextColor());
        assertTrue(bar.getIvBack().getDrawable() != null && bar.getIvMore().getDrawable() != null);
        assertEquals(View.VISIBLE, bar.getViewLine().getVisibility());
        // With an empty attribute set the bottom line is expected to be GONE, so the line is
        // hidden by default when ct_show_bottom_line is absent.
        assertEquals(View.GONE, new CustomTitleBar(activity, Robolectric.buildAttributeSet().build()).getViewLine().getVisibility());

        Resources resources = activity.getResources();
        // The expected height is the platform's own status_bar_height dimen, looked up by name in
        // the "android" package.
        int statusBar = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        StatusBarHeightView height = new StatusBarHeightView(activity, Robolectric.buildAttributeSet().build());
        // Both specs are EXACTLY. The measured height must still equal the status-bar height
        // rather than 400, so the view sets its own height whatever the parent asks for.
        height.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(statusBar, height.getMeasuredHeight());
        StatusBarHeightView padding = new StatusBarHeightView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.use_type, "use_padding").build());
        // With use_type set to use_padding, the same height is expected as top padding instead.
        assertEquals(statusBar, padding.getPaddingTop());
    }

    @Test
    public void dialogsShowAndTheirButtonsCallBack() {
        KAlertDialog dialog = new KAlertDialog(activity);
        // A one-element array lets the lambda record the call, because captured locals must be
        // effectively final.
        boolean[] shown = {false};
        dialog.setOnShowInterface(() -> shown[0] = true);
        dialog.show(300, 200, Gravity.BOTTOM);
        assertTrue(dialog.isShowing() && shown[0]);
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        // The width is passed in dp and compared after the dialog's own dip2px conversion, so the
        // check holds at any test density.
        assertEquals(dialog.dip2px(300), dialog.getWindow().getAttributes().width);

        List<String> calls = new ArrayList<>();
        // Each callback appends its name in the order it fires. Only onOK dismisses the dialog.
        AlertDialog policy = AdDialogHelper.getInstance().createPolicyDialog(activity, new AdDialogHelper.PolicyCallback() {
            @Override public void onUserPolicy() { calls.add("user"); }
            @Override public void onPrivacy() { calls.add("privacy"); }
            @Override public void onOK(AlertDialog d) { calls.add("ok"); d.dismiss(); }
            @Override public void onBrowse(AlertDialog d) { calls.add("browse"); }
        });
        policy.show();
        TextView desc = policy.findViewById(R.id.dialog_desc);
        // Every ClickableSpan in the description is clicked in span order. The expected list shows
        // that the user-policy link comes before the privacy link.
        for (ClickableSpan link : ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)) {
            link.onClick(desc);
        }
        policy.findViewById(R.id.tv_browser).performClick();
        // The browse callback does not dismiss, so the dialog stays up until OK is clicked.
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.tv_ok).performClick();
        assertFalse(policy.isShowing());
        assertEquals(List.of("user", "privacy", "browse", "ok"), calls);
    }

    /**
     * Counts startLazyLoad and stopLoad calls, and leaves every other hook empty. It reuses an app
     * layout only so that the fragment has a view.
     */
    public static class Lazy extends LazyFragment {
        int loads;
        int stops;

        @Override protected int getLayoutId() { return R.layout.activity_active_ad_container; }
        @Override protected void initView(View root) { }
        @Override protected void initListener() { }
        @Override protected void onBindButterKnife(View root) { }
        @Override protected void onUnBindButterKnife() { }
        @Override protected void startLazyLoad() { loads++; }
        @Override protected void stopLoad() { stops++; }
    }

    /**
     * Returns the reload field from isNeedReload, which lets each page choose whether a repeat
     * visit loads again.
     */
    public static class VisibleLazy extends BaseLazyFragment {
        int loads;
        boolean reload;

        @Override protected int getLayoutId() { return R.layout.activity_active_ad_container; }
        @Override protected void initView(View root) { }
        @Override protected void initListener() { }
        @Override protected void onBindButterKnife(View root) { }
        @Override protected void onUnBindButterKnife() { }
        @Override protected boolean isNeedReload() { return reload; }
        @Override protected void startLazyLoad() { loads++; }
    }

    @Test
    public void lazyFragmentsLoadAsTheirBasesDecide() {
        FrameLayout root = new FrameLayout(activity);
        // The container borrows an existing resource id, so the fragment transaction has a view id
        // to add into.
        root.setId(R.id.fl_h5_container);
        activity.setContentView(root);

        Lazy lazy = new Lazy();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_h5_container, lazy).commitNow();
        // Adding and committing the fragment in a resumed activity is expected to trigger exactly
        // one load.
        assertEquals(1, lazy.loads);
        activity.getSupportFragmentManager().beginTransaction().hide(lazy).commitNow();
        lazy.onPause();
        lazy.onResume();
        assertEquals(1, lazy.loads);
        // After hiding and a pause-resume cycle, loads stay at one and stop is counted once, so
        // neither hiding nor resuming starts a second load.
        assertEquals(1, lazy.stops);

        // pages of a ViewPager load when first shown, the first page included; the last reloads
        VisibleLazy[] pages = {new VisibleLazy(), new VisibleLazy(), new VisibleLazy()};
        pages[2].reload = true;
        ViewPager pager = new ViewPager(activity);
        // The ViewPager needs an id before FragmentPagerAdapter can add its pages into it.
        pager.setId(View.generateViewId());
        root.addView(pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override public int getCount() { return pages.length; }
            @Override public Fragment getItem(int position) { return pages[position]; }
        });
        TestEnv.idle();
        assertEquals(1, pages[0].loads);
        // With the default offscreen limit of one, page 1 is already created next to page 0. Its
        // zero count shows that being created does not by itself load a page.
        assertEquals(0, pages[1].loads);
        // Trace of the visits: going to 1 loads page 1, and going back to 0 and then to 1 adds
        // nothing. Going to 2 loads page 2 for the first time, going to 1 adds nothing, and
        // returning to 2 loads it again because its reload is true. The counts end at 1, 1 and 2.
        for (int page : new int[] {1, 0, 1, 2, 1, 2}) {
            pager.setCurrentItem(page, false);
            TestEnv.idle();
        }
        assertEquals(1, pages[0].loads);
        assertEquals(1, pages[1].loads);
        assertEquals(2, pages[2].loads);
    }

    /**
     * Exposes the protected isVip and isLogin checks to the test.
     */
    public static class Common extends AdCommonActivity {
        @Override protected int getLayoutId() { return R.layout.activity_active_ad_container; }
        @Override protected void initView(Bundle savedInstanceState) { }
        @Override protected void initData() { }
        @Override protected void initListener() { }
        boolean vip() { return isVip(); }
        boolean login() { return isLogin(); }
    }

    @Test
    public void commonActivityFollowsTheStoredFlags() {
        Common common = Robolectric.buildActivity(Common.class).setup().get();
        // Both flags are expected to be false before this test writes any value.
        assertFalse(common.vip() || common.login());
        StoreMgr.get().setBooleanValue("user_is_vip", true);
        // Setting the value after the activity exists changes the result, so the flag is read on
        // each call. Setting "user_is_vip" leaves login untouched, which shows that the two flags
        // use separate keys.
        assertTrue(common.vip());
        assertFalse(common.login());
        StoreMgr.get().setBooleanValue("user_login_status", true);
        assertTrue(common.login());
    }
}
