/*
 * Checks that MainActivity's bottom buttons and MainActivity.start switch which fragment is
 * visible. The fragments are found by the tags "me", "articles" and "desc". Each wait asks for the
 * new tab to be shown and the previous one gone.
 */
package com.evritro.ttz.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void tabsSwitchByButtonsAndByStartFromInsideTheApp() throws Exception {
        login("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        // After login, MainActivity opens on the Me tab.
        waitFor("the Me tab", () -> shown(activity, "me"));
        screenshot(activity, "main-me");

        activity.findViewById(R.id.rb_transfer).performClick();
        waitFor("the articles tab", () -> shown(activity, "articles") && !shown(activity, "me"));
        activity.findViewById(R.id.rb_desc).performClick();
        waitFor("the apprentice tab", () -> shown(activity, "desc") && !shown(activity, "articles"));

        // MeFragment's share link: a singleTask MainActivity gets the intent in onNewIntent.
        MainActivity.start(activity, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // newIntent hands the started intent to the same activity instance, as a singleTask
        // activity would get it, instead of building a second MainActivity.
        controller.newIntent(intent);
        waitFor("the articles tab again", () -> shown(activity, "articles") && !shown(activity, "desc"));
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_transfer)).isChecked());
    }

    static boolean shown(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment can exist under its tag while hidden, so a tab counts as shown only if it is
        // added and not hidden.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }
}
