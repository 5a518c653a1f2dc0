/*
 * Installs an APK from a file path by streaming it into a PackageInstaller session and committing
 * it; the installer's status is delivered as an intent to the game's activity.
 */
package com.caltanix.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

import com.caltanix.base.Unity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ApkUtil {
    /**
     * Installs the APK at path through a PackageInstaller session, which needs no FileProvider.
     */
    public static void installPackage(String path) {
        File apk = new File(path);
        // A missing path or a directory is logged and ignored, and the caller gets no result.
        if (!apk.isFile()) {
            Log.e("ApkUtil", "installPackage: no APK at " + path);
            return;
        }
        Activity activity = Unity.ins.getActivity();
        try {
            PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
            int sessionId = installer.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            PackageInstaller.Session session = installer.openSession(sessionId);
            InputStream in = new FileInputStream(apk);
            // Writing starts at offset 0, and apk.length() tells the session how many bytes to
            // expect.
            OutputStream out = session.openWrite("package", 0, apk.length());
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The fsync comes before close so the bytes are on disk before commit.
            session.fsync(out);
            out.close();
            in.close();
            // The installer's answer comes back to the game's own activity.
            Intent back = new Intent(activity, activity.getClass());
            // sessionId doubles as the PendingIntent request code, so each install gets its own
            // PendingIntent rather than reusing an earlier one.
            session.commit(PendingIntent.getActivity(activity, sessionId, back, 0).getIntentSender());
            // Closing after commit releases only this handle; the commit already handed the
            // install to the system.
            session.close();
        } catch (Exception e) {
            // Any failure, whether I/O or the installer rejecting the session, is printed and
            // swallowed.
            e.printStackTrace();
        }
    }
}
