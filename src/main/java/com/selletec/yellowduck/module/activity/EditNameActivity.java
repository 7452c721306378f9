/*
 * Loads the stored nickname into the field and sends a trimmed, non-empty edit to
 * EditInfoPresenter. Only the presenter's success callback writes the name to SPUtil, sets
 * RESULT_OK and closes the screen. A failure only toasts, so the screen stays open with the edited
 * text still in place.
 */
package com.selletec.yellowduck.module.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.yellowduck.R;
import com.selletec.yellowduck.base.BaseActivity;
import com.selletec.yellowduck.module.contact.EditInfoContact;
import com.selletec.yellowduck.module.presenter.EditInfoPresenter;
import com.selletec.yellowduck.utils.SPUtil;
import com.selletec.yellowduck.widget.CustomTitleBar;

/**
 * Edits the nickname. UserInfoActivity starts it for result (request code 3) and reads the new
 * name from the String extra "name" when the result is RESULT_OK.
 */
public class EditNameActivity extends BaseActivity<EditInfoPresenter> implements EditInfoContact.View {
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.edt_name)
    EditText edtName;

    /**
     * The name sent with the last request; it is saved and returned once the server accepts it.
     */
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected EditInfoPresenter initPresenter() {
        return new EditInfoPresenter();
    }

    @Override
    protected void initData() {
        edtName.setText(SPUtil.getInstance().getString("nickname"));
        // Puts the cursor after the last character, e.g. at 4 for a four-character name, so typing
        // appends.
        edtName.setSelection(edtName.getText().length());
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

    @OnClick(R.id.tv_save)
    public void onClick() {
        String newName = edtName.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected before any request is sent.
        if (TextUtils.isEmpty(newName)) {
            toast("请输入昵称");
            return;
        }
        name = newName;
        // The outcome arrives later through success() or fail(), not as a return value.
        mPresenter.editName(newName);
    }

    @Override
    public void success(String msg) {
        toast(msg);
        // Saving under the same key that initData reads means the next visit shows the new name.
        SPUtil.getInstance().putString("nickname", name);
        setResult(RESULT_OK, new Intent().putExtra("name", name));
        finish();
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }
}
