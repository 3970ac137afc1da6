package com.zennolor.avc.dsc.state;

import java.util.ArrayList;

/**
 * Keeps one value and hands every new value to the bound Bindings.
 */
public class ResourceHolder {
	private Object value;
	private final ArrayList<Binding> bindings = new ArrayList<Binding>();

	public ResourceHolder(Object value) {
		this.value = value;
	}

	public Object get() {
		return value;
	}

	/**
	 * Every Binding is called on the caller's thread, in bind order, even if the value did not
	 * change.
	 */
	public void set(Object value) {
		this.value = value;
		for (Binding binding : bindings) {
			binding.setValue(value);
		}
	}

	/** The current value is handed over at once. */
	public void bind(Binding binding) {
		bindings.add(binding);
		binding.setValue(value);
	}

	/**
	 * Drops all Bindings but keeps the value.
	 */
	public void release() {
		bindings.clear();
	}
}
