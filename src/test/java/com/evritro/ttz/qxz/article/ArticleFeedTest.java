package com.evritro.ttz.qxz.article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.entity.event.UploadArticleEvent;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.article.share.ArticleDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Besides its own tests, this class holds the helpers the other article tests drive the real views
 * with.
 */
public class ArticleFeedTest extends AppTestBase {

    /** The main screen of a logged-in user, switched to its articles tab. */
    public static MainActivity openArticlesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The articles fragment exists only after this click, so callers get the main screen once
        // its view is made, never a null fragment.
        main.findViewById(R.id.rb_transfer).performClick();
        waitFor("the articles tab", () -> articles(main) != null && articles(main).getView() != null);
        return main;
    }

    public static ArticlesFragment articles(MainActivity main) {
        return (ArticlesFragment) main.getSupportFragmentManager().findFragmentByTag("articles");
    }

    public static ArticleListFragment feed(MainActivity main) {
        // Index 0 is the feed; the other tests take 1 as my uploads, 2 as collects and 3 as
        // upload.
        ArticleListFragment feed = (ArticleListFragment) articles(main).mFragments[0];
        // tapChannel sees only laid-out children, so the seven channel items must be on screen
        // first.
        waitFor("the channels", () -> feed.mRecyChannel.getChildCount() == 7);
        return feed;
    }

    /**
     * Every laid-out channel whose label equals name is clicked; a channel not laid out is skipped
     * without failing.
     */
    public static void tapChannel(ArticleListFragment feed, String name) {
        for (int i = 0; i < feed.mRecyChannel.getChildCount(); i++) {
            View v = feed.mRecyChannel.getChildAt(i);
            if (((TextView) v.findViewById(R.id.tv_channel)).getText().toString().equals(name))
                v.performClick();
        }
    }

    /**
     * Only rows laid out now are read, not the whole of the adapter's data.
     */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return titles;
    }

    /** The row of an adapter position, scrolled onto the screen. */
    public static View row(RecyclerView list, int position) {
        // An off-screen row has no holder until the scroll is laid out, hence the wait.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Swipes a list up to its end, which asks the next page. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        waitFor("the list laid out", () -> list.getChildCount() > 0);
        // A scroll far past any list's height lands on its end from position 0, and reaching the
        // end is what asks the next page.
        list.scrollBy(0, 100000);
    }

    /** Whether a list shows "no more" (and loads no more). */
    public static boolean noMore(RecyclerView list) {
        return state(list, "mNoMore");
    }

    /** Whether a list's refresh is still waiting for its answer. */
    public static boolean refreshing(RecyclerView list) {
        return state(list, "mRefreshing");
    }

    /**
     * getDeclaredField looks only in the list's own runtime class, not its superclasses. A missing
     * or renamed field fails the test instead of reading as false.
     */
    private static boolean state(RecyclerView list, String name) {
        try {
            Field state = list.getClass().getDeclaredField(name);
            state.setAccessible(true);
            return state.getBoolean(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How many answers the app has logged that start so (its presenters log each body). */
    static long logged(String start) {
        // The count grows by one per logged answer, so callers wait for an exact number to know an
        // answer that changes no view has come.
        return ShadowLog.getLogsForTag("gao").stream().filter(l -> l.msg.startsWith(start)).count();
    }

    /** The toast of a failed request, which no answer of the server should bring. */
    public static boolean failureShown() {
        // Any toast with this text during the test counts, not just the latest one.
        return ShadowToast.showedToast("网络连接失败，请重试");
    }

    @Test
    public void feedShowsChannelsPinnedRowsAndPagesByCursor() throws Exception {
        login("13800000011");
        MainActivity main = openArticlesTab();
        ArticleListFragment feed = feed(main);
        waitFor("the first page", () -> feed.mDatas.size() == 10 && feed.mTopData.size() == 2);
        screenshot(main, "articles-feed");
        assertEquals("[置顶]爸爸带娃的日常，妈妈看了直摇头", titles(feed.mRecyTop).get(0));

        // The newest ten first, each row in the layout of its style.
        assertEquals(1025, feed.mDatas.get(0).getId());
        Class<?>[] layouts = {ArticleAdapter.NoPictureViewHolder.class, ArticleAdapter.OneSmallPictureViewHolder.class,
                ArticleAdapter.OnePictureViewHolder.class, ArticleAdapter.ThreePictureViewHolder.class};
        for (int i = 0; i < 10; i++) {
            View row = row(feed.mRcyContent, i);
            // A style indexes the layouts, 0 to 3; any other style throws here.
            assertEquals(layouts[feed.mDatas.get(i).getStyle()], feed.mRcyContent.getChildViewHolder(row).getClass());
            assertEquals(feed.mDatas.get(i).getTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }

        // Older rows go behind (type 1, oldest id) until an empty page ends load-more.
        scrollToEnd(feed.mRcyContent);
        // Pages of 10, 10 and 3 make 23 rows, and the fourth, empty page sets no-more.
        waitFor("the second page", () -> feed.mDatas.size() == 20);
        scrollToEnd(feed.mRcyContent);
        waitFor("the last page", () -> feed.mDatas.size() == 23);
        scrollToEnd(feed.mRcyContent);
        waitFor("the empty page", () -> noMore(feed.mRcyContent));

        // An article published now comes in front on refresh (type 0, newest id).
        server.data().getJSONArray("articles").add(JSONObject.parseObject(
                "{id:1099,curi:'food',style:0,source:'美食天下',pubTime:'2019-03-05',title:'刚刚发布：春笋的三种吃法'}"));
        feed.mRcyContent.refresh();
        // The 23 rows plus the one published give 24, with the new one first.
        waitFor("the new row", () -> feed.mDatas.size() == 24);
        assertEquals("刚刚发布：春笋的三种吃法", titles(feed.mRcyContent).get(0));

        // A channel tap reloads for it; only "local" shows the region row.
        tapChannel(feed, "本地");
        waitFor("the local feed", () -> feed.mDatas.size() == 2 && feed.mTopData.size() == 1);
        assertEquals(View.VISIBLE, feed.mLayLocal.getVisibility());
        assertEquals("当前地区 广州市", feed.mtvCurrentLocal.getText().toString());
        tapChannel(feed, "财经");
        waitFor("the finance feed", () -> feed.mDatas.size() == 5 && feed.mTopData.isEmpty());
        assertEquals(View.GONE, feed.mLayLocal.getVisibility());

        // A row opens the server's article page.
        row(feed.mRcyContent, 0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "article/a1024", page.getStringExtra("url"));
        assertEquals("finance", page.getStringExtra("channelUri"));
    }

    @Test
    public void feedTakesAnswersWithoutDataArray() throws Exception {
        server.setOmitEmptyLists(true);
        login("13800000012");
        ArticleListFragment feed = feed(openArticlesTab());
        waitFor("the first page", () -> feed.mDatas.size() == 10 && feed.mTopData.size() == 2);

        // Nothing newer on refresh, no pinned rows in 财经: answers without data, and no failure.
        feed.mRcyContent.refresh();
        waitFor("the refresh", () -> !refreshing(feed.mRcyContent));
        tapChannel(feed, "财经");
        // The finance pinned answer changes no view when it has no data, so its logged count is
        // waited for.
        waitFor("the finance feed", () -> feed.mDatas.size() == 5 && logged("top artice") == 2);
        assertFalse(failureShown());
    }

    @Test
    public void noChannelsLoadNoFeedAndShowNoFailure() throws Exception {
        server.data().put("channels", new JSONArray());
        login("13800000013");
        openArticlesTab();
        // With no channels no feed is asked, so the logged channel answer is the only sign the
        // request finished.
        waitFor("the channels", () -> logged("getUserVideoChannel:") == 1);
        assertFalse(failureShown());
    }

    @Test
    public void articlesTabTakesItsViewAgain() throws Exception {
        login("13800000014");
        MainActivity main = openArticlesTab();
        ArticlesFragment articles = articles(main);
        // Detached and attached again, the same tab makes its view anew and still follows uploads.
        main.getSupportFragmentManager().beginTransaction().detach(articles).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(articles).commitNow();
        EventBus.getDefault().post(new UploadArticleEvent());
        // An upload event turns the pager to tab 1, my uploads.
        assertEquals(1, articles.mViewPager.getCurrentItem());
    }
}
