/*
 * Toggles a MenuItemView, with the first child's visibility deciding the direction. Expanding
 * shows every item, wires it to the activity's click callback and scales it in; collapsing hides
 * and unwires each item.
 */
package com.branevia.view.path;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 扇形菜单的动画：展开时各项出现并可点击（点击交给实现OnItemClickListener的Activity），收起时隐藏。
 */
public class PathAnimations {

	/** 视图从无放大到原尺寸 */
	public static Animation getMinToNormalAnimation(View view, int duration) {
		Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(duration);
		view.startAnimation(animation);
		return animation;
	}

	/** 切换展开/收起 */
	public static void startAnimations(final Activity activity, MenuItemView menu, int duration) {
		// An empty menu gives false, and the loop then has nothing to do.
		boolean expand = menu.getChildCount() > 0 && menu.getChildAt(0).getVisibility() != View.VISIBLE;
		for (int i = 0; i < menu.getChildCount(); i++) {
			final int sign = i;
			View item = menu.getChildAt(i);
			item.setVisibility(expand ? View.VISIBLE : View.INVISIBLE);
			// The activity must implement OnItemClickListener, since the cast happens only when an
			// item is tapped.
			item.setOnClickListener(!expand ? null : new View.OnClickListener() {
				public void onClick(View v) {
					((OnItemClickListener) activity).onClick(sign);
				}
			});
			if (expand) {
				getMinToNormalAnimation(item, duration);
			}
		}
	}
}
