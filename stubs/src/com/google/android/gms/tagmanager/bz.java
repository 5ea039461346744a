// Stand-in for Play Services' tag manager pair of an object and whether it is static (obfuscated
// as tagmanager.bz): getObject() is the object, pX() the static flag.
package com.google.android.gms.tagmanager;

public class bz<T> {

	private final T object;
	private final boolean isStatic;

	public bz(T object, boolean isStatic) {
		this.object = object;
		this.isStatic = isStatic;
	}

	public T getObject() {
		return object;
	}

	/** Whether the object's value is fixed (does not depend on the moment it is read). */
	public boolean pX() {
		return isStatic;
	}
}
