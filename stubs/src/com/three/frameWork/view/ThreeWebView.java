/*
 * Stand-in for the com.three framework (no registry serves it): a WebView with JavaScript on
 * that opens links inside itself.
 */
package com.three.frameWork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ThreeWebView extends WebView {

    public ThreeWebView(Context context) {
        this(context, null);
    }

    public ThreeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
