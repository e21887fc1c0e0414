/*
 * Declares an empty final class with no fields or methods.
 */
package ru.landeno.memoword.presenter;

public final class CreateLanguageProfilePresenter$$ExternalSyntheticBackport0 {
}
