/*
 * Holds one compile-time debug constant, which is set to true.
 */
package com.allavik.mysekiss;

public final class AppConfig {
    public static final boolean DEBUG = true;
}
