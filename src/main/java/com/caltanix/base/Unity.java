package com.caltanix.base;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;

/**
 * The way back to Unity: answers go as UnitySendMessage to one GameObject.
 */
public class Unity {
    /**
     * One instance for the process; getActivity reads UnityPlayer's current activity each time, so
     * it follows a recreated activity.
     */
    public static Unity ins = new Unity();

    /**
     * The GameObject that gets every call; the game may rename it through
     * PlatformUtil.setDefaultCallUnityObjectName.
     */
    public static String defaultGameObgectName = "PlatformUtil";

    public Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public ClipboardManager getClipboard() {
        return (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public Vibrator getVibrator() {
        return (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void call(String message) {
        // Every answer reaches that GameObject's OnPlatformCall as one string.
        UnityPlayer.UnitySendMessage(defaultGameObgectName, "OnPlatformCall", message);
    }
}
