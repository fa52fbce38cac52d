package com.evlavo.advertiser.tt.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks for more items once it is scrolled to its end, until the load finishes.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener mLoadMoreListener;
    private boolean mIsLoading = false;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // the last laid-out child is the last item, even when it (an ad not rendered yet)
                // has no height and so counts as not visible
                Adapter<?> adapter = getAdapter();
                if (dy <= 0 || mIsLoading || mLoadMoreListener == null || adapter == null || getChildCount() == 0) {
                    return;
                }
                if (getChildAdapterPosition(getChildAt(getChildCount() - 1)) >= adapter.getItemCount() - 1) {
                    mIsLoading = true;
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public void setLoadingFinish() {
        mIsLoading = false;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
