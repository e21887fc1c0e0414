/*
 * Declares a public class in the presenter package with no fields, constructors or methods.
 */
package ru.landeno.memoword.presenter;

public class CreateLanguageProfilePresenterHelper {
}
