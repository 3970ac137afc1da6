/*
 * Static registry of view models kept in a list and searched linearly by key. The list is null
 * until reset creates it; while it is null, put does nothing and getViewModel returns null.
 * release disposes every stored view model and drops the list, and reset follows that with a new
 * empty list.
 */
package com.zennolor.avc.dsc.view.viewmodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.zennolor.avc.dsc.log.AppLog;

public class ViewModelStore {

	private static final String LOG_TAG = "ViewModelStore";


	private static ViewModelEntry findEntry(String key) {
		if (entries != null) {
			Iterator<ViewModelEntry> it = entries.iterator();
			while (it.hasNext()) {
				ViewModelEntry entry = it.next();
				if (entry.matchesKey(key)) {
					return entry;
				}
			}
		}
		return null;
	}


	private static List<ViewModelEntry> entries;

	
	public static ViewModel getViewModel(String key) {
		ViewModel result = null;
		if (entries != null) {
			ViewModelEntry entry = findEntry(key);
			if (entry != null) {
				result = entry.getViewModel();
			}
		}
		return result;
	}
	
	public static void reset() {
		release();
		
		entries = new ArrayList<ViewModelEntry>(); 
	}
	
	/**
	 * Duplicate keys are rejected with a log line and the first entry stays.
	 */
	public static void put(String key, ViewModel viewModel) {
		if (entries != null) {
			ViewModelEntry entry = findEntry(key);
			if (entry != null) {
				AppLog.info(LOG_TAG, String.format("Store Error!!! \"%s\" is already exist!!!", key));
			}
			else {
				entries.add(new ViewModelEntry(key, viewModel));
			}
		}
	}
	
	public static void release() {

		AppLog.error(LOG_TAG, "Finalize()");
		
		if (entries != null) {
			for (ViewModelEntry entry: entries) {
				entry.getViewModel().dispose();
			}
			entries.clear();
		}
		
		entries = null;
	}
	
	/**
	 * Removes the entry without disposing its view model.
	 */
	public static void remove(String key) {
		AppLog.info(LOG_TAG, String.format("Remove[%s]", key));
		if (entries != null) {
			ViewModelEntry entry = findEntry(key);
			if (entry != null) {
				entries.remove(entry);
			}
		}
	}

}
