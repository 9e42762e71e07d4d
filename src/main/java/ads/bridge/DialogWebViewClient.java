/*
 * Makes the dialog's WebView visible only when a page finishes loading, so it keeps its earlier
 * visibility until onPageFinished fires.
 */
package ads.bridge;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.cheshmak.android.sdk.advertise.DialogActivity;

public class DialogWebViewClient extends WebViewClient {
    public DialogWebViewClient(DialogActivity dialogActivity) {
    }

    @Override
    public void onPageFinished(final WebView webView, String url) {
        webView.setVisibility(View.VISIBLE);
    }
}
