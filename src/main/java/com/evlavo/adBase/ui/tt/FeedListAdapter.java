/*
 * Adapter for a list that mixes native ads with plain rows, built on LoadMoreAdapter; it supplies
 * only the plain rows' layout and their text.
 */
package com.evlavo.adBase.ui.tt;

import android.content.Context;
import android.widget.TextView;

import com.evlavo.R;
import com.evlavo.advertiser.tt.adapter.LoadMoreAdapter;
import com.evlavo.advertiser.tt.proxy.TTNativeAdProxy;

import java.util.List;

public class FeedListAdapter extends LoadMoreAdapter {

    public FeedListAdapter(List<TTNativeAdProxy> feedList, Context context) {
        super(feedList, context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.adapter_feed_list_view;
    }


    @Override
    public void initNormalHolderData(NormalViewHolder holder, int position) {
        // Each plain row just shows a fixed label followed by its adapter position, for example
        // position 3 shows the label ending in 3.
        TextView textView = holder.itemView.findViewById(R.id.text_idle);
        textView.setText("普通的view---->"+position);
    }
}
