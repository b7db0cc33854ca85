/*
 * Compares Build.FINGERPRINT with "robolectric", ignoring case; a null fingerprint yields false.
 */
package com.valnebex.unily;

import android.os.Build;

import kotlin.text.StringsKt;

public final class RobolectricDetector
{
	public static final boolean isRunningUnderRobolectric()
	{
		return StringsKt.equals(Build.FINGERPRINT, "robolectric", true);
	}
}
