package com.caltanix.adsdk;

import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity, as AdMgr needs it: banners are added to the Unity player view.
 */
public class BaseActivity extends UnityPlayerActivity {
    /**
     * The Unity player view; UnityHost takes its last child as the shown banner.
     */
    public FrameLayout getRootView() {
        return mUnityPlayer;
    }
}
