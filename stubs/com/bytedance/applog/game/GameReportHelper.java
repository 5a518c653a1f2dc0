// Stand-in for the Rangers AppLog SDK's game events (an analytics service that can't be had
// here): each event is handed to AppLog with its fields.
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        AppLog.onEvent("register", "method=" + method + " success=" + success);
    }

    public static void onEventPurchase(String type, String name, String id, int count,
            String payChannel, String currency, boolean success, int amount) {
        AppLog.onEvent("purchase", "type=" + type + " name=" + name + " id=" + id
                + " count=" + count + " payChannel=" + payChannel + " currency=" + currency
                + " success=" + success + " amount=" + amount);
    }
}
