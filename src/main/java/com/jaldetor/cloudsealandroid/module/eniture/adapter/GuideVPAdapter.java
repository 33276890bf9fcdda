/*
 * Pages a fixed list of ImageViews through a ViewPager, where each page is the list's ImageView at
 * that position. The pager adds that view to its container when creating the page and removes it
 * when destroying the page. Because the page view itself is returned as the page key,
 * isViewFromObject is a plain identity test.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页
 *
 */
public class GuideVPAdapter extends PagerAdapter {

    private List<ImageView> views = null;
    private OnItemClickListener mItemClickListener;

    public GuideVPAdapter(List<ImageView> views){
        this.views = views ;
    }

    @Override
    public int getCount() {
        // The page count reads the list size directly, so the list given to the constructor must
        // not be null.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same ImageView instance comes back each time a position is recreated, and addView
        // needs it to have no parent; the removal in destroyItem is what keeps that true.
        View view = views.get(position) ;
        container.addView(view);
        return view ;
    }

    @Override
    public void destroyItem(ViewGroup container,int position, Object object){
        container.removeView((View)object);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemclick();
    }
}
