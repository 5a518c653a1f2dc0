/*
 * Receives WeChat callback intents in a short-lived activity and hands each one to the shared
 * WeChatSDK.ins, which calls back onReq or onResp here; both forward to that instance and then
 * close the activity.
 */
package com.unity3d.player.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltanix.weChat.WeChatSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            boolean handled = WeChatSDK.ins.handleIntent(getIntent(), this);
            // A false result or an exception finishes the activity, so no blank screen stays open.
            if (!handled) {
                finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent rather than the launch one.
        setIntent(intent);
        if (!WeChatSDK.ins.handleIntent(intent, this)) {
            finish();
        }
    }
    
    @Override
    public void onReq(BaseReq baseReq) 
    {
        WeChatSDK.ins.onReq(baseReq);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) 
    {
        WeChatSDK.ins.onResp(baseResp);
        finish();
    }
}
