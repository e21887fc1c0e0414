/*
 * Declares an empty class with no fields or methods.
 */
package ru.landeno.memoword.ui.fragment;

public class LearnCardBackFragment {
}
