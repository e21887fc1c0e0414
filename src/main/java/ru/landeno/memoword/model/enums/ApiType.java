/*
 * Lists API choices by constant name; the mymemory constant carries @Deprecated.
 */
package ru.landeno.memoword.model.enums;

public enum ApiType {
    glosbe, googleTransalte, @Deprecated mymemory, azure;
}
