/*
 * Exposes a constant true flag, fixed at class load, through isEnabled.
 */
package com.valnebex.unily;

public final class FeatureFlag
{
	private static final boolean enabled;

	static
	{
		enabled = true;
	}

	public static final boolean isEnabled()
	{
		return enabled;
	}
}
