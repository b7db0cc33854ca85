package com.valnebex.unily;

/**
 * Receives back and home navigation requests, one callback each.
 */
public abstract interface NavigationListener
{
	void onNavigateBack();

	void onNavigateHome();
}
