/*
 * Declares two ad-display hooks for a host platform to implement.
 */
package com.ft.unicorn.run.game.ext;

public interface AdListener {
	void showAd();
	void showStartAppAd();
}
