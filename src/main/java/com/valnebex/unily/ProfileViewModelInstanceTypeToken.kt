/*
 * Subclasses c0 with ProfileViewModel; ProfileViewModelBindingTypeToken shares this argument.
 */
package com.valnebex.unily

class ProfileViewModelInstanceTypeToken : j.b.a.c0<ProfileViewModel>()
