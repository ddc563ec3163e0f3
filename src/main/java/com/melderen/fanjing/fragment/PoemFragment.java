/*
 * Shows the title and content of a PoemBean passed in as a serialized argument, styled from the
 * user's font and mode preferences. Tapping the content opens ArticleGridViewActivity with the
 * displayed text in the "poem" extra.
 */
package com.melderen.fanjing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderen.fanjing.ArticleGridViewActivity;
import com.melderen.fanjing.R;
import com.melderen.fanjing.bean.PoemBean;

public class PoemFragment extends BaseFragment implements View.OnClickListener{
	private PoemBean bean;
	private TextView contentText;
	private TextView titleText;

	public static Fragment newInstance(PoemBean bean) {
		PoemFragment fragment = new PoemFragment();
		Bundle b = new Bundle();
		b.putSerializable("bean", bean);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bean = (PoemBean) getArguments().getSerializable("bean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_poem, container, false);
		titleText = (TextView) root.findViewById(R.id.titleText);
		titleText.setText(bean.getTitle());
		contentText = (TextView) root.findViewById(R.id.contentText);
		String temp = bean.getGushi();
		// getGushi must not be null here; the anonymous-author marker is removed and the rest
		// trimmed.
		if(temp.contains("作者：佚名")){
			temp = temp.replace("作者：佚名", "").trim();
		}
		contentText.setText(temp);
		contentText.setOnClickListener(this);
		return root;
	}
	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		// The title uses the same size as the body, not a larger one.
		contentText.setTextSize(mySPEdit.getFontSize());
		titleText.setTextSize(mySPEdit.getFontSize());
		if (mySPEdit.getIsDayMode()) {
			titleText.setTextColor(getResources().getColor(R.color.black));
			contentText.setTextColor(getResources().getColor(R.color.black));
		} else {
			titleText.setTextColor(getResources().getColor(R.color.gray_text_color));
			contentText.setTextColor(getResources().getColor(R.color.gray_text_color));
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.contentText){
			Intent intent = new Intent(getActivity(),ArticleGridViewActivity.class);
			Bundle bun = new Bundle();
			// Sends the text as displayed, after marker removal and trimming.
			bun.putString("poem", contentText.getText().toString().trim());
			intent.putExtras(bun);
			getActivity().startActivity(intent);
		}
	}
}
