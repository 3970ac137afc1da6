package com.zennolor.avc.dsc.model.service;

/**
 * Mutable pair of ints, used to hold a favorite's ownerId and id.
 */
public class IndexPair {
	public int first;
	public int second;
	
	public IndexPair(int first, int second) {
		super();
		this.first = first;
		this.second = second;
	}

}
