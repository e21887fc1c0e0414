/*
 * Numbers the remember modes 1 to 5 and resolves them from decimal strings, returning null for
 * unknown text.
 */
package ru.landeno.memoword.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Режимы обучения и их значения
 */

public enum RememberModeType {

    Learn(1), Guess(2), LearnHearing(3), GuessHearing(4), Writing(5);

    private final int value;

    RememberModeType(int value) {
        this.value = value;
    }

    /**
     * Declared after the constructor, but the static block below runs only after every constant
     * has been built, so all five values are present in the map.
     */
    private static final Map<String, RememberModeType> map = new HashMap<>();

    static {
        for (RememberModeType l : RememberModeType.values()) {
            map.put(String.valueOf(l.value), l);
        }
    }

    public int getValue() {
        return value;
    }

    public static RememberModeType valueFor(String id) {
        return map.get(id);
    }

}
