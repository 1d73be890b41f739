package golive.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 图片帮助类
 */
public final class ImageHelper {

	/**
	 * 生成按状态切换的背景，除normal外都可为null
	 * @param res 资源（未用）
	 * @param normal 默认
	 * @param pressed 按下
	 * @param focused 获得焦点
	 * @param disabled 不可用
	 */
	public static StateListDrawable makeSelector(Resources res, Drawable normal, Drawable pressed, Drawable focused, Drawable disabled) {
		// StateListDrawable uses the first matching entry, so the empty-set normal entry must stay
		// last or it would match every state.
		StateListDrawable selector = new StateListDrawable();
		// Disabled goes first so it wins over pressed or focused.
		if (disabled != null)
			selector.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		if (pressed != null)
			selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		if (focused != null)
			selector.addState(new int[] { android.R.attr.state_focused }, focused);
		if (normal != null)
			selector.addState(new int[] {}, normal);
		return selector;
	}
}
