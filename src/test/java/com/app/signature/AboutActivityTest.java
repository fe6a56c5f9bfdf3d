/*
 * Robolectric tests of the about screen. The field initializer runs setupActivity, and JUnit makes
 * a new test instance per method, so each test gets a fresh resumed activity. The tests check the
 * version text, that view a copies 10000001 with a toast, and that view b starts a chooser around
 * a mail intent to that number.
 */
package com.app.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xiao.maren.baodian.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);

    @Test
    public void showsTheVersionAndCopiesTheQqNumber() {
        assertEquals("当前版本 1.0", ((TextView) activity.findViewById(R.id.m)).getText());
        activity.findViewById(R.id.a).performClick();
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10000001", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensAMailChooserAndTheBackControlCloses() {
        activity.findViewById(R.id.b).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("10000001@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The back control is reached by position, as the first child of the content root's first
        // child, so reordering that layout breaks the lookup.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
