/*
 * Subclasses c0 with ProfileViewModel, also ProfileViewModelInstanceTypeToken's type argument.
 */
package com.valnebex.unily

class ProfileViewModelBindingTypeToken : j.b.a.c0<ProfileViewModel>()
