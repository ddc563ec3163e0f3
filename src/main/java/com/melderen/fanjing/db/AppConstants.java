/*
 * Text sizes for the small, middle and big font choices; MySPEdit defaults to FONT_MIDDLE.
 */
package com.melderen.fanjing.db;

public class AppConstants{
	
	public static final int FONT_SMALL = 18;
	public static final int FONT_MIDDLE =22;
	public static final int FONT_BIG = 26;
}
