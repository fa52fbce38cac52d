/*
 * Inflates the layout a subclass names, runs the subclass setup hooks, and holds back one data
 * load until the view exists and setUserVisibleHint has marked the fragment visible. View
 * readiness comes from onCreateView and visibility from setUserVisibleHint; both paths call
 * tryLoadData, so whichever happens second triggers startLazyLoad. A fragment that never gets a
 * true hint never loads, because isVisible starts false. isDataLoaded blocks repeat loads until
 * onDestroyView clears it or isNeedReload returns true. It also offers runtime-permission requests
 * answered through onGranted and onDenied, activity-start helpers, and login and VIP flags read
 * from StoreMgr.
 */
package com.evlavo.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evlavo.store.StoreMgr;
import com.evlavo.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLazyFragment extends Fragment {
    protected boolean isViewCreated = false; // 界面是否已创建完成
    protected boolean isVisible = false; // 是否可见
    protected boolean isDataLoaded = false; // 是否已加载过数据
    /**
     * Set in onCreateView and handed out by getContentView, so it is null before the first view is
     * inflated.
     */
    private View root;
    /**
     * Both activity references are filled in onCreateView and are null before it; the permission
     * and navigation helpers below depend on them.
     */
    protected FragmentActivity mContext;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        ToastUtil.showLog("onAttach :" + this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ToastUtil.showLog("onCreate :" + this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Layout resource that onCreateView inflates; every subclass must supply it.
     */
    protected abstract int getLayoutId();
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        ToastUtil.showLog("onCreateView:" + this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(getLayoutId(), container, false);
        isViewCreated = true;
        // Binding runs before initView so that bound fields are already set when the subclass
        // initialises them.
        onBindButterKnife(root);
        // Assigned before initView and initListener so that subclasses can use mContext and
        // context inside those hooks.
        mContext = getActivity();
        context = getContext();
        initView(root);
        initListener();
        return root;
    }

    protected abstract void initView(View root);
    protected abstract void initListener();

    protected abstract void onBindButterKnife(View root);
    protected abstract void onUnBindButterKnife();

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        ToastUtil.showLog("onViewCreated:" + this);
        super.onViewCreated(view, savedInstanceState);
        initViewWithSavedInstanceState(view, savedInstanceState);
        // A visible hint that came before the view existed loads now.
        tryLoadData();
    }

    protected void initViewWithSavedInstanceState(View view, Bundle savedInstanceState){}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ToastUtil.showLog("setUserVisibleHint : "+this+" , isViewInited :" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView finds isViewCreated false and does not load;
        // onViewCreated tries again.
        if (getUserVisibleHint()) {
            // isVisible must be updated before onVisible runs, since tryLoadData reads it to
            // decide whether to load.
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * A subclass that overrides this without calling super never reaches tryLoadData from a
     * visibility change.
     */
    protected void onVisible() {
        tryLoadData();
    }

    protected void onInvisible() {}

    protected View getContentView() {
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        ToastUtil.showLog("onActivityCreated:" + this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        ToastUtil.showLog("onStart:" + this);
        super.onStart();
    }

    @Override
    public void onResume() {
        ToastUtil.showLog("onResume:" + this);
        super.onResume();
    }

    /**
     * Worked trace: a true hint before the view exists sets isVisible but finds isViewCreated
     * false, so nothing loads; onViewCreated then sees both true and isDataLoaded false, loads,
     * and sets the flag; a later false-then-true hint sees isDataLoaded true and skips, unless
     * isNeedReload returns true.
     */
    private void tryLoadData() {
        ToastUtil.showLog("tryLoadData:" + this+", isViewCreated = "+ isViewCreated + " ; isVisible = "+isVisible + " ; isNeedReload = " + isNeedReload());
        // The first showing after a view is created loads once; later ones load only if
        // isNeedReload() returns true.
        if (isViewCreated && isVisible && (isNeedReload() || !isDataLoaded)) {
            startLazyLoad();
            // Set only after startLazyLoad returns, so if it throws the flag stays false and the
            // next call tries again.
            isDataLoaded = true;
        }
    }

    /**
     * Override to return true so that every visible call with a view present loads again.
     */
    protected boolean isNeedReload(){
        return false;
    }


    protected abstract void startLazyLoad();
    protected void stopLoad(){}

    @Override
    public void onPause() {
        ToastUtil.showLog("onPause:" + this);
        super.onPause();
    }

    @Override
    public void onStop() {
        ToastUtil.showLog("onStop:" + this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ToastUtil.showLog("onDestroyView:" + this);
        super.onDestroyView();
        // Clearing both flags lets the next onCreateView and visible hint load again; isVisible is
        // kept, so a fragment still marked visible reloads as soon as its new view is created.
        onUnBindButterKnife();
        isViewCreated = false;
        isDataLoaded = false;

    }

    @Override
    public void onDestroy() {
        ToastUtil.showLog("onDestroy:" + this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        ToastUtil.showLog("onDetach:" + this);
        super.onDetach();
    }

    protected boolean isVip() {
        return StoreMgr.get().getBooleanValue("user_is_vip");
    }

    protected boolean isLogin() {
        return StoreMgr.get().getBooleanValue("user_login_status");
    }

    /**
     * Tags requests made by requestRuntimePermission so requestPermissionResult can pick out their
     * answers.
     */
    private static final int REQUEST_CODE_PERMISSION = 1002;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        requestPermissionResult(requestCode, permissions, grantResults);

    }

    /**
     * A null or empty array counts as granted at once; otherwise only permissions not yet held are
     * requested. For example, with [CAMERA, LOCATION] and CAMERA already held, only LOCATION is
     * requested, and if both are held onGranted runs without any prompt. It reads context, so it
     * must run after onCreateView.
     */
    protected void requestRuntimePermission(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            onGranted();
            return;
        }

        List<String> requestList = new ArrayList<>();
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(context, per) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(per);
            }
        }

        if (!requestList.isEmpty()) {
            String[] permissionArray = requestList.toArray(new String[requestList.size()]);
            requestPermissions(permissionArray, REQUEST_CODE_PERMISSION);
        } else {
            onGranted();
        }
    }

    protected void requestPermissionResult(int requestCode, String[] permissions, int[] grantResults){
        // An empty grantResults, as when the request is interrupted, calls neither onGranted nor
        // onDenied.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0) {
            List<String> deniedList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                // Indexes permissions with the same i as grantResults, since the two arrays are
                // paired by position.
                String permission = permissions[i];

                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }

            if (deniedList.isEmpty()) {
                onGranted();
            } else {
                onDenied(deniedList);
            }
        }
    }

    protected void onGranted(){}
    protected void onDenied(List<String> deniedList){}

    /**
     * Builds the Intent from mContext, so it needs onCreateView to have run first.
     */
    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
    }

    /**
     * The answer comes back to this fragment's onActivityResult with the given requestCode.
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    // 检查Fragment是否已附加到Activity
    public boolean isDestroy(){
        // Returns true as soon as any check fails, including before onCreateView, when mContext is
        // still null.
        return mContext == null || mContext.isFinishing() || mContext.isDestroyed() || isRemoving() || isDetached() || !isAdded();
    }
}
