/*
 * Declares a text store with clear, read and write; loading the interface also loads Holder's
 * singleton through initialize, and Reset.reset rewrites a buffer through write rather than clear.
 */
package com.valnebex.unily;

import org.jetbrains.annotations.NotNull;

public interface TextBuffer {
    /**
     * Interface fields are implicitly public static final, so initialize runs once, when the
     * interface is initialized, and this is always true.
     */
    boolean initialized = initialize();

    // Touches the holder so it is loaded together with the interface.
    static boolean initialize() {
        Holder holder = Holder.instance;
        return true;
    }

    void clear();

    @NotNull
    String read();

    void write(@NotNull String str);

    static final class Holder {
        static final Holder instance = new Holder();

        private Holder() {
        }
    }

    public static final class Reset {
        public static void reset(@NotNull TextBuffer textBuffer) {
            textBuffer.write("");
        }
    }
}
