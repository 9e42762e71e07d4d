package me.cheshmak.android.sdk.advertise;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import ads.bridge.AdsManager;
import ads.bridge.DialogCloseReceiver;
import ads.bridge.DialogWebViewClient;

import org.json.JSONObject;

/**
 * Shows a push dialog: the "html" of its "data" extra, or else the page at its customData "url",
 * in a web view that stays hidden until loaded. A close broadcast for its "pushId" finishes it.
 * Started with no "data", it hosts a dialog ad instead.
 */
public class DialogActivity extends Activity {
    public static final String ACTION_CLOSE = "me.cheshmak.push.action.close";

    public String pushId;
    public WebView webView;
    public DialogCloseReceiver closeReceiver;

    public static String getPushId(DialogActivity activity) {
        return activity.pushId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without "data", no receiver is registered, so closeReceiver stays null. onDestroy checks
        // for this.
        if (getIntent().getStringExtra("data") == null) {
            new AdsManager().loadDialogAd(this);
            return;
        }
        pushId = getIntent().getStringExtra("pushId");
        webView = new WebView(this);
        // Stays hidden until DialogWebViewClient reports the page as loaded.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new DialogWebViewClient(this));
        setContentView(webView);
        closeReceiver = new DialogCloseReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        // RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from delivering the close
        // action. Older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
        // The receiver is already registered here, so onDestroy removes it even if parsing fails
        // and the activity finishes.
        try {
            JSONObject data = new JSONObject(getIntent().getStringExtra("data"));
            String html = data.optString("html", null);
            if (html != null) {
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            } else {
                // customData is JSON text nested inside a string, so it is parsed a second time to
                // read its "url".
                webView.loadUrl(new JSONObject(data.getString("customData")).getString("url"));
            }
        } catch (Exception e) {
            // Bad JSON, or neither "html" nor a customData "url", ends the dialog immediately.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        super.onDestroy();
    }
}
