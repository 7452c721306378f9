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

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.ReportParkContact;
import com.selletec.yellowduck.module.model.bean.ReportPark;
import com.selletec.yellowduck.module.presenter.ReportParkPresenter;
import com.selletec.yellowduck.utils.BitmapUtils;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.IconPopupWindow;

/**
 * Reports a badly parked bicycle at the "lng"/"lat" the screen was opened with: its number, the
 * address, a photo (camera or album) and a text.
 */
public class ReportParkActivity extends BaseActivity<ReportParkPresenter> implements ReportParkContact.View, IconPopupWindow.SelectSexListener {

    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.iv_carame)
    ImageView ivCarame;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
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
    private String lng;
    private String lat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_park;
    }

    @Override
    protected ReportParkPresenter initPresenter() {
        return new ReportParkPresenter();
    }

    @Override
    protected void initData() {
        lng = getIntent().getStringExtra("lng");
        lat = getIntent().getStringExtra("lat");
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
    public void success(ReportPark reportPark) {
        hideDialog();
        toast(getString(R.string.newinfo_report_ok));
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
                String address = edtAddress.getText().toString().trim();
                String content = edtContent.getText().toString().trim();
                showDialog();
                mPresenter.reportPark(lng, lat, address, bicycleSn, image, content);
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
            contentUri = CommonUtil.startSystemCamera(ReportParkActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contentUri = CommonUtil.startSystemCamera(ReportParkActivity.this);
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
        Bitmap bitmap = BitmapUtils.decodeUri(ReportParkActivity.this, uri, 800, 800);
        ivCarame.setImageBitmap(bitmap);
        image = BitmapUtils.bitmapToBase64(bitmap);
    }

    @Override
    public void onCaramerListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCarmeraPermission();
        } else {
            contentUri = CommonUtil.startSystemCamera(ReportParkActivity.this);
        }
    }

    @Override
    public void onAblumListener() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_TK);
    }
}
