/*
 * A TextView that applies the shared typeface held in MainActivity.typeface in each of its
 * constructors, so text shown through it uses that font however the view is created.
 */
package com.melderen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melderen.fanjing.MainActivity;

/**
 * 
 * <p>
 * 类描述：fonts字体统一设置
 */
public class FontTextView extends TextView {

	public FontTextView(Context context) {
		super(context);
		setTypefaceName(context);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypefaceName(context);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypefaceName(context);
	}

	
	private void setTypefaceName(Context context) {
		// Any exception from setting the typeface is swallowed, so the view keeps its default
		// font.
		try {
			this.setTypeface(MainActivity.typeface);
		} catch (Exception e) {
		}

	}
}
