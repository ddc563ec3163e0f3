/*
 * Shows analysis text passed in the "detail" argument after cutting a trailing reference section
 * and an anonymous-author marker, and styles it from the user's font and mode preferences.
 */
package com.melderen.fanjing.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderen.fanjing.R;

public class AnalysisFragment extends BaseFragment {
	private String detail;
	private TextView analysisText;

	public static Fragment newInstance(String detail) {
		AnalysisFragment fragment = new AnalysisFragment();
		Bundle b = new Bundle();
		b.putString("detail", detail);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detail = getArguments().getString("detail");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_poem_analysis, container, false);
		// The cut happens only when both markers are present; it drops everything from the first
		// 參考資料： onward.
		if(detail.contains("參考資料：") && detail.contains("返回▲")){
			detail = detail.substring(0, detail.indexOf("參考資料："));
		}
		if(detail.contains("作者：佚名")){
			detail =detail.replace("作者：佚名", "");
		}
		analysisText = (TextView) root.findViewById(R.id.analysisText);
		analysisText.setText(detail.trim());
		return root;
	}
	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		// Called on resume and on each settings broadcast; analysisText is set in onCreateView,
		// which runs before either.
		analysisText.setTextSize(mySPEdit.getFontSize());
		if (mySPEdit.getIsDayMode()) {
			analysisText.setTextColor(getResources().getColor(R.color.black));
		} else {
			analysisText.setTextColor(getResources().getColor(R.color.gray_text_color));
		}
	}
}
