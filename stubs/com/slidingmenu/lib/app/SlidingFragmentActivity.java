/*
 * Stands for com.slidingmenu.lib.app.SlidingFragmentActivity of the SlidingMenu library, which
 * no package registry serves. This is a small replacement written from the app's calls, with
 * only the members they use: a support FragmentActivity whose window content is a SlidingMenu;
 * setContentView puts the content into it and setBehindContentView its menu, so findViewById
 * finds the views of the content and of the menus.
 * The SlidingMenu becomes the window's content at the first setContentView or
 * setBehindContentView (or in onPostCreate), so that window features can still be requested
 * in onCreate before that.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;
	private boolean attached;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getSlidingMenu().setContent(view);
		attach();
	}

	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	public void setBehindContentView(View view) {
		getSlidingMenu().setMenu(view);
		attach();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (slidingMenu != null) {
			attach();
		}
	}

	private void attach() {
		if (attached) {
			return;
		}
		attached = true;
		super.setContentView(getSlidingMenu(), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
