/*
 * Feeds a ViewPager a fixed list of fragments and their matching tab titles, both served by
 * position.
 */
package com.welmera.cwjs.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPageAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> list = new ArrayList<Fragment>();
	private String[] title;
	
	/**
	 * The list and title array are kept by reference. The title array needs at least as many
	 * entries as the list, because getCount uses the list size while getPageTitle indexes the
	 * array directly.
	 */
	public ViewPageAdapter(FragmentManager fm,ArrayList<Fragment> list,String[] title) {
		super(fm);
		this.list = list;
		this.title = title;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title[position];
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

}
