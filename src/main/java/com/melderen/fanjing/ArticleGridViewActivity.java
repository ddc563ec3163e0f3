/*
 * Shows a passage received in the "poem" intent extra in a GridView, after padding the text so
 * that each paragraph fills whole rows of COL_NUM cells. onCreate normalises the text first, then
 * pads it, and then hands the padded string to ArticleGridViewAdapter. Tapping the title closes
 * the screen, and checkReadMode also switches the page background between the day and night
 * colours.
 */
package com.melderen.fanjing;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderen.fanjing.adapter.ArticleGridViewAdapter;
import com.melderen.fanjing.db.MySPEdit;

/**
 * 繁体文章GridView显示
 * 
 */
public class ArticleGridViewActivity extends BaseFragmentActivity implements OnClickListener {

	public static final int COL_NUM = 6;
	private ArticleGridViewAdapter adapter;
	private GridView articleGridView;
	private String poem;
	private RelativeLayout wrapLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_gridview);

		poem = getIntent().getExtras().getString("poem");
		// Collapses runs of newlines to a single one and strips every space. After this, each
		// remaining newline marks a paragraph break, and any space in the final string comes from
		// the padding below.
		poem = poem.replaceAll("\n\n\n\n", "\n").replaceAll("\n\n\n", "\n").replaceAll("\n\n", "\n")
				.replaceAll(" ", "").trim();

		StringBuffer sb = new StringBuffer();
		char tmp;
		for (int i = 0; i < poem.length(); i++) {
			tmp = poem.charAt(i);
			if (tmp != '\n') {
				sb.append(tmp);
			} else {// 处理换段时的空格补齐
				for (int j = 0; j < COL_NUM; j++) {
					sb.append(" ");
				}
				// Each newline becomes six spaces plus enough spaces to reach the next multiple of
				// COL_NUM; the outer % turns a needed 6 into 0. Example: at length 8, adding six
				// spaces gives 14, 14%6=2, so col=4 and the length becomes 18. That fills out the
				// paragraph's last row and leaves one fully blank row after it.
				int col = (COL_NUM - (sb.length() % COL_NUM)) % COL_NUM;
				for (int j = 0; j < col; j++) {
					sb.append(" ");
				}
			}
		}
		poem = sb.toString();

		articleGridView = (GridView) findViewById(R.id.articleGridView);
		adapter = new ArticleGridViewAdapter(this, poem);
		articleGridView.setAdapter(adapter);

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setOnClickListener(this);

		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleText) {
			finish();
		}
	}

	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		if(MySPEdit.getInstance(this).getIsDayMode()){
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		}else{
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}
}
