/*
 * Shows the user's coupons in two swipeable tabs, unused and history, each backed by a
 * CouponsFragment created with type "0" or "1". initData fills the titles, tabs and fragment list.
 * initListener then links the TabLayout to the ViewPager and sets an adapter that reads those
 * lists, so the lists must be filled before the pager asks for pages. No presenter is used; the
 * title bar's left image closes the screen and its right text opens a web page.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.module.fragment.CouponsFragment;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 优惠卷列表
 */
public class CouponslListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    /**
     * Shared by the tab labels and the adapter's getPageTitle, so its order must match
     * mFragment's.
     */
    List<String> title = new ArrayList<>();
    List<Fragment> mFragment;
    /**
     * Type strings passed to CouponsFragment.newInstance; index 0 is the unused list and index 1
     * the history list.
     */
    public static final String UNUSER_TYPE = "0";
    public static final String HISTORY_TYPE = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons;
    }


    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        title.add("未使用");
        title.add("历史优惠券");
        tabLayout.addTab(tabLayout.newTab().setText(title.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(title.get(1)));
        mFragment = new ArrayList<>();
        mFragment.add(CouponsFragment.newInstance(UNUSER_TYPE));
        mFragment.add(CouponsFragment.newInstance(HISTORY_TYPE));
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        vpView.setOffscreenPageLimit(2);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> {
            finish();
        });
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MyWebViewActivity with type "5" as the only extra.
                startActivity(new Intent(CouponslListActivity.this,MyWebViewActivity.class).putExtra("type","5"));
            }
        });
        // Linked before the adapter is set; the tabs follow the pager once the adapter arrives.
        tabLayout.setupWithViewPager(vpView);
        // All three callbacks are empty; tab and page switching is handled by setupWithViewPager.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Hands out the prebuilt fragments by position instead of creating new ones, so count and
        // titles follow the two lists.
        vpView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return title.get(position);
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
    public void showError(String msg) {
    }


}
