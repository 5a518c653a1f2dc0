package com.caltanix.weChat;

import android.content.Intent;
import android.util.Log;

import com.caltanix.base.Unity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges WeChat sign-in, pay, share and mini programs to Unity. Requests go out through the IWXAPI;
 * WeChat answers through WXEntryActivity, which hands the answer to onResp, and onResp reports it to
 * Unity as JSON in AliPaySdk's form: {"action":..,"status":1|0,..}.
 */
public class WeChatSDK {
    private static final String TAG = "WeChatSDK";

    /** The app id registered with WeChat's open platform (placeholder). */
    public static final String APP_ID = "wx0000000000000000";

    public static WeChatSDK ins = new WeChatSDK();

    /**
     * Null until the first api() call.
     */
    private IWXAPI api;

    /** Made on first use, since Unity's activity does not exist when this class loads. */
    private IWXAPI api() {
        if (api == null) {
            // Bound to whichever activity is current at first use; later activities reuse this
            // instance.
            api = WXAPIFactory.createWXAPI(Unity.ins.getActivity(), APP_ID);
            // Registered once, before the first sendReq, so WeChat knows which app id the requests
            // come from.
            api.registerApp(APP_ID);
        }
        return api;
    }

    public static void login() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user's profile scope; the code in the answer reaches Unity as
        // WechatLoginCallback.
        req.scope = "snsapi_userinfo";
        ins.api().sendReq(req);
    }

    /** payConfig is the order the game's server signed, as JSON. */
    public static void wxAppPay(String payConfig) {
        PayReq req = new PayReq();
        try {
            // getString throws on any missing key, so every field below is required.
            JSONObject json = new JSONObject(payConfig);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            Log.e(TAG, "wxAppPay: bad payConfig", e);
            // Unity hears this as an unpaid order with an empty payOrder, and WeChat is never
            // called.
            wechatPay("0", "");
            return;
        }
        ins.api().sendReq(req);
    }

    /** miniAppId is the mini program's original id (gh_...). */
    public static void jumpMiniProgram(String miniAppId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // WeChat takes the mini program's original id in userName.
        req.userName = miniAppId;
        req.path = path;
        ins.api().sendReq(req);
    }

    /** sendShareKind is the WeChat scene: 0 a chat, 1 Moments, 2 favourites. */
    public static void wechatShare(String tips, int sendShareKind) {
        WXTextObject text = new WXTextObject();
        text.text = tips;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // Passed on unchecked; example: 1 shares to Moments.
        req.scene = sendShareKind;
        ins.api().sendReq(req);
    }

    /** Tells Unity how paying payOrder ended; status is passed on as given ("1" paid, "0" not). */
    public static void wechatPay(String status, String payOrder) {
        // status goes to Unity as a string here, while the other callbacks send a number: "1"
        // rather than 1.
        answer("WechatPayCallback", status, "payOrder", payOrder);
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // This also creates the IWXAPI if nothing has yet.
        return api().handleIntent(intent, handler);
    }

    public void onResp(BaseResp resp) {
        // Only ERR_OK gives 1; cancel, denial and every other code give 0.
        int status = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0;
        if (resp instanceof SendAuth.Resp) {
            // The login code is sent even when status is 0.
            answer("WechatLoginCallback", status, "code", ((SendAuth.Resp) resp).code);
        } else if (resp instanceof PayResp) {
            // payOrder here is the prepayId from WeChat's answer.
            wechatPay(String.valueOf(status), ((PayResp) resp).prepayId);
        } else if (resp instanceof SendMessageToWX.Resp) {
            answer("WechatShareCallback", status, null, null);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            answer("WechatMiniProgramCallback", status, null, null);
        } else {
            // Other answer types never reach Unity; they are only logged.
            Log.w(TAG, "onResp: unhandled " + resp.getClass().getName() + " errCode " + resp.errCode);
        }
    }

    public void onReq(BaseReq req) {
        // Requests that come from WeChat send nothing to Unity.
        Log.i(TAG, "onReq: " + req.getClass().getName() + " (ignored)");
    }

    /**
     * A null key leaves the extra field out. So does a null value, because JSONObject.put with
     * null removes the key.
     */
    private static void answer(String action, Object status, String key, String value) {
        try {
            JSONObject json = new JSONObject();
            json.put("action", action);
            json.put("status", status);
            if (key != null) {
                json.put(key, value);
            }
            Unity.ins.call(json.toString());
        } catch (JSONException e) {
            Log.e(TAG, "answer " + action, e);
        }
    }
}
