/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served for the support library):
 * the com.three stand-in's pull-to-refresh layout (see ThreeRefreshLoadmoreLayout) around one
 * list (a RecyclerView in this app), with this library's listeners; load-more is offered while
 * it is enabled and there is more data.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.three.frameWork.view.ThreeRefreshLoadmoreLayout;

public class SmartRefreshLayout extends ThreeRefreshLoadmoreLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshable = true;
    private boolean loadmoreable = true;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnStartListener(new OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
                refreshListener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {
                loadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        refreshable = enabled;
        setRefreshable(enabled);
    }

    public void setEnableLoadMore(boolean enabled) {
        loadmoreable = enabled;
        setLoadmoreable(enabled && !noMoreData);
    }

    public boolean isEnableRefresh() {
        return refreshable;
    }

    public boolean isEnableLoadMore() {
        return loadmoreable;
    }

    /** With no more data, load-more is no longer offered. */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setLoadmoreable(loadmoreable && !noMoreData);
    }

    public void finishRefresh() {
        finish(true, "刷新完成");
    }

    public void finishLoadMore() {
        finish(false, "加载完成");
    }
}
