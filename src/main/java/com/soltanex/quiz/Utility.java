package com.soltanex.quiz;

/**
 * Text helpers for the quiz screens.
 */
public class Utility {

    /** The text with its first letter in upper case: "3. nani..." stays, "nani" becomes "Nani". */
    public static String capitalise(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
}
