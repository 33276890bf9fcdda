/*
 * Collects feedback text and an optional contact from the screen and sends them, with the token
 * stored in SPUtils, through MinePresenter, which reports back via the BaseResponseView callbacks.
 * initUI must run before any tap, since it creates the presenter that submitData uses. The Call
 * that the presenter returns is kept in mFeedBack so onDestroy can hand it to removeCall.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.mine.MinePresenter;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.watcher.MaxLengthWatcher;

import retrofit2.Call;

public class SuggestionActivity extends EnitureBaseActivity implements BaseResponseView {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.tv_remark_count)
    TextView tvRemarkCount;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.tv_suggestion_submit)
    TextView tvSuggestionSubmit;

    private MinePresenter mMinePresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void initUI() {
        mToolbarHelper.getToolbarTitle().setText(R.string.feedback);
        //设置内容的滚动
        editText.setMovementMethod(ScrollingMovementMethod.getInstance());
        //光标移到最后
        editText.setSelection(editText.getText().length(), editText.getText().length());
        //设置最大输入字符 120个字符
        editText.addTextChangedListener(new MaxLengthWatcher(120, editText, tvRemarkCount));

        mMinePresenter = new MinePresenter(this);
    }

    @OnClick({R.id.tv_suggestion_submit})
    @Override
    public void onClick(View view) {
        // Returns early while UiUtils.isFastDouleClick() is true, so a quick double tap does not
        // send the same feedback twice.
        if (UiUtils.isFastDouleClick())
            return;
        if (view.getId() == R.id.tv_suggestion_submit) {
            submitData();
        }
    }

    private String token;
    private String feedBackText;
    private String contact;

    private void submitData() {
        token = SPUtils.getString(this, "token");
        feedBackText = StringUtils.getString(editText);
        contact = StringUtils.getString(etContact);
        // Empty feedback stops here, before the loading dialog or any request, while an empty
        // contact is allowed.
        if (TextUtils.isEmpty(feedBackText)) {
            ToastUtils.showInfo(getString(R.string.feedback_input_empty_notice));
            return;
        }
        // TextUtils.isEmpty is also true for null, so the presenter always receives a non-null
        // contact string, at worst "".
        if (TextUtils.isEmpty(contact))
            contact = "";
        // The loading dialog shown here is closed again by responseData or failedData.
        showLoadingDialog(true);
        mFeedBack = mMinePresenter.feedBack(token, feedBackText, contact);
    }

    @Override
    public void responseData(String response) {
        // views already unbound, the activity is gone
        if (tvSuggestionSubmit == null)
            return;
        showLoadingDialog(false);
        ToastUtils.showInfo(getString(R.string.response_for_feedback));
        // finish runs 200 ms later on the activity's handler rather than at once, after the
        // success toast has been shown.
        getHandler().postDelayed(this::finish, 200);
    }

    @Override
    public void failedData(String msg) {
        showLoadingDialog(false);
        ToastUtils.showInfo(msg);
    }

    /**
     * Null until the first submit, then replaced on each submit, so only the latest request is
     * handed to removeCall.
     */
    private Call mFeedBack;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the latest feedback request to removeCall when the screen is destroyed, including
        // when a reply is still pending.
        removeCall(mFeedBack);
    }
}
