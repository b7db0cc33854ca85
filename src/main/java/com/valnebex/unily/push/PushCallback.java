/*
 * Callback interface that receives a WebApp when a push message is handled.
 */
package com.valnebex.unily.push;

import com.valnebex.unily.WebApp;

import org.jetbrains.annotations.NotNull;

public interface PushCallback {
    void handleMessage(@NotNull WebApp webApp);
}
