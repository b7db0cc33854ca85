package com.valnebex.unily;

import android.webkit.WebView;

import java.net.HttpCookie;

import org.jetbrains.annotations.NotNull;

/**
 * Cookie access for the app, including copying the stored cookies into a WebView.
 */
public abstract interface CookieStore {

    public abstract void applyToWebView(@NotNull WebView webView);

    /**
     * Never returns null for a URL, per the annotation.
     */
    @NotNull
    public abstract String getCookie(@NotNull String url);

    public abstract void setCookie(@NotNull String url, @NotNull HttpCookie cookie);

    public abstract void clearAll();
}
