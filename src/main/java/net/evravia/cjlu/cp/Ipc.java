/*
 * Bridges JavaScript in a WebView to native code. Each non-null message passed to postMessage is
 * forwarded, with the client's webViewId, to the native ipc method in app_lib.
 */
package net.evravia.cjlu.cp;

import android.webkit.JavascriptInterface;

import util.Checks;

public final class Ipc {
    public final RustWebViewClient webViewClient;

    @JavascriptInterface
    public final void postMessage(String message) {
        // Null messages are dropped without any call.
        if (message != null) {
            ipc(this.webViewClient.webViewId, message);
        }
    }

    public Ipc(RustWebViewClient rustWebViewClient) {
        Checks.checkNotNullParameter("webViewClient", rustWebViewClient);
        this.webViewClient = rustWebViewClient;
    }

    public static final class Companion {
    }

    static {
        // Loaded during class initialisation so ipc is bound before any message arrives.
        System.loadLibrary("app_lib");
    }

    private native void ipc(String webViewId, String message);
}
