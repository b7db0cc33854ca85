package com.valnebex.unily;

import org.jetbrains.annotations.NotNull;

public interface ConfigurationService
{
	/**
	 * The name given to the parameter below matches the {clientCode} placeholder in this path, so
	 * keep both spellings in step when renaming.
	 */
	@k.s.d_2("clientconfig/{clientCode}")
	@NotNull
	d.a.t<ClientConfiguration> getClientConfiguration(@k.s.o("clientCode") @NotNull String clientCode);
}
