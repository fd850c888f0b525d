/*
 * Shows a report web page in a WebView, with the stored token added as a query parameter. A
 * progress bar tracks the loading, and a back icon closes the screen.
 */
package com.syrorio.garage.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.utils.SpUtil;

public class StatementActivity extends BaseActivity {
    private ImageView mBack;
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mBack = this.findViewById(R.id.iv_statement_back);
        mWebView = this.findViewById(R.id.web_statement);
        ProgressBar mBar = this.findViewById(R.id.progress_Bar);
        // Enabled before loadUrl, so it applies to the first page load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("https://reports.example/garage/performance-chart-h5.html?token=" + SpUtil.getString("token"));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and sets its progress, so a
                // new navigation brings it back.
                if (newProgress == 100) {
                    mBar.setVisibility(View.GONE);
                } else {
                    mBar.setVisibility(View.VISIBLE);
                    mBar.setProgress(newProgress);
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
