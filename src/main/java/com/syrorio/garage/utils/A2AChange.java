package com.syrorio.garage.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as upper case (plate input). Only the display changes; the text
 * itself keeps what was typed.
 */
public class A2AChange extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
