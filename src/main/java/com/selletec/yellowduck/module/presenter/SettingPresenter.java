/*
 * Holds the settings requests: checkVersion fetches a VersionBean, logout ends the session behind
 * a progress dialog, and downLoadFile streams a package to disk. The first two go through the
 * UserModel created in onCreate. The download uses its own OkHttpClient inside an RxJava
 * Observable, which runs on the io scheduler and delivers to the Android main thread. The view
 * hears of any result only while isAttach() is true.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.SettingContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.VersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Version check, the download of a new package with progress, and logout.
 */
public class SettingPresenter extends BasePresenter<SettingContact.View> implements SettingContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void checkVersion() {
        userModel.version(new DataCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void logout() {
        if (isAttach()) {
            mView.showDialog();
        }
        userModel.logout(new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel model) {
                if (isAttach()) {
                    mView.hideDialog();
                    // Success here calls logoutSuccess with no message, rather than a success
                    // overload.
                    mView.logoutSuccess();
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                if (isAttach()) {
                    mView.hideDialog();
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * Saves downloadUrl as R_path/R_filename on an io thread. progress(bytes read, total bytes)
     * is reported on the main thread each time the whole percent changes, and only when the server
     * gives a length; then success(file), or downFail on any error.
     */
    @Override
    public void downLoadFile(final String downloadUrl, final String R_path, final String R_filename) {
        // The File is built before subscribing, so onComplete can hand this same object to the
        // view.
        final File file = new File(R_path, R_filename);
        Observable.create(new ObservableOnSubscribe<long[]>() {
            @Override
            public void subscribe(ObservableEmitter<long[]> emitter) throws Exception {
                Request request = new Request.Builder().url(downloadUrl).build();
                // Closing the Response through this try block releases the connection whether the
                // copy finishes or throws.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body fails the download. The exception thrown
                    // inside subscribe reaches onError, and its message ends with the HTTP code in
                    // parentheses, for example (404).
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败(" + response.code() + ")");
                    }
                    // contentLength is -1 when the server sends no length. The total > 0 check
                    // below then suppresses all progress events, and it also prevents a division
                    // by zero.
                    long total = body.contentLength();
                    long read = 0;
                    // Starting at -1 makes the first chunk always emit, since a computed percent
                    // is never negative.
                    long lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    int len;
                    // The R_path directory must already exist, or FileOutputStream throws and the
                    // view gets downFail. Any file already at that path is replaced.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            read += len;
                            // Integer percent means an event fires only on a whole-step change.
                            // With total 200000, a full first read of 8192 bytes gives 819200 /
                            // 200000 = 4, and a second full read gives 16384 * 100 / 200000 = 8.
                            if (total > 0 && read * 100 / total != lastPercent) {
                                lastPercent = read * 100 / total;
                                emitter.onNext(new long[]{read, total});
                            }
                        }
                    }
                }
                // Reached only after both streams and the response are closed, so the file is
                // fully written when success(file) runs.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<long[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(long[] value) {
                        if (isAttach()) {
                            mView.progress((int) value[0], value[1]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAttach()) {
                            // An exception without a message falls back to a fixed text, so
                            // downFail never receives null.
                            mView.downFail(e.getMessage() == null ? "下载失败" : e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isAttach()) {
                            mView.success(file);
                        }
                    }
                });
    }
}
