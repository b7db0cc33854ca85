/*
 * Describes a Parcelable value that observe reports through one of two callbacks, one for a
 * resource id and one for text. Factory, reached through the shared factory field, makes two
 * kinds: ofResource and fromRes delegate to ofInt, and fromNullableRes to ofBoxedInt, all giving
 * ResourceIdValue, while ofText gives CharsValue. The nullable builders return null for null input
 * instead of a Value.
 */
package com.valnebex.unily.alert;

import android.os.Parcelable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Value extends Parcelable {
    public static final Factory factory = Factory.instance;

    void observe(@NotNull Function1<? super Integer, Unit> onResource, @NotNull Function1<? super CharSequence, Unit> onText);

    public static final class Factory {
        static final Factory instance = new Factory();

        private Factory() {
        }

        @NotNull
        public final Value ofInt(int id) {
            return new ResourceIdValue(id);
        }

        @NotNull
        public final Value ofResource(int id) {
            return ofInt(id);
        }

        @NotNull
        public final Value fromRes(int id) {
            return ofInt(id);
        }

        @Nullable
        public final Value fromNullableRes(@Nullable Integer num) {
            return ofBoxedInt(num);
        }

        @Nullable
        public final Value ofText(@Nullable CharSequence charSequence) {
            if (charSequence != null) {
                // Stores the text as an immutable String, so later edits to a mutable source such
                // as a StringBuilder don't reach this Value.
                return new CharsValue(charSequence.toString());
            }
            return null;
        }

        @Nullable
        public final Value ofBoxedInt(@Nullable Integer num) {
            if (num != null) {
                return new ResourceIdValue(num.intValue());
            }
            return null;
        }
    }
}
