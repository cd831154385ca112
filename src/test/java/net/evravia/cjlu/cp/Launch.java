/*
 * Runs MainActivity once and is driven by system properties. shortcut_path feeds the intent extra,
 * and a permission value of grant or deny answers the pending storage request. A message value, if
 * set, is posted through the ipc bridge. It prints each newly shown toast, then the WebView's URL
 * after 300 ms of main-looper time.
 */
package net.evravia.cjlu.cp;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** Starts MainActivity as the phone would, with Robolectric as the host, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        Intent intent = new Intent().putExtra("shortcut_path", System.getProperty("shortcut_path"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        printToast(0);
        String permission = System.getProperty("permission");
        boolean grant = "grant".equals(permission);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Any other permission value, or no pending request, leaves the request unanswered.
        if (request != null && (grant || "deny".equals(permission))) {
            if (grant) {
                // Granting in the shadow application as well keeps later permission checks in line
                // with the answer passed in.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            }
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PERMISSION_GRANTED : PERMISSION_DENIED);
            // The count taken before the answer lets printToast report only a toast that the
            // answer itself produced.
            int shown = ShadowToast.shownToastCount();
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            printToast(shown);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("web view: " + shadowOf(activity.webView).getLastLoadedUrl());
        String message = System.getProperty("message");
        if (message != null) {
            ((Ipc) shadowOf(activity.webView).getJavascriptInterface("ipc")).postMessage(message);
        }
    }

    private static void printToast(int shownBefore) {
        // Comparing counts, rather than just reading the latest toast, avoids printing an earlier
        // toast again when nothing new was shown.
        if (ShadowToast.shownToastCount() > shownBefore) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
