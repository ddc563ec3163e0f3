/*
 * Binds a list of PoemBean into rows that show the title, the poem text and a collected or read
 * marker. The list reference comes from the caller, and refreshData swaps it and redraws the
 * ListView. Colours follow the day/night setting, read again on every bind.
 */
package com.melderen.fanjing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderen.fanjing.R;
import com.melderen.fanjing.bean.PoemBean;
import com.melderen.fanjing.db.MySPEdit;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") 
public class PoemAdapter extends BaseAdapter {

	private List<PoemBean> list;
	private Context context;

	public PoemAdapter(Context context, List<PoemBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id can point to a different poem after
		// refreshData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated once per row and cached in a ViewHolder tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_poem_list, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.titleText);
			holder.poemText = (TextView) convertView
					.findViewById(R.id.poemText);
			holder.isReadImage = (ImageView) convertView
					.findViewById(R.id.isReadImage);
			holder.isCollectImage = (ImageView) convertView
					.findViewById(R.id.isCollectImage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PoemBean bean = list.get(position);
		holder.titleText.setText(bean.getTitle());
		holder.poemText.setText(bean.getGushi());
		// A reserved value of "1" marks a collected poem: its icon shows and the read icon is
		// hidden even if the poem was read. Otherwise the read icon follows isRead.
		if ("1".equals(bean.getReserved())) {
			holder.isCollectImage.setVisibility(View.VISIBLE);
			holder.isReadImage.setVisibility(View.GONE);
		} else {
			holder.isCollectImage.setVisibility(View.GONE);
			if (bean.isRead()) {
				holder.isReadImage.setVisibility(View.VISIBLE);
			} else {
				holder.isReadImage.setVisibility(View.GONE);
			}
		}

		// Both colours are set in each branch so a recycled row never keeps the other mode's
		// colours.
		if (MySPEdit.getInstance(context).getIsDayMode()) {
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.poemText.setTextColor(context.getResources().getColor(
					R.color.black));
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.zongse));
			holder.poemText.setTextColor(context.getResources().getColor(
					R.color.gray_text_color));
		}

		return convertView;
	}

	/**
	 * The caller's list is kept by reference, not copied, so later changes to it show on the next
	 * redraw.
	 */
	public void refreshData(ArrayList<PoemBean> _list) {
		list = _list;
		notifyDataSetChanged();
	}

	private static final class ViewHolder {
		private TextView titleText;
		private TextView poemText;
		private ImageView isReadImage;
		private ImageView isCollectImage;
	}

}
