/*
 * Two constants that choose a direction between the base side and the learning side.
 */
package ru.landeno.memoword.model.enums;

public enum TranslationDirectionFrom {
    baseToLearning, learningToBase
}
