package com.evritro.ttz;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evritro.ttz.guide.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric, its host, against the stand-in server. It launches the
 * manifest's launcher activity as a person taps the icon (and Allow for the phone state), lets the
 * clock run through splash and guide to the main screen, follows each screen the app opens, saves
 * a screenshot of each under target/screens/ and prints what it reached.
 * Run it with: mvn test -Dtest=StartApp (the normal test run leaves it out).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, as a tap on Allow would be.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", intent);
        int screens = 0;
        // Follows the app's own screens; a library's (the permission request) ends the run.
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().startsWith(app.getPackageName()) && screens < 6) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            long started = System.currentTimeMillis();
            // Two seconds of real time, with the looper idling, so server answers can arrive.
            waitFor("the screen's first answers", () -> System.currentTimeMillis() - started > 2000);
            // The count comes first, e.g. "1-StartActivity", so the files sort in the order
            // reached.
            String name = ++screens + "-" + type.getSimpleName();
            System.out.println("reached " + type.getName() + ", screenshot " + screenshot(activity, name));
            // The splash shows its ad after 4 s and for 5 s more; the guide goes on with a tap on each page.
            advance(4000);
            if (type.getSimpleName().equals("StartActivity"))
                System.out.println("the splash's ad, screenshot " + screenshot(activity, name + "-ad"));
            // 4000 plus 5000 ms is nine seconds of looper clock, past the splash and its ad.
            advance(5000);
            if (activity instanceof GuideActivity) {
                ViewPager pager = activity.findViewById(R.id.viewpager_content);
                // One tap per page, each on the page shown at the time.
                for (int page = 0; page < pager.getChildCount(); page++) {
                    pager.getChildAt(pager.getCurrentItem()).performClick();
                }
            }
            // Only the next started intent is followed. If there is none, the loop ends.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
