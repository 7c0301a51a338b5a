/*
 * Shows the user's favourited articles in a list with pull-to-refresh and load-more, backed by
 * ArticlePresent. The fragment binds its views, registers on the EventBus and then attaches a
 * presenter that requests the first page. Every reply, whether from a refresh or a load-more,
 * arrives in showDataView, which merges it into mDatas, the list handed to ArticleAdapter. A
 * refresh always asks from id 0 and replaces the list, while a load-more sends the id of the last
 * shown item and appends. A posted CollectEvent triggers a refresh, and onDestroy detaches the
 * presenter and unregisters from the EventBus.
 */
package com.evritro.ttz.qxz.article;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evritro.ttz.entity.event.CollectEvent;
import com.evritro.ttz.entity.request.ArticlesRequest;
import com.evritro.ttz.entity.result.ArticlesResult;
import com.evritro.ttz.qxz.article.share.ArticleDetailActivity;
import com.evritro.ttz.utils.ResultUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragment extends BaseFragment implements XRecyclerView.LoadingListener,IArticleView,OnItemClickListener {
    TextView mtvNoArticle;
    XRecyclerView mRcyContent;

    List<ArticleBeen> mDatas;
    ArticleAdapter mAdapter;
    ArticlePresent mPresent;

    /**
     * Flags that tell showDataView whether a page replaces the list or extends it; onRefresh and
     * onLoadMore also write the same value into the request's type field.
     */
    static final int FLAG_REFRESH = 0;
    static final int FLAG_LOADMORE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check stops a second onActivityCreated on the same instance from
        // registering twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init();
    }

    /**
     * Needs mRcyContent, which ButterKnife.bind in onCreateView fills before onActivityCreated
     * runs. mDatas is created here and from then on only changed in place, never reassigned.
     */
    private void init(){
        mPresent = new ArticlePresent();
        mPresent.attachView(this);
        mDatas = new ArrayList<>();
        mAdapter = new ArticleAdapter(getContext(),mDatas);
        mAdapter.setOnItemClickListener(this);
        mRcyContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcyContent.setAdapter(mAdapter);
        mRcyContent.setLoadingListener(this);

        // The first request carries curi "favor" and id 0, the same values onRefresh sends, but no
        // type.
        ArticlesRequest request = new ArticlesRequest();
        request.setCuri("favor");
        request.setId(0);
        // The first page goes through the load-more path, so it is appended, and a short first
        // page turns on the no-more footer.
        mPresent.getData(FLAG_LOADMORE, JSON.toJSONString(request));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresent is only set in init, so this check covers a fragment destroyed before
        // onActivityCreated ran.
        if(mPresent != null){
            mPresent.detachView();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showError() {
        super.showError();
        // Both spinners are stopped so the list can be pulled or scrolled again after a failed
        // request.
        mRcyContent.loadMoreComplete();
        mRcyContent.refreshComplete();
    }

    @Override
    public void showTopData(ArticlesResult result) {

    }

    @Override
    public void showDataView(int flag,ArticlesResult result) {
        // Both spinners stop before checkCode, so they also stop when the result is rejected. A
        // page of 10 or more items turns load-more back on. A shorter page shows the no-more
        // footer only when it came from a load-more, so a short refresh leaves the footer as it
        // was. For example, a load-more that returns 4 items shows the footer and appends those 4,
        // while a refresh that returns 4 items replaces the list with them and leaves load-more
        // unchanged.
        mRcyContent.loadMoreComplete();
        mRcyContent.refreshComplete();
        if(ResultUtil.checkCode(getContext(),result)){
            List<ArticleBeen> temps = result.getData();
            if(temps != null && temps.size() >= 10){
                mRcyContent.setLoadingMoreEnabled(true);
            }else if(flag == FLAG_LOADMORE){
                mRcyContent.setLoadingMoreEnabled(false);
                mRcyContent.setNoMore(true);
            }

            if(flag == FLAG_REFRESH){
                mDatas.clear();
                // A page without a data list empties the list and adds nothing.
                if(temps != null)
                    mDatas.addAll(temps);
            }else if(temps != null){
                mDatas.addAll(temps);
            }
            mAdapter.notifyDataSetChanged();
            // After the merge, the empty label is shown if nothing is left, for example after a
            // refresh that returns an empty or missing list.
            if(mDatas.size() == 0){
                mtvNoArticle.setVisibility(View.VISIBLE);
            }else{
                mtvNoArticle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int postion) {
        // postion is used directly as an index into mDatas, and the item's curi, link and uri are
        // passed to the detail screen.
        ArticleBeen bean = mDatas.get(postion);
        ArticleDetailActivity.start(getContext(),bean.getCuri(),bean.getLink(),bean.getUri());
    }

    /**
     * Runs on the main thread for each posted CollectEvent and reloads the favourites from the
     * start through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCollect(CollectEvent event){
        Log.i("gao","onEventCollect");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The request always starts from id 0 with type FLAG_REFRESH, so showDataView clears
        // mDatas and shows only the returned page.
        ArticlesRequest request = new ArticlesRequest();
        request.setCuri("favor");
        request.setId(0);
        request.setType(FLAG_REFRESH);
        mPresent.getData(FLAG_REFRESH, JSON.toJSONString(request));
    }

    @Override
    public void onLoadMore() {
        // The id of the last shown item marks where the next page starts, or 0 when the list is
        // empty. For example, shown ids 31, 27, 20 give lastId 20.
        int lastId = 0;
        if(mDatas.size() > 0){
            lastId = mDatas.get(mDatas.size() - 1).getId();
        }
        ArticlesRequest request = new ArticlesRequest();
        request.setCuri("favor");
        request.setId(lastId);
        request.setType(FLAG_LOADMORE);
        mPresent.getData(FLAG_LOADMORE,JSON.toJSONString(request));
    }
}
