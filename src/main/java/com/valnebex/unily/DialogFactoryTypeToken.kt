/*
 * Subclasses c0 with DialogFactory as its type argument, adding nothing.
 */
package com.valnebex.unily

class DialogFactoryTypeToken : j.b.a.c0<DialogFactory>()
