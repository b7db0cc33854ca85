/*
 * Subclasses c0 with ClientConfig, the same argument as ClientConfigTypeToken.
 */
package com.valnebex.unily

class ClientConfigInstanceTypeToken : j.b.a.c0<ClientConfig>()
