/*
 * Assigns learn-mode codes 701 to 706 and resolves them from decimal strings through a map built
 * when the class loads.
 */
package ru.landeno.memoword.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Режимы обучения
 */

public enum LearnModes {
    /**
     * Declaration order differs from code order: LEARNING_HEAR (703) comes before GUESSING (702),
     * so ordinal() and values() do not follow the codes.
     */
    LEARNING(701), LEARNING_HEAR(703), GUESSING(702), GUESSING_HEAR(704), LISTENING(705), WRITING(706);

    private static final Map<String, LearnModes> map = new HashMap<>();

    static {
        for (LearnModes l : LearnModes.values()) {
            map.put(String.valueOf(l.value), l);
        }
    }

    private final int value;

    LearnModes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for text that is not one of the six codes.
     */
    public static LearnModes valueFor(String id) {
        return map.get(id);
    }
}
