/*
 * Bottom-anchored settings dialog with a font-size radio group and a day/night radio group. On
 * creation it reads MySPEdit to check the matching buttons. Each change stores the new preference
 * and broadcasts com.melderen.change.font.size, which BaseFragment receivers turn into
 * checkReadMode calls.
 */
package com.melderen.fanjing.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melderen.fanjing.R;
import com.melderen.fanjing.db.AppConstants;
import com.melderen.fanjing.db.MySPEdit;

public class MoreFragment extends DialogFragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private MySPEdit mySPEdit;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mySPEdit = MySPEdit.getInstance(getActivity());
		Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fragment_more);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup);
		// The listener is attached before the buttons are checked, so preselecting a button fires
		// onCheckedChanged, which writes the same value back and broadcasts once per group on each
		// dialog open.
		radioGroup.setOnCheckedChangeListener(this);
		// Child indexes 0, 1 and 2 map to small, middle and big; a stored size equal to none of
		// them leaves the group unchecked.
		if(mySPEdit.getFontSize() == AppConstants.FONT_SMALL){
			RadioButton radioButton = (RadioButton)radioGroup.getChildAt(0);
			radioButton.setChecked(true);
		}else if(mySPEdit.getFontSize() == AppConstants.FONT_MIDDLE){
			RadioButton radioButton = (RadioButton)radioGroup.getChildAt(1);
			radioButton.setChecked(true);
		}else if(mySPEdit.getFontSize() == AppConstants.FONT_BIG){
			RadioButton radioButton = (RadioButton)radioGroup.getChildAt(2);
			radioButton.setChecked(true);
		}
		RadioGroup radioGroup2 = (RadioGroup) dialog.findViewById(R.id.modeRadioGroup);
		radioGroup2.setOnCheckedChangeListener(this);
		if(mySPEdit.getIsDayMode()){
			RadioButton radioButton = (RadioButton)radioGroup2.getChildAt(0);
			radioButton.setChecked(true);
		}else{
			RadioButton radioButton = (RadioButton)radioGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(this);
		return dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each group is identified by its id; the broadcast below is sent for any check change,
		// including ids that neither switch handles.
		if(group.getId() == R.id.modeRadioGroup){
			switch (checkedId) {
			case R.id.modeRadio1:
				mySPEdit.setIsDayMode(true);
				break;
			case R.id.modeRadio2:
				mySPEdit.setIsDayMode(false);
				break;
			}
		}
		if(group.getId() == R.id.radioGroup){
			switch (checkedId) {
			case R.id.radio1:
				mySPEdit.setFontSize(AppConstants.FONT_SMALL);
				break;
			case R.id.radio2:
				mySPEdit.setFontSize(AppConstants.FONT_MIDDLE);
				break;
			case R.id.radio3:
				mySPEdit.setFontSize(AppConstants.FONT_BIG);
				break;
			}
		}
		Intent intent = new Intent();
		intent.setAction("com.melderen.change.font.size");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.close:
			dismiss();
			break;

		default:
			break;
		}
	}

}
