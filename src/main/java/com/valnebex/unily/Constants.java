/*
 * Declares an empty, final class with no fields or methods.
 */
package com.valnebex.unily;

public final class Constants {
}
