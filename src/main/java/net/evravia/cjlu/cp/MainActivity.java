/*
 * Tauri activity that asks for storage read and write permissions on creation and reports the
 * outcome with a toast. It also opens a path passed in the intent extra shortcut_path. That path
 * is resolved against the app origin and dispatched after 300 ms, both when the WebView becomes
 * ready and on each resume. On resume, a handled extra is then cleared.
 */
package net.evravia.cjlu.cp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import runnables.DispatchRunnable;
import util.Checks;

public final class MainActivity extends TauriActivity {
    public final String shortcutPrefix;
    public WebView webView;

    public MainActivity() {
        // Base for absolute shortcut paths, and also the origin that full URLs must match in
        // isAppOrigin.
        this.shortcutPrefix = "http://tauri.localhost/#";
    }
    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 检查权限
        int readPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // If either permission is missing, both are requested with code 1, answered in
        // onRequestPermissionsResult; otherwise the granted toast shows at once.
        if (readPermission != PackageManager.PERMISSION_GRANTED ||
                writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Toast.makeText(this, "存储权限已被授予", Toast.LENGTH_SHORT).show();
        }

        // 注册生命周期观察者
        lifecycleRegistry.addObserver(new DefaultLifecycleObserver() {
            @Override
            public final void onResume(LifecycleOwner source) {
                MainActivity activity = MainActivity.this;
                Intent intent = activity.getIntent();
                // Read from the current intent on every resume; a null intent or a missing extra
                // means there is nothing to open.
                String shortcutPath = intent != null ? intent.getStringExtra("shortcut_path") : null;

                if (shortcutPath != null) {
                    String resolvedPath = activity.resolvePath(shortcutPath);
                    if (resolvedPath != null) {
                        // Posted on the main looper after 300 ms; DispatchRunnable receives the
                        // activity, code 1 and the resolved path.
                        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(activity, 1, resolvedPath), 300);
                    }

                    // 清空intent
                    intent.replaceExtras((Bundle) null);
                    // The empty replacement intent means later resumes find no shortcut_path and
                    // do not dispatch again, even when resolution returned null.
                    activity.setIntent(new Intent());
                }
            }
        });
    }

    public final String resolvePath(String path) {
        if (path.startsWith("/")) {
            return shortcutPrefix + path;
        }
        return isAppOrigin(path) ? path : null;
    }

    private boolean isAppOrigin(String path) {
        // Any backslash rejects the path before parsing.
        if (path.indexOf('\\') >= 0) {
            return false;
        }
        Uri base = Uri.parse(shortcutPrefix);
        Uri target = Uri.parse(path);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort()
                && target.getUserInfo() == null;
    }

    @Override
    public final void onWebViewReady(WebView webView) {
        Checks.checkNotNullParameter("webView", webView);
        // Unlike the resume path, this path leaves the shortcut_path extra in place after
        // dispatching.
        this.webView = webView;
        Intent intent = getIntent();
        String shortcutPath = intent != null ? intent.getStringExtra("shortcut_path") : null;
        if (shortcutPath != null) {
            String resolvedPath = resolvePath(shortcutPath);
            if (resolvedPath != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 1, resolvedPath), 300);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Checks.checkNotNullParameter("permissions", permissions);
        Checks.checkNotNullParameter("grantResults", grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in onCreate; every result must be granted, and an empty result
        // array is reported as denied.
        if (requestCode == 1) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                // Once any result is denied, && keeps granted false for the rest of the loop.
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                Toast.makeText(this, "存储权限已被授予", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "存储权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public static final class Companion {
    }

}
