/*
 * Maps each ThemeType ordinal to a number: GENERIC to 1, BRANDED to 2; any other constant reads 0.
 */
package com.valnebex.unily;

public final class ThemeTypeMapping {
    public static final int[] $SwitchMap$com$valnebex$unily$ThemeType = new int[ThemeType.values().length];

    static {
        $SwitchMap$com$valnebex$unily$ThemeType[ThemeType.GENERIC.ordinal()] = 1;
        $SwitchMap$com$valnebex$unily$ThemeType[ThemeType.BRANDED.ordinal()] = 2;
    }
}
