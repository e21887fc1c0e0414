/*
 * Gathers what a preview needs about the chosen card sets: the MemoListModel list, the card mode,
 * a shuffle flag, several counts and a list of display names. Only the names are derived.
 * setMemoListModels stores the list and then calls calcData, which rebuilds memoListNames from it.
 * The counts are plain fields filled in by callers, and nothing here recomputes them from the
 * list.
 */
package ru.landeno.memoword.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.CardModes;

/**
 * Model for pre-edit information about selected sets.
 */
public class PreviewInfoSelectedSetDO {

    private List<MemoListModel> memoListModels;

    private CardModes cardMode;

    private boolean shuffleEnabled;

    //Total count for selected sets (and one selected element)
    private int allWordsInGeneralCount;

    /**
     * Like the other counts, filled in through its setter; it is not derived from memoListModels.
     */
    private int allWordsCount;

    private int allPhrasesCount;

    private int knownWordsCount;

    private int difficultWordsCount;

    /**
     * Starts empty, so reading the names before any list is set gives an empty list rather than
     * null.
     */
    private List<String> memoListNames = new ArrayList<>();

    public List<MemoListModel> getMemoListModels() {
        return memoListModels;
    }

    public void setMemoListModels(List<MemoListModel> memoListModels) {
        this.memoListModels = memoListModels;

        // Names are rebuilt on every set so they stay in step with the list; the list must not be
        // null, because calcData iterates it.
        calcData();
    }

    public CardModes getCardMode() {
        return cardMode;
    }

    public void setCardMode(CardModes cardMode) {
        this.cardMode = cardMode;
    }

    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public void setShuffleEnabled(boolean shuffleEnabled) {
        this.shuffleEnabled = shuffleEnabled;
    }

    public int getAllWordsInGeneralCount() {
        return allWordsInGeneralCount;
    }

    public void setAllWordsInGeneralCount(int allWordsInGeneralCount) {
        this.allWordsInGeneralCount = allWordsInGeneralCount;
    }

    public int getAllWordsCount() {
        return allWordsCount;
    }

    public void setAllWordsCount(int allWordsCount) {
        this.allWordsCount = allWordsCount;
    }

    public int getAllPhrasesCount() {
        return allPhrasesCount;
    }

    public void setAllPhrasesCount(int allPhrasesCount) {
        this.allPhrasesCount = allPhrasesCount;
    }

    public int getKnownWordsCount() {
        return knownWordsCount;
    }

    public void setKnownWordsCount(int knownWordsCount) {
        this.knownWordsCount = knownWordsCount;
    }

    public int getDifficultWordsCount() {
        return difficultWordsCount;
    }

    public void setDifficultWordsCount(int difficultWordsCount) {
        this.difficultWordsCount = difficultWordsCount;
    }

    public List<String> getMemoListNames() {
        return memoListNames;
    }

    public void setMemoListNames(List<String> memoListNames) {
        this.memoListNames = memoListNames;
    }

    /**
     * Discards any names given through setMemoListNames and reads memoListModels, so it needs a
     * list to have been set first.
     */
    public void calcData() {
        // Rebuilds memoListNames from scratch, in list order.
        memoListNames = new ArrayList<>();
        for (MemoListModel listModel : memoListModels) {
            // Objects.equals compares the card type id with the ALL_CARDS value without failing on
            // null. Such a list gets the fixed label "All cards" in place of its full name, e.g.
            // lists [ALL_CARDS, X] give ["All cards", X's full name].
            if (Objects.equals(listModel.getCardTypeId(), CardListType.ALL_CARDS.getValue())) {
                memoListNames.add("All cards");
            } else {
                memoListNames.add(listModel.getFullName());
            }
        }
    }
}
