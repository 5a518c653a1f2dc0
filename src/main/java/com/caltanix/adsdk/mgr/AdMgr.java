/*
 * Singleton that selects one ad adapter by SDK name, forwards banner and video requests to it, and
 * places banners in the activity's root FrameLayout. init must come first, since it stores the
 * BaseActivity that every other method uses. Blocking work, namely a delayed banner and a GET
 * request carrying device identifiers, runs on a thread pool, while view changes are posted to the
 * UI thread.
 */
package com.caltanix.adsdk.mgr;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.BaseActivity;
import com.caltanix.adsdk.inft.IAdInterface;
import com.caltanix.adsdk.inft.IBannerShow;
import com.caltanix.adsdk.inft.IVideoReward;
import com.caltanix.adsdk.inft.IVideoShow;
import com.caltanix.adsdk.inft.base.BaseBannerView;
import com.caltanix.adsdk.inft.impl.BoringAd;
import com.caltanix.adsdk.inft.impl.GdtAd;
import com.caltanix.adsdk.inft.impl.TouTiaoAd;
import com.caltanix.adsdk.utils.DeviceUtil;
import com.caltanix.adsdk.utils.LogUtil;
import com.caltanix.adsdk.utils.NetUtil;
import com.caltanix.adsdk.utils.ValueUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdMgr {
    private static AdMgr sInstance;
    private ThreadPoolExecutor executor = null;
    public Activity getContext( ) { return mContext;}
    private BaseActivity mContext = null;
    private String sdkName = "";
    private IAdInterface adInterface = null;

    private BaseBannerView bannerView = null;

    private final String activityApi = "https://ads.example/ad/app/callback";

    private AdMgr() {
        // With 2 core threads and a queue of 32, a third thread starts only once 32 tasks are
        // waiting; with 50 threads busy and the queue full, execute throws
        // RejectedExecutionException under the default policy.
        executor = new ThreadPoolExecutor(2, 50, 60L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(32));
    }

    /**
     * 获取单例
     */
    public static AdMgr getInstance() {
        if (sInstance == null) {
            sInstance = new AdMgr();
        }
        return sInstance;
    }

    public void shutdown() {
        // After this, execute rejects new tasks, so sendAdActivity and runUiWithWaitBannerAd
        // throw; tasks already queued still run.
        executor.shutdown();
        BoringApi.shutdown();
    }

    public void runUiWithWaitBannerAd() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 10-second wait happens on a pool thread; an interrupt or any other
                    // exception silently drops the banner.
                    Thread.sleep(10000);
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBannerAd();
                        }
                    });
                } catch (Exception e){
                }
            }
        });
    }

    public void init(BaseActivity activity) {
        this.init(activity, AdConstants.SDK_NAME_BORING);
    }

    public void init(BaseActivity context, String name) {
        this.mContext = context;
        setSdkType(name);
    }

    private int setSdkType(String name) {
        // Only the first recognized name takes effect: once sdkName is set, later calls return 0
        // and keep the existing adapter, even though init has already replaced mContext.
        if (!ValueUtil.isEmpty(this.sdkName)) {
            return 0;
        }

        if (AdConstants.SDK_NAME_BORING.equals(name)) {
            this.sdkName = name;
            adInterface = new BoringAd();
            adInterface.init(mContext);
            adInterface.initAppId("");

            return 1;
        }
        if (AdConstants.SDK_NAME_TOUTIAO.equals(name)) {
            this.sdkName = name;

            adInterface = new TouTiaoAd();
            adInterface.init(mContext);

            // TTAdManagerHolder starts the TouTiao SDK here, so the same call inside
            // TouTiaoAd.initAppId finds it already initialized and does nothing.
            TTAdManagerHolder.init(mContext, AdConstants.SDK_TOUTIAO_APP_ID);
            adInterface.initAppId(AdConstants.SDK_TOUTIAO_APP_ID);

            return 1;
        }
        if (AdConstants.SDK_NAME_GDT.equals(name)) {
            this.sdkName = name;

            adInterface = new GdtAd();
            adInterface.init(mContext);

            adInterface.initAppId(AdConstants.SDK_GDT_APP_ID);
            return 1;
        }
        // An unrecognized name leaves sdkName empty and adInterface null, so a later init can
        // still choose an adapter.
        return 0;
    }

    private void sendAdActivity() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String imei = DeviceUtil.getIMEI(mContext);
                    String mac = DeviceUtil.getMacMoreThanM(mContext);
                    String androidId = DeviceUtil.getAndroidId(mContext);
                    // The query carries an empty oaid and os=0; identifier values are inserted as
                    // returned, without URL encoding.
                    String url = String.format("%s?imei=%s&oaid=&mac=%s&androidid=%s&os=0", activityApi, imei
                            , mac, androidId);
                    NetUtil.sendGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void runUiBannerAd() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerAd();
            }
        });
    }

    /**
     * 显示广告条
     */
    public void showBannerAd() {
        sendAdActivity();

        hideBannerAd();
        // TouTiaoAd, for one, replaces the empty position ID with its default banner code ID.
        adInterface.showBannerView("", new IBannerShow() {
            @Override
            public void showed(final BaseBannerView bv) {
                if (ValueUtil.isNull(bv)) {
                    return;
                }
                // Stored before the root view is checked, so hideBannerAd can still destroy a
                // banner that was never attached.
                bannerView = bv;
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.gravity= Gravity.TOP;
                lp.flags= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                lp.width=DeviceUtil.getScreenWidth(mContext);
                // Height follows the banner's aspect: with a 1080-pixel-wide screen and a rate of
                // 0.15625 it is 168 pixels, after the int cast truncates 168.75.
                lp.height=(int) (DeviceUtil.getScreenWidth(mContext)*bv.getHeightRate());

                FrameLayout rootView = mContext.getRootView();
                if(ValueUtil.isNotNull(rootView)) {
                    rootView.addView(bannerView, lp);
                }else {
                    Log.e("", " showBannerView FrameLayout is null." );
                }
            }
        });
    }

    /**
     * 隐藏广告条
     */
    public void hideBannerAd() {
        if (ValueUtil.isNotNull(bannerView)) {
            try {
                // Any exception from destroy or removal is printed and skipped, and bannerView is
                // cleared regardless, so the next show starts fresh.
                bannerView.destroy();
                LogUtil.d("hideBannerAd");
                FrameLayout rootView = mContext.getRootView();
                if (ValueUtil.isNotNull(rootView)) {
                    rootView.removeView(bannerView);
                }else {
                    Log.e("", "FrameLayout is null." );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bannerView = null;
        }
    }

    /**
     * 显示奖励视频广告
     * @param callback 回调接口，用于获得界面广告播放的结果
     */
    public void showRewardVideoAd(final IVideoReward callback) {
        adInterface.showRewardVideoView("", callback);
    }

    public void showInteractionVideoAd(final IVideoShow callback) {
        adInterface.showInteractionVideoView("", callback);
    }

}
