/*
 * Formats a WebResourceRequest as one readable line for logging, returning "null" for a null
 * request.
 */
package com.valnebex.unily;

import android.os.Build;
import android.webkit.WebResourceRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebResourceRequestLogger
{
	/**
	 * Both branches print the same fields in the same order, so lines compare across API levels;
	 * headers print through the Map's toString.
	 */
	@NotNull
	public static final String describeRequest(@Nullable WebResourceRequest request)
	{
		// A null request still yields a string, so callers can log without checking first.
		if (request == null)
		{
			return "null";
		}
		else
		{
			// isRedirect() is only available from API 24 on
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? "WebResourceRequest: url=" + request.getUrl() + ", hasGesture=" + request.hasGesture() + ", isForMainFrame=" + request.isForMainFrame() + ", isRedirect=" + request.isRedirect() + ", requestHeaders=" + request.getRequestHeaders() : "WebResourceRequest: url=" + request.getUrl() + ", hasGesture=" + request.hasGesture() + ", isForMainFrame=" + request.isForMainFrame() + ", isRedirect=" + "N/A" + ", requestHeaders=" + request.getRequestHeaders();
		}
	}
}
