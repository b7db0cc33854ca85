/*
 * Enumerates two theme kinds, GENERIC and BRANDED, carrying no extra data.
 */
package com.valnebex.unily;

public enum ThemeType {
    GENERIC,
    BRANDED
}
