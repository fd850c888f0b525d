/*
 * Shows a web page in its own screen: getLayoutId supplies the shared web layout, and init sets
 * the toolbar title, then loads a fixed URL into that layout's WebView.
 */
package com.syrorio.garage.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpUrl;

/**
 * 关于我们, a web page.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setToolBarTitle(getString(R.string.title_about_us));
        WebView webView = findViewById(R.id.web_view);
        // Scripts are enabled before loadUrl so that they already run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(HttpUrl.ABOUT_H5);
    }
}
