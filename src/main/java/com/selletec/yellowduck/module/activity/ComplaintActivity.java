/*
 * Lets the user attach one photo, taken with the camera or picked from the gallery, and submit it
 * with optional text as a complaint about the order whose identifier arrives in the launching
 * intent. Taps on the popup trigger the camera or picker intents. Their results come back through
 * onActivityResult, which decodes the photo into a bitmap, shows it on the camera icon and keeps
 * it as a Base64 string in image. Submitting requires that string. It then shows the loading
 * dialog and hands the order, text, image and stored latitude and longitude to the presenter. The
 * presenter's success or fail callback hides the dialog, and success also closes the screen.
 */
package com.selletec.yellowduck.module.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.ComplaintContact;
import com.selletec.yellowduck.module.presenter.ComplaintPresenter;
import com.selletec.yellowduck.utils.BitmapUtils;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.IconPopupWindow;

import java.io.File;

public class ComplaintActivity extends BaseActivity<ComplaintPresenter> implements ComplaintContact.View, IconPopupWindow.SelectSexListener {
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_carame)
    ImageView ivCarame;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Created on the first tap of the camera icon and reused after that, with the listener set
     * again on each tap.
     */
    private IconPopupWindow popupWindow;
    /**
     * Holds the URI the picked image is decoded from in startPhotoZoom; it is only assigned on API
     * 24 and up.
     */
    private Uri uritempFile;
    /**
     * Set from CommonUtil.startSystemCamera each time the camera is launched, and read back in
     * onActivityResult for the PHOTO_PZ result on API 24 and up.
     */
    private Uri contentUri;
    private String order_sn;
    /**
     * PHOTO_TK is the request code for the gallery pick; PHOTO_PZ is the code whose result is read
     * from the camera URI.
     */
    private static final int PHOTO_TK = 0;
    private static final int PHOTO_PZ = 1;
    /**
     * Base64 form of the chosen bitmap; while it is null or empty, the commit tap is refused with
     * a toast.
     */
    private String image;
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected ComplaintPresenter initPresenter() {
        return new ComplaintPresenter();
    }

    /**
     * Requested with code 1 when the screen starts; onRequestPermissionsResult only acts on code
     * 2, so this result passes through without effect.
     */
    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    protected void initData() {
        ActivityCompat.requestPermissions(this, permissions, 1);
        // May be null when the extra is absent; it is passed to the presenter unchanged.
        order_sn = getIntent().getStringExtra("order_sn");
    }

    @Override
    protected void initListener() {
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit, so 37 characters in the box shows "37/100".
                tvNumber.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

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
    public void success(String msg) {
        // Hides the dialog before toasting and finishing, so the dialog is not left attached to a
        // finishing activity.
        hideDialog();
        toast(msg);
        finish();
    }

    @Override
    public void fail(String s) {
        // Unlike success, the screen stays open so the user can try again.
        toast(s);
        hideDialog();
    }

    @OnClick({R.id.iv_carame, R.id.iv_close, R.id.tv_commit})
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
                // Location is read from shared preferences with an empty default, so a missing
                // location is sent as empty strings.
                String lat = SPUtil.getInstance().getString("lat", "");
                String lon = SPUtil.getInstance().getString("lon", "");
                String content = edtContent.getText().toString().trim();
                // Only the image is mandatory; empty text is allowed through.
                if (TextUtils.isEmpty(image)) {
                    toast("请上传周围环境图片");
                    return;
                }
                showDialog();
                mPresenter.complaint(order_sn, content, image, lat, lon);
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    public void checkCarmeraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 ties the answer to the camera branch in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            //已申请权限
            contentUri = CommonUtil.startSystemCamera(ComplaintActivity.this);
            Log.i("tag", "已申请权限");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // grantResults can come back empty when the permission request is interrupted, so its
            // length is checked before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意，打开相机
                Log.i("tag", "同意申请");
                contentUri = CommonUtil.startSystemCamera(ComplaintActivity.this);
            } else {
                //拒绝
                Log.i("tag", "拒绝申请");
                toast("请打开照相机权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which leaves any earlier image and preview in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_TK:
                    // A gallery result goes through startPhotoZoom, which does the decoding and
                    // stores image itself.
                    startPhotoZoom(data.getData());
                    break;
                case PHOTO_PZ:
                    //PICTURE
                    Uri realUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? contentUri : Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg"));
                    // Decoded through BitmapUtils.decodeUri with 800 and 800 as the size bounds,
                    // and then encoded to Base64 from that bitmap.
                    Bitmap bitmap = BitmapUtils.decodeUri(ComplaintActivity.this, realUri, 800, 800);
                    ivCarame.setImageBitmap(bitmap);
                    image = BitmapUtils.bitmapToBase64(bitmap);
                    break;

            }
        }
    }

    @Override
    public void onCaramerListener() {
        // Below API 23, permissions are granted at install time, so the camera starts without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCarmeraPermission();
        } else {
            contentUri = CommonUtil.startSystemCamera(ComplaintActivity.this);
        }

    }

    @Override
    public void onAblumListener() {
        // The pick result returns under PHOTO_TK and is handled in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_TK);
    }


    /**
     * Decodes the picked image into bitmap and image, choosing the decoding route by API level and
     * by the form of the URI.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出大小
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("output", uri));
            uritempFile = uri;
            // A URI containing this gallery authority is first resolved to a real file path and
            // turned into a content URI before it is decoded.
            if (uritempFile.toString().contains("com.miui.gallery.open")) {
                uritempFile = BitmapUtils.getImageContentUri(ComplaintActivity.this, new File(BitmapUtils.getRealFilePath(this, uri)));
                bitmap = BitmapUtils.decodeUri(ComplaintActivity.this, uritempFile, 800, 800);
            } else {
                bitmap = BitmapUtils.decodeUri(ComplaintActivity.this, uri, 800, 800);
            }


        } else {
            // Below API 24 the URI is resolved to a file path and decoded by BitmapFactory without
            // the 800 by 800 bounds.
            String filepath = BitmapUtils.handleImageOnKitKat(ComplaintActivity.this, uri);
            bitmap = BitmapFactory.decodeFile(filepath);
        }
        ivCarame.setImageBitmap(bitmap);
        image = BitmapUtils.bitmapToBase64(bitmap);
    }

}
