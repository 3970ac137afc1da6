/*
 * Saves the controller's favorites when run, and does nothing if the controller is null.
 */
package com.zennolor.avc.dsc.view.activity;

class PhotoMapRefresher implements Runnable
{
	final PhotoMapActivity activity;
	PhotoMapRefresher(PhotoMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if(activity.photoController != null)
			activity.photoController.saveFavorites();
	}
}
