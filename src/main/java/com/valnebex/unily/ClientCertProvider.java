/*
 * Declares how a client certificate is supplied for a WebView ClientCertRequest:
 * chooseClientCertificate gets the Activity, the request and a KeyChainAliasCallback that receives
 * a chosen alias, and getCertificateChain and getPrivateKey then look up material for an alias;
 * either may return null or throw.
 */
package com.valnebex.unily;

import android.app.Activity;
import android.content.Context;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.webkit.ClientCertRequest;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClientCertProvider {
    void chooseClientCertificate(@NotNull Activity activity, @NotNull KeyChainAliasCallback keyChainAliasCallback, @NotNull ClientCertRequest clientCertRequest);

    @Nullable
    X509Certificate[] getCertificateChain(@NotNull Context context, @NotNull String alias) throws KeyChainException, InterruptedException;

    @Nullable
    PrivateKey getPrivateKey(@NotNull Context context, @NotNull String alias) throws KeyChainException, InterruptedException;
}
