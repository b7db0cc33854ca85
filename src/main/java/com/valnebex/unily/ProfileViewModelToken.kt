/*
 * Empty c0 subclass that fixes ProfileViewModel as the retained type argument.
 */
package com.valnebex.unily

import j.b.a.c0

class ProfileViewModelToken : c0<ProfileViewModel>()
