/*
 * Declares ways to build a non-null Intent: from an action and Uri, a default one, from a
 * ClientConfiguration with an optional Uri, or for an Activity class given as a Kotlin KClass.
 */
package com.valnebex.unily;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IntentFactory {
    @NotNull
    Intent createActionIntent(@NotNull String str, @NotNull Uri uri);

    @NotNull
    Intent createDefaultIntent();

    @NotNull
    Intent createTypedIntent(@NotNull ClientConfiguration clientConfiguration, @Nullable Uri uri);

    @NotNull
    <T extends Activity> Intent openActivity(@NotNull KClass<T> kClass);
}
