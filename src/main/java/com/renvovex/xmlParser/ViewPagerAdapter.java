/*
 * Adapts a list the caller owns to a PagerAdapter. The page count is the list size, each page's
 * key object is its View, and a page is attached in instantiateItem and detached in destroyItem.
 */
package com.renvovex.xmlParser;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of views; each page adds its view to the pager and removes it again.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewPagerAdapter(List<View> views, Context context) {
		this.views = views;
	}

	public int getCount() {
		return views.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the view itself as the key.
		return view == object;
	}
}
