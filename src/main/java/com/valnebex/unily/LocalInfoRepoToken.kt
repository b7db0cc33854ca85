/*
 * Declares an empty subclass of c0 that fixes its type argument to LocalInfoRepo.
 */
package com.valnebex.unily

import j.b.a.c0

class LocalInfoRepoToken : c0<LocalInfoRepo>()
