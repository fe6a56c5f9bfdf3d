/*
 * Builds a vertical screen layout entirely in code. A header row holds a back image and a
 * single-line title, and below it a container holds a full-size web view under a centered progress
 * bar. All child views are created in init, which every constructor calls, so setTitle, loadUrl
 * and the progress bar toggles only update those prepared views. The title defaults to the
 * application's label until setTitle replaces it.
 */
package com.app.signature;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xiao.maren.baodian.R;

public class ContentView extends LinearLayout {

    /**
     * Set as the web view's tag so other code can locate it through findViewWithTag without
     * holding a field reference.
     */
    public static final String WEB_TAG = "webview";

    private TextView textTitle;

    private WebView mWebView;

    private ProgressBar mProgressBar;

    private ImageView imageView;

    public ContentView(Context context) {
        super(context);
        init(context);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null message is ignored, leaving the current title in place.
     */
    public void setTitle(String msg) {
        if (textTitle != null && msg != null) {
            textTitle.setText(msg);
        }
    }

    public void loadUrl(String url) {
        if (mWebView != null && url != null) {
            mWebView.loadUrl(url);
        }
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void init(final Context context) {

        setOrientation(VERTICAL);

        // title
        textTitle = new TextView(context);
        // The height is 48dp converted to pixels; the padding below is in raw pixels and the text
        // size in scaled pixels.
        textTitle
                .setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(context, 48)));
        textTitle.setBackgroundColor(Color.RED);
        textTitle.setGravity(Gravity.CENTER_VERTICAL);
        textTitle.setPadding(10, 10, 10, 10);
        textTitle.setTextSize(18);
        textTitle.setTextColor(Color.WHITE);
        // Together with end ellipsizing and single-line mode, long titles are cut to about sixteen
        // ems with a trailing ellipsis.
        textTitle.setMaxEms(16);
        textTitle.setEllipsize(TruncateAt.END);
        textTitle.setSingleLine(true);
        textTitle.setText(getApplicationName(context));

        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.RED);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, dp2px(context, 48)));
        imageView.setImageResource(R.drawable.a_9);
        // The click casts the construction context to Activity, so this view must be built with an
        // Activity context or the tap fails with a ClassCastException.
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(HORIZONTAL);
        layout.addView(imageView);
        layout.addView(textTitle);
        addView(layout);

        // container for the web view and the progress bar
        RelativeLayout layout_container = new RelativeLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_container.setLayoutParams(lp);
        addView(layout_container);

        RelativeLayout.LayoutParams wwlp = new RelativeLayout.LayoutParams(
                new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        wwlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams mmlp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // ProgressBar
        mProgressBar = new ProgressBar(context);
        mWebView = new WebView(context);
        mWebView.setTag(WEB_TAG);
        // Adding the web view first and the progress bar second puts the bar above the page in
        // drawing order, centered by the CENTER_IN_PARENT rule.
        layout_container.addView(mWebView, mmlp);
        layout_container.addView(mProgressBar, wwlp);

    }

    /**
     * Converts density-independent pixels using the display density and truncates: 48dp at density
     * 2.0 gives 96 px, and at 1.5 gives 72.
     */
    protected int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context
                .getResources().getDisplayMetrics());
    }

    /**
     * Reads the label from the package manager using the application's own package name.
     */
    protected String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
