/*
 * Static helpers for Android views: collecting descendants of a given type, colouring single
 * characters of a TextView's text, and estimating text width and height with the view's paint.
 * Each colouring method rebuilds the text from its plain string, adds one ForegroundColorSpan per
 * character and sets it back, so any spans the text already had are dropped. Exceptions inside the
 * colouring methods are printed and swallowed, which leaves the text unchanged.
 */
package golive.common;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 视图帮助类
 */
public final class ViewHelper {
	
	/**
	 * 枚举容器内控件
	 * @param parent 父容器
	 * @param ctype 子控件的类型
	 */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ArrayList<T> enumChild(ViewGroup parent, Class<T> ctype) {
        
    	// A null parent yields null rather than an empty list, so callers must check for both.
    	if (parent == null)
    		return null;
    	
    	ArrayList<T> result = new ArrayList<T>();
        // An explicit stack walks the tree depth-first without recursion. A ViewGroup that itself
        // matches ctype is collected and its children are not searched.
        Stack<ViewGroup> stack = new Stack<ViewGroup>();
        stack.push(parent);
        while (!stack.empty()) {
            ViewGroup p = stack.pop();
            int count = p.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = p.getChildAt(i);
                // Matching uses the runtime class, so subclasses of ctype count as matches.
                if (ctype.isAssignableFrom(v.getClass()))
                    result.add((T)v);
                else if (ViewGroup.class.isAssignableFrom(v.getClass()))
                    stack.push((ViewGroup)v);
            }
        }
        
        return result;
    }
    
    /**
     * 设置指定文本颜色
     * @param tv 修改文本的控件
     * @param color 颜色
     * @param indexs 需要修改文本的位置索引
     */
	public static void setTextViewColor(TextView tv, int color, int ... indexs){
	    
	    // Nothing to colour, so the text is left as it is.
	    if (tv == null || indexs == null || indexs.length == 0)
	        return;
	    
	    try {
    		SpannableStringBuilder builder = new SpannableStringBuilder(tv.getText().toString());
    		
    		for (int index : indexs) {
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
				// Each index colours exactly one character, [index, index + 1). An index outside
				// the text makes setSpan throw before setText runs, so none of the requested
				// colours are applied.
				builder.setSpan(colorSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		}
    		
    		tv.setText(builder);
	    } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
     * 设置指定文本颜色
     * @param tv 修改文本的控件
     * @param color 颜色
     * @param colorTexts 待修改的文本
     */
	public static void setTextViewColor(TextView tv, int color, String ... colorTexts){
        if (tv == null || colorTexts == null || colorTexts.length == 0)
            return;
        try {
            String text = tv.getText().toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            
            for(String colorText : colorTexts) {
                // Only the first occurrence of each string is coloured. A string that is not found
                // is skipped.
                int index = text.indexOf(colorText);
                if (index >= 0) {
                    int textCount = colorText.length();
                    for (int i = 0; i < textCount; i++) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                        // One span per character rather than a single span over the whole match;
                        // e.g. "abc" found at 4 gives spans [4,5), [5,6) and [6,7).
                        builder.setSpan(colorSpan, index + i, index + i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            tv.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
     * 设置指定文本颜色
     * @param tv 修改文本的控件
     * @param color 颜色
     * @param colorTexts 待修改的文本
     * @param split 分隔符，按正则表达式解析
     */
	public static void setTextViewColorWithSplit(TextView tv, int color, String colorTexts, String split){
        if (tv == null || colorTexts == null || colorTexts.length() == 0 || split == null || split.length() == 0)
            return;
        try {
            String text = tv.getText().toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            
            // split is a regular expression, so characters such as "|" or "." must be escaped to
            // be taken literally.
            for(String colorText : colorTexts.split(split)) {
                int index = text.indexOf(colorText);
                if (index >= 0) {
                    int textCount = colorText.length();
                    for (int i = 0; i < textCount; i++) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                        builder.setSpan(colorSpan, index + i, index + i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            tv.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * 计算TextView显示高度
	 * @param tv
	 * @param maxWidth 最大显示宽度
	 * @return 显示高度
	 */
    public static int measureTextViewHeight(TextView tv, int maxWidth) {
        return measureTextViewHeight(tv, tv.getText().toString(), maxWidth);
    }
	
	/**
     * 计算TextView显示高度
     * @param tv
     * @param maxWidth 最大显示宽度
     * @return 显示高度
     */
    public static int measureTextViewHeight(TextView tv, String text, int maxWidth) {
        // The text is measured with the view's own paint, so font size and typeface match what the
        // view would draw.
        TextPaint paint = tv.getPaint();
        // ascent is negative, so this difference is the full line height.
        float lineHeight = paint.descent() - paint.ascent();
        float height = 0;
        while (text.length() > 0) {
            height += lineHeight;
            // breakText returns how many leading characters fit in maxWidth. With 25 characters
            // and 10 fitting per line, the loop takes 10, 10 and then 5, giving 3 × lineHeight.
            int length = paint.breakText(text, true, maxWidth, null);
            // If not even one character fits, the loop stops after counting a single line instead
            // of looping forever.
            if (length <= 0)
                break;
            text = text.substring(length);
        } 
        
        // The fractional part is truncated, not rounded.
        return (int)height;
    }
    
    /**
     * 计算TextView显示宽度
     * @param tv
     * @return 显示宽度
     */
    public static int measureTextViewWidth(TextView tv) {
        if (tv == null)
            return 0;
        return measureTextViewWidth(tv, tv.getText().toString());
    }
    
    /**
     * 计算TextView显示宽度
     * @param tv
     * @return 显示宽度
     */
    public static int measureTextViewWidth(TextView tv, String text) {
        
        // StringHelper.isEmpty decides the zero-width case.
        if (tv == null || StringHelper.isEmpty(text))
            return 0;
        
        TextPaint paint = tv.getPaint();
        float width = paint.measureText(text);
        // Rounded up so the returned width never clips the last partial pixel; e.g. 12.3 becomes
        // 13.
        return (int) Math.ceil(width);
    }
}
