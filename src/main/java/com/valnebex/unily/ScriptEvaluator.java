/*
 * Declares running a script String, with its String result handed to a callback instead of
 * returned.
 */
package com.valnebex.unily;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ScriptEvaluator {
    void evaluateScript(@NotNull String str, @NotNull Function1<? super String, Unit> callback);
}
