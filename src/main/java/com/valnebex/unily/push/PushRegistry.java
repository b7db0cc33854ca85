/*
 * Interface for push registration: register returns a NotificationHub for a key and value,
 * getTokenStream gives the device token as a Single, and two accessors expose stored settings.
 */
package com.valnebex.unily.push;

import com.valnebex.unily.PushConfigStore;
import com.valnebex.unily.UserIdStore;
import com.microsoft.windowsazure.messaging.NotificationHub;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface PushRegistry {
    @NotNull
    NotificationHub register(@NotNull String key, @NotNull String value);

    @NotNull
    Single<String> getTokenStream();

    @NotNull
    UserIdStore getSettings();

    @NotNull
    PushConfigStore getRepository();
}
