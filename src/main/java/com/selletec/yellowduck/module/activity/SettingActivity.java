/*
 * Shows the installed version and handles three rows: version check, about, and logout behind a
 * confirm dialog. The version check goes through SettingPresenter in a fixed order.
 * success(VersionBean) compares codes and offers the update. downFile opens the progress dialog
 * and starts the download. progress, downFail or success(File) report back. The install button
 * checks the archive's package and signatures before calling the system installer. downUrl and
 * progressDialog carry state between these callbacks, so progress and success(File) rely on
 * downFile having run first.
 */
package com.selletec.yellowduck.module.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.MainActivity;
import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.common.AppConstant;
import com.selletec.yellowduck.module.contact.SettingContact;
import com.selletec.yellowduck.module.model.bean.VersionBean;
import com.selletec.yellowduck.module.presenter.SettingPresenter;
import com.selletec.yellowduck.push.JpushConfig;
import com.selletec.yellowduck.utils.CommonUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;
import com.selletec.yellowduck.widget.dialog.CustomDialog;

import java.io.File;
import java.util.Arrays;

/**
 * Settings: version check with download and install of a newer package (as MainActivity does
 * it), the about screen, and logout.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Created only in downFile. It stays null until the first download, which is why downFail
     * checks it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by success(VersionBean) and read by downFile when the user confirms the update.
     */
    private String downUrl;
    /**
     * One file name shared by the download target in downFile and the install source in
     * success(File), so both point at the same file.
     */
    public String apkName = "yellowDuck.apk";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initData() {
        // A version name such as 1.2 shows as V1.2.
        tvVersion.setText("V" + CommonUtil.getVersionName(this));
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

    @OnClick({R.id.ll_version, R.id.ll_about, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_version:
                mPresenter.checkVersion();
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_logout:
                // The confirm button dismisses the dialog and asks the presenter to log out. The
                // answer arrives in logoutSuccess or fail.
                new CustomDialog.Builder(this)
                        .setTitle("退出登录")
                        .setMessage("确定退出当前账号？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.logout();
                    }
                }).create(R.layout.custom_dialog_layout).show();
                break;
        }
    }

    /**
     * Same comparison and dialogs as MainActivity; an up-to-date app is told so, since the user
     * asked.
     */
    @Override
    public void success(VersionBean bean) {
        // Both codes are compared as integers. With server 12 and installed 11 the update dialog
        // opens; with server 11 or lower the user gets only a toast.
        int i = Integer.parseInt(bean.version_code);
        int code = Integer.parseInt(CommonUtil.getVersionCode());
        if (i <= code) {
            toast("已是最新版本");
            return;
        }
        // Kept in a field because downFile runs later, from the dialog's button.
        downUrl = bean.url;
        AlertDialog.Builder updateDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        updateDialog.setTitle("更新");
        // Not cancelable, so with the negative button left out a forced update can only be
        // accepted.
        updateDialog.setCancelable(false);
        updateDialog.setMessage(bean.description);
        updateDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downFile();
                dialog.dismiss();
            }
        });
        // A forced update has no cancel button.
        if (bean.forced_update != 1) {
            updateDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        updateDialog.create().show();
    }

    @Override
    public void logoutSuccess() {
        // The push alias is deleted before the local login data is cleared by AppConstant.logout.
        JpushConfig.getInstance().deleteAlias();
        AppConstant.logout();
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so Back cannot
        // return to screens of the old account.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    @Override
    public void downFail(String msg) {
        // A download failure can arrive before or without any dialog, so the null check comes
        // first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        toast(msg);
    }

    /**
     * Bytes to a percent, to match setMax(100).
     */
    @Override
    public void progress(int progress, long max) {
        // Multiplying by 1.0 makes the division floating point. For 512 of 2048 bytes this gives
        // 0.25 × 100 = 25. Integer division would stay at 0 until the download ends.
        progressDialog.setProgress((int) (progress * 1.0 / max * 100));
    }

    @Override
    public void success(File file) {
        // Assumes downFile created the dialog before the download finished.
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setTitle("下载完成");
        builder.setMessage("是否安装");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checks the same path the download wrote to. If the package name or signatures
                // differ, nothing is installed.
                if (!isSameSignedPackage(new File(getApkPath(), apkName))) {
                    toast("安装包校验失败");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 24 a file URI may not be passed to another app. The archive is
                // therefore shared as a content URI through FileProvider, with a read grant. The
                // authority must match the app's declared provider.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(SettingActivity.this, "com.selletec.yellowduck.fileprovider", new File(getApkPath(), apkName)), "application/vnd.android.package-archive");
                } else {
                    // Older versions accept a plain file URI.
                    intent.setDataAndType(Uri.fromFile(new File(getApkPath(), apkName)), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * True only when the archive has this app's package name and the installed app's signatures.
     */
    private boolean isSameSignedPackage(File apk) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null for a file it cannot parse. That case, missing
        // signatures and a different package name are all rejected before the installed app is
        // looked up.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures, equal in the same order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Creates the progress dialog that progress() updates, then starts the download into
     * getApkPath()/apkName, the path the installer reads.
     */
    private void downFile() {
        progressDialog = new ProgressDialog(this, R.style.CustomAlertDialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The presenter reports back through progress, downFail and success(File).
        mPresenter.downLoadFile(downUrl, getApkPath(), apkName);
    }

    /**
     * The app's external files dir "apk" when storage is mounted, else files/apk; created if
     * missing.
     */
    public String getApkPath() {
        String path;
        // The app-specific external directory is used when storage is mounted. Otherwise the
        // internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = getExternalFilesDir("apk").getAbsolutePath();
        } else {
            path = getFilesDir() + File.separator + "apk";
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // Created here so the download has a directory to write into.
            dir.mkdirs();
        }
        return path;
    }
}
