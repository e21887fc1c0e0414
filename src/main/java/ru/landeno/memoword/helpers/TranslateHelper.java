/*
 * Declares an empty helper class with no fields or methods.
 */
package ru.landeno.memoword.helpers;

public class TranslateHelper {

}
