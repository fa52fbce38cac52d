/*
 * Menu screen for feed ads. A button handler opens a single-choice dialog over the
 * select_feed_array items. Confirming maps the chosen index to one of five test position ids and
 * launches FeedSingleActivity with that id in the "posId" extra.
 */
package com.evlavo.adBase.ui.ks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evlavo.R;
import com.evlavo.base.AdBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedAdActivity extends AdBaseActivity {
    private static final String TAG = "FeedAdActivity";
    private long posId;
    private int mSelect;
    private List<Long> mTestPosIdList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_main;
    }

    @Override
    protected void initView() {
        mTestPosIdList = new ArrayList<>();
        mTestPosIdList.add(4000000001L);
        mTestPosIdList.add(4000000002L);
        mTestPosIdList.add(4000000003L);
        mTestPosIdList.add(4000000004L);
        mTestPosIdList.add(4000000005L);
        // Matches the last list entry, index 4. The dialog therefore opens with that item checked,
        // and confirming without a change keeps 4000000005.
        posId = 4000000005L;
        mSelect = 4;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Public with a View parameter, the signature a layout onClick attribute needs. The launch is
     * wrapped in a Runnable so it runs only after the dialog's confirm button.
     */
    public void testFeedSingle(View view) {
        //单列自渲染
        Runnable callBack = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(FeedAdActivity.this, FeedSingleActivity.class);
                intent.putExtra("posId",posId);
                startActivity(intent);
            }
        };
        showConfigDialog(callBack);
    }

    private void showConfigDialog(Runnable callBack) {
        final String[] items = getResources().getStringArray(R.array.select_feed_array);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // A tap only records the index. posId changes on confirm, so cancelling keeps the previous
        // posId, while mSelect keeps the tapped index for the next opening.
        dialog.setTitle("选择模板").setSingleChoiceItems(items, mSelect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelect = which;

            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guards against the string array having more items than the id list. For an index
                // past 4, posId stays as it was, but the activity still launches.
                if (mSelect >= 0 && mSelect<mTestPosIdList.size()) {
                    posId = mTestPosIdList.get(mSelect);
                    Toast.makeText(FeedAdActivity.this, "选择了" + items[mSelect], Toast.LENGTH_SHORT).show();
                }
                callBack.run();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }


}
