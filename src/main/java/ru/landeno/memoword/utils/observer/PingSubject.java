/*
 * Declares two callbacks: one for a denial carrying a version and message, one for success with a
 * deprecation flag.
 */
package ru.landeno.memoword.utils.observer;

public interface PingSubject {
    void denied(int version, String userMessage);
    void success(boolean isDeprecated);
}
