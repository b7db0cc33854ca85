/*
 * Subclasses c0 with LocalInfoRepo as its type argument, adding nothing.
 */
package com.valnebex.unily

class LocalInfoRepoTypeToken : j.b.a.c0<LocalInfoRepo>()
