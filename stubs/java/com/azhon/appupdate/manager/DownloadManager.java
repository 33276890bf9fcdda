// Stand-in for AppUpdate (azhon, fork, not served): shows the update dialog when the offered version is newer and downloads the apk with OkHttp 3.
package com.azhon.appupdate.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * download(): if setApkVersionCode is above the installed versionCode, shows a dialog (version,
 * size, date, description, an "update details" link, "update now" and, unless forced, "cancel");
 * otherwise toasts "already newest" when setShowNewerToast(true). "Update now" calls
 * startDownload(), which fetches setApkUrl into (external) cache dir/apkName on an OkHttp thread
 * and reports start/downloading/done/error on the main thread. startDownload() while a download
 * runs does nothing, so a listener's start() may call it again. Asking for an update while one
 * downloads reports OnDownloadListener.downloadingNotify with the progress instead. No
 * notification is shown (showNotification/smallIcon are kept only).
 */
public class DownloadManager {

    private static final String TAG = "AppUpdate";

    private static DownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    private Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private String authorities;
    private int apkVersionCode;
    private String apkVersionName = "";
    private String updateDate = "";
    private String apkSize = "";
    private String apkDescription = "";

    private Call call;
    private boolean downloading;
    private int progress;
    private int max;

    private Dialog dialog;
    private Button updateButton;

    private DownloadManager() {
    }

    /**
     * One manager per process; each call points it at the given (activity) context, which the
     * dialog is shown in.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /**
     * Checks the offered version against the installed one and shows the update dialog.
     */
    public void download() {
        // No check of apkUrl, apkName or smallIcon happens here, unlike AppUpdate, which logs an
        // error and stops when the URL or name is empty or the name lacks ".apk"; here a missing
        // name or URL only fails later inside startDownload.
        if (downloading) {
            notifyDownloading();
            return;
        }
        if (apkVersionCode > installedVersionCode()) {
            showDialog();
        } else if (showNewerToast) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts downloading apkUrl; does nothing while a download is already running.
     */
    public void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        progress = 0;
        max = 0;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName);
        final Call current = client.newCall(new Request.Builder().url(apkUrl).build());
        call = current;
        refreshButton();
        if (listener() != null) {
            listener().start();
        }
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    postError(current, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + apkUrl);
                    }
                    save(current, response.body(), apk);
                    mainHandler.post(() -> finish(current, apk));
                } catch (IOException e) {
                    if (!c.isCanceled()) {
                        postError(current, e);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Stops a running download and reports OnDownloadListener.cancel().
     */
    public void cancel() {
        if (!downloading) {
            return;
        }
        downloading = false;
        call.cancel();
        call = null;
        refreshButton();
        if (listener() != null) {
            listener().cancel();
        }
    }

    /**
     * Records the download progress and shows it on the dialog's update button.
     */
    public void dowmLoading(int progress, int max) {
        this.progress = progress;
        this.max = max;
        refreshButton();
    }

    private void save(Call current, ResponseBody body, File apk) throws IOException {
        int total = (int) body.contentLength();
        byte[] buffer = new byte[8192];
        int done = 0;
        int lastPercent = -1;
        int lastPosted = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Post at each whole percent, or every 256 KB when the size is unknown.
                int percent = total > 0 ? (int) (done * 100L / total) : -1;
                if (total > 0 ? percent != lastPercent : done - lastPosted >= 256 * 1024) {
                    lastPercent = percent;
                    lastPosted = done;
                    postProgress(current, total, done);
                }
            }
        }
    }

    private void postProgress(final Call current, final int total, final int done) {
        mainHandler.post(() -> {
            if (current != call) {
                return;
            }
            dowmLoading(done, total);
            if (listener() != null) {
                listener().downloading(total, done);
            }
        });
    }

    private void postError(final Call current, final Exception e) {
        mainHandler.post(() -> {
            if (current != call) {
                return;
            }
            downloading = false;
            call = null;
            if (configuration.isEnableLog()) {
                Log.e(TAG, "download failed: " + apkUrl, e);
            }
            refreshButton();
            if (listener() != null) {
                listener().error(e);
            }
        });
    }

    private void finish(Call current, File apk) {
        if (current != call) {
            return;
        }
        downloading = false;
        call = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (listener() != null) {
            listener().done(apk);
        }
        if (configuration.isJumpInstallPage()) {
            install(apk);
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && authorities != null) {
            uri = FileProvider.getUriForFile(context, authorities, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void notifyDownloading() {
        if (listener() != null) {
            listener().downloadingNotify(progressText());
        }
    }

    private String progressText() {
        return max > 0 ? "正在下载新版本 " + (int) (progress * 100L / max) + "%" : "正在下载新版本";
    }

    private OnDownloadListener listener() {
        return configuration.getOnDownloadListener();
    }

    private void clickButton(int id) {
        OnButtonClickListener buttonClickListener = configuration.getButtonClickListener();
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(id);
        }
    }

    private long installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void refreshButton() {
        if (updateButton == null) {
            return;
        }
        updateButton.setText(downloading ? progressText() : "立即更新");
    }

    private void showDialog() {
        boolean forced = configuration.isForcedUpgrade();
        final Dialog updateDialog = new Dialog(context);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setCancelable(!forced);
        updateDialog.setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("发现新版本 v" + apkVersionName);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xFF333333);
        root.addView(title);

        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(apkSize)) {
            boolean bare = Character.isDigit(apkSize.charAt(apkSize.length() - 1));
            info.append("新版本大小：").append(apkSize).append(bare ? "M" : "");
        }
        if (!TextUtils.isEmpty(updateDate)) {
            info.append(info.length() > 0 ? "\n" : "").append("更新时间：").append(updateDate);
        }
        if (info.length() > 0) {
            TextView infoView = new TextView(context);
            infoView.setText(info);
            infoView.setTextColor(0xFF666666);
            infoView.setPadding(0, dp(8), 0, 0);
            root.addView(infoView);
        }

        ScrollView scroll = new ScrollView(context);
        TextView description = new TextView(context);
        description.setText(apkDescription);
        description.setTextColor(0xFF333333);
        description.setPadding(0, dp(12), 0, dp(4));
        scroll.addView(description);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView introduce = new TextView(context);
        introduce.setText("查看更新内容详情");
        introduce.setTextColor(0xFF1E88E5);
        introduce.setPadding(0, dp(8), 0, dp(8));
        introduce.setOnClickListener(v -> clickButton(OnButtonClickListener.INTRODUCE));
        root.addView(introduce);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            updateDialog.dismiss();
            clickButton(OnButtonClickListener.CANCEL);
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(cancel, buttonParams);
        final Button update = new Button(context);
        GradientDrawable updateBackground = new GradientDrawable();
        updateBackground.setColor(0xFF1E88E5);
        updateBackground.setCornerRadius(dp(4));
        update.setBackground(updateBackground);
        update.setTextColor(configuration.getDialogButtonTextColor());
        update.setOnClickListener(v -> {
            if (downloading) {
                notifyDownloading();
                return;
            }
            clickButton(OnButtonClickListener.UPDATE);
            startDownload();
            // A forced upgrade keeps the dialog up with the progress; otherwise it downloads behind.
            if (!configuration.isForcedUpgrade()) {
                updateDialog.dismiss();
                if (configuration.isShowBgdToast()) {
                    Toast.makeText(context, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout.LayoutParams updateParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        updateParams.leftMargin = forced ? 0 : dp(12);
        buttons.addView(update, updateParams);
        root.addView(buttons);

        updateDialog.setContentView(root);
        updateDialog.setOnDismissListener(d -> {
            if (dialog == updateDialog) {
                dialog = null;
                updateButton = null;
            }
        });
        Window window = updateDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog = updateDialog;
        updateButton = update;
        refreshButton();
        updateDialog.show();
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
