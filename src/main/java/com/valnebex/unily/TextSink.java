/*
 * Declares a text target that takes appended text and backspace, with Android TextWatchers added
 * and removed.
 */
package com.valnebex.unily;

import android.text.TextWatcher;

import org.jetbrains.annotations.NotNull;

public interface TextSink {
    void addTextWatcher(@NotNull TextWatcher textWatcher);

    void append(@NotNull CharSequence charSequence);

    void backspace();

    void removeTextWatcher(@NotNull TextWatcher textWatcher);
}
