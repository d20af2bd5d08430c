package com.sylarix.cs.progressdialog;

/**
 * Progress Bar configurable to display progress during some task.<p></p>
 * Provides actual progress value and maximum progress to display.
 */
public interface Determinate {
	/**
	 * Current progress, meant to be read against the value given to setMax.
	 */
	void setProgress(int progress);
	void setMax(int max);
}
