/*
 * Declares a final, empty subclass of j.b.a.c0, typed on FragmentActivity.
 */
package com.valnebex.unily;

public final class SettingsFragment extends j.b.a.c0<androidx.fragment.app.FragmentActivity> {
}
