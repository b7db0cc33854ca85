/*
 * Declares a Retrofit GET that fetches one ClientConfiguration per client code as a Single.
 */
package com.valnebex.unily;

import org.jetbrains.annotations.NotNull;

public interface ConfigurationService
{
	@retrofit2.http.GET("clientconfig/{clientCode}")
	@NotNull
	io.reactivex.Single<ClientConfiguration> getClientConfiguration(@retrofit2.http.Path("clientCode") @NotNull String clientCode);
}
