/*
 * Runs once per process start to configure the app: logging, the API base URL, a shared HTTP
 * client, activity lifecycle tracking, pull-to-refresh defaults, the app locale and an
 * object-storage client. onCreate calls these in a fixed order, but starts the SDKs in initLateSDK
 * only when a stored flag is true; otherwise something else must call the public static
 * initLateSDK later. The locale is applied twice: attachBaseContext wraps the base context before
 * onCreate, and onConfigurationChanged reapplies it after a system language change. State is
 * shared through static fields: BASEURL, the OSS client, which is filled in by a background
 * thread, and a token-validity flag. initSmartSocket chains IoT setup steps (security component,
 * API client, login, credentials), then mobile channel, discovery and React Native plugins; its
 * mobile-channel connect listener binds the account once the state becomes CONNECTED.
 */
package com.jaldetor.cloudsealandroid.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.listener.ForegroundCallbacks;
import com.jaldetor.cloudsealandroid.module.common.service.OSSAuthCredentialsProvider;
import com.jaldetor.cloudsealandroid.module.smartsocket.SocketOALoginAdapter;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.X5InitUtils;
import com.jaldetor.mybase.base.BaseApplication;
import com.jaldetor.mybase.multilanguage.LocalManageUtil;
import com.jaldetor.mybase.multilanguage.MultiLanguage;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.UiUtils;
import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.aliyun.alink.alirn.RNGlobalConfig;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.extbone.BoneAddDeviceBiz;
import com.aliyun.alink.business.devicecenter.extbone.BoneHotspotHelper;
import com.aliyun.alink.business.devicecenter.extbone.BoneLocalDeviceMgr;
import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectConfig;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.aliyun.alink.linksdk.tmp.TmpSdk;
import com.aliyun.alink.linksdk.tmp.api.TmpInitConfig;
import com.aliyun.alink.linksdk.tmp.extbone.BoneSubDeviceService;
import com.aliyun.alink.linksdk.tmp.extbone.BoneThing;
import com.aliyun.alink.linksdk.tmp.extbone.BoneThingDiscovery;
import com.aliyun.alink.linksdk.tools.ThreadTools;
import com.aliyun.alink.page.rn.InitializationHelper;
import com.aliyun.alink.sdk.jsbridge.BonePluginRegistry;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Env;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.apiclient.tracker.LogTracker;
import com.aliyun.iot.aep.sdk.connectchannel.BoneChannel;
import com.aliyun.iot.aep.sdk.credential.IoTCredentialProviderImpl;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.plugin.BoneUserAccountPlugin;
import com.aliyun.iot.breeze.api.Config;
import com.aliyun.iot.breeze.api.Factory;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.beizi.fusion.BeiZis;
import com.coder.zzq.smartshow.core.SmartShow;
import com.facebook.react.FrescoPackage;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends BaseApplication {

    /**
     * Set once by initBaseUrl during onCreate, so it is null for any code that reads it before
     * that.
     */
    public static String BASEURL;
    /**
     * Written only by the background thread started in initOSS.
     */
    private static OSSClient oss;
    /**
     * Starts true and is only ever set to false, by the token-invalid listener registered in
     * initSmartSocket; nothing in this class sets it back to true.
     */
    public static boolean isIoTTokenValid = true;
    private static final String TAG = "MyApplication    ";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that every Logger call made by the later steps goes through the adapter
        // configured here.
        initLogger();
        initBaseUrl();//初始化URL
        initOkHttp();//初始化okhttp
        initLifeCallbacks();//注册生命周期
        initRefresh();//初始化刷新框架
        initMultiLanguage();//初始化多语言
        initOSS();//初始化阿里云OSS
        SmartShow.init(this);//支持Toast
        // When the stored "is_first_launch" flag reads false, onCreate starts none of these SDKs,
        // so another caller must invoke initLateSDK before they are used.
        if(SPUtils.getBoolean(this,"is_first_launch")){
            initLateSDK();//初始化较晚使用的SDK
        }
    }

    /**
     * Static, and gets its context from getContext() rather than this, so code outside the
     * Application instance can call it after onCreate has finished.
     */
    public static void initLateSDK() {
        initJPush();//极光推送
        initBugly();//腾讯bugly
        ZXingLibrary.initDisplayOpinion(getContext());//二维码
        MobSDK.init(getContext());
        X5InitUtils.initFirst();//腾讯X5
        BeiZis.init(getContext(), "YOUR_BEIZI_APP_ID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        /**
         * 保存系统选择语言
         * */
        LocalManageUtil.saveSystemCurrentLanguage(base);
        // The system language is saved from the raw base context before MultiLanguage.setLocal
        // swaps in a context carrying the app's chosen locale.
        super.attachBaseContext(MultiLanguage.setLocal(base));
    }

    /**
     * 注册监听设备语言切换监听
     * */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new system language is recorded first, then MultiLanguage reapplies the app's own
        // locale to the application context, so a device language change does not silently
        // override the in-app choice.
        LocalManageUtil.saveSystemCurrentLanguage(getApplicationContext(), newConfig);
        MultiLanguage.onConfigurationChanged(getApplicationContext());
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // Whether to show thread info or not
                .methodCount(0)         // How many method line to show
                .methodOffset(7)        // Hides internal method calls up to offset
                .tag("AppAndroid")   // Global tag for every log
                .build();

        // isLoggable returns true for every priority and tag, so all log levels print in every
        // build type.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }
        });
    }

    /**
     * Starts the map SDK and makes it use BD09LL coordinates, so map coordinates are read and
     * returned in that system.
     */
    private void initBDMap() {
        SDKInitializer.initialize(getContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * 初始化okhttp零配置
     */
    private void initOkHttp() {
        // 60000 ms is 60 s for both connect and read; OkHttpUtils then uses this client for its
        // requests.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(client);
    }

    private void initBaseUrl() {
        // The debug flag selects the dev URL. Otherwise a stored "domain" value wins over the
        // default: an empty or missing value gives the built-in URL, and any non-empty string is
        // used exactly as stored, without further checks.
        if (EnitureFunctionUtils.isJaldetorDebug()) {
            BASEURL = "https://dev.app.example/api";
        } else {
            //预留可直接替换
            String urlKey = SPUtils.getString(this, "domain", "");
            if (TextUtils.isEmpty(urlKey)) {
                BASEURL = "https://app.example/api";
            } else {
                BASEURL = urlKey;
            }
        }
    }

    private static void initJPush() {
        //JPush初始化
        JPushInterface.setDebugMode(true);
        // Debug mode is switched on before init and is not gated by any build check, so it applies
        // in every build.
        JPushInterface.init(getContext());
    }

    private void initRefresh() {
        // The header strings are static fields, so they are replaced before any header exists.
        // This only happens when the chosen locale equals Locale.CHINA (zh_CN); every other locale
        // keeps the library's built-in text.
        if (Locale.CHINA.equals(LocalManageUtil.getSetLanguageLocale(this))) {
            //设置默认有刷新控件的字段汉化
            ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.srl_pull_refresh);//"下拉刷新"
            ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.srl_refreshing);
            ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.srl_loading);
            ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.release_refresh);
            ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.refresh_complete);
        }
        //初始化 SDK，后续可以直接使用 SmartRefreshLayout
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
            layout.setEnableOverScrollDrag(false);//禁止越界拖动
            layout.setEnableOverScrollBounce(true);//开启越界回弹功能
            layout.setEnableLoadMoreWhenContentNotFull(true);//列表内容不足一页是否启用上拉加载更多
            layout.setEnableScrollContentWhenRefreshed(true);//刷新完成的时候是否启用列表惯性滚动
            layout.setPrimaryColorsId(R.color.actionsheet_gray, android.R.color.white);//全局设置主题颜色
        });
        //切换支持矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局的 Header 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.splitArea, R.color.actionsheet_gray)
                    .setReboundDuration(100);//回弹动画时长（毫秒）
            //指定 Header 为经典样式
            ClassicsHeader header = new ClassicsHeader(context)
                    .setSpinnerStyle(SpinnerStyle.Translate)
                    .setTextSizeTime(14)//时间文字大小
                    .setTextTimeMarginTop(4);//时间文字向上偏移
            // The hint is only set when isBaseUrl() is true. The check is a substring match on the
            // locale string: zh_CN picks the localized resource, and en_US gets the fixed English
            // text.
            if (EnitureFunctionUtils.isBaseUrl()) header.setLastUpdateText(LocalManageUtil.getSetLanguageLocale(getContext()).toString().contains(Locale.CHINA.toString()) ? getString(R.string.website_in_web) : "PC please visit app.example/web/");
            return header;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate)
                    .setPrimaryColorId(R.color.splitArea)
                    .setAccentColor(UiUtils.getColor(R.color.actionsheet_gray));
        });
    }

    private void initLifeCallbacks() {
        // The same object returned by ForegroundCallbacks.init is registered, so it receives the
        // lifecycle events of every activity in this process.
        ForegroundCallbacks foregroundCallbacks = ForegroundCallbacks.init(this);
        registerActivityLifecycleCallbacks(foregroundCallbacks);
    }

    /**
     * The steps run in order. The security component comes first, and if it fails this is only
     * logged and setup carries on. Next the API client is configured and a test ping is sent, then
     * login and credentials are set up. The rest runs only in the main process.
     */
    private void initSmartSocket() {
        try {
            //初始化SDK安全组件
            SecurityInit.Initialize(this);
        } catch (Exception e) {
            Logger.e("security-sdk-initialize-failedData");
        }
        IoTAPIClientImpl.InitializeConfig config = new IoTAPIClientImpl.InitializeConfig();
        config.host = "api.link.aliyun.com";// 域名（例如华东2：api.link.aliyun.com）
        config.apiEnv = Env.RELEASE;// 线上环境
        // The same code is passed again to the security image postfix, the login adapter and the
        // mobile channel config below, and all four must match.
        config.authCode = "114d";// 安全组件编号
        IoTAPIClientImpl ioTAPIClientImpl = IoTAPIClientImpl.getInstance();
        ioTAPIClientImpl.init(this, config);
        LogTracker logTracker = new LogTracker();
        ioTAPIClientImpl.registerTracker(logTracker);
        IoTAPIClientFactory iotAPIClientInstance = new IoTAPIClientFactory();
        // The client is obtained only after the IoTAPIClientImpl singleton was initialised and
        // given the tracker above.
        IoTAPIClient mClient = iotAPIClientInstance.getClient();
        // 设置ping请求参数，路径为/kit/debug/ping，版本为1.0.0
        IoTRequest request = new IoTRequestBuilder().setPath("/kit/debug/ping")
                .setApiVersion("1.0.0")
                .addParam("input", "测试")
                .build();
        // 发送请求 + 收取服务器响应
        mClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                Logger.e("onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Only code 200 counts as success. Both outcomes are logged at error level and
                // nothing else happens, so the ping result never blocks startup.
                if (200 != ioTResponse.getCode()) {
                    Logger.e("onResponse!=200---" + ioTResponse.getMessage() + "-" + ioTResponse.getLocalizedMsg());
                } else {
                    Logger.e("onResponse=200---" + ioTResponse.getData());
                }
            }
        });

        /**登陆**/
        ConfigManager.getInstance().setSecGuardImagePostfix("114d");//安全组件编号，与 SDK 中保持一致
        SocketOALoginAdapter impl = new SocketOALoginAdapter(this);//使用回调的方式实现了登录Adapter
        String DISPATCH_HOST_Dev = "online";
        impl.init(DISPATCH_HOST_Dev, "114d");
        LoginBusiness.init(this, impl, DISPATCH_HOST_Dev);
        String APP_KEY = "YOUR_APP_KEY";
        IoTCredentialManageImpl.init(APP_KEY);
        IoTCredentialProviderImpl iotCredentialProviderImpl = new IoTCredentialProviderImpl(IoTCredentialManageImpl.getInstance(this));
        // Registered under the "iotAuth" name, so API requests that ask for that auth type get
        // their credentials from the IoT credential manager.
        IoTAPIClientImpl.getInstance().registerIoTAuthProvider("iotAuth", iotCredentialProviderImpl);
        IoTCredentialManageImpl.getInstance(this).setIotTokenInvalidListener(new IoTTokenInvalidListener() {
            @Override
            public void onIoTTokenInvalid() {
                // The flag starts true and is set to false when the SDK reports the IoT token
                // invalid.
                isIoTTokenValid = false;
            }
        });
        // The package name is compared with the current process name. In any other process the
        // method returns here, so the mobile channel, Breeze, discovery, React Native and plugin
        // registration run only in the main process, while everything above runs wherever this
        // method is called.
        if (!getPackageName().equals(ThreadTools.getProcessName(this, android.os.Process.myPid()))) {
            return;
        }
        MobileConnectConfig config1 = new MobileConnectConfig();
        config1.appkey = APP_KEY;
        config1.securityGuardAuthcode = "114d";
        config1.autoSelectChannelHost = false;
        final Application application = this;
        // The listener fires on every state change, so if the channel reaches CONNECTED again
        // after a reconnect, binding and gateway parsing run again.
        MobileChannel.getInstance().startConnect(this, config1, new IMobileConnectListener() {
            @Override
            public void onConnectStateChange(MobileConnectState state) {
                Logger.e("onConnectStateChange(), state = " + state.toString());
                if (MobileConnectState.CONNECTED.equals(state)) {
                    bindAccount(application);
                    initGateWayChannel(application);
                }
            }
        });
        Config mConfig = new Config.Builder()
                .debug(false) //是否打印debug日志
                .log(false)
                .logLevel(5)
                .build();
        Factory.createBreeze(this).configure(mConfig);//初始化Breeze
        LocalDeviceMgr mgr = LocalDeviceMgr.getInstance();
        // EnumSet.allOf asks for discovery over every DiscoveryType. Found devices are only
        // logged, one line per DeviceInfo in each batch.
        mgr.startDiscovery(getContext(), EnumSet.allOf(DiscoveryType.class), null, new IDeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DiscoveryType discoveryType, List<DeviceInfo> list) {
                Logger.e("startDiscovery" + discoveryType.getDescription());
                for (DeviceInfo info : list) {
                    Logger.e("onDeviceFound---" + info.toString());
                }
            }
        });
        TmpSdk.init(this, new TmpInitConfig(2));
        TmpSdk.getDeviceManager().discoverDevices(null, 5000, null);
        /**ReactNative**/
        InitializationHelper.initialize(this, "release", "production", "zh-CN");
        RNGlobalConfig.addBizPackage(new FrescoPackage());
        // Each class is registered under a string name, and the JS bridge uses that name to
        // resolve the plugin.
        BonePluginRegistry.register("BoneUserAccount", BoneUserAccountPlugin.class);
        BonePluginRegistry.register("BoneThing", BoneThing.class);
        BonePluginRegistry.register("BoneSubDeviceService", BoneSubDeviceService.class);
        BonePluginRegistry.register("BoneThingDiscovery", BoneThingDiscovery.class);
        BonePluginRegistry.register("BoneAddDeviceBiz", BoneAddDeviceBiz.class);
        BonePluginRegistry.register("BoneLocalDeviceMgr", BoneLocalDeviceMgr.class);
        BonePluginRegistry.register("BoneHotspotHelper", BoneHotspotHelper.class);
        BonePluginRegistry.register("BoneChannel", BoneChannel.class);
        // Finishes setup by requesting a credential, skipped if the manager instance is null.
        IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(this);
        if (null != ioTCredentialManage) {
            ioTCredentialManage.getIoTCredential();
        }
    }

    /**
     * mqtt长连接鉴权
     *
     * @param application
     */
    private void bindAccount(Application application) {
        // This returns early when no user is logged in or there is no credential manager. With no
        // cached token, the credential is refreshed asynchronously and the fresh token is bound;
        // otherwise the cached token is bound at once. Every failure is only logged.
        if (!LoginBusiness.isLogin()) {
            return;
        }
        IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(application);
        if (null == ioTCredentialManage) {
            return;
        }
        if (TextUtils.isEmpty(ioTCredentialManage.getIoTToken())) {
            ioTCredentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {
                @Override
                public void onRefreshIoTCredentialSuccess(IoTCredentialData data) {
                    // Runs in the refresh callback, so the bind always uses the token that was
                    // just issued rather than the empty cached one.
                    MobileChannel.getInstance().bindAccount(data.iotToken, new IMobileRequestListener() {
                        @Override
                        public void onSuccess(String result) {
                            Logger.e("mqtt bindAccount onSuccess");
                        }

                        @Override
                        public void onFailure(AError aError) {
                            Logger.e("mqtt bindAccount onFailure aError = " + aError.getMsg());
                        }
                    });
                }

                @Override
                public void onRefreshIoTCredentialFailed(IoTCredentialManageError error) {
                    Logger.e("mqtt bindAccount onFailure");
                }
            });
        } else {
            MobileChannel.getInstance().bindAccount(ioTCredentialManage.getIoTToken(), new IMobileRequestListener() {
                @Override
                public void onSuccess(String result) {
                    Logger.e("mqtt bindAccount onSuccess " + "");
                }

                @Override
                public void onFailure(AError aError) {
                    Logger.e("mqtt bindAccount onFailure aError = " + aError.getMsg());
                }
            });
        }
    }

    private void initGateWayChannel(Application application) {
        // An empty client id ends the method before any parsing.
        String clientId = MobileChannel.getInstance().getClientId();
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        String productKey;
        String deviceName;
        // The client id is expected in the form deviceName&productKey with at least one '&':
        // "dev1&pk9" gives deviceName "dev1" and productKey "pk9".
        productKey = clientId.split("&")[1];
        deviceName = clientId.split("&")[0];
    }

    private void initMultiLanguage() {
        /**
         * 初始化多语言
         * */
        MultiLanguage.init(LocalManageUtil::getSetLanguageLocale);
        // init receives a method reference that supplies the chosen locale on demand;
        // setApplicationLanguage then applies it to this application's resources.
        MultiLanguage.setApplicationLanguage(this);
    }

    private void initOSS() {
        //在线程中初始化OSS SDK，防止ANR
        new Thread(() -> {
            //鉴权
            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(this);
            ClientConfiguration conf = new ClientConfiguration();
            // 15 * 1000 = 15000 ms, so both connect and socket time out after 15 s.
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            String endpoint = "https://oss-cn-beijing.aliyuncs.com";

            // The field is assigned only when this thread finishes building the client, so
            // getOSSClient returns null until then.
            oss = new OSSClient(this, endpoint, credentialProvider, conf);
            OSSLog.enableLog();//输出OSS流程日志
        }).start();
    }

    /**
     * May return null if called before the initOSS thread has assigned the client.
     */
    public static OSSClient getOSSClient() {
        return oss;
    }

    private static void initBugly() {
        Context context = getContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getContext());
        // Reports are uploaded only from the main process. A null process name, meaning the /proc
        // read failed, also counts as main, so a read error does not turn off crash upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(getContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * This reads the first line of /proc/<pid>/cmdline; for pid 1234 the path is
     * /proc/1234/cmdline. The file's arguments are NUL-separated, and trim() removes trailing NUL
     * bytes because it strips every char up to U+0020. Any error is printed and the method returns
     * null.
     */
    private static String getProcessName(int pid) {
        String processName = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            processName = in.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // Returning from inside try still runs the finally block, so the reader is closed on
            // both the success path and the error path.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // A failure while closing is only printed. It never replaces the name already
            // returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
