/*
 * Builds its list in onCreateView, creates and attaches its own CouponsPresenter, and loads page 1
 * of the list chosen by its type argument. loadPage sends each request by type to the unused or
 * history call. onRefresh, onLoadMoreRequested, success and fail share the page field, which
 * decides whether results replace the list or extend it. Dialogs and toasts go through the host
 * activity only when it is a BaseActivity.
 */
package com.selletec.yellowduck.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.adapter.CouponsAdapter;
import com.selletec.yellowduck.module.contact.CouponsContact;
import com.selletec.yellowduck.module.model.bean.CouponsBean;
import com.selletec.yellowduck.module.presenter.CouponsPresenter;

/**
 * One page of CouponslListActivity: type "0" lists the usable coupons, "1" the used and expired
 * ones. Paged like WalletDetailActivity: pull to refresh reloads page 1, load-more asks for the
 * next page.
 */
public class CouponsFragment extends Fragment implements CouponsContact.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.sw_ayout)
    SwipeRefreshLayout swAyout;
    @BindView(R.id.recv_coupons)
    RecyclerView recvCoupons;

    private Unbinder unbinder;
    private CouponsPresenter mPresenter;
    private CouponsAdapter adapter;
    /**
     * Read from the arguments in onCreateView. loadPage uses it to pick the request and the
     * adapter to show rows.
     */
    private String type;
    /**
     * Pages start at 1. Page 1 replaces the list; higher pages append to it.
     */
    int page = 1;

    /**
     * Keeping the type in the arguments bundle means it survives the system recreating the
     * fragment.
     */
    public static Fragment newInstance(String type) {
        CouponsFragment fragment = new CouponsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Missing arguments default to "0". A bundle without a type gives null, which loadPage
        // sends to the history list.
        type = getArguments() == null ? "0" : getArguments().getString("type");

        // Attached as BaseActivity attaches its presenter.
        mPresenter = new CouponsPresenter();
        mPresenter.attachView(this);
        mPresenter.onCreate();

        recvCoupons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CouponsAdapter(R.layout.item_coupons);
        adapter.setType(type);
        swAyout.setOnRefreshListener(this);
        swAyout.setColorSchemeResources(R.color.color67D12A, R.color.colore1e1e1);
        adapter.setOnLoadMoreListener(this, recvCoupons);
        adapter.disableLoadMoreIfNotFullPage();
        // The parent is given for layout params only. The view is not attached here, and the
        // adapter shows it while the list is empty.
        adapter.setEmptyView(inflater.inflate(R.layout.coupons_empty_view, recvCoupons, false));
        recvCoupons.setAdapter(adapter);

        // Reset because onCreateView can run again on the same instance, for example back from the
        // back stack, when page still holds its old value.
        page = 1;
        loadPage();
        return view;
    }

    private void loadPage() {
        // Only "0" gets the usable coupons. Any other value, null included, gets the history list.
        if ("0".equals(type)) {
            mPresenter.getUnUsedCouponsList(page);
        } else {
            mPresenter.getHistoryCouponsList(page);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are unbound, the reverse of the setup order
        // in onCreateView.
        mPresenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showDialog() {
        // Under a host that is not a BaseActivity, no loading dialog is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).displayDialog();
        }
    }

    @Override
    public void hideDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dissmissDialog();
        }
    }

    @Override
    public void success(CouponsBean bean) {
        // Page 1 stops the refresh spinner and replaces the data. On a later page an empty result
        // ends load-more, and anything else is appended.
        if (page == 1) {
            swAyout.setRefreshing(false);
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

    @Override
    public void fail(String msg) {
        // When page 1 fails, load-more is marked failed. When a later page fails, load-more is
        // ended, so no further pages are asked for.
        if (page == 1) {
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreEnd();
        }
        swAyout.setRefreshing(false);
        // The message is shown only when the host can toast it.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).toast(msg);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        // After pages 1 and 2 this asks for page 3 of the same type. An empty page 3 ends
        // load-more.
        page++;
        loadPage();
    }
}
