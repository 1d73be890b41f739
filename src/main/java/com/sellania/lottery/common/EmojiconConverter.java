/*
 * parse returns its argument unchanged, null included.
 */
package com.sellania.lottery.common;

public class EmojiconConverter {

	// 应用里没有表情标记：文本原样交给 Html.fromHtml
	public static String parse(String text) {
		return text;
	}
}
