package com.telrera.gameframework;

/**
 * A "const" interface holding the release version of the framework, so the value can be
 * used throughout the program when needed.
 */
public interface Version {
    /**
     * Compile-time constant, inlined into readers; recompile them when it changes.
     */
    public static final String VERSION = "1.1.0";
}
