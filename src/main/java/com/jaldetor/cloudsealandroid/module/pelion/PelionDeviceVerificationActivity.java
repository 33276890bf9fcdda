/*
 * Shows a four-step inspection result for the device whose id arrives as the "pelion" intent
 * extra. initUI creates the presenter with this activity as its response view and reads the id.
 * initData sets the display state and, for a non-empty id, starts the detection request. The
 * presenter reports back through responseData or failedData, each of which sets the shared state
 * field and redraws through initDynamicUI. The request Call is kept so that onDestroy can hand it
 * to removeCall.
 */
package com.jaldetor.cloudsealandroid.module.pelion;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.device.ImproveDevicePresenter;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.MeUtils;
import com.jaldetor.mybase.utils.SPUtils;

import retrofit2.Call;

public class PelionDeviceVerificationActivity extends EnitureBaseActivity implements BaseResponseView {

    @BindView(R.id.tv_verification_result)
    TextView tvVerificationResult;
    @BindView(R.id.iv_verification_result)
    ImageView ivVerificationResult;
    @BindView(R.id.rl_pelion_bg)
    RelativeLayout rlPelionBg;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_verification_state1)
    TextView tvVerificationState1;
    @BindView(R.id.iv_verification_state1)
    ImageView ivVerificationState1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_verification_state2)
    TextView tvVerificationState2;
    @BindView(R.id.iv_verification_state2)
    ImageView ivVerificationState2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_verification_state3)
    TextView tvVerificationState3;
    @BindView(R.id.iv_verification_state3)
    ImageView ivVerificationState3;
    @BindView(R.id.tv_time4)
    TextView tvTime4;
    @BindView(R.id.tv_verification_state4)
    TextView tvVerificationState4;
    @BindView(R.id.iv_verification_state4)
    ImageView ivVerificationState4;

    /**
     * The three display states that initDynamicUI switches on; any other value leaves the result
     * views unchanged apart from the dates.
     */
    private static final int LOADING_STATE = 0;
    private static final int SUCCESS_STATE = 1;
    private static final int FAIL_STATE = 2;
    /**
     * Static, so one value is shared by every instance of this activity and survives between them;
     * initData assigns it before each draw, so a new screen does not start from an old result.
     */
    private static int VERIFICATION_STATE = LOADING_STATE;

    private String pelion;
    private ImproveDevicePresenter mDevicePresenter;
    /**
     * Stays null when the id is empty, because no request is made in that case.
     */
    private Call mPelionDetectionCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pelion_device_verification;
    }

    @Override
    public void initUI() {
        mToolbarHelper.getToolbarTitle().setText(R.string.device_inspection);

        mDevicePresenter = new ImproveDevicePresenter(this);

        pelion = getIntent().getStringExtra("pelion");
        // The background height is 1.125 times the screen width, e.g. a 1080 px wide screen gives
        // 1215 px, and the cast truncates any fraction.
        int height = (int) (UiUtils.getResources().getDisplayMetrics().widthPixels * 1.125);
        ViewGroup.LayoutParams layoutParams = rlPelionBg.getLayoutParams();
        layoutParams.height = height;
        rlPelionBg.setLayoutParams(layoutParams);

    }

    @Override
    public void initDynamicUI() {
        // All four step times show the moment of drawing, not times from the server.
        String date = MeUtils.getDate();
        tvTime1.setText(date);
        tvTime2.setText(date);
        tvTime3.setText(date);
        tvTime4.setText(date);
        switch (VERIFICATION_STATE) {
            case LOADING_STATE:
                tvVerificationResult.setText(R.string.inspecting);
                tvVerificationState1.setText(R.string.inspecting);
                tvVerificationState2.setText(R.string.inspecting);
                tvVerificationState3.setText(R.string.inspecting);
                tvVerificationState4.setText(R.string.inspecting);
                // Only the overall result icon is hidden while loading; the four step icons keep
                // whatever visibility they had.
                ivVerificationResult.setVisibility(View.INVISIBLE);
                break;
            case SUCCESS_STATE:
                tvVerificationResult.setText(R.string.inspect_passed);
                tvVerificationState1.setText(R.string.loaded);
                tvVerificationState2.setText(R.string.encrypted);
                tvVerificationState3.setText(R.string.supervised);
                tvVerificationState4.setText(R.string.verified);
                ivVerificationResult.setVisibility(View.VISIBLE);
                ivVerificationState1.setVisibility(View.VISIBLE);
                ivVerificationState2.setVisibility(View.VISIBLE);
                ivVerificationState3.setVisibility(View.VISIBLE);
                ivVerificationState4.setVisibility(View.VISIBLE);
                break;
            case FAIL_STATE:
                tvVerificationResult.setText(R.string.inspect_failed);
                tvVerificationState1.setText(R.string.failed);
                tvVerificationState2.setText(R.string.failed);
                tvVerificationState3.setText(R.string.failed);
                tvVerificationState4.setText(R.string.failed);
                ivVerificationResult.setVisibility(View.VISIBLE);
                ivVerificationState1.setVisibility(View.VISIBLE);
                ivVerificationState2.setVisibility(View.VISIBLE);
                ivVerificationState3.setVisibility(View.VISIBLE);
                ivVerificationState4.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {
        String token = SPUtils.getString(this, "token");
        // An empty or null id fails immediately without a request.
        if (TextUtils.isEmpty(pelion)) {
            VERIFICATION_STATE = FAIL_STATE;
            initDynamicUI();
        } else {
            // Loading is drawn before the request starts, so the screen shows the inspecting text
            // until a callback arrives.
            VERIFICATION_STATE = LOADING_STATE;
            initDynamicUI();
            mPelionDetectionCall = mDevicePresenter.getPelionDetection(token, pelion);
        }
    }

    @Override
    public void responseData(String responseData) {
        // Any reply counts as a pass; the response text is not examined.
        VERIFICATION_STATE = SUCCESS_STATE;
        initDynamicUI();
    }

    @Override
    public void failedData(String failTag) {
        VERIFICATION_STATE = FAIL_STATE;
        initDynamicUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the pending call to removeCall when the screen closes; it may be null if no
        // request was made.
        removeCall(mPelionDetectionCall);
    }
}
