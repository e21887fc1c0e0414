/*
 * Gives the action constants codes 1 to 4. valueFor finds a constant by its exact decimal text and
 * returns null for anything else, such as "5", " 2" or null.
 */
package ru.landeno.memoword.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Типы действий со словами
 */

public enum ActionTypes {
    VIEWING(1),
    LEARNING(2),
    CREATING(3),
    DOWNLOADING(4);

    /**
     * Keyed by String.valueOf(value), so numeric lookups must first be turned into text.
     */
    private static final Map<String, ActionTypes> map = new HashMap<>();

    static {
        for (ActionTypes l : ActionTypes.values()) {
            map.put(String.valueOf(l.value), l);
        }
    }

    private final int value;

    ActionTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ActionTypes valueFor(String id) {
        return map.get(id);
    }
}
