/*
 * A checked exception for key decoding failures, with a shared static string array that class
 * loading sets to two null slots if unset.
 */
package com.intellij.crypto;

public class KeyDecodeException extends Exception {
    private static String[] values;

    public static void setValues(String[] newValues) {
        values = newValues;
    }

    public static String[] getValues() {
        return values;
    }

    public KeyDecodeException() {
    }

    static {
        if(getValues() == null) {
            setValues(new String[2]);
        }

    }
}
