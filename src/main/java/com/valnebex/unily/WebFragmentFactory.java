package com.valnebex.unily;

/**
 * Has no members of its own. Everything is inherited from the generic base typed on
 * androidx.fragment.app.FragmentActivity.
 */
public final class WebFragmentFactory extends j.b.a.c0<androidx.fragment.app.FragmentActivity> {}
