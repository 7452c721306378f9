/*
 * Pays a finished ride. initData loads the payment info and the unused coupons;
 * success(PayInfoBean) stores the info and only then enables the pay button. A tap sends payMoney
 * with the chosen method and coupon. success(PayBean) then either finishes at once when there is
 * no pdr_sn, or asks the presenter for an Alipay or WeChat order and hands it to PayUtils.
 * Alipay's result returns through mHandler and WeChat's as a WxPayResult event; both clear
 * isPayIng and call paid on success, which opens EndRideActivity with the order id.
 */
package com.selletec.yellowduck.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.MainActivity;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.adapter.PayCouponsAdapter;
import com.selletec.yellowduck.module.contact.PayInfoContact;
import com.selletec.yellowduck.module.eventbean.WxPayResult;
import com.selletec.yellowduck.module.model.bean.CouponsBean;
import com.selletec.yellowduck.module.model.bean.PayBean;
import com.selletec.yellowduck.module.model.bean.PayInfoBean;
import com.selletec.yellowduck.module.model.bean.WxPayBean;
import com.selletec.yellowduck.module.model.bean.ZfbPayBean;
import com.selletec.yellowduck.module.presenter.PayInfoPresenter;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.PayResult;
import com.selletec.yellowduck.utils.PayUtils;
import com.selletec.yellowduck.widget.CustomTitleBar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pays a finished ride ("order_sn"): the amount due, an optional coupon, and the balance, Alipay
 * or WeChat. Once paid it opens the ride summary.
 */
public class PayBookCarActivity extends BaseActivity<PayInfoPresenter> implements PayInfoContact.View, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.recy_coupons)
    RecyclerView recyCoupons;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Ride number from the intent, sent with every payment request.
     */
    private String order_sn;
    /**
     * Set from the payMoney reply and passed on to the ride summary.
     */
    private String order_id;
    /**
     * Latest payment info from the server; null until the first reply, and the pay tap does
     * nothing while it is null.
     */
    private PayInfoBean payInfo;
    private PayCouponsAdapter adapter;
    // the picked coupon's row, -1 for none (mirrors PayCouponsAdapter.setPotion)
    private int couponPosition = -1;
    // 1 balance, 2 Alipay, 3 WeChat; sent as pay_method
    private int payType = 1;
    // set while a payment runs, so a second tap sends nothing
    boolean isPayIng = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_book_car;
    }

    @Override
    protected PayInfoPresenter initPresenter() {
        return new PayInfoPresenter();
    }

    @Override
    protected void initData() {
        order_sn = getIntent().getStringExtra("order_sn");
        // Registered here and unregistered in onDestroy, so the WeChat result event reaches this
        // screen while it exists.
        EventBus.getDefault().register(this);
        recyCoupons.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayCouponsAdapter(R.layout.item_pay_coupons);
        recyCoupons.setAdapter(adapter);
        // Disabled until the first payment info arrives, because the pay request needs its
        // bicycle_sn and order_amount.
        tvPay.setEnabled(false);
        mPresenter.getPayInfo(order_sn);
        mPresenter.getUnUsedCouponsList(1);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> onBackPressed());
        rgPay.setOnCheckedChangeListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the picked coupon again unpicks it: with 2 picked, a tap on 2 gives -1 and a
            // tap on 3 gives 3.
            couponPosition = couponPosition == position ? -1 : position;
            PayBookCarActivity.this.adapter.setPotion(position);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from recharging: the balance may have changed.
        mPresenter.getPayInfoChange(order_sn);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The map screen finished itself before opening this one.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so the event bus keeps no reference to the closed screen.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id falls back to the balance, including -1 when no button is checked.
        if (checkedId == R.id.rb_zhifubao) {
            payType = 2;
        } else if (checkedId == R.id.rb_weixin) {
            payType = 3;
        } else {
            payType = 1;
        }
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked(View view) {
        // Returns early when CommonUtil.throttleFirst() is false, when a payment is already
        // running, or when the amount is not yet known.
        if (!CommonUtil.throttleFirst() || isPayIng || payInfo == null) {
            return;
        }
        String couponId = "";
        // The bounds check keeps a position left over from an earlier coupon list from being used;
        // otherwise an empty couponId is sent.
        if (couponPosition >= 0 && couponPosition < adapter.getData().size()) {
            couponId = adapter.getItem(couponPosition).coupon_id;
        }
        // Set before the request; fail, fail with a status, the Alipay handler and the WeChat
        // event each clear it again.
        isPayIng = true;
        // The server takes the coupon off the order amount.
        mPresenter.payMoney(order_sn, payInfo.bicycle_sn, payType + "", couponId, payInfo.order_amount, payInfo.order_amount);
    }

    @Override
    public void success(PayInfoBean bean) {
        // The first load uses the same display path as a refresh, then enables the pay button.
        successChange(bean);
        tvPay.setEnabled(true);
    }

    @Override
    public void successChange(PayInfoBean bean) {
        // Replaced on every refresh, so the next payMoney uses the current amount.
        payInfo = bean;
        tvAmount.setText(getString(R.string.newride_amount, bean.order_amount));
        tvBalance.setText(getString(R.string.newride_balance, bean.available_recharge));
    }

    @Override
    public void success(CouponsBean bean) {
        // Replaces the whole list; couponPosition is not reset, so the bounds check at the pay tap
        // catches a position past the new end.
        adapter.setNewData(bean.items);
    }

    @Override
    public void fail(String msg) {
        // Clearing the flag lets the user tap pay again.
        isPayIng = false;
        toast(msg);
    }

    @Override
    public void fail(String msg, int status) {
        isPayIng = false;
        toast(msg);
        // Balance too low: recharge at least the amount due, then come back.
        if (status == 109) {
            // The amount due goes to the recharge screen as order_amount; on return, onRestart
            // refreshes the balance. payInfo is set here, since a tap needs it.
            startActivity(new Intent(this, RechargeActivity.class).putExtra("order_amount", payInfo.order_amount));
        }
    }

    @Override
    public void success(PayBean bean) {
        order_id = bean.order_id;
        // No payment number: the balance (or the coupon) has paid the ride.
        if (TextUtils.isEmpty(bean.pdr_sn)) {
            paid();
        } else if (payType == 2) {
            mPresenter.zfbPay(bean.pdr_sn);
        } else {
            mPresenter.wxPay(bean.pdr_sn);
        }
    }

    @Override
    public void success(ZfbPayBean bean) {
        // The result comes back to mHandler, which acts only on messages whose what is 1.
        PayUtils.zfbPay(this, mHandler, bean.statement);
    }

    @Override
    public void success(WxPayBean bean) {
        // The outcome arrives later as a WxPayResult event, handled on the main thread.
        PayUtils.wxPay(bean);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isPayIng = false;
                // msg.obj is cast unchecked to the result map.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 9000 counts as paid and 4000 as failed; any other status is reported as
                // cancelled.
                if (TextUtils.equals(resultStatus, "9000")) {
                    paid();
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    toast("支付失败");
                } else {
                    toast("取消支付");
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPayResult event) {
        isPayIng = false;
        // 0 counts as paid and -2 as cancelled; any other code counts as failed.
        switch (event.error_code) {
            case 0:
                paid();
                break;
            case -2:
                toast("取消支付");
                break;
            default:
                toast("支付失败");
                break;
        }
    }

    /**
     * Shared end of every successful path: the ride summary gets order_id and this screen
     * finishes, so back does not return to the payment.
     */
    private void paid() {
        toast("支付成功");
        startActivity(new Intent(this, EndRideActivity.class).putExtra("order_id", order_id));
        finish();
    }
}
