/*
 * Displays one page inside the app, chosen by the launching intent as either a remote address or
 * inline HTML. The static orderId holds a value across activities with no instance needed.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the "title" extra as its title and a WebView with the "url" extra, or, when there is
 * none, the "html" extra.
 */
public class WebActivity extends Activity {

    /**
     * Set from the script through AppActivity.setWebViewOrderId.
     */
    public static String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // The url extra wins whenever it is present, even if html is also set.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // With no base URL, the HTML is loaded as plain data. If the html extra is also
            // missing, null is passed as the data.
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
        }
    }
}
