package com.valnebex.unily;

import android.webkit.ClientCertRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Page-load events passed up from a WebView.
 */
public interface WebViewCallbacks
{
	void onClientCertRequest(@NotNull ClientCertRequest request);

	void onPageFinished(@NotNull String url);

	void onPageStarted(@NotNull String url);

	/**
	 * Carries a numeric error code, while onReceivedHttpError carries an HTTP status code.
	 */
	void onReceivedError(@NotNull String url, int errorCode);

	void onReceivedHttpError(@NotNull String url, int statusCode);

	/**
	 * A server error on the site's start page ("/"), which onReceivedHttpError does not report.
	 */
	void onStartUrlHttpError(@NotNull String url, int statusCode);

	boolean shouldOverrideUrlLoading(@NotNull String url);
}
