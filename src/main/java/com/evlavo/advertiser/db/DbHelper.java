/*
 * Sets up a LitePal database and wraps queries over the ad, self-banner and web-tab entities. The
 * initAdvDatabase overloads fill in a default name, version and an empty extra-class list, then
 * reach one method that registers four fixed entity classes plus any extras and switches LitePal
 * to that database. Call it before any search method, because every query runs against whichever
 * database LitePal is currently using. Most searches return the first matching row. Only
 * searchFirstAdvertByType(int) and searchTabH5ModelBySort catch exceptions; the others let them
 * propagate.
 */
package com.evlavo.advertiser.db;

import android.app.Application;

import com.evlavo.advertiser.config.ServerConifg;
import com.evlavo.advertiser.model.AdvMsgModel;
import com.evlavo.advertiser.model.SqmBannerModel;
import com.evlavo.advertiser.model.TabH5Model;
import com.evlavo.webview.intercept.UrlInterceptModel;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class DbHelper {

    private static final String LITEPAL_DB_NAME = "huxt_ad";
    /**
     * LitePal compares this with the version stored on the device to decide on a schema upgrade,
     * so a change to a registered entity needs a higher number.
     */
    private static final int LITEPAL_DB_VERSON = 3;

    // ------------------------------------数据库初始化
    public static void initAdvDatabase(Application application) {
        initAdvDatabase(application, LITEPAL_DB_NAME);
    }

    public static void initAdvDatabase(Application application, String dbName) {
        initAdvDatabase(application, dbName, LITEPAL_DB_VERSON, null);
    }

    public static void initAdvDatabase(Application application, String dbName, int version, List<String> names) {
        // LitePal must be initialized with the application before a LitePalDB can be used.
        LitePal.initialize(application);
        //创建数据库
        LitePalDB litePalDB = new LitePalDB(dbName, version);
        //默认web实体
        litePalDB.addClassName(TabH5Model.class.getName());
        //广告实体
        litePalDB.addClassName(AdvMsgModel.class.getName());
        //网幅实体
        litePalDB.addClassName(SqmBannerModel.class.getName());
        //URL拦截实体
        litePalDB.addClassName(UrlInterceptModel.class.getName());

        //添加额外的实体
        if (names != null && names.size() > 0) {
            for (String className : names) {
                litePalDB.addClassName(className);
            }
        }
        //使用数据库
        LitePal.use(litePalDB);
    }

    // 活动广告
    public static final String ACTIVE_AD_ADSITE = "active";
    // 结束广告
    public static final String FINISH_AD_ADSITE = "finish";
    // 默认广告
    public static final String DEFAULT_AD_ADSITE = "default";
    // 退出广告
    public static final String QUIT_AD_ADSITE = "quit";
    // 网幅广告
    public static final String BANNER_AD_ADSITE = "banner";
    // 主页广告
    public static final String MAINPAGE_AD_ADSITE = "mainad";

    /**
     * 查询结束广告
     *
     * @return AdvMsgModel
     */
    public static AdvMsgModel searchFinishAdvertBySite() {
        return searchFirstAdvertBySite(FINISH_AD_ADSITE);
    }

    /**
     * 查询活动广告
     *
     * @return AdvMsgModel
     */
    public static AdvMsgModel searchActiveAdvertBySite() {
        return searchFirstAdvertBySite(ACTIVE_AD_ADSITE);
    }

    /**
     * 查询退出广告
     *
     * @return AdvMsgModel
     */
    public static AdvMsgModel searchQuitAdvertBySite() {
        return searchFirstAdvertBySite(QUIT_AD_ADSITE);
    }

    /**
     * 查询激励视频广告
     *
     * @return AdvMsgModel
     */
    public static AdvMsgModel searchRewardAdvertBySite() {
        // Unlike the site-only lookups, this filter matches on three columns: type 5, site
        // "default" and site number 1.
        return searchSingleAdvertByType(ServerConifg.AD_TYPE_REWOARD, DEFAULT_AD_ADSITE, 1);
    }

    /**
     * 查询主页广告
     *
     * @return AdvMsgModel
     */
    public static AdvMsgModel searchMainPageAdvertBySite() {
        return searchFirstAdvertBySite(MAINPAGE_AD_ADSITE);
    }

    /**
     * 根据广告位置获取单条广告
     *
     * @param site 广告位置
     * @return AdvMsgModel
     */
    public static AdvMsgModel searchFirstAdvertBySite(String site) {
        // Filters on adsite only. If several ad types share a site, whichever row LitePal finds
        // first is returned.
        return LitePal.where("adsite =?", site).findFirst(AdvMsgModel.class);
    }

    public static AdvMsgModel searchSingleAdvertByType(int adtype, String adsite) {

        // Site number defaults to 1, the same slot the reward lookup uses.
        return searchSingleAdvertByType(adtype, adsite, 1);
    }

    public static AdvMsgModel searchSingleAdvertByType(int adtype, String adsite, int siteNo) {

        // The where arguments are strings, so the ints are converted. For example, (5, "default",
        // 1) becomes "5", "default", "1".
        return LitePal.where("adtypeid =? and adsite =? and adsiteno =?"
                , String.valueOf(adtype), adsite, String.valueOf(siteNo)).findFirst(AdvMsgModel.class);
    }

    public static AdvMsgModel searchFirstAdvertByType(int adtype, String adsite) {

        return LitePal.where("adtypeid =? and adsite =?"
                , String.valueOf(adtype), adsite).findFirst(AdvMsgModel.class);
    }

    public static AdvMsgModel searchFirstAdvertByType(int adtype) {
        AdvMsgModel model = null;
        // Any query exception is printed and swallowed, so the caller gets the same null as when
        // no row matches.
        try {
            model = LitePal.where("adtypeid =? and adsite =?"
                    , String.valueOf(adtype), DEFAULT_AD_ADSITE).findFirst(AdvMsgModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    // 查询默认web
    public static TabH5Model searchTabH5ModelBySort(int sort) {
        TabH5Model model = null;
        try {
            model = LitePal.where("sort =? ", String.valueOf(sort)).findFirst(TabH5Model.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return model;
    }

    public static List<TabH5Model> searchTabH5ModelByAll() {
        return LitePal.findAll(TabH5Model.class);
    }

    // 自带广告 按广告位序号查询网幅广告
    public static List<SqmBannerModel> searchSelfBanner(int groupType) {
        // The parameter is matched against adsiteno and every matching row is returned, not just
        // the first.
        return LitePal.where(" adsiteno =? ", String.valueOf(groupType)).find(SqmBannerModel.class);
    }

    public static List<SqmBannerModel> searchSelfBanner() {
        return LitePal.findAll(SqmBannerModel.class);
    }
}
