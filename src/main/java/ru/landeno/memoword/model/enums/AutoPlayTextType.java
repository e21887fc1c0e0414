/*
 * A two-valued choice, BASE or LEARN, with no codes or lookup.
 */
package ru.landeno.memoword.model.enums;

public enum AutoPlayTextType {
    BASE,
    LEARN;
}
