/*
 * Pairs a key with a view model. matchesKey uses equals and never matches when either key is null,
 * so an entry stored under null cannot be found.
 */
package com.zennolor.avc.dsc.view.viewmodel;

public class ViewModelEntry {

	private String key;
	private ViewModel viewModel;
	
	public ViewModelEntry(String key, ViewModel viewModel) {
		this.key = key;
		this.viewModel = viewModel;
	}

	public ViewModel getViewModel() {
		return viewModel;
	}

	public boolean matchesKey(String key) {
		if (key == null || this.key == null) {
			return false;
		}
		else {
			return this.key.equals(key);
		}
	}

}
