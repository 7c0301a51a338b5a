/*
 * Runs a two-page introductory pager that appears before the main screen. init builds one
 * ImageView per drawable in mRids, hands them to MyAdapter and registers the activity as the page
 * listener. onPageSelected keeps mCanNext and the page dots in step with the current page. A tap
 * on any page calls next, which either moves one page on or, on the last page, opens MainActivity,
 * finishes and records through DefaultDataSp that the guide was shown.
 */
package com.evritro.ttz.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evritro.ttz.R;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.sp.DefaultDataSp;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    ViewPager mViewPager;
    ImageView mivOne;
    ImageView mivTwo;
    /**
     * One page per id; holding more than two ids would overflow mIVGuide.
     */
    int[] mRids = {R.drawable.guide_page_one, R.drawable.guide_page_two};
    /**
     * Holds the page views built once in init; MyAdapter adds and removes these same instances and
     * never creates new ones.
     */
    ImageView[] mIVGuide = new ImageView[2];
    /**
     * Dot indicators in page order; the single disabled dot marks the current page.
     */
    ImageView[] mivPoints = new ImageView[2];
    MyAdapter mAdapter;
    /**
     * True only while the last page is selected; onPageSelected sets it.
     */
    boolean mCanNext = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        for (int i = 0; i < mRids.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(mRids[i]);
            mIVGuide[i] = iv;
        }

        // The listener is registered after the adapter, so the dot for the starting page 0 is set
        // here by hand.
        mivPoints[0] = mivOne;
        mivPoints[1] = mivTwo;
        mivPoints[0].setEnabled(false);

        for (int i = 0; i < mIVGuide.length; i++) {
            mIVGuide[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });
        }

        mAdapter = new MyAdapter();
        mViewPager.setAdapter(mAdapter);

        mViewPager.addOnPageChangeListener(this);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,GuideActivity.class));
    }

    /**
     * When not on the last page the pager moves by one, and the onPageSelected call that follows
     * updates mCanNext and the dots.
     */
    private void next() {
        if (mCanNext) {
            MainActivity.start(this);
            finish();
            DefaultDataSp.setGuide(true);
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With two pages, position 1 sets the flag and position 0 clears it.
        if (position == mIVGuide.length-1) {
            mCanNext = true;
        } else {
            mCanNext = false;
        }

        // All dots are enabled first so the previously current dot is cleared before the new one
        // is disabled.
        for (int i = 0; i < mivPoints.length; i++) {
            mivPoints[i].setEnabled(true);
        }

        mivPoints[position].setEnabled(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class MyAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return mRids.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The view itself is the page key, which is why isViewFromObject is an identity check and
         * destroyItem removes the same cached view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mIVGuide[position]);
            return mIVGuide[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mIVGuide[position]);
        }
    }
}
