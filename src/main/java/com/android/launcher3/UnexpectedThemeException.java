package com.android.launcher3;

/**
 * Thrown for a QSB theme that has no color mapped to it.
 */
public class UnexpectedThemeException extends RuntimeException {
}
