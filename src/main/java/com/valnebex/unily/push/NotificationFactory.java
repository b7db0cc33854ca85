/*
 * Interface that hands out the platform notification objects a caller needs, from manager and
 * channel to builder and intents, so callers obtain them through it rather than constructing them.
 */
package com.valnebex.unily.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.jetbrains.annotations.NotNull;

public interface NotificationFactory {
    @NotNull
    NotificationManager getNotificationManager();

    @NotNull
    NotificationCompat.Builder createBuilder(@NotNull String channelId);

    @NotNull
    Intent createIntent();

    /**
     * The result wraps the given intent under requestCode, using the given flags.
     */
    @NotNull
    PendingIntent createPendingIntent(int requestCode, @NotNull Intent intent, int flags);

    @NotNull
    NotificationChannel createChannel(@NotNull String id, @NotNull String name, int importance);

    @NotNull
    Intent createActionIntent(@NotNull String action);
}
