/*
 * Searches articles by keyword and lists them in a recycler view that pages as the user scrolls.
 * Tapping search sends a request from offset 0 through SearchArticlePresent, and the presenter
 * calls back showSearchView with the parsed result. showSearchView appends each page to mDatas,
 * the list the adapter also holds, and clears it first only when the page answers a new search.
 * Load-more reuses the stored keyword with an offset taken from the list size. Tapping a row opens
 * the article detail screen.
 */
package com.evritro.ttz.qxz.article.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseActivity;
import com.evritro.ttz.callback.OnItemClickListener;
import com.evritro.ttz.entity.been.ArticleBeen;
import com.evritro.ttz.entity.request.SearchArticleRequest;
import com.evritro.ttz.entity.result.SearchArticleResult;
import com.evritro.ttz.qxz.article.ArticleAdapter;
import com.evritro.ttz.qxz.article.share.ArticleDetailActivity;
import com.evritro.ttz.utils.ResultUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchArticleView, XRecyclerView.LoadingListener, OnItemClickListener {
    @BindView(R.id.rcy_content)
    XRecyclerView mRcyContent;
    @BindView(R.id.tv_no_result)
    TextView mtvNoArticle;
    @BindView(R.id.tv_result_count)
    TextView mtvResultCount;
    @BindView(R.id.et_search)
    EditText metSearch;
    ArticleAdapter mAdapter;
    List<ArticleBeen> mDatas;
    SearchArticlePresent mPresent;
    /**
     * When true, the next result replaces the list instead of extending it. onSearch sets it, and
     * both a delivered result and onLoadMore clear it.
     */
    boolean isRefresh = false;
    /** The keyword of the last search, which load-more pages on. */
    String mKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_article);
        ButterKnife.bind(this);
        init();
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    public static void start(Context context){
        Intent intent = new Intent(context,SearchActivity.class);
        context.startActivity(intent);
    }

    private void init() {
        mPresent = new SearchArticlePresent();
        mPresent.attachView(this);
        mDatas = new ArrayList<>();
        mAdapter = new ArticleAdapter(this, mDatas);
        mAdapter.setOnItemClickListener(this);
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        mRcyContent.setAdapter(mAdapter);
        mRcyContent.setLoadingListener(this);
        // Both gestures start off; load-more is switched on only after a result page holds 10 or
        // more articles.
        mRcyContent.setLoadingMoreEnabled(false);
        mRcyContent.setPullRefreshEnabled(false);
    }

    @OnClick(R.id.tv_search)
    void onSearch() {
        isRefresh = true;
        String query = metSearch.getText().toString();
        if (TextUtils.isEmpty(query)){
            showToast("请输入关键字!");
            return;
        }
        // The keyword is stored only after it passes the empty check, so load-more never pages
        // with empty input.
        mKeyword = query;
        search(0, query);
    }

    private void search(int from, String key) {
        SearchArticleRequest request = new SearchArticleRequest();
        request.setFrom(from);
        request.setKw(key);
        // The request object is serialised to JSON here, and the presenter parses it back into a
        // string map for the API call.
        mPresent.getData(JSON.toJSONString(request));
    }

    @Override
    public void showSearchView(SearchArticleResult result) {
        // The footer is stopped before the code check, so a failed or rejected response also ends
        // a pending load-more.
        mRcyContent.loadMoreComplete();
        if (ResultUtil.checkCode(this, result)) {
            List<ArticleBeen> list = result.getData().getArticles();
            // A page with fewer than 10 articles, or none, counts as the last page. For example, 7
            // articles turn paging off, while exactly 10 leave it on.
            if (list == null || list.size() < 10) {//没有更多数据
                mRcyContent.setLoadingMoreEnabled(false);
                mRcyContent.setNoMore(true);
            } else {
                mRcyContent.setLoadingMoreEnabled(true);
                mRcyContent.setNoMore(false);
            }

            if (isRefresh)
                mDatas.clear();
            isRefresh = false;
            if (list != null)
                mDatas.addAll(list);
            mAdapter.notifyDataSetChanged();
            // The empty-state view follows the size of the whole accumulated list, not of the
            // latest page.
            if (mDatas.size() == 0)
                mtvNoArticle.setVisibility(View.VISIBLE);
            else
                mtvNoArticle.setVisibility(View.GONE);

            // The total comes from the server's count field, not from the list size, and the line
            // is hidden when it is 0.
            int size = result.getData().getCount();
            if (size == 0)
                mtvResultCount.setVisibility(View.GONE);
            else {
                mtvResultCount.setVisibility(View.VISIBLE);
                mtvResultCount.setText("共为你搜到" + size + "条结果");
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The offset sent is one less than the number of loaded rows, so 10 rows give from = 9. A
        // list of 0 or 1 rows never asks for more.
        int pos = mDatas.size() - 1;
        if (pos <= 0)
            return;
        isRefresh = false;
        search(pos, mKeyword);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mDatas directly, the same list the adapter draws from.
        ArticleBeen been = mDatas.get(position);
        // The row's curi, link and uri become the detail screen's channel URI, page URL and
        // article URI, in that order.
        ArticleDetailActivity.start(this, been.getCuri(), been.getLink(), been.getUri());
    }
}
