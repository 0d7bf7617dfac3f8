/*
 * Runnable that re-evaluates the fragment's toolbar visibility mode for the URL its web view
 * currently shows.
 */
package net.wellavik.launcher.views.fragments;

public final class ToolbarUrlUpdater implements Runnable {
	
	final WebViewFragment fragment;
	
	public ToolbarUrlUpdater(WebViewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.toolbarScroller.updateMode(fragment.mWebview.getUrl());
	}
	
}
