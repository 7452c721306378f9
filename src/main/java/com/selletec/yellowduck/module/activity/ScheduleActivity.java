/*
 * Builds the trip list, then hands paging to MyOrderPresenter starting at page 1. The adapter, the
 * refresh layout and the load-more hook all call back into this activity. Refresh sets page to 1
 * and load-more raises it before the same request. success and fail then read that shared page
 * field to decide whether the answer replaces the list or extends it. initListener needs the
 * adapter that initData creates.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.adapter.ScheduleListAdapter;
import com.selletec.yellowduck.module.contact.MyOrderContact;
import com.selletec.yellowduck.module.model.bean.MyOrderBean;
import com.selletec.yellowduck.module.presenter.MyOrderPresenter;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.RecycleViewDivider;

/**
 * The user's trips, paged, with pull-to-refresh and load-more. A trip opens its summary.
 */
public class ScheduleActivity extends BaseActivity<MyOrderPresenter> implements MyOrderContact.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.recv_schedule)
    RecyclerView recvSchedule;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    /**
     * Created in initData. The item click listener in initListener and both result callbacks use
     * it.
     */
    private ScheduleListAdapter adapter;
    /**
     * Pages start at 1. Page 1 replaces the list; higher pages append to it.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected MyOrderPresenter initPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    protected void initData() {
        recvSchedule.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScheduleListAdapter(R.layout.item_schedule);
        // Draws a thin colorE5E5E5 line between rows.
        RecycleViewDivider itemDecoration = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.colorE5E5E5));
        recvSchedule.addItemDecoration(itemDecoration);
        swLayout.setOnRefreshListener(this);
        swLayout.setColorSchemeResources(R.color.color67D12A, R.color.colore1e1e1);
        // Load-more is tied to recvSchedule, so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recvSchedule);
        // Keeps a list too short to fill the screen from firing a load-more request by itself.
        adapter.disableLoadMoreIfNotFullPage();
        // Shown whenever the adapter holds no items, such as when page 1 comes back empty.
        adapter.setEmptyView(getEmptyView(R.layout.schedule_empty_view));
        recvSchedule.setAdapter(adapter);
        // The first request uses the field's starting value, 1, so its result goes through the
        // replace branch of success.
        mPresenter.getOrderList(page);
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
                // getItem gives null for a position outside the data, and the guard skips the
                // click then.
                MyOrderBean.DataBean item = adapter.getItem(position);
                if (item != null) {
                    // EndRideActivity gets only the trip's order_id and shows the summary of that
                    // trip.
                    startActivity(new Intent(ScheduleActivity.this, EndRideActivity.class).putExtra("order_id", item.order_id));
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
    public void success(MyOrderBean bean) {
        // Page 1 also ends the refresh spinner. On later pages an empty result ends load-more, and
        // any other result is appended.
        if (page == 1) {
            swLayout.setRefreshing(false);
            adapter.setNewData(bean.items);
            adapter.loadMoreComplete();
        } else {
            if (bean.items == null || bean.items.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
                adapter.addData(bean.items);
            }
        }
    }

    /**
     * When page 1 fails, load-more is marked failed and the spinner stops. When a later page
     * fails, load-more is ended, so no further pages are asked for.
     */
    @Override
    public void fail(String msg) {
        if (page == 1) {
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreEnd();
        }
        swLayout.setRefreshing(false);
        toast(msg);
    }

    @Override
    public void onRefresh() {
        // Reset before the request, so success takes the replace branch and later load-mores count
        // up from 1 again.
        page = 1;
        mPresenter.getOrderList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // After pages 1 and 2 this asks for page 3. An empty page 3 then calls loadMoreEnd.
        page++;
        mPresenter.getOrderList(page);
    }
}
