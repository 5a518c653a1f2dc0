/*
 * Gives static entry points that read device, package, battery, SIM and clipboard data through the
 * activity held by Unity.ins, and forwards payment, WeChat, ad and install requests to other
 * classes. Calls that touch UI or start SDK flows are posted with runOnUiThread; the getters run
 * on the caller's thread. The static platformTag chooses the channel source in getChannel and
 * decides whether each Rangers analytics method does anything. initRangers must run before
 * startRangers and the event senders, since it initializes AppLog with the channel and config.
 */
package com.caltanix.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.caltanix.ad.AdInfterace;
import com.caltanix.ali.AliPaySdk;
import com.caltanix.utils.ApkUtil;
import com.caltanix.utils.AppSigning;
import com.caltanix.utils.DeviceIdUtils;
import com.caltanix.utils.GetDeviceId;
import com.caltanix.utils.MiitHelper;
import com.caltanix.weChat.WeChatSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import java.util.List;

public class PlatformUtil {

    /**
     * A public mutable flag that other classes may set; checkIsRunningInEmulator reports it as 1
     * or 0.
     */
    public static boolean isEmulator = false;

    /**
     * Compared against "toutiao" and "kuaishou". Any other value makes getChannel fall back to
     * Walle and turns every Rangers method into a no-op.
     */
    public static String platformTag = "kuaishou";

    public static String sysPropertyInfo = "";

    /**
     * getEntrance reads this, with the substring "app" removed.
     */
    public static String AppEntrance = "";

    public static void setDefaultCallUnityObjectName(String objName) {
        Unity.defaultGameObgectName = objName;
    }

    public static void copy2Clipboard(String text) {
        // Some clipboard calls need a Looper on the calling thread. Looper.prepare is called only
        // when none exists, because a second prepare on the same thread throws.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        ClipData cd = ClipData.newPlainText("data", text);
        Unity.ins.getClipboard().setPrimaryClip(cd);
    }

    /**
     * Returns the text of the first clip item only when the primary clip is plain text. A missing
     * manager, an empty clipboard or a non-text clip all give "".
     */
    public static String pasteByClipboard() {
        ClipboardManager cm = Unity.ins.getClipboard();
        if (cm != null && cm.hasPrimaryClip()) {
            if (cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                return cm.getPrimaryClip().getItemAt(0).getText().toString();
            }
        }

        return "";
    }

    /**
     * Does nothing when Unity supplies no Vibrator.
     */
    public static void vibrate(int millisecond) {

        Vibrator vibrator = Unity.ins.getVibrator();
        if (vibrator != null) {
            vibrator.vibrate(millisecond);
        }
    }

    public static void cancelVibrate() {
        Vibrator vibrator = Unity.ins.getVibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Reads the "build.time" entry from the application's manifest meta-data. A missing key gives
     * null, while a missing meta-data bundle or a failed lookup is caught and gives "".
     */
    public static String getBuildTime() {
        try {
            Activity activity = Unity.ins.getActivity();
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("build.time");
        } catch (Exception e) {
            return "";
        }
    }

    public static void wxLogin() {
        WeChatSDK.login();
    }

    /**
     * The OAID is preferred. Below Android 10 it is replaced by DeviceIdUtils.getFirstDeviceId,
     * and if the result is null or empty the Android ID is used. Example: on API 29 with an empty
     * OAID, the Android ID is returned.
     */
    public static String getDeviceId() {
        String deviceId = MiitHelper.OAID_DEVICES_ID;
        if (isLowVersion()) {
            deviceId = DeviceIdUtils.getFirstDeviceId(Unity.ins.getActivity());
        }
        if (deviceId == null || "".equals(deviceId))
            deviceId = DeviceIdUtils.getAndroidId(Unity.ins.getActivity());
        System.out.println("getDeviceId:" + deviceId);
        return deviceId;
    }

    public static String getImei() {
        String ime = DeviceIdUtils.getImei(Unity.ins.getActivity());
        System.out.println("getImei:" + ime);
        return ime;
    }

    public static String getLocalMac() {
        String mac = GetDeviceId.getLocalMac(Unity.ins.getActivity());
        System.out.println("getLocalMac:" + mac);
        return mac;
    }

    public static String getAndroidId() {
        String androidId = DeviceIdUtils.getAndroidId(Unity.ins.getActivity());
        System.out.println("getAndroidId:" + androidId);
        return androidId;
    }

    /**
     * For "toutiao" and "kuaishou" the SDK's channel is returned as is, even when null. "guanfang"
     * is returned only when the Walle lookup finds no channel info.
     */
    public static String getChannel() {
        if (platformTag.equals("toutiao")) {
            return HumeSDK.getChannel(Unity.ins.getActivity());
        } else if (platformTag.equals("kuaishou")) {
            return TurboHelper.getChannel(Unity.ins.getActivity());
        } else {
            ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(Unity.ins.getActivity());
            if (channelInfo != null) {
                return channelInfo.getChannel();
            }
        }
        return "guanfang";
    }

    public static void toast(final String args) {
        final Activity activity = Unity.ins.getActivity();
        // Toast is shown on the UI thread, so this may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, args, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static String isAlipayAppInstall(final String args) {
        Activity activity = Unity.ins.getActivity();
        // Returns "1" when some installed activity can handle the alipays URI, and "0" otherwise.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("alipays://platformapi/startApp"));
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        return componentName == null ? "0" : "1";
    }

    /**
     * A linear, case-sensitive scan over every installed package name. A null list gives false.
     */
    public static boolean isAvilible(String packageName) {
        final PackageManager packageManager = Unity.ins.getActivity().getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void jumpApp(String args) {
        Activity activity = Unity.ins.getActivity();
        // args must be a URI string. When no activity handles it, startActivity throws, and
        // nothing here catches that.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args));
        activity.startActivity(intent);
    }

    /**
     * True below API level 29 (Android 10), which is what decides whether getDeviceId tries the
     * older identifier.
     */
    public static boolean isLowVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Returns "" at once, before the posted restart runs.
     */
    public static String restartApplication(final String args) {
        final Activity activity = Unity.ins.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                System.out.println("restart");

                final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                // A one-shot PendingIntent for the app's own launch intent, fired by an RTC alarm
                // 1000 ms after now.
                final PendingIntent restartIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                final AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
                // The alarm is set before finish and System.exit, because nothing in this process
                // runs after exit; the system alarm then relaunches the app.
                activity.finish();
                System.exit(0);
            }
        });
        return "";
    }


    // 支付宝支付
    public static void aliAppPay(final String payConfig) {
        // Hops to the UI thread first, and AliPaySdk then starts its own worker thread for the
        // blocking pay call.
        Unity.ins.getActivity().runOnUiThread(new Runnable() {
            public void run() {

                AliPaySdk.aliAppPay(payConfig);
            }
        });
    }

    // 微信支付
    public static void wxAppPay(final String payConfig) {
        Unity.ins.getActivity().runOnUiThread(new Runnable() {
            public void run() {

                WeChatSDK.wxAppPay(payConfig);
            }
        });
    }

    // 跳转微信小程序
    public static void jumpWeChatMiniProgram(final String miniAppId, final String path) {
        Unity.ins.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                WeChatSDK.jumpMiniProgram(miniAppId, path);
            }
        });
    }


    public static void wechatPay(String status, String payOrder) {
        WeChatSDK.wechatPay(status, payOrder);
    }

    /**
     * Removes every occurrence of "app", so "appMain" becomes "Main". "Deploy" is returned only
     * when AppEntrance is null.
     */
    public static String getEntrance(){
        if (AppEntrance != null)
            return AppEntrance.replace("app","");
        return "Deploy";
    }

    public static void wechatShare(String tips, int sendShareKind) {
        WeChatSDK.wechatShare(tips, sendShareKind);
    }

    /**
     * From API 28 the long version code is cast to int, which drops its upper 32 bits. Any lookup
     * failure leaves 0.
     */
    public static int getVersionCode() {
        Activity activity = Unity.ins.getActivity();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = (int) packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * "1.0.0" is returned only when the lookup throws. A package without a versionName gives null.
     */
    public static String getVersionName() {
        Activity activity = Unity.ins.getActivity();
        PackageInfo packageInfo;
        String versionName = "1.0.0";
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // 激励视频
    public static void rewardVideoPlay(
            String extraJson,
            String placementId) {
        AdInfterace.showRewardVideoAd(extraJson, placementId);
    }

    // 激励视频v2
    public static void rewardVideoPlayV2(
            String extraJson,
            String placementId,
            String customData,
            String isHeightEcpm) {
        AdInfterace.showRewardVideoAd(extraJson, placementId, customData, isHeightEcpm);
    }

    public static void installPackage(final String path) {
        Unity.ins.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ApkUtil.installPackage(path);
            }
        });
    }

    public static String getPackageSha1() {
        String sha1 = AppSigning.getSha1(Unity.ins.getActivity());
        System.out.println("package sha1:" + sha1);
        return sha1;
    }

    /**
     * Battery level as a percentage from BATTERY_PROPERTY_CAPACITY, or 0 when the service call
     * throws.
     */
    public static int getBattery() {
        Activity activity = Unity.ins.getActivity();
        int battery = 0;
        try {
            BatteryManager manager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
            battery = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return battery;
    }

    // return type: 0 normal 1 charge at usb 2 charge at ac
    public static int getBatteryCharge() {
        Activity activity = Unity.ins.getActivity();
        Boolean isCharging = false;
        Boolean usbCharger = false;
        Boolean acCharger = false;
        try {
            // Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
            // without leaving a receiver registered.
            Intent intent = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging. So status FULL with an AC plug returns 2, while a
            // wireless or unknown plug type returns 0.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            usbCharger = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            acCharger = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

            if (isCharging && usbCharger) {
                return 1;
            }
            if (isCharging && acCharger) {
                return 2;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int checkIsRunningInEmulator() {
        return isEmulator ? 1 : 0;
    }

    public static String getSysPropertyInfo() {
        return sysPropertyInfo;
    }

    /**
     * "0" only for unknown or absent SIM states. Any other state, including locked or not ready,
     * gives "1".
     */
    public static String getSimInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) Unity.ins.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT) {
            return "0";
        } else {
            return "1";
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    // Send Ranger Event
    public static void initRangers(Context context) {
        // Runs only for the "toutiao" tag. An empty Hume channel is replaced with "bytedance_hume"
        // before it is passed to InitConfig.
        if (!platformTag.equals("toutiao"))
            return;

        String channel = HumeSDK.getChannel(context);
        if (channel.equals("")) {
            channel = "bytedance_hume";
        }
        InitConfig config = new InitConfig("", channel);
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        // This is a static AppLog setting applied before AppLog.init, so it takes effect for the
        // instance that init creates.
        AppLog.setEncryptAndCompress(true);
        config.setEnablePlay(true);
        AppLog.init(context, config);
    }

    /**
     * Starts AppLog, so it must follow initRangers on the "toutiao" tag.
     */
    public static void startRangers() {
        if (!platformTag.equals("toutiao"))
            return;

        System.out.println("startRangers Done!");
        AppLog.start();
    }

    public static void rangersSendRegister(String args) {
        if (!platformTag.equals("toutiao"))
            return;

        System.out.println("rangersSendRegister Done!");
        GameReportHelper.onEventRegister(args, true);
    }

    /**
     * args is passed as the last, numeric argument of the purchase event, beside fixed item fields
     * "gold", "001", a count of 1, "alipay" and "¥", with the success flag set to true.
     */
    public static void rangersSendPurchase(int args) {
        if (!platformTag.equals("toutiao"))
            return;

        System.out.println("rangersSendPurchase Done!");
        GameReportHelper.onEventPurchase(
                "gold",
                "gold",
                "001",
                1,
                "alipay",
                "¥",
                true,
                args
        );
    }


}
