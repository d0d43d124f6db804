package cn.drasavia.pro.postcourier.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;

/**
 * H5 页面。
 * Extras: "title" (shown in the title bar; when empty the page's own title is used) and
 * "authorizeUrl" (the page to load). HomeFragment opens it for a banner of jump type 1.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.pb_web_progress)
    ProgressBar pb_web_progress;
    @BindView(R.id.wv_web_content)
    WebView wv_web_content;

    private String title;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        WebSettings settings = wv_web_content.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        wv_web_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(Uri.parse(url));
            }
        });
        wv_web_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_web_progress.setProgress(newProgress);
                pb_web_progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The caller's title wins; the page title only fills an empty one.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    commonTitle.setText(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("authorizeUrl");
        if (!TextUtils.isEmpty(title)) {
            commonTitle.setText(title);
        }
        if (TextUtils.isEmpty(url)) {
            JlbApp.mApp.toast("链接地址为空");
            finish();
            return;
        }
        wv_web_content.loadUrl(url);
    }

    /**
     * http and https pages stay in this WebView; other schemes (tel:, weixin:, …) go to the app
     * that handles them.
     */
    private boolean openOutside(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (wv_web_content != null && wv_web_content.canGoBack()) {
            wv_web_content.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Released before super, which may unbind the view fields.
        if (wv_web_content != null) {
            wv_web_content.stopLoading();
            wv_web_content.setWebChromeClient(null);
            wv_web_content.destroy();
        }
        super.onDestroy();
    }
}
