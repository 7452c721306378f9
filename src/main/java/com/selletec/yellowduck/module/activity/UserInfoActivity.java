/*
 * Shows the user's profile (avatar, nickname, real name, phone and verification state) first from
 * values cached in SPUtil, then again from the presenter's getUserInfo each time the activity
 * restarts. Tapping the avatar or the edit icon opens IconPopupWindow, whose callbacks start
 * either the camera or the image picker. Both results pass through onActivityResult into
 * startPhotoZoom, which launches a crop activity that writes to uritempFile. The PHOTO_CLIP result
 * reads that file back, saves a copy and sends it as Base64 to updateAvatar. contentUri must be
 * set by the camera launch before a PHOTO_PZ result on 7.0 and above, and uritempFile must be set
 * before PHOTO_CLIP arrives.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.contact.AvatarContact;
import com.selletec.yellowduck.module.model.bean.AvatarBean;
import com.selletec.yellowduck.module.model.bean.UserBean;
import com.selletec.yellowduck.module.presenter.AvatarPresenter;
import com.selletec.yellowduck.utils.BitmapUtils;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.utils.FileUtils;
import com.selletec.yellowduck.utils.GlideUtils;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.IconPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * description:个人信息页面
 */

public class UserInfoActivity extends BaseActivity<AvatarPresenter> implements AvatarContact.View, IconPopupWindow.SelectSexListener {


    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_edit_icon)
    ImageView ivEditIcon;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_approve)
    TextView tvApprove;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_authentication)
    LinearLayout llAuthentication;
    /**
     * Created on the first avatar tap and then reused; its listener is set again on every show.
     */
    private IconPopupWindow popupWindow;
    /**
     * Crop output location, assigned in startPhotoZoom and read back when the PHOTO_CLIP result
     * arrives.
     */
    private Uri uritempFile;

    /**
     * Request codes matched in onActivityResult, so their values must stay distinct; PHOTO_PZ is
     * not passed to any start call in this class and is only matched against the camera result.
     */
    private static final int PHOTO_TK = 0;   // 相册
    private static final int PHOTO_PZ = 1;    // 拍照
    private static final int PHOTO_CLIP = 2;    // 裁剪
    private static final int EDIT_NAME = 3;    //编辑昵称
     /**
      * Requested with request code 1 in initData; onRequestPermissionsResult has no case for 1, so
      * nothing here reacts to the answer.
      */
     String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private SPUtil spUtil;
    /**
     * Only when this is 0 do the real-name and authentication rows open a screen;
     * success(UserBean) overwrites it so the routing follows the server's state.
     */
    private int verify_state;
    private int deposit_state;
    private int deposit_free;
    /**
     * Returned by CommonUtil.startSystemCamera and used as the crop source for the camera result
     * on API 24 and above.
     */
    private Uri contentUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected AvatarPresenter initPresenter() {
        return new AvatarPresenter();
    }

    @Override
    protected void initData() {
        // Any one of the cached keys may be missing; TextUtils.isEmpty guards only the avatar
        // load, and the text fields are set to whatever getString returns.
        ActivityCompat.requestPermissions(this, permissions, 1);
        spUtil = SPUtil.getInstance();
        String avatar = spUtil.getString("avatar");
        String mobile = spUtil.getString("mobile");
        String nickname = spUtil.getString("nickname");
        String real_name = spUtil.getString("real_name");
        verify_state = spUtil.getInt("verify_state");
        deposit_state = spUtil.getInt("deposit_state");
        deposit_free = spUtil.getInt("deposit_free");
        if (!TextUtils.isEmpty(avatar)) GlideUtils.displayImageNormal(avatar, ivHead);
        tvNickname.setText(nickname);
        tvName.setText(real_name);
        tvPhone.setText(mobile);
        // With verify_state 1 the real name stays visible; any other value replaces both the
        // status label and the name with 未认证, hiding the cached real name.
        if (verify_state == 1) {
            tvApprove.setText("已认证");
        } else {
            tvApprove.setText("未认证");
            tvName.setText("未认证");
        }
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


    /**
     * ll_real_name and ll_authentication share one branch. For example, with verify_state 0 and
     * is_verifing 1 the user goes to ReviewActivity, and with is_verifing 0 to RealNameActivity.
     * Once verified (1), a tap does nothing.
     */
    @OnClick({R.id.iv_edit_icon, R.id.ll_phone, R.id.ll_authentication, R.id.ll_nick_name, R.id.ll_real_name, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.iv_edit_icon:
                if (popupWindow == null) popupWindow = new IconPopupWindow(this);
                popupWindow.setListener(this);
                popupWindow.showPopupWindow(view);
                break;
            case R.id.ll_nick_name:
                Intent intent2 = new Intent(this, EditNameActivity.class);
                // The returned name only updates the label in the EDIT_NAME branch of
                // onActivityResult.
                startActivityForResult(intent2, EDIT_NAME);
                break;
            case R.id.ll_real_name:
            case R.id.ll_authentication:
                if (verify_state == 0) {
                    int is_verifing = spUtil.getInt("is_verifing");
                    if (is_verifing == 1) {
                        startActivity(new Intent(this, ReviewActivity.class));
                    } else
                      startActivity(new Intent(this, RealNameActivity.class));
                }
                break;
            case R.id.ll_phone:
                startActivity(new Intent(this, PhoneActivity.class));
                break;


        }
    }


    @Override
    public void onCaramerListener() {
        // From API 23 the camera needs a runtime grant, so the launch goes through the permission
        // check; older versions launch at once.
        if (Build.VERSION.SDK_INT >= 23) {
            checkCarmeraPermission();
        } else {
            contentUri = CommonUtil.startSystemCamera(this);
        }
    }

    public void checkCarmeraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is the one onRequestPermissionsResult handles, and the camera is
            // launched from there once the user grants it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            contentUri = CommonUtil.startSystemCamera(this);
            Log.i("tag", "已申请权限");
        }
    }

    @Override
    public void onAblumListener() {//跳转到相册
        // The picked image's URI comes back in the result data under PHOTO_TK.
        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
        intent1.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent1, PHOTO_TK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2://相机
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i("tag", "同意申请");
                    contentUri = CommonUtil.startSystemCamera(this);
                } else {
                    Log.i("tag", "拒绝申请");
                    toast("请打开照相机权限");
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, including EDIT_NAME.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_TK://相册
                    // The picked image goes straight to cropping; nothing is copied first.
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                    break;
                case PHOTO_PZ://拍照
                    Uri uri1;
                    // On 7.0 and above the FileProvider URI from the camera launch is used. Below
                    // that the crop reads temp.jpg at the external storage root, so the camera
                    // must have written there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //适配安卓7.0
                        uri1 = contentUri;
                    } else {
                        uri1 = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg"));
                    }
                    startPhotoZoom(uri1);
                    break;
                case PHOTO_CLIP://裁剪
                    try {
                        // Reads the cropped image back from the same URI the crop intent was given
                        // as EXTRA_OUTPUT.
                        InputStream in = getContentResolver().openInputStream(uritempFile);
                        Bitmap bit = BitmapFactory.decodeStream(in);
                        in.close();
                        if (bit == null) {
                            toast("图片处理失败");
                            break;
                        }
                        // A copy is kept under Pic at the external storage root, named after the
                        // current time in milliseconds, as in Pic/<millis>.png, and written with
                        // JPEG compression at quality 100.
                        String path = Environment.getExternalStorageDirectory().getPath() + "/Pic";
                        File file = new File(path);
                        Log.e("file", file.getPath());
                        file.mkdirs();
                        long filePicName = System.currentTimeMillis();
                        File fileNew = new File(file.toString() + "/" + filePicName + ".png");
                        Log.e("fileNew", fileNew.getPath());
                        FileOutputStream out = new FileOutputStream(fileNew.getPath());
                        bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        // The decoded bitmap, not the saved file, is encoded and uploaded;
                        // success(AvatarBean) then caches and displays the avatar the server
                        // returns.
                        String bitmapToBase64 = BitmapUtils.bitmapToBase64(bit);
                        mPresenter.updateAvatar(bitmapToBase64);

                        // 删除 temp.jpg small.jpg
                        FileUtils.delFile(Environment.getExternalStorageDirectory() + "/temp.jpg");
                        FileUtils.delFile(Environment.getExternalStorageDirectory().getPath() + "/small.jpg");

                    } catch (IOException e) {
                        e.printStackTrace();
                        toast("图片处理失败");
                    }
                    break;
                case EDIT_NAME:
                    // A result without data leaves the label unchanged.
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        tvNickname.setText(name);
                    }
                    break;
            }
        }
    }

    /**
     * Asks the crop activity for a 1:1 image at 360×360 pixels. The result goes to uritempFile
     * rather than back in the intent (return-data false), and it returns under PHOTO_CLIP.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intentCut = new Intent("com.android.camera.action.CROP");
        intentCut.setDataAndType(uri, "image/*");
        intentCut.putExtra("crop", "true");
        intentCut.putExtra("aspectX", 1);
        intentCut.putExtra("aspectY", 1);
        intentCut.putExtra("outputX", 360);
        intentCut.putExtra("outputY", 360);
        // On 7.0 and above the crop app needs read and write grants. The ClipData makes those
        // grants cover the output, small.jpg in the app's cache, so the source is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //加入uri权限
            intentCut.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Falls back to the internal cache when external cache is unavailable; the authority
            // string must match the FileProvider the app declares.
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            uritempFile = FileProvider.getUriForFile(this, "com.selletec.yellowduck.fileprovider", new File(dir, "small.jpg"));
            intentCut.setClipData(ClipData.newRawUri("output", uritempFile));
        } else {
            // Before 7.0 a plain file URI is used, the same small.jpg path that the PHOTO_CLIP
            // branch deletes afterwards.
            uritempFile = Uri
                    .parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        }
        if (uritempFile.toString().contains("com.miui.gallery.open")) {//小米适配
            // When the output URI contains that gallery authority, it is replaced by a media
            // content URI built from the source image's real file path.
            uritempFile = BitmapUtils.getImageContentUri(this, new File(BitmapUtils.getRealFilePath(this, uri)));
        }
        intentCut.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);  // 裁剪结果的保存位置
        intentCut.putExtra("return-data", false);
        intentCut.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intentCut.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intentCut, PHOTO_CLIP);
    }

    /**
     * Caching the new URL under "avatar" makes initData show it the next time the page opens.
     */
    @Override
    public void success(AvatarBean bean) {
        SPUtil.getInstance().putString("avatar", bean.avatar);
        GlideUtils.displayImageNormal(bean.avatar, ivHead);
    }

    @Override
    public void success(UserBean bean) {
        // Stores the fresh profile through AppConstant and applies the same label rule as
        // initData, so an unverified user again sees 未认证 in place of the name.
        AppConstant.saveUserInfo(bean);
        verify_state = bean.verify_state;
        tvNickname.setText(bean.nickname);
        tvName.setText(bean.real_name);
        tvPhone.setText(bean.mobile);
        if (bean.verify_state == 1) {
            tvApprove.setText("已认证");
        } else {
            tvApprove.setText("未认证");
            tvName.setText("未认证");
        }
    }

    /**
     * Failures leave the screen as it is and show no message.
     */
    @Override
    public void fail(String msg) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches the profile whenever the activity comes back from being stopped, such as after
        // the nickname, phone or verification screens.
        mPresenter.getUserInfo(AppConstant.getUserId(), AppConstant.getSign());
    }
}
