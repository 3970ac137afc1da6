/*
 * Runnable that scrolls PhotoMapActivity's thumbnail strip to a position fixed at construction,
 * passing false as the second argument. The scroll is skipped if the fragment is gone when the
 * runnable runs.
 */
package com.zennolor.avc.dsc.view.activity;

class PhotoMapScrollRunnable implements Runnable
{
	final PhotoMapActivity activity;
	private final int position;
	
	PhotoMapScrollRunnable(PhotoMapActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void run()
	{
		if (this.activity.thumbnailFragment != null)
		{
			this.activity.thumbnailFragment.scrollToChild(this.position, false);
		}
	}
}
