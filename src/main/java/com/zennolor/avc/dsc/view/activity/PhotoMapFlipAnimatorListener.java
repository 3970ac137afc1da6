/*
 * Chains two animations for PhotoMapActivity. When the first animation ends, this listener
 * switches the list-view layout, clears the outgoing ResourceHolder flag, starts the follow-up
 * animator and sets the incoming flag. It then refreshes the grid if the grid is visible. All of
 * these values are fixed at construction, so each instance serves a single transition.
 */
package com.zennolor.avc.dsc.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;

import com.zennolor.avc.dsc.state.ResourceHolder;

class PhotoMapFlipAnimatorListener extends AnimatorListenerAdapter
{
	final PhotoMapActivity activity;
	private final Configuration configuration;
	private final boolean showing;
	private final ResourceHolder outgoingState;
	private final ObjectAnimator animator;
	private final ResourceHolder incomingState;
	
	PhotoMapFlipAnimatorListener(PhotoMapActivity activity, Configuration configuration, boolean showing, ResourceHolder outgoingState, ObjectAnimator animator, ResourceHolder incomingState)
	{
		this.activity = activity;
		this.configuration = configuration;
		this.showing = showing;
		this.outgoingState = outgoingState;
		this.animator = animator;
		this.incomingState = incomingState;
	}
	
	@Override
	public void onAnimationEnd(Animator source)
	{
		// Uses the orientation captured at construction, not the current one, and passes the
		// opposite of the captured showing flag.
		activity.setListViewModeLayout(this.configuration.orientation, !(this.showing));
		this.outgoingState.set(false);
		animator.start();
		this.incomingState.set(true);
		// The grid needs its columns and selected section refreshed only when it is visible and
		// exists; the selected section follows the controller's current position.
		if (((Boolean)activity.viewState.isGridVisible.get()) && (activity.gridFragment != null))
		{
			activity.gridFragment.updateColumnCount();
			activity.gridFragment.selectSection(activity.photoController.getCurrentPosition());
		}
	}
}
