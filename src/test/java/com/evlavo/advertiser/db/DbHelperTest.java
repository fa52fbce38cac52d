/*
 * Checks DbHelper's queries against ad rows saved in setUp and against banner rows saved in one
 * test. Single-row searches give the matching row or null when none matches. The banner searches
 * give lists, which are empty when nothing matches.
 */
package com.evlavo.advertiser.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.SqmBannerModel;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbHelperTest {

    /**
     * Every string field is derived from id, so assertions can name a row by its code, for example
     * "code11" for row 11.
     */
    private static AdvMsgModel ad(long id, int firm, int type, String site, int siteNo) {
        return new AdvMsgModel(id, "com.evans.idiom", firm, "firm" + firm, type, "type" + type,
                "app" + id, "code" + id, site, "ad" + id, siteNo, id);
    }

    @Before
    public void setUp() {
        DbHelper.initAdvDatabase(RuntimeEnvironment.getApplication());
        // Rows 12 and 13 are both type 5 at site "default" and differ by site number, 2 and 1. Row
        // 14 is the only row at site "quit".
        LitePal.saveAll(Arrays.asList(
                ad(11, 1, 3, "default", 1),
                ad(12, 2, 5, "default", 2),
                ad(13, 3, 5, "default", 1),
                ad(14, 1, 8, "quit", 1)));
    }

    @Test
    public void searchesReturnTheMatchingRows() {
        AdvMsgModel splash = DbHelper.searchFirstAdvertByType(3);
        assertEquals("code11", splash.getAdCodeId());
        assertEquals(11, splash.getAdIndexId());
        assertEquals(Integer.valueOf(1), splash.getAdFirmId());

        // The site number picks between the two type 5 rows: site 1 gives code13 and site 2 gives
        // code12.
        assertEquals("code13", DbHelper.searchSingleAdvertByType(5, "default", 1).getAdCodeId());
        assertEquals("code12", DbHelper.searchSingleAdvertByType(5, "default", 2).getAdCodeId());
        assertEquals("code13", DbHelper.searchRewardAdvertBySite().getAdCodeId());
        assertEquals("code14", DbHelper.searchQuitAdvertBySite().getAdCodeId());
        assertEquals("code12", DbHelper.searchFirstAdvertByType(5, "default").getAdCodeId());
    }

    @Test
    public void searchesReturnNullWhenNothingMatches() {
        // Each search misses: there is no type 4 row and no site number 3 row, and type 8 exists
        // only at "quit", not at "default".
        assertNull(DbHelper.searchFirstAdvertByType(4));
        assertNull(DbHelper.searchSingleAdvertByType(5, "default", 3));
        assertNull(DbHelper.searchActiveAdvertBySite());
        assertNull(DbHelper.searchFirstAdvertByType(8, "default"));
    }

    @Test
    public void selfBannersAreFoundByGroup() {
        Gson gson = new Gson();
        // Builds the banners from JSON with Gson, one at site number 1 and one at site number 2.
        LitePal.saveAll(Arrays.asList(
                gson.fromJson("{\"adId\":7,\"adSiteNo\":1,\"img\":\"a.png\",\"linkType\":21}", SqmBannerModel.class),
                gson.fromJson("{\"adId\":8,\"adSiteNo\":2,\"img\":\"b.png\",\"linkType\":20}", SqmBannerModel.class)));

        // Searching by site number filters on adSiteNo. The no-argument search returns both rows,
        // and a site with no rows gives an empty list.
        assertEquals(1, DbHelper.searchSelfBanner(2).size());
        assertEquals("b.png", DbHelper.searchSelfBanner(2).get(0).getImg());
        assertEquals(8, DbHelper.searchSelfBanner(2).get(0).getAdId());
        assertTrue(DbHelper.searchSelfBanner(3).isEmpty());
        assertEquals(2, DbHelper.searchSelfBanner().size());

        LitePal.deleteAll(SqmBannerModel.class);
        // After deleteAll the search gives an empty list, not null.
        assertTrue(DbHelper.searchSelfBanner().isEmpty());
    }
}
