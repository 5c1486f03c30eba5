/*
 * Stands for com.slidingmenu.lib.SlidingMenu of the SlidingMenu library, which no package
 * registry serves. This is a small replacement written from the app's calls, with only the
 * members they use: a layout holding a content view and up to two menus (left and right).
 * Showing a menu lays it over the content at its side, as wide as this view less the behind
 * offset; the strip of content left beside it is dimmed (fade) and gets the shadow drawable.
 * No animation: menus appear and disappear at once. A horizontal swipe opens a menu (from the
 * edge margin only, or anywhere, after the touch mode) and closes it; a tap on the content
 * beside an open menu closes it.
 * Inflated from layout XML, the first child is the content, the second the menu and the third,
 * if any, the secondary (right) menu, which then makes the mode LEFT_RIGHT unless set.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The menu is at the left; there is no secondary menu. */
	public static final int LEFT = 0;
	/** The menu is at the right; there is no secondary menu. */
	public static final int RIGHT = 1;
	/** The menu is at the left and the secondary menu at the right. */
	public static final int LEFT_RIGHT = 2;

	/** Swipes open or close only from the edge margin. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Swipes open or close from anywhere. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private static final int SHOWING_CONTENT = 0;
	private static final int SHOWING_MENU = 1;
	private static final int SHOWING_SECONDARY = 2;

	private View content;
	private View menu;
	private View secondaryMenu;

	private int mode = LEFT;
	private boolean modeSet;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int touchModeBehind = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private Drawable secondaryShadow;
	private boolean fadeEnabled = true;
	private float fadeDegree = 0.33f;
	private final Paint fadePaint = new Paint();

	private int showing = SHOWING_CONTENT;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;

	private final int touchSlop;
	private final int edgeMargin;
	private float downX;
	private float downY;
	private boolean swipeDone;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		edgeMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
		fadePaint.setColor(Color.BLACK);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int count = getChildCount();
		View first = count > 0 ? getChildAt(0) : null;
		View second = count > 1 ? getChildAt(1) : null;
		View third = count > 2 ? getChildAt(2) : null;
		if (first != null) {
			setContent(first);
		}
		if (second != null) {
			setMenu(second);
		}
		if (third != null) {
			if (!modeSet) {
				mode = LEFT_RIGHT;
			}
			setSecondaryMenu(third);
		}
	}

	public void setContent(View view) {
		if (content != null && content != view) {
			removeView(content);
		}
		content = view;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (view.getParent() == this) {
			view.setLayoutParams(lp);
		} else {
			addView(view, 0, lp);
		}
		applyState();
	}

	public void setMenu(int layoutRes) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
	}

	public void setMenu(View view) {
		if (menu != null && menu != view) {
			removeView(menu);
		}
		menu = view;
		if (view.getParent() != this) {
			addView(view);
		}
		applyState();
	}

	public void setSecondaryMenu(int layoutRes) {
		setSecondaryMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
	}

	public void setSecondaryMenu(View view) {
		if (secondaryMenu != null && secondaryMenu != view) {
			removeView(secondaryMenu);
		}
		secondaryMenu = view;
		if (view.getParent() != this) {
			addView(view);
		}
		applyState();
	}

	/** LEFT, RIGHT or LEFT_RIGHT: where the menu is, and whether the secondary menu is used. */
	public void setMode(int mode) {
		this.mode = mode;
		modeSet = true;
		if (showing == SHOWING_SECONDARY && mode != LEFT_RIGHT) {
			showing = SHOWING_CONTENT;
		}
		applyState();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setTouchModeBehind(int touchMode) {
		touchModeBehind = touchMode;
	}

	public void setShadowWidthRes(int dimenRes) {
		shadowWidth = getResources().getDimensionPixelSize(dimenRes);
		invalidate();
	}

	public void setShadowDrawable(int drawableRes) {
		shadow = getResources().getDrawable(drawableRes);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int drawableRes) {
		secondaryShadow = getResources().getDrawable(drawableRes);
		invalidate();
	}

	/** How much of the content stays visible beside an open menu. */
	public void setBehindOffsetRes(int dimenRes) {
		behindOffset = getResources().getDimensionPixelSize(dimenRes);
		applyState();
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
		invalidate();
	}

	/** From 0 (no dimming) to 1: how much the content beside an open menu is dimmed. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	/** Shows the menu (at the left, or at the right in mode RIGHT). */
	public void showMenu(boolean animate) {
		if (menu != null) {
			open(SHOWING_MENU);
		}
	}

	/** Shows the secondary menu at the right; only in mode LEFT_RIGHT. */
	public void showSecondaryMenu(boolean animate) {
		if (secondaryMenu != null && mode == LEFT_RIGHT) {
			open(SHOWING_SECONDARY);
		}
	}

	/** Hides the menus. */
	public void showContent(boolean animate) {
		if (showing == SHOWING_CONTENT) {
			return;
		}
		showing = SHOWING_CONTENT;
		applyState();
		if (closeListener != null) {
			closeListener.onClose();
		}
	}

	/** True while either menu is shown. */
	public boolean isMenuShowing() {
		return showing != SHOWING_CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == SHOWING_SECONDARY;
	}

	private void open(int which) {
		if (showing == which) {
			return;
		}
		showing = which;
		applyState();
		if (openListener != null) {
			openListener.onOpen();
		}
	}

	private void applyState() {
		place(menu, mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT, showing == SHOWING_MENU);
		place(secondaryMenu, Gravity.RIGHT, showing == SHOWING_SECONDARY);
		invalidate();
	}

	private void place(View view, int gravity, boolean visible) {
		if (view == null) {
			return;
		}
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				gravity | Gravity.TOP);
		if (gravity == Gravity.LEFT) {
			lp.rightMargin = behindOffset;
		} else {
			lp.leftMargin = behindOffset;
		}
		view.setLayoutParams(lp);
		view.setVisibility(visible ? VISIBLE : GONE);
		if (visible) {
			view.bringToFront();
		}
	}

	private View openMenu() {
		if (showing == SHOWING_MENU) {
			return menu;
		}
		return showing == SHOWING_SECONDARY ? secondaryMenu : null;
	}

	private boolean openMenuAtLeft() {
		return showing == SHOWING_MENU && mode != RIGHT;
	}

	private boolean inOpenMenu(float x) {
		View open = openMenu();
		return open != null && x >= open.getLeft() && x < open.getRight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View open = openMenu();
		if (open == null) {
			return;
		}
		boolean atLeft = openMenuAtLeft();
		int edge = atLeft ? open.getRight() : open.getLeft();
		if (fadeEnabled && fadeDegree > 0) {
			fadePaint.setAlpha((int) (fadeDegree * 255));
			canvas.drawRect(atLeft ? edge : 0, 0, atLeft ? getWidth() : edge, getHeight(), fadePaint);
		}
		Drawable d = open == menu ? shadow : secondaryShadow;
		if (d != null && shadowWidth > 0) {
			if (atLeft) {
				d.setBounds(edge, 0, edge + shadowWidth, getHeight());
			} else {
				d.setBounds(edge - shadowWidth, 0, edge, getHeight());
			}
			d.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swipeDone = false;
			// the content beside an open menu takes no touch: a tap there closes the menu
			return showing != SHOWING_CONTENT && !inOpenMenu(downX);
		case MotionEvent.ACTION_MOVE:
			return swipe(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swipeDone = false;
			return showing != SHOWING_CONTENT || menu != null || secondaryMenu != null;
		case MotionEvent.ACTION_MOVE:
			swipe(ev);
			return true;
		case MotionEvent.ACTION_UP:
			if (!swipeDone && showing != SHOWING_CONTENT && !inOpenMenu(downX)) {
				showContent(true);
			}
			return true;
		default:
			return true;
		}
	}

	/** Acts on a horizontal swipe; true once one has been acted on in this gesture. */
	private boolean swipe(MotionEvent ev) {
		if (swipeDone) {
			return true;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		if (showing == SHOWING_CONTENT) {
			boolean fromEdge = dx > 0 ? downX < edgeMargin : downX > getWidth() - edgeMargin;
			if (touchModeAbove != TOUCHMODE_FULLSCREEN && !fromEdge) {
				return false;
			}
			int which;
			if (dx > 0) {
				which = mode == RIGHT ? SHOWING_CONTENT : SHOWING_MENU;
			} else {
				which = mode == RIGHT ? SHOWING_MENU : mode == LEFT_RIGHT ? SHOWING_SECONDARY : SHOWING_CONTENT;
			}
			View target = which == SHOWING_MENU ? menu : which == SHOWING_SECONDARY ? secondaryMenu : null;
			if (target == null) {
				return false;
			}
			open(which);
		} else {
			boolean towardsClose = openMenuAtLeft() ? dx < 0 : dx > 0;
			if (!towardsClose || (inOpenMenu(downX) && touchModeBehind != TOUCHMODE_FULLSCREEN)) {
				return false;
			}
			showContent(true);
		}
		swipeDone = true;
		return true;
	}
}
