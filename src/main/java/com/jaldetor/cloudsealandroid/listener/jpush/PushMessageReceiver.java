package com.jaldetor.cloudsealandroid.listener.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送接收：收到通知时累加角标，点击通知时打开首页的消息页
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    /** Notifications received since the app last cleared the badge (MainActivity.onResume). */
    public static int badgeNum = 0;

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        badgeNum++;
        Logger.e("收到通知---" + message.notificationTitle + "---角标" + badgeNum);
        // Xiaomi sets the badge from the notification itself, and MainActivity leaves it alone.
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeNumberManager.from(context).setBadgeNumber(badgeNum);
        }
    }

    /**
     * Opens MainActivity with a non-empty "type" extra, which switches it to the message tab. The
     * value is the notification's "type" extra when it has one.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Logger.e("点击通知---" + message.notificationTitle);
        String type = null;
        if (!TextUtils.isEmpty(message.notificationExtras)) {
            try {
                type = new JSONObject(message.notificationExtras).optString("type", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", TextUtils.isEmpty(type) ? "message" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.e("别名设置结果---" + jPushMessage.getAlias() + "---" + jPushMessage.getErrorCode());
    }
}
