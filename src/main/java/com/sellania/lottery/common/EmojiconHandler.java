/*
 * addEmojis does nothing: the Spannable is left untouched and every size argument is ignored.
 */
package com.sellania.lottery.common;

import android.content.Context;
import android.text.Spannable;

public class EmojiconHandler {

	// 应用里没有表情图片，所以不加任何 ImageSpan，文本保持原样
	public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int textSize) {
	}
}
