/*
 * A Robolectric test that plays Unity's side. It launches MainActivity, with an AppEntrance extra
 * if one is given, then reads a script file line by line. Each line is one of four kinds: blank or
 * #-led and skipped, a sleep, a static field assignment Owner.field=value, or a tab-separated call
 * Owner.method followed by arguments, resolved by reflection. After each line, settle drains the
 * main looper, starts activities the app launched in its own package, and prints new toasts and
 * banner changes. The output is a transcript of what Unity would see.
 */
package com.caltanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.caltanix.adsdk.AdConstants;
import com.caltanix.adsdk.mgr.AdMgr;
import com.caltanix.base.MainActivity;
import com.caltanix.base.PlatformUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Does Unity's part: launches MainActivity, then runs the lines of the file -Dcalls names, as
 * Unity's CallStatic, Call and SetStatic would (see README). Run with
 * mvn -q test -Dtest=UnityHost -Dcalls=examples/calls.txt [-DappEntrance=appHuawei]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Built once in run; passed to any parameter it fits, and read for the root view in settle.
     */
    private MainActivity activity;
    /**
     * The toast count already printed; settle prints only when ShadowToast's count rises past it.
     */
    private int toasts;
    /**
     * The last banner view printed; each change prints once.
     */
    private View banner;

    @Test
    public void run() throws Exception {
        // Sends Log output, including LogUtil's AdSdk lines, to stdout next to the transcript.
        ShadowLog.stream = System.out;
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Without -DappEntrance the intent has no extra, so MainActivity reads null for
        // AppEntrance.
        if (System.getProperty("appEntrance") != null) {
            launch.putExtra("AppEntrance", System.getProperty("appEntrance"));
        }
        // setup drives the activity through onCreate to onResume, so PlatformUtil's launch fields
        // are set before the first script line.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            // Only a # in the first column marks a comment; an indented # line is run.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A line with PlatformUtil.setDefaultCallUnityObjectName, a tab, and Game Root passes
            // the single argument "Game Root", spaces kept.
            String[] parts = line.split("\t");
            // sleep N waits N ms of real time; settle still runs after it.
            if (parts[0].equals("sleep")) {
                Thread.sleep(Long.parseLong(parts[1]));
            } else if (parts[0].contains("=")) {
                // The split is at the first = only, so AdConstants.UserId=a=b sets UserId to
                // "a=b".
                String[] set = parts[0].split("=", 2);
                String[] name = set[0].split("\\.");
                // getField finds only public fields, and set(null, ...) works on static fields.
                java.lang.reflect.Field field = owner(name[0]).getField(name[1]);
                field.set(null, parse(field.getType(), set[1]));
            } else {
                call(parts);
            }
            settle();
        }
    }

    /**
     * AdMgr and AdConstants are matched by exact name; any other owner name goes to PlatformUtil.
     */
    private static Class<?> owner(String name) {
        return name.equals("AdMgr") ? AdMgr.class : name.equals("AdConstants") ? AdConstants.class : PlatformUtil.class;
    }

    private void call(String[] parts) throws Exception {
        String[] name = parts[0].split("\\.");
        // The script arguments after the name, consumed left to right by parameters that are
        // neither the activity nor an interface.
        List<String> args = Arrays.asList(parts).subList(1, parts.length);
        // Overloads are tried in the order getMethods returns, which is not fixed; the first one
        // whose needs match the arguments is invoked.
        for (Method m : owner(name[0]).getMethods()) {
            if (!m.getName().equals(name[1])) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                // For example, f(Context, IVideoReward, String) with one script argument gets the
                // activity, a printer and that argument, and next ends at 1.
                if (types[i].isInstance(activity)) {
                    values[i] = activity;
                } else if (types[i].isInterface()) {
                    values[i] = printer(types[i]);
                } else if (next < args.size()) {
                    values[i] = parse(types[i], args.get(next++));
                } else {
                    // There are too few script arguments, so this overload is dropped and the next
                    // one is tried.
                    values = null;
                    break;
                }
            }
            // next == args.size() rejects overloads that would leave script arguments unused.
            if (values != null && next == args.size()) {
                // AdMgr methods run on its singleton; the others are invoked with a null target,
                // as statics.
                Object target = name[0].equals("AdMgr") ? AdMgr.getInstance() : null;
                Object result = m.invoke(target, values);
                if (m.getReturnType() != void.class) {
                    System.out.println("= " + result);
                }
                return;
            }
        }
        // Reached when no method has that name or no overload fits the arguments; the run goes on.
        System.out.println("no such call: " + parts[0] + " with " + args.size() + " arguments");
    }

    /**
     * Only int and boolean get converted: parseBoolean gives false for anything but "true" in any
     * case, parseInt throws on non-numbers, and any other type gets the raw text.
     */
    private static Object parse(Class<?> type, String value) {
        if (type == int.class) {
            return Integer.parseInt(value);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }

    /**
     * As Unity's AndroidJavaProxy: prints each call made to it.
     */
    private static Object printer(final Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object methods such as toString run on the handler instead of being printed as
                // calls.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                System.out.println(type.getSimpleName() + "." + method.getName() + Arrays.toString(args));
                // Null is returned for every printed call, which fits the void methods of the
                // callback interfaces shown.
                return null;
            }
        });
    }

    /**
     * Lets the main looper and background threads run, starts this app's started activities, and
     * prints new toasts and the root view's banner.
     */
    private void settle() throws Exception {
        // Five rounds of idling with 100 ms pauses let background threads post back to the main
        // looper; the last idle runs what the final pause posted.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Activities of this package are built and set up so their own lifecycle runs; any
            // other started intent is only printed.
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                System.out.println("started: " + started);
            }
        }
        // Only the latest toast's text is printed, so two toasts in one step show as one line.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        FrameLayout root = activity.getRootView();
        // The root's last child is taken as the banner; with three children, only the third is
        // compared.
        View now = root.getChildCount() == 0 ? null : root.getChildAt(root.getChildCount() - 1);
        // The compare is by identity: a new view object prints even if it looks the same, and
        // going from a child to none prints "banner: none".
        if (now != banner) {
            banner = now;
            // Width and height come from the layout params as set, such as -1 for MATCH_PARENT,
            // not measured pixels.
            System.out.println(now == null ? "banner: none" : "banner: " + now.getClass().getSimpleName()
                    + " " + now.getLayoutParams().width + "x" + now.getLayoutParams().height + " at the top of the root view");
        }
    }
}
