/*
 * Declares a marker type with no methods, so implementing it adds no behaviour.
 */
package ru.landeno.memoword;

public interface OnBackPressedListener {
}
