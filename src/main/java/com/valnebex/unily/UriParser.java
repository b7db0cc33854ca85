/*
 * Declares turning a possibly null string into a non-null Uri.
 */
package com.valnebex.unily;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UriParser {
    @NotNull
    Uri parseUri(@Nullable String str);
}
