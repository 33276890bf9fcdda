/*
 * Shows four entries that lead to other app screens. Each click is debounced and mapped to a type
 * string from "1" to "4". startView picks the target screen from that string and passes it on as
 * the "type" extra. Types 1 and 2 both open MainActivity and differ only by that extra. Type 3
 * opens SealManagerActivity and type 4 opens NewsActivity.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealManagerActivity;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.orhanobut.logger.Logger;

public class ServiceOnlineActivity extends BaseActivity {


    @BindView(R.id.sour_1)
    TextView sour1;
    @BindView(R.id.sour_2)
    TextView sour2;
    @BindView(R.id.sour_3)
    TextView sour3;
    @BindView(R.id.sour_4)
    TextView sour4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();

    }

    @Override
    public void initChildView(FrameLayout flContainer) {
        View childView = View.inflate(this, R.layout.activity_service_online, null);
        flContainer.addView(childView);
    }

    @Override
    public void initTopBar() {
        // The title is set as a literal string, not a string resource.
        tvTopBarText.setText("在线客服");
    }


    @Override
    @OnClick({R.id.sour_1, R.id.sour_2, R.id.sour_3, R.id.sour_4})
    public void onClick(View view) {
        // A click that follows the previous one too closely is ignored.
        if (UiUtils.isFastDouleClick()) return;
        super.onClick(view);
        switch (view.getId()) {
            default:
                break;

            case R.id.sour_1:
                startView("1");
                break;


            case R.id.sour_2:
                startView("2");
                break;


            case R.id.sour_3:
                startView("3");
                break;

            case R.id.sour_4:
                startView("4");
                break;


        }
    }
    /**
     * Chooses the target screen from the type string set by onClick. The same string travels in
     * the "type" extra, so the target screen can tell entries 1 and 2 apart.
     */
    private void startView(String s) {
        Intent intent = null;
        switch (s) {
            case "1":
                intent = new Intent(this, MainActivity.class);
                break;
            case "2":
                intent = new Intent(this, MainActivity.class);
                break;
            case "3":
                intent = new Intent(this, SealManagerActivity.class);
                break;
            case "4":
                intent = new Intent(this, NewsActivity.class);
                break;
        }
        // setFlags replaces any flags already on the intent, so only FLAG_ACTIVITY_NEW_TASK is
        // set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", s);//跳转时带参数
        // Reads the extra back from the intent to log the value the target screen will receive.
        Logger.e("type---" + intent.getStringExtra("type"));
        startActivity(intent);
    }
}
