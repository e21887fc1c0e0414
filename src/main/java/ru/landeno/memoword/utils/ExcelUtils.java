/*
 * Empty class with no fields or methods to call.
 */
package ru.landeno.memoword.utils;

public class ExcelUtils {
}
