/*
 * Shows the result of checking one hash value with the server. The value arrives as the "value"
 * intent extra and is displayed at once. It is then posted with the stored token to the
 * get_hash_info endpoint. initTopBar both reads the extra and starts the request, so it must run
 * after view binding. The response is parsed into a HashResultBean: a zero rspcode with data goes
 * to initText, which sets the pass or fail icon and text and fills the hash, block number and
 * time. A network error or any other code shows the fail state.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.HashResultBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class HashResultActivity extends BaseActivity {

    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_hash)
    TextView tvHash;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_high)
    TextView tvHign;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;

    public String value;

    /**
     * Last parsed response, set in onResponse and read only by initText.
     */
    private HashResultBean hashResultBean;

    @Override
    public void initChildView(FrameLayout frameLayout) {
        View view = View.inflate(this, R.layout.activity_hash_result, null);
        frameLayout.addView(view);
    }

    @Override
    public void initTopBar() {
        value = this.getIntent().getStringExtra("value");
        tvTopBarText.setText("Hash校验");
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // throwing.
        tvHash.setText(value + "");
        getData(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTopBar, which writes to tvHash; otherwise the bound fields
        // are still null at that point.
        ButterKnife.bind(this);
        initTopBar();
    }

    private void getData(String value) {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/get_hash_info/";
        Logger.e("token--" + token);
        Logger.e("hash--" + value);
        showLoadingDialog(true);
        OkHttpUtils.post().url(url)
                .addParams("hashvalue", value)
                .addParams("token", token)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadingDialog(false);
                        Logger.e("onError---" + e.toString());
                        ivResult.setImageResource(R.drawable.check_fail);
                        tvResult.setText("未通过");
                        // On a network error no server time exists, so the device's current local
                        // time, formatted to the second, is shown instead.
                        Date curDate =  new Date();
                        SimpleDateFormat    sdf   =   new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String    str   =   sdf.format(curDate);
                        tvTime.setText(str);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("onSuccess--" + response);
                        showLoadingDialog(false);
                        hashResultBean = GsonUtils.parseJson(response, HashResultBean.class);
                        // Success needs both rspcode 0 and a non-null data block. If either check
                        // fails, the fail state is shown, but the time text and bottom section are
                        // left as they were.
                        if (hashResultBean.rspcode == 0 && hashResultBean.data != null) {
                            initText();
                        } else {
                            ivResult.setImageResource(R.drawable.check_fail);
                            tvResult.setText("未通过");
                        }

                    }

                });
    }

    private void initText() {

      if(hashResultBean.data.ValidationResult.equals("VALID")) {
          ivResult.setImageResource(R.drawable.check_success);
          tvResult.setText("已通过");
          // The bottom section is made visible only for a VALID result.
          linBottom.setVisibility(View.VISIBLE);
      }else {
          ivResult.setImageResource(R.drawable.check_fail);
          tvResult.setText("未通过");
      }
        // Each field replaces the displayed text only when the server sent a non-empty value, so
        // the hash taken from the intent stays otherwise.
        if(!TextUtils.isEmpty(hashResultBean.data.hashvalue)){
            tvHash.setText(hashResultBean.data.hashvalue);
        }

        if(!TextUtils.isEmpty(hashResultBean.data.BlockNumber)){
            tvHign.setText(hashResultBean.data.BlockNumber);
        }

        if(!TextUtils.isEmpty(hashResultBean.data.createTime)) {
            // createTime is in seconds; appending three zeros scales it to milliseconds before
            // MeUtils.getDate formats it, e.g. "123" becomes 123000.
            tvTime.setText(MeUtils.getDate(Long.valueOf(hashResultBean.data.createTime + "000")));
        }
    }
}
