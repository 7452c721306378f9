package com.selletec.yellowduck.module.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.utils.BitmapUtils;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.widget.IconPopupWindow;

/**
 * A report screen with one optional photo (ReportFaultActivity, ReportParkActivity): taken with the
 * camera or picked from the album through IconPopupWindow, shown in iv_carame and kept as Base64.
 */
public abstract class PhotoReportActivity<P extends BasePresenter> extends BaseActivity<P> implements IconPopupWindow.SelectSexListener {

    @BindView(R.id.iv_carame)
    ImageView ivCarame;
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
    protected String image = "";

    /**
     * Offers the camera and the album below the tapped view.
     */
    protected void choosePhoto(View view) {
        if (popupWindow == null) {
            popupWindow = new IconPopupWindow(this);
        }
        popupWindow.setListener(this);
        popupWindow.showPopupWindow(view);
    }

    /**
     * Starts the camera at once when permission is held; otherwise asks with request code 2.
     */
    public void checkCarmeraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            contentUri = CommonUtil.startSystemCamera(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contentUri = CommonUtil.startSystemCamera(this);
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
        Bitmap bitmap = BitmapUtils.decodeUri(this, uri, 800, 800);
        ivCarame.setImageBitmap(bitmap);
        image = BitmapUtils.bitmapToBase64(bitmap);
    }

    @Override
    public void onCaramerListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCarmeraPermission();
        } else {
            contentUri = CommonUtil.startSystemCamera(this);
        }
    }

    @Override
    public void onAblumListener() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_TK);
    }
}
