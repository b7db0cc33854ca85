/*
 * Implements UriParser by passing the string unchanged to Android's Uri.parse.
 */
package com.valnebex.unily;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

public class DefaultUriParser implements UriParser {
    @Override
    public Uri parseUri(@Nullable String str) {
        return Uri.parse(str);
    }
}
