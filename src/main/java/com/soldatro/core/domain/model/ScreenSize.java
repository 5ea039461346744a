package com.soldatro.core.domain.model;

/**
 * Screen size families of the devices, as Android groups them. The lower-case name of a constant
 * names the folder of the media contents prepared for that size.
 */
public enum ScreenSize {
	SMALL,
	NORMAL,
	LARGE,
	XLARGE;
}
