/*
 * Download screen: a ContentView wraps a WebView, found by its WEB_TAG tag, and loads the
 * download_page URL. The WebView callbacks drive the ContentView: page start shows the progress
 * bar, page finish hides it, and each received title replaces the header. Any download the page
 * starts is handed to DownloadUtils, and resume and pause report to MobclickAgent.
 */
package com.app.signature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;

import xiao.maren.baodian.R;

public class WebActivity extends Activity {

    /**
     * It is kept as a field because the anonymous WebView callbacks update it long after onCreate
     * returns.
     */
    private ContentView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new ContentView(this);
        setContentView(contentView);

        WebView webView = (WebView) contentView.findViewWithTag(ContentView.WEB_TAG);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                contentView.showProgressBar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                contentView.hideProgressBar();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                contentView.setTitle(title);
            }
        });
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                // The URL's hashCode goes in as the second argument, so a repeated URL always
                // gives the same number.
                DownloadUtils.getInstance(WebActivity.this).download(url, url.hashCode());
            }
        });
        // The clients are set before this load so that the first page's start, finish and title
        // already reach the ContentView.
        contentView.loadUrl(getString(R.string.download_page));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
