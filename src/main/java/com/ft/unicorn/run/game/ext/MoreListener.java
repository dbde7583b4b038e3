/*
 * Declares one no-argument callback, more(), for a host to implement.
 */
package com.ft.unicorn.run.game.ext;

public interface MoreListener {
	void more();
}
