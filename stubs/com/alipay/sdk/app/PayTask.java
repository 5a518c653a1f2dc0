// Stand-in for Alipay's payment SDK (a billing service that can't be had here): no cashier can
// be shown, so payV2 answers "6001" (not paid) unless a test has called setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest;

    /** Tests only: makes payV2 answer "9000" (paid). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
