/*
 * Shows a finished ride and sends its rating. initData asks MyOrderDetailPresenter for the order
 * detail and the comment tags, and the presenter answers through three success overloads, one per
 * result type. The detail callback fills the summary and stores order_sn, which both the rating
 * request and the appeal screen need, so submit stays disabled until it arrives. Tags are toggled
 * in the adapter's beans and collected when submit is pressed. A successful rating disables submit
 * on this screen.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.MainActivity;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.adapter.AppraiseTypeListAdapter;
import com.selletec.yellowduck.module.contact.MyOrderDetailContact;
import com.selletec.yellowduck.module.model.bean.CommentBean;
import com.selletec.yellowduck.module.model.bean.OrderDetailBean;
import com.selletec.yellowduck.module.presenter.MyOrderDetailPresenter;
import com.selletec.yellowduck.utils.BasisTimesUtils;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of a finished ride ("order_id"), where it can be rated with stars, tags and a comment,
 * or appealed. Back leads to the map.
 */
public class EndRideActivity extends BaseActivity<MyOrderDetailPresenter> implements MyOrderDetailContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.recy_tags)
    RecyclerView recyTags;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private AppraiseTypeListAdapter adapter;
    private String order_sn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_ride;
    }

    @Override
    protected MyOrderDetailPresenter initPresenter() {
        return new MyOrderDetailPresenter();
    }

    @Override
    protected void initData() {
        // Senders put order_id as their bean holds it, String or number.
        Object orderId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("order_id");
        recyTags.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AppraiseTypeListAdapter(R.layout.item_appraise_type);
        recyTags.setAdapter(adapter);
        // Rating needs the order number from the detail.
        tvSubmit.setEnabled(false);
        // A missing extra or a missing extras bundle sends an empty id rather than null.
        mPresenter.getOrderDetail(orderId == null ? "" : orderId.toString());
        mPresenter.getCommentTags();
    }

    @Override
    protected void initListener() {
        // Routes the title-bar arrow through onBackPressed, so it also opens MainActivity.
        titleBar.setLeftImageOnClickListener(view -> onBackPressed());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's own parameter is named adapter, so the field is reached through
            // EndRideActivity.this; flipping isCheck is the only state the submit step reads.
            CommentBean item = EndRideActivity.this.adapter.getItem(position);
            item.isCheck = !item.isCheck;
            EndRideActivity.this.adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then MainActivity is started in its place.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.tv_submit, R.id.tv_complaint})
    public void onViewClicked(View view) {
        // When throttleFirst returns false the tap is ignored, so rapid taps do not send duplicate
        // ratings or open several appeal screens.
        if (!CommonUtil.throttleFirst()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_submit:
                // The cast drops any fraction, so a 4.5-star rating is sent as 4, and a half-star
                // rating becomes 0 and is refused.
                int stars = (int) ratingBar.getRating();
                if (stars == 0) {
                    toast("请先评分");
                    return;
                }
                // Checked tag ids are joined with commas, e.g. ids 2 and 5 give "2,5"; with none
                // checked an empty string is sent.
                List<String> tagIds = new ArrayList<>();
                for (CommentBean bean : adapter.getData()) {
                    if (bean.isCheck) {
                        tagIds.add(bean.comment_tag_id);
                    }
                }
                mPresenter.addCommentLog(order_sn, stars + "", TextUtils.join(",", tagIds), edtComment.getText().toString().trim());
                break;
            case R.id.tv_complaint:
                // Before the detail loads there is no order number, so the tap does nothing.
                if (order_sn != null) {
                    startActivity(new Intent(this, ComplaintActivity.class).putExtra("order_sn", order_sn));
                }
                break;
        }
    }

    @Override
    public void success(OrderDetailBean bean) {
        order_sn = bean.order_sn;
        tvCarNumber.setText(String.format(getString(R.string.car_number), bean.bicycle_sn));
        tvStartTime.setText(getString(R.string.newride_start, time(bean.start_time)));
        tvEndTime.setText(getString(R.string.newride_end, time(bean.end_time)));
        tvDuration.setText(getString(R.string.newride_duration, bean.duration));
        tvAmount.setText(getString(R.string.newride_paid, bean.pay_amount));
        // The rating can be sent from now on, since order_sn has just been taken from the detail.
        tvSubmit.setEnabled(true);
    }

    private String time(String seconds) {
        // Takes whole seconds as a digit string and multiplies by 1000 to get milliseconds, e.g.
        // "90" becomes 90000; an empty or null value gives an empty label.
        return TextUtils.isEmpty(seconds) ? "" : BasisTimesUtils.getStringTimeHourMinute(Long.parseLong(seconds) * 1000);
    }

    @Override
    public void success(List<CommentBean> list) {
        adapter.setNewData(list);
    }

    @Override
    public void success(String msg) {
        // An empty server message falls back to a default toast.
        toast(TextUtils.isEmpty(msg) ? "评价成功" : msg);
        // Disabling submit and changing its label keeps the same ride from being rated twice here.
        tvSubmit.setEnabled(false);
        tvSubmit.setText(R.string.newride_commented);
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }
}
