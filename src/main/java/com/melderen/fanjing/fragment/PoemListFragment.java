/*
 * Lists every row from DBManager.getPoemList and scrolls near the first unread one, reloading the
 * list on each resume. A tap loads the full row, opens DetailActivity with it and marks it read
 * both in the database and in the in-memory list.
 */
package com.melderen.fanjing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderen.fanjing.DetailActivity;
import com.melderen.fanjing.R;
import com.melderen.fanjing.adapter.PoemAdapter;
import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.db.DBManager;

import java.util.ArrayList;

public class PoemListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private PoemAdapter adapter;
	private ArrayList<PoemBean> list;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_poem_list, container, false);
		listView = (ListView) root.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
	
			list = DBManager.getPoemList(getActivity());
			adapter = new PoemAdapter(getActivity(), list);
			listView.setAdapter(adapter);
			// 滚动到第一篇未读文章的前一项
			for(int i = 0; i < list.size(); i ++){
				PoemBean bean = list.get(i);
				if(!bean.isRead()){
					i --;
					if(i<= 0)
						i=0;
					listView.setSelection(i);
					break;
				}
			}
			return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads so rows marked read or changed while the fragment was away show their current
		// state.
		list=DBManager.getPoemList(getActivity());
		adapter.refreshData(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List beans hold only a preview, so the full row, including the decoded analysis, is
		// fetched by id before it is passed on.
		PoemBean dbBean = DBManager.getOnePoemByID(getActivity(), list.get(position).getId());
		Intent intent = new Intent(getActivity(),DetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("bean", dbBean);
		intent.putExtras(b);
		getActivity().startActivity(intent);
		DBManager.updateRead(getActivity(), dbBean.getId());
		// Also flags the in-memory item so it matches the database until the next reload.
		list.get(position).setRead(true);
	}

}
