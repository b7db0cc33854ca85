/*
 * Declares one boolean query, isConnected, leaving all state to implementations.
 */
package com.valnebex.unily;

public interface ClientConfig
{
	boolean isConnected();
}
