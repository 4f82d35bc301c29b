package ish.de.ibm.com.bluepostboxsdk.utils;

/**
 * Enum which defines the possible values for the {@code LogLevel} flag.
 *
 */
public enum LogLevel {

    /**
     * Values are ordered from most to least verbose, ending with None.
     */
    Verbose,

    Debug,

    Information,

    Error,

    None
}
