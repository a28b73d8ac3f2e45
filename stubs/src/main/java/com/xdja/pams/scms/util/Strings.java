package com.xdja.pams.scms.util;

/**
 * Stand-in for the platform's string helper: only the checks this module calls.
 */
public class Strings {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
