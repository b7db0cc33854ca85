/*
 * Subclasses c0 with ClientConfig; ClientConfigInstanceTypeToken has this argument too.
 */
package com.valnebex.unily

class ClientConfigTypeToken: j.b.a.c0<ClientConfig>()
