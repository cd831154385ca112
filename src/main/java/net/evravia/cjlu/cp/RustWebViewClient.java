/*
 * Adds only an immutable identifier, set at construction, to the standard WebViewClient behaviour.
 */
package net.evravia.cjlu.cp;

import android.webkit.WebViewClient;

public class RustWebViewClient extends WebViewClient {
    public final String webViewId;

    public RustWebViewClient(String webViewId) {
        this.webViewId = webViewId;
    }
}
