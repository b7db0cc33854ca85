/*
 * Interface with an asynchronous and a synchronous way to handle a push result for a WebApp.
 */
package com.valnebex.unily.push;

import android.annotation.SuppressLint;

import com.valnebex.unily.WebApp;

import org.jetbrains.annotations.NotNull;

public interface PushResultHandler {
    @SuppressLint({"CheckResult"})
    void onResultAsync(@NotNull WebApp webApp);

    void onResult(@NotNull WebApp webApp);
}
