/*
 * Runs the activity's address search from a SearchView and works directly on the activity's
 * searchQuery, searchAdapter, searchListView and handler. Each text change made while online
 * records the query and empties the old results. For non-empty text it also builds a new adapter
 * and posts its animated display. Submitting hides the keyboard and rebuilds only for new text, or
 * posts a no-network dialog when offline.
 */
package com.zennolor.avc.dsc.view.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.zennolor.avc.dsc.log.AppLog;
import com.zennolor.avc.dsc.log.AppUtil;
import com.zennolor.avc.dsc.view.parts.AddressSearchAdapter;

class SearchQueryListener implements SearchView.OnQueryTextListener {

	final PhotoMapActivity activity;

	SearchQueryListener(PhotoMapActivity activity) {
		this.activity = activity;
	}

	/**
	 * The adapter is replaced, not refilled, and the list gets it only later, when the posted
	 * runnable runs after this callback returns.
	 */
	private void showSearchResults(String newText) {
		activity.searchAdapter = new AddressSearchAdapter(activity.context, newText, 10);
		activity.searchListView.setVisibility(View.VISIBLE);
		activity.handler.post(new ShowResultsAnimationRunnable(this));
	}

	@Override
	public boolean onQueryTextChange(final String newText) {

		if (activity.isLogEnabled()) {
			AppLog.debug(activity.logTag(), "onQueryTextChange():" + newText);
		}

		// While offline, nothing changes: searchQuery keeps its old value and the old results stay
		// on screen.
		if (AppUtil.isNetworkConnected(activity.context)) {
			activity.searchQuery = newText;

			if (activity.searchAdapter != null) {
				activity.searchAdapter.clear();
				activity.searchAdapter.notifyDataSetChanged();
			}

			// Null or empty text leaves the list cleared, with no new adapter built.
			if (newText != null && newText.length() > 0) {
				showSearchResults(newText);
			}
		}
		// Returning false lets SearchView run its own default handling as well.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(final String query) {
		if (activity.isLogEnabled()) {
			AppLog.debug(activity.logTag(), "onQueryTextSubmit():" + query);
		}

		if (!AppUtil.isNetworkConnected(activity.context)) {
			activity.handler.post(new ShowNoNetworkDialogRunnable(this));
		} else {
			final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// This skips the rebuild when onQueryTextChange already recorded the same text. For
			// example, typing "park" and then submitting "park" keeps the results already shown.
			if (activity.searchQuery == null || !activity.searchQuery.equals(query)) {
				showSearchResults(query);
			}
		}
		return false;
	}
}
