/*
 * Checks that picking a city on the location screen stores it at the server and reloads the local
 * channel of the article feed for it. Static helpers read the laid-out province and city rows as
 * text, tap a row by its name, and read the feed's region label. city() asks the server directly.
 * A failing update is forced by pointing the static Constant.Base_Url at a refused local port. The
 * URL is restored before the successful pick.
 */
package com.evritro.ttz.qxz.location;

import android.content.Intent;
import android.widget.TextView;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.article.ArticleFeedTest;
import com.evritro.ttz.qxz.article.ArticleListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChoseLocationActivityTest extends AppTestBase {

    /**
     * Reads only the rows the RecyclerView has laid out as children, in screen order, so the list
     * is what is on screen rather than the adapter's full data.
     */
    static List<String> rows(ChoseLocationActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.mRcy.getChildCount(); i++)
            names.add(((TextView) activity.mRcy.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return names;
    }

    /**
     * indexOf gives -1 for a name not among the laid-out rows, and getChildAt then returns null,
     * so callers wait for the row to appear before tapping it.
     */
    static void tap(ChoseLocationActivity activity, String name) {
        activity.mRcy.getChildAt(rows(activity).indexOf(name)).performClick();
    }

    static String region(ArticleListFragment feed) {
        return ((TextView) feed.getView().findViewById(R.id.tv_location)).getText().toString();
    }

    @Test
    public void cityPickedReloadsTheFeedForIt() throws Exception {
        login("13800000021");
        MainActivity main = ArticleFeedTest.openArticlesTab();
        ArticleListFragment feed = ArticleFeedTest.feed(main);
        ArticleFeedTest.tapChannel(feed, "本地");
        waitFor("the region row", () -> region(feed).equals("当前地区 广州市"));
        feed.getView().findViewById(R.id.tv_chose_city).performClick();
        ChoseLocationActivity activity = Robolectric.buildActivity(ChoseLocationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Polls until exactly these four provinces are laid out, in this order.
        waitFor("the provinces", () -> rows(activity).equals(Arrays.asList("广东省", "浙江省", "四川省", "北京市")));
        assertEquals("当前定位地区 广州市", activity.mtvCurrentCity.getText().toString());

        // The update failing: the error ends the loading, the screen stays, the city too.
        tap(activity, "四川省");
        waitFor("its cities", () -> rows(activity).contains("成都市"));
        // Base_Url is a static shared by every request, so its value is saved here and put back
        // before the next pick. Port 1 on the loopback address refuses the connection, so the
        // update request fails.
        String serverUrl = Constant.Base_Url;
        Constant.Base_Url = "http://127.0.0.1:1/";
        tap(activity, "成都市");
        waitFor("the error", () -> "网络连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Both parts must be false: the activity is still running, and the most recently shown
        // dialog is no longer showing.
        assertFalse(activity.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        // Asking the server shows that the failed request left the stored city unchanged.
        assertEquals("广州市", city());

        Constant.Base_Url = serverUrl;
        tap(activity, "浙江省");
        // A tapped province's cities are inserted right after it. The first four rows are
        // therefore the two provinces above them, followed by the first two cities of the second
        // province.
        waitFor("its cities in place", () -> rows(activity).subList(0, 4).equals(Arrays.asList("广东省", "浙江省", "杭州市", "宁波市")));
        screenshot(activity, "region-cities");
        tap(activity, "杭州市");
        // The activity finishing is the sign of a successful update; the toast and the server's
        // stored city are checked after it.
        waitFor("the update", activity::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals("杭州市", city());

        // ChangeLocalEvent: the feed asks the city again and reloads the local rows for it.
        waitFor("the Hangzhou feed", () -> region(feed).equals("当前地区 杭州市") && ArticleFeedTest.titles(
                feed.getView().findViewById(R.id.rcy_content)).equals(Arrays.asList("杭州西湖边的早茶铺子，老杭州都爱去")));
        screenshot(main, "region-feed");
    }

    /**
     * Reads the current city from the server's own answer rather than from the screen, so it shows
     * what the update actually stored.
     */
    String city() throws Exception {
        return call("getAllCity").getJSONObject("data").getJSONObject("current").getString("name");
    }
}
