package net.evravia.cjlu.cp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class TauriActivity extends Activity implements LifecycleOwner {
    /**
     * Each callback below drives this registry by hand, since a plain Activity dispatches no
     * AndroidX lifecycle events itself.
     */
    protected final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The same client instance is later handed to the bridge, so the WebView and the bridge
        // share one webViewId.
        RustWebViewClient client = new RustWebViewClient("main");
        webView.setWebViewClient(client);
        // Page script reaches native code through window.ipc.postMessage.
        webView.addJavascriptInterface(new Ipc(client), "ipc");
        setContentView(webView);
        webView.loadUrl("http://tauri.localhost/");
        // ON_CREATE goes out after the content and first load are set up, and before the subclass
        // hook runs.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        onWebViewReady(webView);
    }

    public void onWebViewReady(WebView webView) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are reported before super, the reverse of start and resume, which report
        // after super, so the events nest in the same order as the Activity's own callbacks.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
