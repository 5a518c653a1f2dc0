/*
 * Starts an Alipay app payment on a worker thread and reports the outcome to the Unity side as a
 * JSON string. The worker thread calls PayTask.payV2, wraps the result map in a Message and sends
 * it to the static mHandler. The handler turns the result status into a status of 1 or 0 and
 * passes the JSON to Unity.ins.call. The auth branch builds the same shape of reply for login
 * results, keyed by its own flag.
 */
package com.caltanix.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.caltanix.base.Unity;

import java.util.Map;

import org.json.JSONObject;

public class AliPaySdk {

    /**
     * Values for Message.what, so that mHandler can tell a pay result from an auth result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The caller gets no return value; the result arrives later through mHandler as a Message
     * whose what is SDK_PAY_FLAG and whose obj is the raw result map.
     */
    public static void aliAppPay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The activity is read when the thread runs, not when aliAppPay is called.
                Activity activity = Unity.ins.getActivity();
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // payV2 blocks until the Alipay flow ends, so the result is handed to mHandler and
                // parsed and forwarded on the handler's thread rather than on this worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that runs AliPaySdk's static
     * initialization, and handleMessage runs on that thread.
     */
    private static Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            // Any exception, such as a JSONException from put or a bad cast of msg.obj, is only
            // printed, and Unity then receives no callback for that result.
            try {

                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();

                        String resultStatus = payResult.getResultStatus();

                        // The reply is {"action":"AlipayAppPayCallback","status":1} on success and
                        // the same with status 0 for any other status, including a null one.
                        JSONObject json = new JSONObject();
                        json.put("action", "AlipayAppPayCallback");
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            json.put("status", 1);
                        } else {
                            json.put("status", 0);
                        }
                        Unity.ins.call(json.toString());

                        break;
                    }
                    case SDK_AUTH_FLAG: {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        JSONObject result = new JSONObject();
                        // Status is 1 only when both the result status and the result code match.
                        // A match on just one of them still reports 0.
                        result.put("action", "AlipayLoginCallback");
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            result.put("status", 1);
                        } else {
                            result.put("status", 0);
                        }
                        Unity.ins.call(result.toString());

                        break;
                    }
                    // Any other what value is ignored without a reply.
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}
