package com.valnebex.unily;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Router {

    void openUrl(@NotNull String url);

    void openPage(@NotNull String path);

    void openExternal(@NotNull String path);

    /**
     * The uri may be null, so implementations must handle a call with no link.
     */
    void handleDeepLink(@NotNull ClientConfiguration clientConfiguration, @Nullable Uri uri);

    void goBack();

    void reload();

    enum Destination
    {
        /**
         * The path has no leading slash and is appended as a relative page path.
         */
        CONVERSATIONS("conversations/all");

        @NotNull
        private final String path;

        @NotNull
        public final String getPath()
        {
            return this.path;
        }

        private Destination(String path)
        {
            this.path = path;
        }
    }
}
