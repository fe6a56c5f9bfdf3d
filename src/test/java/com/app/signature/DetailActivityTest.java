/*
 * Robolectric tests of the detail screen. Each test starts from an intent shaped like
 * MainActivity's, with a title and a three-string text extra. The tests check that the pager has
 * one page per string, that btn_1 and btn_2 step back and forward and stop at the ends, that copy
 * and share use the current page, that image_back finishes the activity, and that both ad
 * containers hide their banner when no ad comes.
 */
package com.app.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xiao.maren.baodian.R;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private DetailActivity activity;
    private ViewPager viewPager;

    @Before
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("title", "心情签名")
                .putExtra("text", new String[] {"一", "二", "三"});
        // buildActivity takes the intent so that the extras reach onCreate, and setup runs create,
        // start and resume.
        activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
    }

    /**
     * Repeated clicks let a test push the pager past either end.
     */
    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void browsesPagesWithinTheBoundsAndGoesBack() {
        assertEquals("心情签名", ((TextView) activity.findViewById(R.id.text_title)).getText());
        assertEquals(3, viewPager.getAdapter().getCount());
        // At page 0 a back click stays at 0, and three forward clicks from 0 stop at 2, the last
        // of three pages.
        click(R.id.btn_1, 1);
        assertEquals(0, viewPager.getCurrentItem());
        click(R.id.btn_2, 3);
        assertEquals(2, viewPager.getCurrentItem());
        click(R.id.btn_1, 1);
        assertEquals(1, viewPager.getCurrentItem());
        click(R.id.image_back, 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copiesTheSwipedToPage() {
        // Setting the page directly, as a swipe would, checks that copy follows a page change the
        // buttons did not make.
        viewPager.setCurrentItem(2);
        click(R.id.btn_copy, 1);
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("三", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheCurrentPageWithTheAppsLink() {
        click(R.id.btn_2, 1);
        click(R.id.image_share, 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must start with the page's string and a newline and must carry the
        // download page link; the whole text becomes the failure message.
        assertTrue(text, text.startsWith("二\n") && text.contains("http://www.app.example/download.html"));
    }

    @Test
    public void hidesBothBannersWhenNoAdComes() {
        for (int id : new int[] {R.id.abc, R.id.abc1}) {
            // Each banner is the first child of its container, abc or abc1.
            View banner = ((ViewGroup) activity.findViewById(id)).getChildAt(0);
            assertEquals(View.GONE, banner.getVisibility());
        }
    }
}
