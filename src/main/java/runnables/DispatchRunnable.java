/*
 * Defers a WebView navigation to whatever thread runs it: when kind is 1 it loads url in the
 * activity's webView, and any other kind does nothing.
 */
package runnables;

import net.evravia.cjlu.cp.MainActivity;

public final class DispatchRunnable implements Runnable {
    private final MainActivity activity;
    private final int kind;
    private final String url;

    public DispatchRunnable(MainActivity activity, int kind, String url) {
        this.activity = activity;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.webView.loadUrl(url);
        }
    }
}
