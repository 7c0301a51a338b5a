/*
 * Hosts four pages in a ViewPager (the article list, my articles, collections and upload) and
 * keeps a RadioGroup in step with it. Selecting a page checks its button, and checking a button
 * moves the pager. An UploadArticleEvent switches to page 1, and the search icon opens
 * SearchActivity. mFragments fixes the order, so array index, page position and the radio cases in
 * both switches must agree.
 */
package com.evritro.ttz.qxz.article;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.base.BaseFragment;
import com.evritro.ttz.entity.event.UploadArticleEvent;
import com.evritro.ttz.qxz.article.search.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticlesFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    ViewPager mViewPager;
    RadioGroup mRgMenu;
    RadioButton mRbGood;
    RadioButton mRbMy;
    RadioButton mRbCollect;
    RadioButton mRbUpload;

    /**
     * Filled in init; the adapter's getItem and getCount read it, so its order is the page order.
     */
    Fragment[] mFragments;
    MyFragmentAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qxz_articles, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy. onActivityCreated runs again on the same
        // instance when its view is made again, so the check keeps it from registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpload(UploadArticleEvent event) {
        // Page 1 is MyArticleFragment in mFragments.
        mViewPager.setCurrentItem(1);
    }

    private void init() {
        Fragment fragment1 = new ArticleListFragment();
        Fragment fragment2 = new MyArticleFragment();
        Fragment fragment3 = new CollectFragment();
        Fragment fragment4 = new UploadFragment();
        mFragments = new Fragment[]{fragment1, fragment2, fragment3, fragment4};

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mAdapter = new MyFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);

        mViewPager.addOnPageChangeListener(this);
        mRgMenu.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 3 check nothing.
        switch (position) {
            case 0:
                mRbGood.setChecked(true);
                break;
            case 1:
                mRbMy.setChecked(true);
                break;
            case 2:
                mRbCollect.setChecked(true);
                break;
            case 3:
                mRbUpload.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    void search() {
        SearchActivity.start(getContext());
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids must match the layout's radio buttons; any other id leaves the page unchanged.
        switch (checkedId) {
            case R.id.rb_good_article:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_my_article:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rb_my_collect:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rb_upload_article:
                mViewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so later
     * visits reuse the instance it already holds.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }
}
