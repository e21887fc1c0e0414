/*
 * Numbers the parts of speech 1 to 11 and offers lookup by decimal string or by Integer; each
 * lookup returns null when the code is unknown. mapToAzureCode turns a constant into a short tag,
 * and its static overload does the same starting from a numeric code.
 */
package ru.landeno.memoword.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Доступные части речи
 */

public enum PartsOfSpeech {

    NOUN(1), ADJECTIVE(2), VERB(3), PRONOUN(4), ADVERB(5), CONJUNCTION(6), PHRASE(7), WORD(8), NUMERAL(9), PARTICLE(
            10), PREPOSITIONS(11);

    private final static Map<String, PartsOfSpeech> map = new HashMap<>();
    private final static Map<Integer, PartsOfSpeech> intmap = new HashMap<>();

    static {
        for (PartsOfSpeech l : PartsOfSpeech.values()) {
            map.put(String.valueOf(l.value), l);
            intmap.put(l.getValue(), l);
        }
    }

    private final int value;

    PartsOfSpeech(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PartsOfSpeech valueFor(String id) {
        return map.get(id);
    }

    public static PartsOfSpeech valueForInt(Integer id) {
        return intmap.get(id);
    }

    /**
     * Five constants get abbreviations; for example, ADJECTIVE gives ADJ and PREPOSITIONS gives
     * PREP. Every other constant returns its own name, so NOUN gives NOUN and PHRASE gives PHRASE.
     */
    public String mapToAzureCode() {
        switch (this) {
            case ADJECTIVE:
                return "ADJ";
            case ADVERB:
                return "ADV";
            case CONJUNCTION:
                return "CONJ";
            case PRONOUN:
                return "PRON";
            case PREPOSITIONS:
                return "PREP";
            default:
                return this.name();
        }
    }

    /**
     * valueForInt returns null for codes outside 1 to 11, so a call such as mapToAzureCode(12)
     * throws NullPointerException.
     */
    public static String mapToAzureCode(int id) {
        return PartsOfSpeech.valueForInt(id).mapToAzureCode();
    }

}
