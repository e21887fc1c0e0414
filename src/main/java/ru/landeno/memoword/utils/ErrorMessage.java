/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package ru.landeno.memoword.utils;

public interface ErrorMessage {
}
