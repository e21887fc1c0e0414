package ru.landeno.memoword.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Режимы карток BASE MODE = 1; // сторона слов на базовом языке LEARNING MODE = 2; // сторона слов на изучаемом
 * языке MIX MODE = 3; // микс COMPLEX MODE = 4;
 */
public enum CardModes {
    BASE_MODE(1), LEARNING_MODE(2), MIX_MODE(3), COMPLEX_MODE(4);

    private static final Map<Integer, CardModes> map = new HashMap<>();

    static {
        for (CardModes l : CardModes.values()) {
            map.put(l.getValue(), l);
        }
    }

    private int value;

    CardModes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changes the shared constant for the whole process. Map keys built earlier are not updated.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public static CardModes valueFor(Integer id) {
        return map.get(id);
    }
}
