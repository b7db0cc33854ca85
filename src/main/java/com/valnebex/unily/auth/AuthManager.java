/*
 * Declares token handling on ADAL types: acquireToken asks for a resource token for a user id,
 * acquireTokenInteractive does so from an Activity with an optional PromptBehavior, both reporting
 * through an AuthenticationCallback; clearTokens takes no input and onActivityResult takes the
 * standard Activity result arguments.
 */
package com.valnebex.unily.auth;

import android.app.Activity;
import android.content.Intent;

import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.PromptBehavior;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AuthManager {
    void acquireToken(@NotNull String resource, @NotNull String userId, @NotNull AuthenticationCallback<AuthenticationResult> callback);

    void acquireTokenInteractive(@NotNull Activity activity, @NotNull String resource, @Nullable PromptBehavior promptBehavior, @NotNull AuthenticationCallback<AuthenticationResult> callback);

    void clearTokens();

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent);
}
