/*
 * Subclasses c0 with ClientCodeValidator as its type argument, adding nothing.
 */
package com.valnebex.unily

class ClientCodeValidatorTypeToken : j.b.a.c0<ClientCodeValidator>()
