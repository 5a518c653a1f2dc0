package com.caltanix.base;

import android.os.Build;
import android.os.Bundle;

import com.caltanix.adsdk.BaseActivity;

/**
 * The game's launcher activity: Unity's player view, plus the launch state PlatformUtil reports.
 */
public class MainActivity extends BaseActivity {
    /**
     * Example: HARDWARE "ranchu" shows up in the lower-cased props and matches, so isEmulator
     * becomes true.
     */
    private static final String[] EMULATOR_MARKS = {
            "generic", "goldfish", "ranchu", "sdk_gphone", "emulator", "vbox"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launch carries no entrance, which getEntrance reports as "Deploy".
        PlatformUtil.AppEntrance = getIntent().getStringExtra("AppEntrance");
        PlatformUtil.sysPropertyInfo = "fingerprint=" + Build.FINGERPRINT + ";model=" + Build.MODEL
                + ";manufacturer=" + Build.MANUFACTURER + ";hardware=" + Build.HARDWARE
                + ";product=" + Build.PRODUCT;
        // Lower-cased once, so the marks match whatever case the build fields use.
        String props = PlatformUtil.sysPropertyInfo.toLowerCase();
        // Reset first: the field is static and outlives a recreated activity.
        PlatformUtil.isEmulator = false;
        for (String mark : EMULATOR_MARKS) {
            if (props.contains(mark)) {
                PlatformUtil.isEmulator = true;
            }
        }
    }
}
