/*
 * Shows a strip of channels, a pinned-article list and a paged article feed, with every fetch
 * going through one of three presenters whose replies come back to the show* methods. init sends
 * the channel request. showChannels stores the checked channel's uri in mCurrentUri, loads its
 * pinned items and asks for the city list. showAllCity then empties the feed and calls onRefresh
 * to load it. Tapping a channel sets mIsNeedClear and reloads, so its first successful page
 * replaces the old items. Pull-to-refresh sends the first item's id and prepends the reply, while
 * load-more sends the last item's id and appends.
 */
package com.evritro.ttz.qxz.article;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseFragment;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.entity.been.ArticleBeen;
import com.evritro.ttz.entity.been.ChannelItemBeen;
import com.evritro.ttz.entity.event.ChangeLocalEvent;
import com.evritro.ttz.entity.request.ArticlesRequest;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.entity.result.ArticlesResult;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.ChannelResult;
import com.evritro.ttz.entity.result.LocalListResult;
import com.evritro.ttz.qxz.article.share.ArticleDetailActivity;
import com.evritro.ttz.qxz.location.ChoseLocationActivity;
import com.evritro.ttz.qxz.location.ILocationView;
import com.evritro.ttz.qxz.location.LocationPresent;
import com.evritro.ttz.utils.ResultUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleListFragment extends BaseFragment implements XRecyclerView.LoadingListener, IArticleView, IArticleChannelView, OnItemClickListener, ILocationView {

    /**
     * Passed to ArticlePresent.getData and handed back unchanged to showDataView. There
     * FLAG_REFRESH prepends the page, and FLAG_LOADMORE appends it and turns load-more off on an
     * empty page.
     */
    static final int FLAG_REFRESH = 0;
    static final int FLAG_LOADMORE = 1;
    List<ArticleBeen> mDatas;
    ArticleAdapter mAdapter;
    ArticlePresent mPresent;
    List<ArticleBeen> mTopData;
    ArticleAdapter mTopAdapter;
    ArticleChannelPresent mChannelPresent;
    List<ChannelItemBeen> mChannelItems;
    ChannelAdapter mChannelAdapter;
    /**
     * Uri of the selected channel, sent as curi in every article request; while it is empty
     * getArticleList sends nothing.
     */
    String mCurrentUri = "";
    LocationPresent mLocalPresent;

    /**
     * Set by a channel tap so the next successful feed reply drops the previous channel's items
     * before adding its own; any successful reply resets it.
     */
    boolean mIsNeedClear = false;

    RecyclerView mRecyChannel;
    View mLayLocal;
    TextView mtvCurrentLocal;

    RecyclerView mRecyTop;
    XRecyclerView mRcyContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call from running; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the view fields bound in onCreateView, so it runs here rather than in
        // onCreate.
        init();
    }

    private void init() {
        mChannelItems = new ArrayList<>();
        mChannelAdapter = new ChannelAdapter(getContext(), mChannelItems);

        // Eight-column grid; span counts come from the lookup below, which reads the same
        // mChannelItems list the adapter shows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 8);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // One column per three characters of the name, rounded up: a 2-character name
                // takes 1, a 4-character name ceil(4/3.0) = 2, a 7-character name 3.
                int size = mChannelItems.get(position).getName().length();
                return (int) Math.ceil(size / 3.0);
            }
        });
        mRecyChannel.setLayoutManager(layoutManager);
        mRecyChannel.setAdapter(mChannelAdapter);

        // The fragment itself handles channel taps in onItemClick.
        mChannelAdapter.setOnItemClickListener(this);

        mChannelPresent = new ArticleChannelPresent();
        mChannelPresent.attachView(this);
        // The channel request carries only the fields of an empty BaseRequest serialized to JSON;
        // its reply arrives in showChannels.
        BaseRequest request = new BaseRequest();
        String query = JSON.toJSONString(request);
        mChannelPresent.getVideoChannel(query);


        mPresent = new ArticlePresent();
        mPresent.attachView(this);
        mDatas = new ArrayList<>();
        mAdapter = new ArticleAdapter(getContext(), mDatas);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes mDatas, the same list mAdapter draws; the detail screen gets
                // the item's curi, link and uri.
                ArticleBeen been = mDatas.get(position);
                ArticleDetailActivity.start(getContext(), been.getCuri(), been.getLink(), been.getUri());
            }
        });

        mRcyContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcyContent.setAdapter(mAdapter);
        mRcyContent.setLoadingListener(this);

        //置顶
        mTopData = new ArrayList<>();
        // A second ArticleAdapter over mTopData for the pinned list; its click handler below reads
        // from mTopData, not mDatas.
        mTopAdapter = new ArticleAdapter(getContext(), mTopData);
        mTopAdapter.setTopTitle();
        mRecyTop.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyTop.setAdapter(mTopAdapter);

        mTopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ArticleBeen been = mTopData.get(position);
                ArticleDetailActivity.start(getContext(), been.getCuri(), been.getLink(), been.getUri());
            }
        });

        //获取城市列表&当前城市
        mLocalPresent = new LocationPresent();
        // City-list requests go out from showChannels and onEventLocalChange; the replies arrive
        // in showAllCity.
        mLocalPresent.attachView(this);
    }

    /**
     * A ChangeLocalEvent, handled on the main thread, asks for the city list again; showAllCity
     * then updates the label and reloads the feed for the new region.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalChange(ChangeLocalEvent event) {
        BaseRequest baseRequest = new BaseRequest();
        String query = JSON.toJSONString(baseRequest);
        mLocalPresent.getAllCity(query);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The three presenters created in init are detached here along with the EventBus
        // registration.
        mPresent.detachView();
        mChannelPresent.detachView();
        mLocalPresent.detachView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void showChannels(ChannelResult result) {
        // A failed check leaves the channel strip as it was.
        if (!ResultUtil.checkCode(getContext(), result))
            return;
        List<ChannelItemBeen> items = result.getData().getDisplay();
        // Clearing before adding makes each reply replace the strip rather than add to it; a null
        // display list leaves it empty.
        mChannelItems.clear();
        if (null != items) {
            mChannelItems.addAll(items);
        }
        mChannelAdapter.notifyDataSetChanged();
        // Runs after the list has been cleared and refilled. With no channel at the checked
        // position there is nothing to load, and mCurrentUri stays as it was.
        int pos = mChannelAdapter.getCheckPosition();
        if (pos >= mChannelItems.size())
            return;
        // Only the checked channel's pinned list is loaded here; the feed itself is filled by the
        // city reply, since showAllCity clears mDatas and calls onRefresh.
        mCurrentUri = mChannelItems.get(pos).getUri();
        getTopArticle();//获取置顶

        BaseRequest baseRequest = new BaseRequest();
        String query = JSON.toJSONString(baseRequest);
        mLocalPresent.getAllCity(query);
    }

    @Override
    public void showError() {
        super.showError();
        // Stops both the load-more and the pull-to-refresh indicators so a failed request does not
        // leave either spinning.
        mRcyContent.loadMoreComplete();
        mRcyContent.refreshComplete();
    }

    @Override
    public void onItemClick(int position) {
        //当前频道变更，刷新数据流
        ChannelItemBeen itemBeen = mChannelItems.get(position);
        // Set before the request so the reply, not this tap, clears the old channel's items; until
        // then they stay on screen.
        mIsNeedClear = true;
        mCurrentUri = itemBeen.getUri();

        // Only the channel with uri "local" shows the region bar with the city chooser.
        if (mCurrentUri.equals("local")) {
            mLayLocal.setVisibility(View.VISIBLE);
        } else {
            mLayLocal.setVisibility(View.GONE);
        }
        getArticleList();
    }

    /**
     * Bound by the view binding to both the city text and the city icon.
     */
    void onChoseCity() {
        ChoseLocationActivity.start(getContext());
    }

    ///////////////获取文章列表///////////////////////////////
    private void getArticleList() {
        if (TextUtils.isEmpty(mCurrentUri)) {
            return;
        }
        // First page of a channel: id 0 and no type. It is handled as FLAG_LOADMORE, so the page
        // is appended to the list emptied by mIsNeedClear or the code-300 path, and an empty page
        // turns load-more off.
        ArticlesRequest request = new ArticlesRequest();
        request.setCuri(mCurrentUri);
        request.setId(0);
        String query = JSON.toJSONString(request);
        mPresent.getData(FLAG_LOADMORE, query);

        // Also reloads the pinned list for the same channel.
        getTopArticle();//获取置顶
    }

    ///////////////获取顶置列表///////////////////////////////
    private void getTopArticle() {
        // Old pinned items are removed before the request so the previous channel's pinned list is
        // not shown while waiting.
        mTopData.clear();
        mTopAdapter.notifyDataSetChanged();
        ArticlesRequest request = new ArticlesRequest();
        request.setCuri(mCurrentUri);
        String query = JSON.toJSONString(request);
        mPresent.getTopData(query);
    }

    ///////////////获取列表后的处理////////////////////////
    @Override
    public void showDataView(int flag, ArticlesResult result) {
        // Indicators stop first, so they stop on failed replies too.
        mRcyContent.loadMoreComplete();
        mRcyContent.refreshComplete();
        if (!ResultUtil.checkCode(getContext(), result)) {
            // A code of 300 restarts from the first page after clearing the list.
            if(result.getCode() == 300){ //重新获取
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                getArticleList();
            }
            return;
        }
        // The clear happens only after a successful check, so a failed reply keeps the old items
        // on screen.
        if (mIsNeedClear) {
            mIsNeedClear = false;
            mDatas.clear();
        }
        mIsNeedClear = false;
        List<ArticleBeen> datas = result.getData();
        // An empty refresh leaves load-more as it was; only an empty load-more page disables it,
        // and any non-empty page enables it again.
        if (null == datas || datas.size() == 0) {//无数据，不能上拉加载
            if (flag == FLAG_LOADMORE) {
                mRcyContent.setLoadingMoreEnabled(false);
                mRcyContent.setNoMore(true);//无更多数据
            }
        } else { //有数据
            mRcyContent.setLoadingMoreEnabled(true);
        }

        // Example: with a feed of [A, B, C], a refresh returning [X, Y] gives [X, Y, A, B, C], and
        // a load-more returning [D] gives [A, B, C, D].
        if (flag == FLAG_REFRESH && null != datas) {
            // A refresh prepends newer items; a page without a data array adds nothing.
            mDatas.addAll(0, datas);
        } else if (null != datas) {
            mDatas.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTopData(ArticlesResult result) {
        // A failed check keeps mTopData as getTopArticle left it, already emptied before the
        // request.
        if (!ResultUtil.checkCode(getContext(), result)) {
            return;
        }
        //数据
        List<ArticleBeen> datas = result.getData();
        // Each reply replaces the whole pinned list.
        mTopData.clear();
        if (null != datas)
            mTopData.addAll(datas);
        mTopAdapter.notifyDataSetChanged();

        Log.i("gao", "变形");
    }

    @Override
    public void onRefresh() {
        // Asks relative to the newest shown item: the id of mDatas' first entry, or 0 when the
        // feed is empty, with type 0. Example: a first item with id 57 sends id 57, type 0.
        int id = 0;
        if (mDatas.size() > 0) {
            ArticleBeen been = mDatas.get(0);
            id = been.getId();
        }
        ArticlesRequest request = new ArticlesRequest();
        request.setCuri(mCurrentUri);
        request.setId(id);
        request.setType(0);
        String query = JSON.toJSONString(request);
        mPresent.getData(FLAG_REFRESH, query);
    }

    @Override
    public void onLoadMore() {
        // Mirrors onRefresh from the other end: the last entry's id, or 0 when empty, with type 1;
        // the reply is appended.
        int id = 0;
        if (mDatas.size() > 0) {
            ArticleBeen been = mDatas.get(mDatas.size() - 1);
            id = been.getId();
        }

        ArticlesRequest request = new ArticlesRequest();
        request.setCuri(mCurrentUri);
        request.setType(1);
        request.setId(id);
        String query = JSON.toJSONString(request);
        mPresent.getData(FLAG_LOADMORE, query);
    }

    @Override
    public void showUpdateResult(BaseResult result) {

    }

    @Override
    public void showAllCity(LocalListResult result) {
        if (!ResultUtil.checkCode(getContext(), result)) {
            return;
        }
        // Shows the current region's name from the reply after a fixed label.
        mtvCurrentLocal.setText("当前地区 " + result.getData().getCurrent().getName());

        // Emptying mDatas first makes onRefresh send id 0, so the feed reloads from scratch for
        // the current channel and region.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();

        onRefresh();
    }
}
