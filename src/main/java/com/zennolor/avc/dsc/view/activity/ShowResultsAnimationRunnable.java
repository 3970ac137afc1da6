/*
 * Gives the search list its adapter under a layout animation, so each row fades in while sliding
 * down from one row height above its place.
 */
package com.zennolor.avc.dsc.view.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

class ShowResultsAnimationRunnable implements Runnable {

	final SearchQueryListener searchListener;

	ShowResultsAnimationRunnable(SearchQueryListener searchListener) {
		this.searchListener = searchListener;
	}

	@Override
	public void run() {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		// The 0.5 delay is a fraction of the set's 100 ms duration, so row n starts about n × 50
		// ms after the first row.
		final LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		// The controller is set before setAdapter so the rows laid out for the new adapter play
		// it.
		searchListener.activity.searchListView.setLayoutAnimation(controller);
		searchListener.activity.searchListView.setAdapter(searchListener.activity.searchAdapter);
	}
}
