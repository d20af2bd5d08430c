package com.sylarix.cs.progressdialog;

/**
 * A Progress Bar whose animation speed can be configured.
 */
public interface Indeterminate {
	/**
	 * Scale factor for the animation speed; this interface sets no range for it.
	 */
	void setAnimationSpeed(float scale);
}
