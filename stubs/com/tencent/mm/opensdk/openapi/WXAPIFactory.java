/*
 * Stand-in for WeChat's open SDK (a sign-in and billing service that can't be had here): makes the
 * IWXAPI. Here it plays the WeChat app too: sendReq answers at once by starting
 * <app package>.wxapi.WXEntryActivity with the answer in its extras, and handleIntent reads it back.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

/**
 * Plays the WeChat app within this process. Pay answers cancelled unless a test calls
 * setPayPaid(true), because payPaid starts false.
 */
public class WXAPIFactory {
    private static boolean payPaid;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    /** Tests only: whether pay answers paid (ERR_OK) instead of cancelled. */
    public static void setPayPaid(boolean paid) {
        payPaid = paid;
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent();
            int errCode = BaseResp.ErrCode.ERR_OK;
            if (req instanceof SendAuth.Req) {
                // The auth code is a random UUID, which WeChat's servers would not accept, unlike
                // a real auth code.
                answer.putExtra("type", "auth").putExtra("code", UUID.randomUUID().toString());
            } else if (req instanceof PayReq) {
                answer.putExtra("type", "pay").putExtra("prepayId", ((PayReq) req).prepayId);
                if (!payPaid) {
                    errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                }
            } else if (req instanceof SendMessageToWX.Req) {
                answer.putExtra("type", "share");
            } else if (req instanceof WXLaunchMiniProgram.Req) {
                answer.putExtra("type", "miniProgram");
            } else {
                return false;
            }
            answer.putExtra("errCode", errCode);
            answer.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String type = intent.getStringExtra("type");
            BaseResp resp;
            if ("auth".equals(type)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("code");
                resp = auth;
            } else if ("pay".equals(type)) {
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra("prepayId");
                resp = pay;
            } else if ("share".equals(type)) {
                resp = new SendMessageToWX.Resp();
            } else if ("miniProgram".equals(type)) {
                resp = new WXLaunchMiniProgram.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }
    }
}
