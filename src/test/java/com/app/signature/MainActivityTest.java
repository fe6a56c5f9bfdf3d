/*
 * Robolectric tests of the home screen. The first test finds the launcher activity through the
 * package manager rather than by name, builds it, and gathers every TextView text in its window.
 * It then checks that both group names and the about and download labels are among them. The other
 * tests tap a list row or a button and check the intent that each tap started, down to the title
 * and strings the second group sends.
 */
package com.app.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import xiao.maren.baodian.R;

/** Also the README's start: it opens the launcher's activity and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The walk is depth-first: a TextView, Buttons included since they extend it, adds its text
     * and is not descended into. A ViewGroup recurses into its children in order, and any other
     * view adds nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void launcherOpensTheGroupsWithAboutAndDownload() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Exactly one activity in the app's package may answer MAIN with LAUNCHER; finding none or
        // two fails here, before any screen is built.
        assertEquals(1, found.size());
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> start =
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start).setup().get();

        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Launcher screen of " + start.getSimpleName() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // containsAll ignores order and extra texts, and the collected list is the failure
        // message.
        assertTrue(texts.toString(), texts.containsAll(List.of("心情签名", "励志签名", "关于", "下载")));
    }

    @Test
    public void tappingAGroupOpensItsSignatures() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Position 1 and id 1 mean the second row; the view may be null because MainActivity's
        // listener never reads it.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("励志签名", detail.getStringExtra("title"));
        assertArrayEquals(activity.getResources().getStringArray(R.array.group_cheer),
                detail.getStringArrayExtra("text"));
    }

    @Test
    public void aboutAndDownloadOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_about).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_download).performClick();
        assertEquals(WebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
