/*
 * Lists the user's messages one page at a time. The page field is shared by every step: onRefresh
 * resets it to 1, onLoadMoreRequested increments it, and both ask MessagePresenter for that page.
 * The presenter's success or fail callback then reads page to decide whether to replace the list,
 * append to it or stop loading. Tapping a row may open AppealDetailActivity.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.adapter.MessageListAdapter;
import com.selletec.yellowduck.module.contact.MessageContact;
import com.selletec.yellowduck.module.model.bean.MessageBean;
import com.selletec.yellowduck.module.presenter.MessagePresenter;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.RecycleViewDivider;

/**
 * The user's messages, paged, with pull-to-refresh and load-more. A message about an appeal opens
 * that appeal.
 */
public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageContact.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.recv_message)
    RecyclerView recvMessage;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    private MessageListAdapter adapter;
    /**
     * Pages start at 1. Page 1 replaces the list; higher pages append to it.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected MessagePresenter initPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initData() {
        recvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(R.layout.item_message);
        RecycleViewDivider itemDecoration = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.colorE5E5E5));
        recvMessage.addItemDecoration(itemDecoration);
        swLayout.setOnRefreshListener(this);
        swLayout.setColorSchemeResources(R.color.color67D12A, R.color.colore1e1e1);
        // Load-more fires when the user scrolls to the end of the list and calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recvMessage);
        adapter.disableLoadMoreIfNotFullPage();
        // The message_empty_view layout is shown while the adapter holds no items.
        adapter.setEmptyView(getEmptyView(R.layout.message_empty_view));
        recvMessage.setAdapter(adapter);
        // The first page is requested here, with page still at 1.
        mPresenter.getMessageList(page);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Only a message about an appeal leads anywhere.
                MessageBean.ItemsBean item = adapter.getItem(position);
                // Rows with a null or empty appeal_id do nothing; otherwise the id is passed on as
                // the "appeal_id" extra.
                if (item != null && !TextUtils.isEmpty(item.getAppeal_id())) {
                    startActivity(new Intent(MessageActivity.this, AppealDetailActivity.class).putExtra("appeal_id", item.getAppeal_id()));
                }
            }
        });
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @Override
    public void success(MessageBean bean) {
        // Page 1 also ends the refresh spinner. On later pages an empty result ends load-more, and
        // any other result is appended.
        if (page == 1) {
            swLayout.setRefreshing(false);
            adapter.setNewData(bean.items);
            // Completing load-more lets the next request, for page 2, start.
            adapter.loadMoreComplete();
        } else {
            // E.g. page 3 comes back empty: page stays at 3 and no further load-more request
            // follows.
            if (bean.items == null || bean.items.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
                adapter.addData(bean.items);
            }
        }
    }

    @Override
    public void fail(String msg) {
        // On page 1 the load-more view shows its failed state; on later pages loading stops as if
        // there were no more data.
        if (page == 1) {
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreEnd();
        }
        // The spinner is stopped on every failure, since a refresh may have started it.
        swLayout.setRefreshing(false);
        toast(msg);
    }

    @Override
    public void onRefresh() {
        // Any page count reached by load-more is discarded, and the first page is asked for again.
        page = 1;
        mPresenter.getMessageList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so success() and fail() see the page being loaded; e.g.
        // after page 1, the first load-more asks for page 2.
        page++;
        mPresenter.getMessageList(page);
    }
}
