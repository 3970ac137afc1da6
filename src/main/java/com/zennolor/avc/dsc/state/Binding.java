package com.zennolor.avc.dsc.state;

/**
 * Receives the values of the ResourceHolder it is bound to.
 */
public abstract class Binding {
	/**
	 * Only subclasses read this; bind() sends the holder's current value.
	 */
	protected final Object initialValue;

	public Binding(Object initialValue) {
		this.initialValue = initialValue;
	}

	public abstract void setValue(Object value);
}
