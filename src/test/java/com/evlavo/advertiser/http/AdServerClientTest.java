/*
 * Runs the HTTP client against a local AdServer, which is started from TestEnv.EXAMPLE_CONFIG
 * before each test and stopped after it. Responses arrive off the test thread, so each test polls
 * with TestEnv.await until a result lands. Result keeps whichever of onNext or onError arrives.
 * TabActivity reaches the H5 tab request through AdBaseActivity, and that request's rows are then
 * read back through DbHelper.
 */
package com.evlavo.advertiser.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evlavo.AdConfigInit;
import com.evlavo.advertiser.db.DbHelper;
import com.evlavo.advertiser.http.model.AdvDataModel;
import com.evlavo.advertiser.http.model.BaseModel;
import com.evlavo.advertiser.http.retrofit.BaseObserver;
import com.evlavo.advertiser.http.retrofit.RequestMgr;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.project.R;
import com.evlavo.testing.TestEnv;
import com.evlavo.utils.AdRequestUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdServerClientTest {

    private AdServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the library is set up and the database is opened.
        server = TestEnv.startAdServer(TestEnv.EXAMPLE_CONFIG);
        Application app = TestEnv.initLibrary();
        DbHelper.initAdvDatabase(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Passes null to the BaseObserver constructor. value ends up holding either the response or
     * the Throwable, so callers cast or check with instanceof.
     */
    private static class Result<T> extends BaseObserver<T> {
        /**
         * An AtomicReference lets the polling thread see a value that was written on the response
         * thread.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        Result() {
            super(null);
        }

        @Override
        public void onNext(T t) {
            value.set(t);
        }

        @Override
        public void onError(Throwable e) {
            value.set(e);
        }
    }

    @Test
    public void fetchesTheAdConfigOfThePackage() throws Exception {
        Result<BaseModel<String>> result = new Result<>();
        RequestMgr.getAdList(AdRequestUtils.get().initAdvParams(), result);
        TestEnv.await(() -> result.value.get() != null);

        BaseModel<?> model = (BaseModel<?>) result.value.get();
        assertTrue(model.isSuccess());
        // The data comes back as a string, and AdRequestUtils.decrypt turns it into the ten
        // AdvDataModel entries of the example config.
        List<AdvDataModel> ads = AdRequestUtils.decrypt((String) model.getData());
        assertEquals(10, ads.size());
        for (AdvDataModel ad : ads) {
            assertEquals("com.evans.idiom", ad.getPackageName());
        }
        assertEquals(Integer.valueOf(3), ads.get(0).getAdTypeId());
        assertEquals(4, ads.get(9).getSelfBanner().size());
        assertEquals(600, ads.get(4).getBanner().getWeight());
    }

    @Test
    public void badAnswersReachTheFalseBranchOrOnError() throws Exception {
        // Clearing the package makes the server answer with a refusal, so onNext still fires, but
        // isSuccess is false.
        AdConfigInit.mPkg = "";
        Result<BaseModel<String>> refused = new Result<>();
        RequestMgr.getAdList(AdRequestUtils.get().initAdvParams(), refused);
        TestEnv.await(() -> refused.value.get() != null);
        assertFalse(((BaseModel<?>) refused.value.get()).isSuccess());

        // With the server stopped, the request fails outright and onError stores the Throwable.
        server.stop();
        Result<BaseModel<String>> failed = new Result<>();
        RequestMgr.getAdList(AdRequestUtils.get().initAdvParams(), failed);
        TestEnv.await(() -> failed.value.get() != null);
        assertTrue(failed.value.get() instanceof Throwable);
    }

    @Test
    public void reportsAnAdEvent() throws Exception {
        server.stop();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Restarts the server so that its output goes to a buffer; autoflush true makes each
        // printed line visible to the await below.
        server = TestEnv.startAdServer(TestEnv.EXAMPLE_CONFIG, new PrintStream(printed, true));
        // Reports point "play_click" for ad id 105, and the printed record must carry the package,
        // version and channel along with those two values.
        AdRequestUtils.get().reportAdData(null, RuntimeEnvironment.getApplication(), "play_click", 105);
        TestEnv.await(() -> printed.toString().contains("ad record"));
        String record = printed.toString();
        assertTrue(record, record.contains("\"packageName\":\"com.evans.idiom\""));
        assertTrue(record, record.contains("\"version\":\"4.7.1\""));
        assertTrue(record, record.contains("\"channel\":\"huawei\""));
        assertTrue(record, record.contains("\"point\":\"play_click\""));
        assertTrue(record, record.contains("\"adId\":105"));
    }

    /**
     * A minimal AdBaseActivity whose only job is to record what the H5 tab callback receives and
     * to expose getH5TabData.
     */
    public static class TabActivity extends AdBaseActivity {
        String finished;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_active_ad_container;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
            // The callback argument, asserted below to be "success", is stored so that the test
            // can poll for it.
            mTabH5LoadCallback = url -> finished = url;
        }

        @Override
        protected void initListener() {
        }

        void load(String pkg) {
            getH5TabData(pkg);
        }
    }

    @Test
    public void fetchesTheH5Tabs() throws Exception {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        activity.load("com.evans.idiom");
        TestEnv.await(() -> activity.finished != null);

        assertEquals("success", activity.finished);
        // The fetch stores two tabs, one of which has sort 2.
        assertEquals(2, DbHelper.searchTabH5ModelByAll().size());
        assertNotNull(DbHelper.searchTabH5ModelBySort(2));
    }
}
