/*
 * Lists five page kinds: home, login and app, plus NO_PAGE and UNKNOWN_PAGE.
 */
package com.valnebex.unily;

public enum PageType {
    HOME_PAGE,
    LOGIN_PAGE,
    APP_PAGE,
    NO_PAGE,
    UNKNOWN_PAGE
}
