package com.selletec.yellowduck.module.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.adapter.FaultTypeListAdapter;
import com.selletec.yellowduck.module.contact.FaultContact;
import com.selletec.yellowduck.module.model.bean.FaultTypeBean;
import com.selletec.yellowduck.module.presenter.FaultPresenter;
import com.selletec.yellowduck.utils.BitmapUtils;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.IconPopupWindow;

import java.util.List;

/**
 * Reports a fault: the ticked fault types, a description, an optional photo (camera or album) and
 * the bicycle number, given as "bicycle_sn" or typed, sent with the stored location.
 */
public class ReportFaultActivity extends BaseActivity<FaultPresenter> implements FaultContact.View, IconPopupWindow.SelectSexListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.recv_fault)
    RecyclerView recvFault;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.iv_carame)
    ImageView ivCarame;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private FaultTypeListAdapter adapter;
    private IconPopupWindow popupWindow;
    private Uri contentUri;
    /**
     * Request code for the album pick; the camera answers with PHOTO_PZ (CommonUtil.startSystemCamera).
     */
    private static final int PHOTO_TK = 0;
    private static final int PHOTO_PZ = 1;
    /**
     * Base64 of the chosen photo; empty when none was taken.
     */
    private String image = "";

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
        String bicycleSn = getIntent().getStringExtra("bicycle_sn");
        if (!TextUtils.isEmpty(bicycleSn)) {
            edtNumber.setText(bicycleSn);
        }
        recvFault.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FaultTypeListAdapter(R.layout.item_fault_type);
        recvFault.setAdapter(adapter);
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
        adapter.setNewData(faultTypeList);
    }

    @Override
    public void success(String msg) {
        hideDialog();
        toast(TextUtils.isEmpty(msg) ? getString(R.string.newinfo_submit_ok) : msg);
        finish();
    }

    @Override
    public void fail(String msg) {
        hideDialog();
        toast(msg);
    }

    @OnClick({R.id.iv_carame, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_carame:
                if (popupWindow == null) {
                    popupWindow = new IconPopupWindow(this);
                }
                popupWindow.setListener(this);
                popupWindow.showPopupWindow(view);
                break;
            case R.id.tv_commit:
                String bicycleSn = edtNumber.getText().toString().trim();
                if (TextUtils.isEmpty(bicycleSn)) {
                    toast(getString(R.string.newinfo_input_number));
                    return;
                }
                // The ticked types' names, comma separated.
                StringBuilder faultType = new StringBuilder();
                for (FaultTypeBean bean : adapter.getData()) {
                    if (bean.isCheck) {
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
                String lat = SPUtil.getInstance().getString("lat", "");
                String lon = SPUtil.getInstance().getString("lon", "");
                String content = edtContent.getText().toString().trim();
                showDialog();
                mPresenter.reportFault(lon, lat, bicycleSn, faultType.toString(), content, image);
                break;
        }
    }

    /**
     * Starts the camera at once when permission is held; otherwise asks with request code 2.
     */
    public void checkCarmeraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            contentUri = CommonUtil.startSystemCamera(ReportFaultActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contentUri = CommonUtil.startSystemCamera(ReportFaultActivity.this);
            } else {
                toast("请打开照相机权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results keep the previous photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_TK:
                    showPhoto(data.getData());
                    break;
                case PHOTO_PZ:
                    showPhoto(contentUri);
                    break;
            }
        }
    }

    /**
     * Shows the photo, decoded within 800 by 800, and keeps its Base64 for the report.
     */
    private void showPhoto(Uri uri) {
        Bitmap bitmap = BitmapUtils.decodeUri(ReportFaultActivity.this, uri, 800, 800);
        ivCarame.setImageBitmap(bitmap);
        image = BitmapUtils.bitmapToBase64(bitmap);
    }

    @Override
    public void onCaramerListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCarmeraPermission();
        } else {
            contentUri = CommonUtil.startSystemCamera(ReportFaultActivity.this);
        }
    }

    @Override
    public void onAblumListener() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_TK);
    }
}
