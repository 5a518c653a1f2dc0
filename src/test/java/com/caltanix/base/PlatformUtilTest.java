/*
 * Tests the static PlatformUtil helpers that Unity calls, each against a freshly launched
 * MainActivity, reading the results from Robolectric's shadows of the system services. setUp
 * clears the analytics started flag and the ad singletons by reflection so no earlier test leaks
 * state. tearDown puts back platformTag and the Unity object name, which several tests change.
 * Messages to Unity are read from the log under tag "Unity", and analytics events from tag
 * "AppLog".
 */
package com.caltanix.base;

import static android.os.BatteryManager.*;
import static com.caltanix.base.PlatformUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.applog.AppLog;
import com.caltanix.adsdk.mgr.AdMgr;
import com.caltanix.adsdk.mgr.TTAdManagerHolder;
import com.unity3d.player.UnityPlayer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.security.Permission;
import java.util.List;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilTest {
    /**
     * Files made here are deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;

    // The channel readers open getPackageCodePath(); here it is a zip the test writes.
    public static class ChannelActivity extends Activity {
        /**
         * Static, so it must be set before the activity is built; every ChannelActivity reads the
         * same path.
         */
        static String path;

        @Override public String getPackageCodePath() { return path; }
    }

    @Before public void setUp() {
        // Without this, a start from an earlier test would let analytics events through, and
        // rangersReportOnlyOnToutiaoAfterStart would see INFO instead of WARN.
        ReflectionHelpers.setStaticField(AppLog.class, "started", false);
        ReflectionHelpers.setStaticField(AdMgr.class, "sInstance", null);
        ReflectionHelpers.setStaticField(TTAdManagerHolder.class, "sInit", false);
        // A null entrance still puts the AppEntrance key in the intent, with a null value.
        activity = start(null);
    }

    @After public void tearDown() {
        // Returns to the platform the other tests assume, since channel and analytics tests change
        // it.
        platformTag = "kuaishou";
        Unity.defaultGameObgectName = "PlatformUtil";
        ReflectionHelpers.setStaticField(AdMgr.class, "sInstance", null);
    }

    private static MainActivity start(String entrance) {
        Intent launch = new Intent().putExtra("AppEntrance", entrance);
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void mainActivityHostsUnityAndRecordsTheLaunch() {
        // A generic/sdk fingerprint counts as an emulator (1); the release fingerprint further
        // down gives 0.
        ShadowBuild.setFingerprint("generic/sdk/x86:10/Q/1:user/test-keys");
        MainActivity a = start("appHuawei");
        assertTrue(a.getRootView() instanceof UnityPlayer);
        // The UnityPlayer is the first child of the content view, so the activity sets it as its
        // content.
        assertSame(a.getRootView(), ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(a, Unity.ins.getActivity());
        // The launch extra "appHuawei" is reported as "Huawei"; with no extra, AppEntrance stays
        // null and the entrance reads "Deploy".
        assertEquals("Huawei", getEntrance());
        assertTrue(getSysPropertyInfo().contains("generic/sdk/x86"));
        assertEquals(1, checkIsRunningInEmulator());

        ShadowBuild.setFingerprint("google/oriole/oriole:15/AP/1:user/release-keys");
        start(null);
        assertNull(AppEntrance);
        assertEquals("Deploy", getEntrance());
        assertEquals(0, checkIsRunningInEmulator());
    }

    @Test public void rewardVideoAnswersTheNamedGameObject() {
        AdMgr.getInstance().init(activity, "toutiao");
        // The answer is posted to the main looper, so idle must run before the log holds it.
        rewardVideoPlay("ex-1", "p1");
        idle();
        // Only messages after this call go to GameRoot; the first one kept the default name
        // PlatformUtil.
        setDefaultCallUnityObjectName("GameRoot");
        rewardVideoPlayV2("ex-2", "p2", "cd", "1");
        idle();
        List<LogItem> logs = ShadowLog.getLogsForTag("Unity");
        assertEquals(2, logs.size());
        String answer = "OnPlatformCall: {\"action\":\"RewardVideoCallback\",\"status\":1,\"extraJson\":";
        // The first argument comes back as extraJson, quoted as a JSON string.
        assertEquals("PlatformUtil." + answer + "\"ex-1\"}", logs.get(0).msg);
        assertEquals("GameRoot." + answer + "\"ex-2\"}", logs.get(1).msg);
    }

    @Test public void clipboardPastesCopiedTextOnly() {
        copy2Clipboard("code-42");
        assertEquals("code-42", pasteByClipboard());
        // A clip holding an intent has no text, so paste gives "" rather than null.
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newIntent("i", new Intent()));
        assertEquals("", pasteByClipboard());
    }

    @Test public void vibrateAndCancel() {
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        vibrate(300);
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        cancelVibrate();
        assertFalse(vibrator.isVibrating());
    }

    @Test public void manifestGivesBuildTimeAndVersion() {
        // The build time must look like yyyy-MM-dd HH:mm:ss; version 1 and 1.0.0 come from the
        // test build's manifest.
        assertTrue(getBuildTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(1, getVersionCode());
        assertEquals("1.0.0", getVersionName());
    }

    @Test public void deviceIds() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Reading the IMEI needs READ_PHONE_STATE; without the grant, getImei could not return the
        // shadow's value.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf(activity.getSystemService(TelephonyManager.class)).setImei("867530900000001");
        assertFalse(isLowVersion());
        assertEquals("a1b2c3d4", getAndroidId());
        // Here the device id is the Android id written to secure settings just above.
        assertEquals("a1b2c3d4", getDeviceId());
        assertEquals("867530900000001", getImei());
        // The leading empty alternative lets an empty string pass as well as a lowercase
        // colon-separated MAC.
        assertTrue(getLocalMac().matches("|([0-9a-f]{2}:){5}[0-9a-f]{2}"));
    }

    /** A zip with META-INF/<name>_channel holding "ch-<name>" for each name. */
    private String zip(String... names) throws Exception {
        // Each entry holds UTF-8 "ch-" plus its name; for example, zip("kwai") gives
        // META-INF/kwai_channel containing ch-kwai.
        File file = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry("META-INF/" + name + "_channel"));
                out.write(("ch-" + name).getBytes("UTF-8"));
            }
        }
        return file.getPath();
    }

    @Test public void channelComesFromThePlatformsReader() throws Exception {
        ChannelActivity.path = zip("hume", "kwai", "walle");
        // The channel readers use the current Unity activity, so it must be the one whose code
        // path is the test zip.
        UnityPlayer.currentActivity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        platformTag = "toutiao";
        // toutiao reads the hume entry, kuaishou the kwai entry, and any other tag the walle
        // entry.
        assertEquals("ch-hume", getChannel());
        platformTag = "kuaishou";
        assertEquals("ch-kwai", getChannel());
        platformTag = "other";
        assertEquals("ch-walle", getChannel());
        ChannelActivity.path = zip("hume", "kwai");
        // platformTag is still "other"; with no walle entry, the channel falls back to guanfang.
        assertEquals("guanfang", getChannel());
    }

    @Test public void toastShowsText() {
        toast("hello");
        // The toast is posted, so it exists only after the looper runs.
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test public void installedAppsAreFound() {
        String alipay = "com.eg.android.AlipayGphone";
        // The answer is the string "0" or "1", not a boolean.
        assertEquals("0", isAlipayAppInstall(""));
        assertFalse(isAvilible(alipay));
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = alipay;
        pm.installPackage(pkg);
        ResolveInfo scheme = new ResolveInfo();
        scheme.activityInfo = new ActivityInfo();
        scheme.activityInfo.name = "Scheme";
        scheme.activityInfo.applicationInfo = pkg.applicationInfo;
        // Before expecting "1", the test both installs the package and makes the alipays scheme
        // resolve to an activity.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), scheme);
        assertEquals("1", isAlipayAppInstall(""));
        assertTrue(isAvilible(alipay));
    }

    @Test public void jumpAppViewsTheUri() {
        jumpApp("weixin://dl/scan");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("weixin://dl/scan"), started.getData());
    }

    @Test public void restartSetsTheLaunchAlarmThenExits() {
        SecurityManager old = System.getSecurityManager();
        // System.exit(0) must not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}

            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            restartApplication("");
            idle();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored even on failure, so later tests can run under the usual manager.
            System.setSecurityManager(old);
        }
        assertEquals("exit 0", exit);
        AlarmManager alarm = activity.getSystemService(AlarmManager.class);
        // The relaunch is the intent saved in the PendingIntent of the next scheduled alarm.
        Intent relaunch = shadowOf(shadowOf(alarm).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // The activity is finished before the exit, which the thrown exception then stops.
        assertTrue(activity.isFinishing());
    }

    @Test public void installPackageCommitsASessionForAnExistingFile() throws Exception {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        // This file is never created, so no install session may be opened.
        installPackage(tmp.getRoot() + "/none.apk");
        idle();
        assertTrue(installer.getAllSessions().isEmpty());
        // The walle zip is only used as a file that exists; its contents don't matter for the
        // session count.
        installPackage(zip("walle"));
        idle();
        assertEquals(1, installer.getAllSessions().size());
        // Committed: the installer's answer comes back to the game's activity.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), answer.getComponent().getClassName());
    }

    @Test public void packageSha1IsTheSigningCertificatesDigest() throws Exception {
        // With no signatures on the package, the result is "".
        assertEquals("", getPackageSha1());
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("abc".getBytes("UTF-8"))};
        // FIPS 180 test vector: SHA-1("abc").
        assertEquals("A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D", getPackageSha1());
    }

    private int chargeWith(int status, int plugged) {
        // getBatteryCharge reads the sticky battery intent, so the newest broadcast decides the
        // answer.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(EXTRA_STATUS, status).putExtra(EXTRA_PLUGGED, plugged));
        return getBatteryCharge();
    }

    @Test public void batteryLevelAndCharger() {
        shadowOf(activity.getSystemService(BatteryManager.class)).setIntProperty(BATTERY_PROPERTY_CAPACITY, 73);
        assertEquals(73, getBattery());
        // Charging on USB gives 1 and on AC gives 2; not charging gives 0 whatever the plug.
        assertEquals(1, chargeWith(BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB));
        assertEquals(2, chargeWith(BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC));
        assertEquals(0, chargeWith(BATTERY_STATUS_NOT_CHARGING, BATTERY_PLUGGED_USB));
    }

    @Test public void simStateAndPhoneModel() {
        ShadowTelephonyManager tm = shadowOf(activity.getSystemService(TelephonyManager.class));
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // SIM state is given as a string: absent is "0" and ready is "1".
        assertEquals("0", getSimInfo());
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals("1", getSimInfo());
        ShadowBuild.setModel("Pixel 9");
        assertEquals("Pixel 9", getPhoneModel());
    }

    @Test public void rangersReportOnlyOnToutiaoAfterStart() {
        initRangers(activity);
        startRangers();
        rangersSendRegister("wx");
        rangersSendPurchase(6);
        // Under the default kuaishou tag, no analytics call reaches AppLog at all.
        assertTrue(ShadowLog.getLogsForTag("AppLog").isEmpty());

        platformTag = "toutiao";
        initRangers(activity);
        // Sent before startRangers, so this register is dropped and logged as WARN. That also
        // shows the earlier kuaishou startRangers did not start AppLog.
        rangersSendRegister("wx");
        startRangers();
        rangersSendRegister("wx");
        rangersSendPurchase(600);
        List<LogItem> logs = ShadowLog.getLogsForTag("AppLog");
        assertEquals(3, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals(Log.INFO, logs.get(1).type);
        // The channel bytedance_hume is the one PlatformUtil gives InitConfig when it initialises
        // analytics.
        assertTrue(logs.get(1).msg.matches("register method=wx .*channel=bytedance_hume"));
        assertEquals(Log.INFO, logs.get(2).type);
        // The amount is logged as passed, 600 here, with no unit conversion.
        assertTrue(logs.get(2).msg.matches("purchase .*amount=600 channel=bytedance_hume"));
    }
}
