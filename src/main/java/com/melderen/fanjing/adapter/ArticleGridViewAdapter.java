/*
 * Lays out one text as a grid with one character per cell, and opens a tapped character in a
 * separate dictionary app. getCount pads the cell count to a full last row. getView fills each
 * cell, blanks the cells past the end of the text, and attaches a tap listener only to characters
 * that isChinesePunctuation returns false for. If the dictionary app cannot be started, a dialog
 * offers to open its app-store page through goMarketForDict. Colours follow the day/night setting
 * from MySPEdit, read again on each bind.
 */
package com.melderen.fanjing.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melderen.fanjing.ArticleGridViewActivity;
import com.melderen.fanjing.R;
import com.melderen.fanjing.db.MySPEdit;

@SuppressLint("InflateParams") 
public class ArticleGridViewAdapter extends BaseAdapter {

	private Context context;
	private String poem;

	public ArticleGridViewAdapter(Context context, String poem) {
		this.context = context;
		this.poem = poem;
	}

	@Override
	public int getCount() {
		// Rounds the count up to a multiple of COL_NUM: a 10-character text in 4 columns gives 10
		// + (4 - 2) = 12 cells, and the last two stay empty.
		if (poem.length() % ArticleGridViewActivity.COL_NUM == 0) {
			return poem.length();
		} else {
			return poem.length()
					+ (ArticleGridViewActivity.COL_NUM - poem.length() % ArticleGridViewActivity.COL_NUM);
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_article_gridview, null);
			holder.wrapLayout2 = (RelativeLayout) convertView
					.findViewById(R.id.wrapLayout2);
			holder.articleText = (TextView) convertView
					.findViewById(R.id.articleText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For padding positions charAt throws, and the catch clears the text and the listener so a
		// recycled cell shows nothing left over from earlier.
		try {
			final String zi = poem.charAt(position) + "";
			holder.articleText.setText(zi);
			// A space gets no background drawable, and every other character gets the mizige grid.
			if (zi.equals(" ")) {
				holder.articleText.setBackgroundDrawable(null);
			} else {
				holder.articleText.setBackgroundResource(R.drawable.mizige);
			}

			if (isChinesePunctuation(poem.charAt(position))) {
				// The listener is set or cleared on every bind because a converted view keeps the
				// listener of the cell it showed before.
				holder.wrapLayout2.setOnClickListener(null);
			} else {
				holder.wrapLayout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDict(zi);
					}
				});
			}
		} catch (Exception e) {
			holder.articleText.setText("");
			holder.wrapLayout2.setOnClickListener(null);
		}

		// Background and text colour are applied again on every bind, so a mode change shows once
		// the grid redraws.
		if (MySPEdit.getInstance(context).getIsDayMode()) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.title_bg));
			holder.articleText.setTextColor(context.getResources().getColor(
					R.color.black));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.bg_color_black));
			holder.articleText.setTextColor(context.getResources().getColor(
					R.color.blue_color));
		}

		return convertView;
	}

	/**
	 * 打开已安装的字出来查字典
	 */
	private void showDict(String word) {
		// The target activity is named by explicit package and class; if it can't be started,
		// startActivity throws and the install dialog is shown instead.
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setClassName("com.melderen.zidian",
					"com.melderen.zidian.DetailHanZiActivity");
			Bundle bundle = new Bundle();
			// The character is passed under the key "bean".
			bundle.putString("bean", word);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			showDownloadDictDialog();
		}
	}

	/**
	 * 安装对话框
	 */
	private void showDownloadDictDialog() {
		// Confirming opens the store page; cancelling only dismisses the dialog.
		new AlertDialog.Builder(context)
				.setTitle(R.string.hint)
				.setMessage(R.string.install_dict_hint)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								goMarketForDict();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setCancelable(true).show();
	}

	/**
	 * 打开应用市场
	 */
	private void goMarketForDict() {
		try {
			// A market: URI needs an app that handles it; without one startActivity throws and the
			// no-market toast is shown.
			Uri uri = Uri.parse("market://details?id=com.melderen.zidian");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);

			Toast.makeText(context, R.string.toast_txt, Toast.LENGTH_SHORT)
					.show();

		} catch (Exception e) {
			Toast.makeText(context, R.string.toast_nomarket, Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否是中文标点符号
	 */
	private boolean isChinesePunctuation(char ch) {
		// Returns true, so the cell gets no tap listener, for parentheses, ASCII digits and
		// letters, space, and any character in the Basic Latin, General Punctuation, CJK Symbols
		// and Punctuation, Halfwidth and Fullwidth Forms or CJK Compatibility Forms blocks. A CJK
		// ideograph such as 山 falls through to false and stays tappable.
		if ('(' == ch || ')' == ch) {
			return true;
		}

		if (')' == ch || '0' == ch || '1' == ch || '2' == ch || '3' == ch
				|| '4' == ch || '5' == ch || '6' == ch || '7' == ch || '8' == ch) {
			return true;
		}

		if ('9' == ch || 'a' == ch || 'b' == ch || 'c' == ch || 'd' == ch
				|| 'e' == ch || 'f' == ch || 'g' == ch || 'h' == ch || 'i' == ch) {
			return true;
		}

		if ('j' == ch || 'k' == ch || 'm' == ch || 'n' == ch || 'l' == ch
				|| 'o' == ch || 'p' == ch || 'q' == ch || 'r' == ch || 's' == ch) {
			return true;
		}

		if ('t' == ch || 'u' == ch || 'v' == ch || 'w' == ch || 'x' == ch
				|| 'y' == ch || 'z' == ch || 'A' == ch || 'B' == ch || 'C' == ch) {
			return true;
		}

		if ('D' == ch || 'E' == ch || 'F' == ch || 'G' == ch || 'H' == ch
				|| 'I' == ch || 'J' == ch || 'K' == ch || 'L' == ch || 'M' == ch) {
			return true;
		}

		if ('N' == ch || 'O' == ch || 'P' == ch || 'Q' == ch || 'R' == ch
				|| 'S' == ch || 'T' == ch || 'U' == ch || 'V' == ch || 'W' == ch) {
			return true;
		}

		if ('X' == ch || 'Y' == ch || 'Z' == ch) {
			return true;
		}

		if (' ' == ch) {
			return true;
		}

		// The block lookup covers the characters not matched by the explicit checks above.
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
		if (ub == Character.UnicodeBlock.BASIC_LATIN
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS) {
			return true;
		}

		return false;
	}

	/**
	 * Caches the cell's two views in the tag so recycled cells skip findViewById.
	 */
	private static final class ViewHolder {
		private RelativeLayout wrapLayout2;
		private TextView articleText;
	}

}
