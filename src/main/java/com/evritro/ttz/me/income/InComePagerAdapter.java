/*
 * Supplies the income pager with one page per title, each a page layout holding a vertically
 * listed RecyclerView. All pages are inflated up front in the constructor and kept, so
 * instantiateItem and destroyItem only add and remove the same views. Callers fetch the lists
 * through getRecyView to attach adapters; page count and titles come from the title array.
 */
package com.evritro.ttz.me.income;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evritro.ttz.R;

import java.util.ArrayList;
import java.util.List;

public class InComePagerAdapter extends PagerAdapter {
    String[] mDatas;
    Context context;
    List<View> mContentView;
    List<RecyclerView> mRcys;

    public InComePagerAdapter(Context context, String[] datas) {
        this.context = context;
        mDatas = datas;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mContentView = new ArrayList<>();
        mRcys = new ArrayList<>();
        for (int i = 0; i < mDatas.length; i++) {
            View content = layoutInflater.inflate(R.layout.item_income_viewpager, null);
            RecyclerView rcv = (RecyclerView) content.findViewById(R.id.rcy_list);
            rcv.setLayoutManager(new LinearLayoutManager(context));
            mRcys.add(rcv);
            mContentView.add(content);
        }
    }

    /**
     * Returns the held list itself, indexed like the titles.
     */
    public List<RecyclerView> getRecyView() {
        return mRcys;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas[position];
    }

    @Override
    public int getCount() {
        return mDatas.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mContentView.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mContentView.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check suffices because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
