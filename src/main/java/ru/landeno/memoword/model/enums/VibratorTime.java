/*
 * Attaches an integer to each vibration length: small gives 50 and middle gives 100.
 */
package ru.landeno.memoword.model.enums;

/**
 * Длительность вибрации
 */
public enum VibratorTime {

    small (50),
    middle (100);

    private final int value;

    VibratorTime(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
