/*
 * Shows the "users" article list with pull-to-refresh and load-more, driven by ArticlePresent,
 * whose replies arrive in showDataView. A refresh keeps what is already shown: it sends the id of
 * the first item and puts the returned items in front of mDatas. A load-more sends the id of the
 * last item and appends. The first page goes through the load-more path with id 0. The fragment
 * registers on the EventBus for UploadArticleEvent, and onDestroy detaches the presenter and
 * unregisters.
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
import com.evritro.ttz.entity.event.UploadArticleEvent;
import com.evritro.ttz.entity.request.ArticlesRequest;
import com.evritro.ttz.entity.result.ArticlesResult;
import com.evritro.ttz.qxz.article.share.ArticleDetailActivity;
import com.evritro.ttz.utils.ResultUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyArticleFragment extends BaseFragment implements XRecyclerView.LoadingListener, IArticleView,OnItemClickListener {

    TextView mtvNoArticle;
    XRecyclerView mRcyContent;
    List<ArticleBeen> mDatas;
    ArticleAdapter mAdapter;
    ArticlePresent mPresent;

    /**
     * Tell showDataView whether a page is put in front of the list or after it, and are sent as
     * the request type.
     */
    static final int FLAG_REFRESH = 0;
    static final int FLAG_LOADMORE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_article, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guards against registering the same instance twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init();
    }

    /**
     * The first page is requested as a load-more with id 0, so it is appended to the empty list,
     * and a page of fewer than 10 items turns on the no-more footer at once.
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

        ArticlesRequest request = new ArticlesRequest();
        request.setCuri("users");
        request.setId(0);
        mPresent.getData(FLAG_LOADMORE, JSON.toJSONString(request));
        Log.i("gao","my article fragment init");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresent is only set in init, so this covers a fragment destroyed before
        // onActivityCreated ran.
        if(mPresent != null){
            mPresent.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError() {
        super.showError();
        // Stopping both spinners lets the user retry after a failed request.
        mRcyContent.loadMoreComplete();
        mRcyContent.refreshComplete();
    }

    @Override
    public void showTopData(ArticlesResult result) {

    }

    @Override
    public void showDataView(int flag,ArticlesResult result) {
        // A refresh result is put in front of the current items without clearing them, and a
        // load-more result goes after them. For example, shown ids 50 down to 41 and a refresh
        // returning 53, 52, 51 give 53, 52, 51, 50 … 41, with the footer left alone because the
        // page is short but came from a refresh. Items are not checked for duplicates, so a reply
        // that repeats shown ids lists them twice.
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
            if(flag == FLAG_REFRESH && temps != null){
                mDatas.addAll(0, temps);
            }else if(temps != null){
                mDatas.addAll(temps);
            }
            mAdapter.notifyDataSetChanged();
            if(mDatas.size() == 0){
                mtvNoArticle.setVisibility(View.VISIBLE);
            }else{
                mtvNoArticle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int postion) {
        // postion indexes mDatas directly, and the item's curi, link and uri open the detail
        // screen.
        ArticleBeen bean = mDatas.get(postion);
        ArticleDetailActivity.start(getContext(),bean.getCuri(),bean.getLink(),bean.getUri());
    }
    /**
     * Runs on the main thread for each UploadArticleEvent, such as the one UploadFragment posts
     * after a successful upload, and only writes a log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpload(UploadArticleEvent event){
        Log.i("gao","my article fragment onEventUpload");
    }
    @Override
    public void onRefresh() {
        // Uses the first shown item's id, or 0 for an empty list. The result is then put in front
        // of mDatas by showDataView.
        int firstId = 0;
        if(mDatas.size() > 0){
            firstId = mDatas.get(0).getId();
        }
        ArticlesRequest request = new ArticlesRequest();
        request.setCuri("users");
        request.setId(firstId);
        request.setType(FLAG_REFRESH);
        mPresent.getData(FLAG_REFRESH, JSON.toJSONString(request));
    }

    @Override
    public void onLoadMore() {
        // Uses the last shown item's id, or 0 when empty. For example, ids 50 … 41 give lastId 41,
        // and the returned page is appended after it.
        int lastId = 0;
        if(mDatas.size() > 0){
            lastId = mDatas.get(mDatas.size() - 1).getId();
        }
        ArticlesRequest request = new ArticlesRequest();
        request.setCuri("users");
        request.setType(FLAG_LOADMORE);
        request.setId(lastId);
        mPresent.getData(FLAG_LOADMORE, JSON.toJSONString(request));
    }
}
