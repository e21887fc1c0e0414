/*
 * Mutable holder for three counts: cards, words and phrases. Each count can be read as an int or
 * as decimal text for display, and can be replaced through its setter.
 */
package ru.landeno.memoword.model.viewmodel;

public class CardsCountContainer {
    private int cardsCount;
    private int wordsCount;
    private int phrasesCount;

    /**
     * Stores the counts exactly as given; nothing checks their range or ties them to one another.
     */
    public CardsCountContainer(int cardsCount, int wordsCount, int phrasesCount) {
        this.cardsCount = cardsCount;
        this.wordsCount = wordsCount;
        this.phrasesCount = phrasesCount;
    }

    public int getCardsCount() {
        return cardsCount;
    }

    /**
     * Integer.toString gives plain decimal text without grouping, so 1500 becomes "1500" and a
     * negative count keeps its minus sign.
     */
    public String getCardsCountText() {
        return Integer.toString(cardsCount);
    }

    public void setCardsCount(int cardsCount) {
        this.cardsCount = cardsCount;
    }

    public int getWordsCount() {
        return wordsCount;
    }

    public String getWordsCountText() {
        return Integer.toString(wordsCount);
    }

    public void setWordsCount(int wordsCount) {
        this.wordsCount = wordsCount;
    }

    public int getPhrasesCount() {
        return phrasesCount;
    }

    public String getPhrasesCountText() {
        return Integer.toString(phrasesCount);
    }

    public void setPhrasesCount(int phrasesCount) {
        this.phrasesCount = phrasesCount;
    }
}
