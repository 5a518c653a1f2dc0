/*
 * These checks tolerate null: a null string counts as empty, so isEmpty(null) is true and
 * isNotEmpty(null) is false.
 */
package com.caltanix.adsdk.utils;

/**
 * Short value checks.
 */
public class ValueUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}
