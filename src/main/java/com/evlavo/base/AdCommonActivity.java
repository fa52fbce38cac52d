/*
 * Template base activity whose onCreate reads intent extras, sets the layout and status bar, then
 * calls the binding hook and the subclass's init steps in a fixed order. It also offers checks
 * that read the VIP and login flags from StoreMgr, and helpers that start another activity and can
 * finish this one. onDestroy calls the unbind hook after the platform teardown.
 */
package com.evlavo.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evlavo.statusbar.StatusBarUtils;
import com.evlavo.store.StoreMgr;

public abstract class AdCommonActivity extends AppCompatActivity {
    private static final String TAG = "CommonActivity";

    protected AdCommonActivity mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras); //获取外界传递过来的值( 非必要步骤，按需求而定 )
        }
        mContext = this;
        setContentView(getLayoutId()); //设置 Activity 布局
        setStatusBarTextColorBlack();
        // The binding hook comes after setContentView, because views can only be bound once the
        // layout is inflated.
        onBindButterKnife(); //绑定 ButterKnife
        // Unlike the other init steps, initView receives the saved state, so a recreated activity
        // can restore its views.
        initView(savedInstanceState); //初始化视图控件
        initData(); //初始化数据
        initListener(); //初始化监听事件
    }

    /**
     * Sets a full-screen status bar and passes false to setTextBlack; subclasses override this to
     * change it.
     */
    protected void setStatusBarTextColorBlack() {
        StatusBarUtils.setFullView(this)
                .setTextBlack(false);
    }

    /**
     * Returns true only when the stored user_is_vip flag is true; isLogin does the same with
     * user_login_status.
     */
    protected boolean isVip() {
        StoreMgr storeMgr = StoreMgr.get();
        Boolean is_vip = storeMgr.getBooleanValue("user_is_vip");

        if (is_vip) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean isLogin() {
        StoreMgr storeMgr = StoreMgr.get();
        Boolean is_login = storeMgr.getBooleanValue("user_login_status");
        if (is_login) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取外界传递过来的值<br/>
     */
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * 绑定布局文件<br/>
     */
    protected abstract int getLayoutId();


    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据<br/>
     */
    protected abstract void initData();

    /**
     * 初始化监听事件<br/>
     */
    protected abstract void initListener();

    // 以下为跳转模板方法

    /**
     * 带 Bundle 跳转<br/>
     *
     * @param clsz   目标 Activity
     * @param bundle Bundle 参数
     */
    protected void readyGo(Class<?> clsz, Bundle bundle) {
        Intent intent = new Intent(this, clsz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 带 Bundle 跳转，并关闭当前 Activity<br/>
     *
     * @param clsz   目标 Activity
     * @param bundle Bundle 参数
     */
    protected void readyGoThenKill(Class<?> clsz, Bundle bundle) {
        readyGo(clsz, bundle);
        finish();
    }

    /**
     * 跳转并关闭当前 Activity<br/>
     *
     * @param clsz 目标 Activity
     */
    protected void readyGoThenKill(Class<?> clsz) {
        readyGoThenKill(clsz, null);
    }

    /**
     * 常规跳转<br/>
     *
     * @param clsz   目标 Activity
     */
    protected void readyGo(Class<?> clsz) {
        readyGo(clsz, null);
    }

    // 以下为辅助方法 [ separated by butterknife ]

    /**
     * 绑定 ButterKnife<br/>
     */
    protected void onBindButterKnife() {
    }

    /**
     * 解绑 ButterKnife<br/>
     */
    protected void onUnBindButterKnife() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onUnBindButterKnife();
    }
}
