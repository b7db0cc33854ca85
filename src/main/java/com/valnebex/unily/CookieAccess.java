package com.valnebex.unily;

import android.webkit.WebView;

import java.net.HttpCookie;

import org.jetbrains.annotations.NotNull;

/**
 * Cookie access for the app, including letting a WebView accept third-party cookies.
 */
public abstract interface CookieAccess {

    public abstract void enableThirdPartyCookies(@NotNull WebView webView);

    /**
     * Never returns null for a URL, per the annotation.
     */
    @NotNull
    public abstract String getCookie(@NotNull String url);

    public abstract void setCookie(@NotNull String url, @NotNull HttpCookie cookie);

    public abstract void clearAll();
}
