/*
 * Shows an about screen with the app's version name and two underlined contact lines. Tapping the
 * first copies a number to the clipboard. Tapping the second opens a mail chooser with recipient,
 * subject and body filled in. Toasts go through one reused instance. The resume and pause hooks
 * report page start and end to the Umeng analytics agent as a matched pair.
 */
package com.app.signature;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import xiao.maren.baodian.R;

public class AboutActivity extends Activity {

    private TextView textQq, textEmail, textVersion;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);

        textQq = (TextView) findViewById(R.id.a);
        textEmail = (TextView) findViewById(R.id.b);
        textVersion = (TextView) findViewById(R.id.m);
        // The application context is enough here because only package metadata is read.
        textVersion.setText(getVersionName(this.getApplicationContext()));

        // OR-ing in the underline flag keeps the paint's existing flags, such as anti-aliasing,
        // instead of replacing them.
        textQq.getPaint().setFlags(textQq.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textEmail.getPaint().setFlags(textEmail.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy();
            }
        });

        textEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] { "10000001@mail.example" });
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "主题描述");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "正文描述");
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_TEXT, "正文描述");
                startActivity(Intent.createChooser(intent, "Mail Chooser"));
            }
        });
    }

    public void copy() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText("10000001");
        showToast("复制成功");
    }

    /**
     * Reusing one Toast and only swapping its text means rapid taps update a single message
     * instead of queueing several in a row.
     */
    public void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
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

    /**
     * 获取当前应用的版本
     */
    public static String getVersionName(Context appContext) {
        // Starts empty so that if the package lookup fails, the screen shows a blank version
        // instead of throwing.
        String version = "";
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(appContext.getPackageName(), 0);
            version = "当前版本 ".concat(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Has the shape of a view click handler and simply closes the screen.
     */
    public void onClick(View view) {
        finish();
    }
}
