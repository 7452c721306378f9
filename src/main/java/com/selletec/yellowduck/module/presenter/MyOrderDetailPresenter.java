/*
 * Runs three independent requests for a finished-ride screen through a UserModel created in
 * onCreate: the order detail, the list of comment tags, and sending a comment. The answers share
 * the view's overloaded success, told apart by type, and every failure goes to fail with its
 * message only. Each callback checks isAttach() before using mView, so answers that arrive when it
 * fails are dropped.
 */
package com.selletec.yellowduck.module.presenter;

import android.os.Bundle;

import com.selletec.yellowduck.base.BasePresenter;
import com.selletec.yellowduck.base.DataCallback;
import com.selletec.yellowduck.base.NoDataModel;
import com.selletec.yellowduck.module.contact.MyOrderDetailContact;
import com.selletec.yellowduck.module.model.UserModel;
import com.selletec.yellowduck.module.model.bean.CommentBean;
import com.selletec.yellowduck.module.model.bean.OrderDetailBean;

import java.util.List;

/**
 * One finished ride, the comment tags and sending a rating for it.
 */
public class MyOrderDetailPresenter extends BasePresenter<MyOrderDetailContact.View> implements MyOrderDetailContact.Presenter {

    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The OrderDetailBean goes to success(OrderDetailBean).
     */
    @Override
    public void getOrderDetail(String orderId) {
        userModel.getOrderDetail(orderId, new DataCallback<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean bean) {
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

    /**
     * The tag list goes to success(List), and an empty list is passed on as it is.
     */
    @Override
    public void getCommentTags() {
        userModel.getCommentTags(new DataCallback<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> list) {
                if (isAttach()) {
                    mView.success(list);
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

    /**
     * The reply carries no data, so the view gets the server's message text through
     * success(String), taken from getMsg().
     */
    @Override
    public void addCommentLog(String orderSn, String starNum, String commentTag, String comment) {
        userModel.addCommentLog(orderSn, starNum, commentTag, comment, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel noDataModel) {
                if (isAttach()) {
                    mView.success(noDataModel.getMsg());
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
}
