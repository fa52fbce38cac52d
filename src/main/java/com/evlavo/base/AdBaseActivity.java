/*
 * Base activity that runs a fixed setup order in onCreate and can refresh the H5 tab list from the
 * server. getH5TabData sends the package name and decrypts the returned string into TabH5Model
 * rows. It then replaces the stored rows through LitePal and reports a message to
 * mTabH5LoadCallback when one is set. Navigation helpers start another activity and can finish
 * this one.
 */
package com.evlavo.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evlavo.advertiser.http.model.BaseModel;
import com.evlavo.advertiser.http.model.H5TabParams;
import com.evlavo.advertiser.http.retrofit.BaseObserver;
import com.evlavo.advertiser.http.retrofit.RequestMgr;
import com.evlavo.advertiser.model.TabH5Model;
import com.evlavo.statusbar.StatusBarUtils;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;

import java.util.List;

import org.litepal.LitePal;

public abstract class AdBaseActivity extends AppCompatActivity {
    private static final String TAG = "AdBaseActivity";
    protected AdBaseActivity mContext;

    protected TabH5LoadCallback mTabH5LoadCallback;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, so subclass fields are ready when initView and
        // initData run.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        mContext = this;
        setContentView(getLayoutId());
        StatusBarUtils.setFullView(this).setTextBlack(true);
        onBindView();
        initView();
        initData();
        initListener();
    }

    protected  void getH5TabData(String pkgName) {
        H5TabParams requestModel = new H5TabParams();
        requestModel.setPackageName(pkgName);


        RequestMgr.getTabList(requestModel, new BaseObserver<BaseModel<String>>(this) {
            @Override
            public void onNext(BaseModel<String> model) {
                ToastUtil.showLog("getTabList :" + model.toString());
                // On a failed response, the stored rows are left unchanged.
                if (model == null || !model.isSuccess()) {
                    Log.e("getTabList"," error : data :"+model);
                } else {
                    String data = model.getData();
                    List<TabH5Model> result = AdRequestUtils.decryptTabH5Model(data);
                    ToastUtil.showLog("getTabList :" + result.toString());
                    // All old rows are deleted before saving, so an empty result leaves the table
                    // empty rather than stale.
                    LitePal.deleteAll(TabH5Model.class);
                    if (result!=null && result.size() >0) {
                        LitePal.saveAll(result);
                    }
                    ToastUtil.showLog("onsucess :" + model.toString());
                }

                // The callback receives the server's message on both success and failure; onError
                // passes the exception's message instead.
                if (mTabH5LoadCallback !=null) {
                    mTabH5LoadCallback.onLoadFinished(model!=null?model.getMsg():"data is null");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mTabH5LoadCallback !=null) {
                    mTabH5LoadCallback.onLoadFinished(e.getMessage());
                }
                Log.e("getTabList", "error :" + e.getMessage());
            }
        });
    }

    protected void readyGo(Class<?> clsz, Bundle bundle) {
        Intent intent = new Intent(this, clsz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clsz) {
        readyGoThenKill(clsz, null);
    }

    /**
     * finish() follows startActivity, so the new activity is launched before this one closes.
     */
    protected void readyGoThenKill(Class<?> clsz, Bundle bundle) {
        readyGo(clsz, bundle);
        finish();
    }

    protected void getBundleExtras(Bundle extras) {
    }

    protected void onBindView() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
