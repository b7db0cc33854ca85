/*
 * Exposes one fixed host name, assigned once at class load and never changed.
 */
package com.valnebex.unily;

import org.jetbrains.annotations.NotNull;

public final class AppConfig
{
	@NotNull
	private static final String appConfigHost;

	static
	{
		appConfigHost = "appconfig.example";
	}

	@NotNull
	public static final String getAppConfigHost()
	{
		return appConfigHost;
	}
}
