package com.valnebex.unily;

/**
 * Receives the retry and cancel choices after a startup error, one callback each.
 */
public abstract interface NavigationListener
{
	void onRetry();

	void onCancel();

	/**
	 * The manage tablet page is client-code entry.
	 */
	default void goToManageTabletPage()
	{
		onCancel();
	}
}
