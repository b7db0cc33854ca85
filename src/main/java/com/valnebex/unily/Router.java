/*
 * Declares routing actions; each default method forwards its argument unchanged to one abstract
 * counterpart, so implementations supply only the abstract methods.
 */
package com.valnebex.unily;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Router {

    void openSettings();

    void openExternalUrl(@NotNull String url);

    /**
     * Overriding this default changes only callers of openExternal; direct openExternalUrl calls
     * bypass it.
     */
    default void openExternal(@NotNull String path)
    {
        openExternalUrl(path);
    }

    void openClientApp(@NotNull ClientConfiguration clientConfiguration, @Nullable Uri uri);

    /**
     * The nullable uri is passed through as is, so a null reaches openClientApp unchanged.
     */
    default void navigate(@NotNull ClientConfiguration clientConfiguration, @Nullable Uri uri)
    {
        openClientApp(clientConfiguration, uri);
    }

    void openClientCodeActivity();

    default void navigateToClientCode()
    {
        openClientCodeActivity();
    }

    void sendEmail(@NotNull String url);

    default void openMail(@NotNull String url)
    {
        sendEmail(url);
    }

    void dialNumber(@NotNull String url);

    default void openDialer(@NotNull String url)
    {
        dialNumber(url);
    }

    /**
     * Hands back to startup once a client code has been entered.
     */
    void proceed();

    /**
     * Leaves the offline items for the online app.
     */
    void navigateToMain();

    void close();

    void exit();

    /**
     * Each constant carries a relative path, here without a leading slash, fixed by its
     * constructor.
     */
    enum Destination
    {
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
