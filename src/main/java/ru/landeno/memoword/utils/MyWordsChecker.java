/*
 * Recognises two reserved card list names, each in Russian or English, by lowercasing the given
 * name and testing exact membership in a fixed list.
 */
package ru.landeno.memoword.utils;

import java.util.Arrays;
import java.util.List;

public class MyWordsChecker {
    private static List<String> myWords = Arrays.asList(
            "мои слова",
            "my words"
    );
    private static List<String> difficult = Arrays.asList(
            "сложно",
            "difficult"
    );

    /**
     * toLowerCase() uses the default locale and nothing is trimmed. For example, "My Words"
     * becomes "my words" and matches, while "my words " does not. A null name throws
     * NullPointerException.
     */
    public static boolean IsMyWords(String cardListName){
        return myWords.contains(cardListName.toLowerCase());
    }

    public static boolean IsDifficult(String cardListName){
        return difficult.contains(cardListName.toLowerCase());
    }
}
