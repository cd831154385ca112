/*
 * Robolectric tests that start MainActivity through its shortcut_path intent extra and check how
 * it behaves. They cover the storage permission request and the toasts that answer it, the delayed
 * loading of a shortcut's page, which paths resolvePath accepts, and the ipc bridge. A few tests
 * also pin down helpers: the log tag builder, the all-permissions check, the singleton and a
 * reflected method. The start and urlAfterDelay helpers build a fully set-up activity and advance
 * the main looper before reading the last loaded URL.
 */
package net.evravia.cjlu.cp;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import app.core.AppSingleton;
import compat.reflect.SuppressedMethods;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    private static final String GRANTED = "存储权限已被授予";
    private static final String DENIED = "存储权限被拒绝";

    /**
     * setup() runs create, start and resume, so tests see the activity after onCreate and after
     * any permission request it makes.
     */
    private static MainActivity start(String shortcutPath) {
        Intent intent = new Intent().putExtra("shortcut_path", shortcutPath);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String urlAfterDelay(MainActivity activity) {
        // Advances simulated main-looper time by 300 ms, running any posted work due by then, such
        // as the shortcut navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void startAsksForStorageUnlessGranted() {
        // With no permission granted, start-up requests both storage permissions with request code
        // 1 and shows no toast.
        PermissionsRequest request = shadowOf(start(null)).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertNull(ShadowToast.getLatestToast());

        // Once the application holds both permissions, a fresh activity makes no request and shows
        // the granted message straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertNull(shadowOf(start(null)).getLastRequestedPermission());
        assertEquals(GRANTED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionAnswerIsToasted() {
        MainActivity activity = start(null);
        // Only an answer where every result is granted counts as granted, so an empty array or a
        // mixed answer also shows the denied message.
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(GRANTED, ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, STORAGE, new int[0]);
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
        // A different request code is ignored, so the count stays at the four toasts shown above.
        activity.onRequestPermissionsResult(2, STORAGE, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void shortcutOpensItsPageAfterTheDelay() {
        MainActivity activity = start("/notes/1");
        // The base page loads first, and the shortcut page replaces it only after the delay; the
        // extra is removed from the intent once used.
        assertEquals("http://tauri.localhost/", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("http://tauri.localhost/#/notes/1", urlAfterDelay(activity));
        assertFalse(activity.getIntent().hasExtra("shortcut_path"));

        // A shortcut pointing at another host is rejected, which leaves the base page loaded.
        assertEquals("http://tauri.localhost/", urlAfterDelay(start("http://other.host/notes/1")));
    }

    @Test
    public void resolvePathKeepsToTheAppOrigin() {
        // resolvePath is called on an activity that was never created, so it depends on no
        // lifecycle state.
        MainActivity activity = new MainActivity();
        // A path with a leading slash becomes a hash route on the app origin, and a full URL
        // already on that origin is kept as it is.
        assertEquals("http://tauri.localhost/#/a", activity.resolvePath("/a"));
        assertEquals("http://tauri.localhost/#/b", activity.resolvePath("http://tauri.localhost/#/b"));
        // Anything else resolves to null: another host, an explicit port (even the default 80),
        // user info, a backslash before @ in the authority, or a relative path with no leading
        // slash.
        assertNull(activity.resolvePath("http://other.host/"));
        assertNull(activity.resolvePath("http://tauri.localhost:80/"));
        assertNull(activity.resolvePath("http://user@tauri.localhost/"));
        assertNull(activity.resolvePath("http://tauri.localhost\\@other.host/"));
        assertNull(activity.resolvePath("notes/1"));
    }

    @Test
    public void ipcBridgeCarriesTheWebViewsClient() {
        WebView webView = start(null).webView;
        // The bridge is registered under the name ipc and holds the very client set on the
        // WebView.
        Ipc ipc = (Ipc) shadowOf(webView).getJavascriptInterface("ipc");
        assertSame(webView.getWebViewClient(), ipc.webViewClient);
        // These calls only check that postMessage takes a JSON string and null without throwing.
        ipc.postMessage("{\"cmd\":\"ping\"}");
        ipc.postMessage(null);
    }

    @Test
    public void buildTagJoinsItsParts() {
        // With no parts the tag is just Tauri, and each part is appended after a slash.
        assertEquals("Tauri", Logger.Companion.buildTag());
        assertEquals("Tauri/a/b", Logger.Companion.buildTag("a", "b"));
    }

    @Test
    public void hasPermissionsNeedsEveryOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Holding only the read permission passes a one-item check but fails the two-item one, so
        // every listed permission must be granted.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        assertTrue(PermissionHelper.hasPermissions(app, new String[] {READ_EXTERNAL_STORAGE}));
        assertFalse(PermissionHelper.hasPermissions(app, STORAGE));
    }

    @Test
    public void appSingletonIsBuiltOnce() {
        AppSingleton instance = AppSingleton.getInstance();
        // Repeated getInstance calls return the same object, whose lock field is already set.
        assertSame(instance, AppSingleton.getInstance());
        assertNotNull(instance.lock);
    }

    @Test
    public void suppressedMethodIsThrowablesAddSuppressed() throws Exception {
        // The reflected field must equal the public Throwable.addSuppressed(Throwable) method.
        assertEquals(Throwable.class.getMethod("addSuppressed", Throwable.class), SuppressedMethods.addSuppressedMethod);
    }
}
