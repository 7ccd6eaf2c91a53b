package com.android.btgame.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oem.a_hookj_30162_game.R;

/**
 * Plays an H5 game: the page at the "key_h5_url" extra in a WebView, links staying inside it.
 */
public class H5WebviewActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5_webview);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.wv_h5);
        // Both settings are made in initView, before initData's loadUrl, so the first page loads
        // with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar takes each page's own title once that page finishes loading.
                titleText.setText(view.getTitle());
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("key_h5_url"));
    }

    @Override
    public void onDestroy() {
        // Frees the WebView when the screen goes.
        webView.destroy();
        super.onDestroy();
    }
}
