/*
 * Pages through texts passed in the launching intent, one centered TextView per string inside a
 * ViewPager, under a title also taken from the intent. The shared index field tracks the visible
 * page. The pager's page listener writes it on each selection, the previous and next buttons move
 * it and the pager together, and the copy and share actions read the text at that index. Two Baidu
 * banner ads go into separate layout slots during creation and are hidden if they fail to load.
 * Resume and pause report page start and end to Umeng analytics.
 */
package com.app.signature;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xiao.maren.baodian.R;

public class DetailActivity extends Activity {

    private String title;
    private String[] text;

    private ViewPager viewPager;
    private List<View> views;
    private ViewGroup.LayoutParams params;
    private TextView text_title;
    private ImageView image_share, image_back;
    private Button button_copy, button_previous, button_next;
    private Context mContext;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad slots and the pager looked up later all come from this layout, so it must be set
        // before setupViews and the ad methods run.
        setContentView(R.layout.layout_viewpager);
        mContext = this;
        Intent intent = getIntent();
        // Both extras are required: the title feeds the header, and setupViews iterates the text
        // array.
        title = intent.getStringExtra("title");
        text = intent.getStringArrayExtra("text");
        setupViews();
        ads();
        ads1();
    }

    /**
     * Works the same as ads but for the second slot and its own placement id; both listeners log
     * every callback and react only to a failure.
     */
    public void ads1() {
        // 获取自己的LinearLayout布局对象
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.abc1);
        AdSettings.setKey(new String[] {
                "baidu", "中 国 "
        });
        // adPlaceId: 广告位ID
        String adPlaceId = "YOUR_AD_PLACE_ID_2";
        AdView adView = new AdView(this, adPlaceId);
        // 广告监听接口
        adView.setListener(new AdViewListener() {
            public void onAdReady(AdView adView) {
                Log.w("", "onAdReady " + adView);
            }

            public void onAdShow(JSONObject info) {
                Log.w("", "onAdShow " + info.toString());
            }

            public void onAdClick(JSONObject info) {
                Log.w("", "onAdClick " + info.toString());
            }

            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
                // The outer adView is hidden on failure so the empty banner takes no space; the
                // onAdReady parameter of the same name shadows it only inside that callback.
                adView.setVisibility(View.GONE);
            }

            public void onVideoStart() {
                Log.w("", "onVideoStart");
            }

            public void onVideoFinish() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onAdSwitch() {
                Log.w("", "onAdSwitch");

            }
        });

        // 将adView添加到父控件中
        adLayout.addView(adView);

    }

    /**
     * Creates a banner for the first ad slot with its placement id, attaches a logging listener,
     * then adds it to that slot.
     */
    public void ads() {
        // 获取自己的LinearLayout布局对象
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.abc);
        AdSettings.setKey(new String[] {
                "baidu", "中 国 "
        });
        // adPlaceId: 广告位ID
        String adPlaceId = "YOUR_AD_PLACE_ID_1";
        AdView adView = new AdView(this, adPlaceId);

        // 广告监听接口
        adView.setListener(new AdViewListener() {
            public void onAdReady(AdView adView) {
                Log.w("", "onAdReady " + adView);
            }

            public void onAdShow(JSONObject info) {
                Log.w("", "onAdShow " + info.toString());
            }

            public void onAdClick(JSONObject info) {
                Log.w("", "onAdClick " + info.toString());
            }

            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
                adView.setVisibility(View.GONE);
            }

            public void onVideoStart() {
                Log.w("", "onVideoStart");
            }

            public void onVideoFinish() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onAdSwitch() {
                Log.w("", "onAdSwitch");

            }
        });

        // 将adView添加到父控件中
        adLayout.addView(adView);

    }

    public void setupViews() {
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText(title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        views = new ArrayList<View>();
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Builds every page view up front, one per string, so the adapter can hand out the same
        // instances and index them directly by position.
        for (int i = 0; i < text.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setLayoutParams(params);
            tv.setText(text[i]);
            tv.setTextColor(mContext.getResources().getColor(R.color.appcolor));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(10, 0, 10, 0);
            tv.setTextSize(22);
            tv.setBackgroundResource(R.drawable.background);
            views.add(tv);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);

        button_copy = (Button) findViewById(R.id.btn_copy);
        button_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the text of the page at the shared index, which the page listener keeps
                // in step with swipes.
                copy(((TextView) views.get(index)).getText().toString());
            }
        });
        button_previous = (Button) findViewById(R.id.btn_1);
        button_previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Decrementing before setCurrentItem moves index right away, and onPageSelected
                // then writes the same value. For example, from page 3 a tap sets index to 2 and
                // shows page 2. The bound stops at the first page.
                if (index > 0)
                    viewPager.setCurrentItem(--index);
            }
        });
        button_next = (Button) findViewById(R.id.btn_2);
        button_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The upper bound is the last valid position, text.length minus one, so with five
                // texts the button does nothing once index reaches 4.
                if (index < text.length - 1)
                    viewPager.setCurrentItem(++index);
            }
        });
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_share = (ImageView) findViewById(R.id.image_share);
        image_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, ((TextView) views.get(index)).getText()
                        .toString()
                        + "\n(该内容来自“个性签名大全”,应用详见: http://www.app.example/download.html )");
                mContext.startActivity(sendIntent);
            }
        });
    }

    /**
     * Zero-based position of the visible page, shared by the page listener and the button
     * handlers; it starts at the first page, matching the pager's default.
     */
    private int index = 0;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps index in sync when the user swipes, since swipes do not go through the
            // buttons.
            index = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void copy(String msg) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(msg);
        showToast("复制成功");
    }

    /**
     * One Toast is reused so repeated copies replace the message on screen instead of stacking.
     */
    public void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {// 判断一页的视图是否由给定的后台对象生成
            // Each page's key object is its view itself, as returned by instantiateItem, so an
            // identity comparison is enough.
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the cached view; it stays in views and is re-added when the pager
            // needs that position again.
            container.removeView(views.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {// 为每一页提供标题
            // The page title is the page's entire text, not a short label.
            return text[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {// 类似于getView方法
            // Adds the prebuilt view for this position instead of creating a new one, and returns
            // it as the page key.
            container.addView(views.get(position));
            return views.get(position);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause so each visit to this screen is
        // timed once.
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
