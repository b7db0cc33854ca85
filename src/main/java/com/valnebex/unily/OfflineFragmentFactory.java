package com.valnebex.unily;

/**
 * Has no members of its own. All behaviour comes from the generic base typed on
 * androidx.fragment.app.FragmentActivity.
 */
public final class OfflineFragmentFactory extends j.b.a.c0<androidx.fragment.app.FragmentActivity> {}
