/*
 * Checked exception that carries only a message string.
 */
package ru.landeno.memoword.utils;

public class CustomException extends Exception {
    public CustomException(String message) {
        super(message);
    }
}
