/*
 * Drives Alipay and WeChat through PlatformUtil as Unity would, and checks the answers logged
 * under tag "Unity". A WeChat call starts an activity; weChatAnswer then launches WXEntryActivity
 * from that intent, which sends the answer on and finishes. Payment outcome is switched by
 * PayTask.setPaidForTest and WXAPIFactory.setPayPaid, which tearDown sets back to unpaid. setUp
 * puts a fresh WeChatSDK in place and fixes the Unity object name, so each answer starts with
 * UNITY.
 */
package com.caltanix.weChat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.caltanix.ali.AuthResult;
import com.caltanix.ali.PayResult;
import com.caltanix.base.MainActivity;
import com.caltanix.base.PlatformUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Alipay and WeChat as Unity drives them through PlatformUtil, and the answers Unity gets. */
@RunWith(RobolectricTestRunner.class)
public class PayAndWeChatTest {
    /**
     * Every expected Unity message begins with this prefix.
     */
    private static final String UNITY = "PlatformUtil.OnPlatformCall: ";
    /**
     * The prepayid is what WeChat pay answers echo back as payOrder.
     */
    private static final String PAY_CONFIG = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"wx42\",\"package\":\"Sign=WXPay\","
            + "\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}";
    private WXEntryActivity entry;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Replaced each test so no listener or state from an earlier test remains.
        WeChatSDK.ins = new WeChatSDK();
        PlatformUtil.setDefaultCallUnityObjectName("PlatformUtil");
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPayPaid(false);
    }

    @Test
    public void aliAppPayAnswersUnpaidThenPaid() throws Exception {
        PlatformUtil.aliAppPay("order=1");
        // Unpaid: PayTask answers 6001, which reaches Unity as status 0. The answer comes from
        // another thread, so the test polls for it.
        assertEquals(UNITY + "{\"action\":\"AlipayAppPayCallback\",\"status\":0}", awaitUnity(1));
        PayTask.setPaidForTest(true);
        PlatformUtil.aliAppPay("order=1");
        // Paid: 9000 gives status 1; the count is 2 because the first answer is still in the log.
        assertEquals(UNITY + "{\"action\":\"AlipayAppPayCallback\",\"status\":1}", awaitUnity(2));
    }

    @Test
    public void wxLoginAnswersWithACode() {
        PlatformUtil.wxLogin();
        String answer = weChatAnswer();
        // Any non-empty code without quotes is accepted.
        assertTrue(answer, answer.matches("PlatformUtil\\.OnPlatformCall: "
                + "\\{\"action\":\"WechatLoginCallback\",\"status\":1,\"code\":\"[^\"]+\"\\}"));
    }

    @Test
    public void wxAppPayAnswersUnpaidThenPaidWithThePrepayId() {
        PlatformUtil.wxAppPay(PAY_CONFIG);
        // WeChat status is a quoted string, "0" or "1", unlike Alipay's numeric status.
        assertEquals(pay("0", "wx42"), weChatAnswer());
        WXAPIFactory.setPayPaid(true);
        PlatformUtil.wxAppPay(PAY_CONFIG);
        assertEquals(pay("1", "wx42"), weChatAnswer());
    }

    @Test
    public void wxAppPayOfNonJsonAnswersUnpaidWithoutWeChat() {
        // Text that is not JSON is answered at once as unpaid with an empty payOrder, and no
        // activity is started.
        PlatformUtil.wxAppPay("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pay("0", ""), lastUnity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wechatPayPassesItsValuesOn() {
        // The answer is there with no looper idle, so it is sent on this thread.
        PlatformUtil.wechatPay("1", "order7");
        assertEquals(pay("1", "order7"), lastUnity());
    }

    @Test
    public void jumpWeChatMiniProgramAnswerReachesUnity() {
        PlatformUtil.jumpWeChatMiniProgram("gh_123", "pages/index");
        assertEquals(UNITY + "{\"action\":\"WechatMiniProgramCallback\",\"status\":1}", weChatAnswer());
    }

    @Test
    public void wechatShareAnswerReachesUnity() {
        PlatformUtil.wechatShare("come play", 1);
        assertEquals(UNITY + "{\"action\":\"WechatShareCallback\",\"status\":1}", weChatAnswer());
    }

    @Test
    public void wxEntryActivityFinishesWithOrWithoutAnAnswer() {
        PlatformUtil.wechatShare("come play", 0);
        assertNotNull(weChatAnswer());
        assertTrue(entry.isFinishing());
        ShadowLog.reset();
        // Launched without an answer intent, the entry activity still finishes and sends Unity
        // nothing.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void alipayResultsReadTheAnswerMap() {
        Map<String, String> raw = new HashMap<String, String>();
        raw.put("resultStatus", "9000");
        raw.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"x\"");
        PayResult pay = new PayResult(raw);
        assertEquals("9000", pay.getResultStatus());
        assertEquals(raw.get("result"), pay.getResult());
        // With true, the quotes around result_code are removed ("200"); with false, they stay.
        AuthResult auth = new AuthResult(raw, true);
        assertEquals("9000", auth.getResultStatus());
        assertEquals("200", auth.getResultCode());
        assertEquals("\"200\"", new AuthResult(raw, false).getResultCode());
    }

    /**
     * Builds the WeChat pay message; status is quoted as a string.
     */
    private static String pay(String status, String payOrder) {
        return UNITY + "{\"action\":\"WechatPayCallback\",\"status\":\"" + status + "\",\"payOrder\":\"" + payOrder + "\"}";
    }

    /** Launches the WXEntryActivity WeChat started, as Android would; returns Unity's last message. */
    private String weChatAnswer() {
        // WeChat's start is posted, so the looper must run before the intent exists.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("WeChat was not started", started);
        // Kept so a test can check afterwards that the entry activity finished.
        entry = Robolectric.buildActivity(WXEntryActivity.class, started).setup().get();
        return lastUnity();
    }

    /** Runs the main looper until Unity has count messages, 5 s at most. */
    private static String awaitUnity(int count) throws InterruptedException {
        // 100 rounds of 50 ms caps the wait at 5 s; on timeout the last message is returned as it
        // stands, so the caller's assertion fails.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Unity").size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return lastUnity();
    }

    /**
     * Returns null when Unity got nothing.
     */
    private static String lastUnity() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
