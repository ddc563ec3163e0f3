/*
 * Builds the detail pager's pages from a PoemBean. Page 0 shows the poem, and later pages show
 * interpretation sections taken from the bean's jiedu text. Sections are separated by "=&=&=&",
 * and each section holds a title and a body separated by "=&=&".
 */
package com.melderen.fanjing.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melderen.fanjing.R;
import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.fragment.AnalysisFragment;
import com.melderen.fanjing.fragment.PoemFragment;

import java.util.ArrayList;

public class DetailFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<String> titleList = new ArrayList<String>();
	private String[] arr;
	private PoemBean bean;

	/**
	 * This constructor leaves titleList empty, so getCount returns 0.
	 */
	public DetailFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public DetailFragmentAdapter(FragmentManager fm, Context context,
			PoemBean bean) {
		super(fm);
		this.bean = bean;
		// With three sections arr has length 3, giving three pages: the poem, arr[0] and arr[1];
		// arr[2] gets no page.
		arr = bean.getJiedu().split("=&=&=&");
		// 第一页是原文，最后一段解读不作为标题
		String[] strings = new String[arr.length];
		strings[0] = context.getString(R.string.poem_content);
		for (int i = 0; i < strings.length - 1; i++) {
			strings[i + 1] = arr[i].split("=&=&")[0];
		}

		for (int i = 0; i < strings.length; i++) {
			titleList.add(strings[i]);
		}
	}

	@Override
	public Fragment getItem(int i) {
		if (i == 0) {
			return PoemFragment.newInstance(bean);
		} else {
			// Page i reads section i - 1, so page 1 shows arr[0]; a section without "=&=&" makes
			// [1] throw.
			String jiedu = arr[i - 1].split("=&=&")[1];
			return AnalysisFragment.newInstance(jiedu);
		}
	}

	// 页面标题
	@Override
	public CharSequence getPageTitle(int index) {
		return titleList.get(index);
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public int getItemPosition(Object object) { // 更新fragment
		// POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
