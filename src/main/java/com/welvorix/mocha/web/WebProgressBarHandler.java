/*
 * Maps page-load progress onto a ProgressBar and hides it with GONE, so the bar takes no layout
 * space.
 */
package com.welvorix.mocha.web;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Drives a web screen's progress bar: shown with the progress while a page loads, hidden once it
 * has loaded or when hidden early.
 */
public class WebProgressBarHandler {
	private final ProgressBar progressBar;

	public WebProgressBarHandler(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		// For example, 40 shows the bar at 40, while 100 or any higher value hides it.
		progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
	}

	public void hide() {
		progressBar.setVisibility(View.GONE);
	}
}
