/*
 * Fetches fault types from FaultPresenter into a three-column tickable grid. On commit it checks
 * the bicycle number, then requires at least one ticked type. It joins the ticked names, reads the
 * stored location and sends everything with the photo's Base64 from PhotoReportActivity. The
 * progress dialog shown before sending is hidden by success or fail, and success closes the
 * screen.
 */
package com.selletec.yellowduck.module.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.module.adapter.FaultTypeListAdapter;
import com.selletec.yellowduck.module.contact.FaultContact;
import com.selletec.yellowduck.module.model.bean.FaultTypeBean;
import com.selletec.yellowduck.module.presenter.FaultPresenter;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;

import java.util.List;

/**
 * Reports a fault: the ticked fault types, a description, an optional photo (camera or album) and
 * the bicycle number, given as "bicycle_sn" or typed, sent with the stored location.
 */
public class ReportFaultActivity extends PhotoReportActivity<FaultPresenter> implements FaultContact.View {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.recv_fault)
    RecyclerView recvFault;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Owns the fault-type list; its items' isCheck flags are the only record of what the user
     * ticked.
     */
    private FaultTypeListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_fault;
    }

    @Override
    protected FaultPresenter initPresenter() {
        return new FaultPresenter();
    }

    @Override
    protected void initData() {
        // An empty or absent extra leaves the field blank for the user to type.
        String bicycleSn = getIntent().getStringExtra("bicycle_sn");
        if (!TextUtils.isEmpty(bicycleSn)) {
            edtNumber.setText(bicycleSn);
        }
        // Three columns per row for the fault-type grid.
        recvFault.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FaultTypeListAdapter(R.layout.item_fault_type);
        recvFault.setAdapter(adapter);
        // The list arrives asynchronously in success(List), so the grid is empty until then.
        mPresenter.getFaultTypeList();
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
                // A tap ticks or unticks the type.
                FaultTypeBean item = adapter.getItem(position);
                // Flips the flag on the adapter's own item, which is what commit later reads.
                item.isCheck = !item.isCheck;
                adapter.notifyDataSetChanged();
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
    public void success(List<FaultTypeBean> faultTypeList) {
        // Replacing the data discards any ticks made on an earlier list.
        adapter.setNewData(faultTypeList);
    }

    @Override
    public void success(String msg) {
        hideDialog();
        // Falls back to the built-in "submitted" text when the server message is empty.
        toast(TextUtils.isEmpty(msg) ? getString(R.string.newinfo_submit_ok) : msg);
        finish();
    }

    @Override
    public void fail(String msg) {
        // Also hides the dialog that commit showed, so a failure leaves the screen usable.
        hideDialog();
        toast(msg);
    }

    @OnClick({R.id.iv_carame, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_carame:
                choosePhoto(view);
                break;
            case R.id.tv_commit:
                // The number is checked before the types, so the user sees that prompt first.
                String bicycleSn = edtNumber.getText().toString().trim();
                if (TextUtils.isEmpty(bicycleSn)) {
                    toast(getString(R.string.newinfo_input_number));
                    return;
                }
                // The ticked types' names, comma separated.
                StringBuilder faultType = new StringBuilder();
                for (FaultTypeBean bean : adapter.getData()) {
                    if (bean.isCheck) {
                        // Separators go only between names; ticking A and C gives "A,C".
                        if (faultType.length() > 0) {
                            faultType.append(",");
                        }
                        faultType.append(bean.fault_type_name);
                    }
                }
                if (faultType.length() == 0) {
                    toast(getString(R.string.newinfo_choose_fault));
                    return;
                }
                // Default to empty strings if no location was ever stored.
                String lat = SPUtil.getInstance().getString("lat", "");
                String lon = SPUtil.getInstance().getString("lon", "");
                String content = edtContent.getText().toString().trim();
                // Shown before the request; success and fail both hide it.
                showDialog();
                // Longitude comes before latitude here; image is empty when no photo was chosen.
                mPresenter.reportFault(lon, lat, bicycleSn, faultType.toString(), content, image);
                break;
        }
    }
}
