/*
 * Wraps one MemoCardModel together with a selection flag, keeping the per-item selection state
 * beside the card model rather than inside it. Both values come from the constructor and can be
 * replaced later.
 */
package ru.landeno.memoword.model.viewmodel;

import ru.landeno.memoword.model.dbmodel.MemoCardModel;

public class MemoCardViewModel {

    private MemoCardModel memoCardModel;
    private boolean isSelected;

    public MemoCardViewModel(MemoCardModel memoCardModel, boolean isSelected) {
        this.memoCardModel = memoCardModel;
        this.isSelected = isSelected;
    }

    public MemoCardModel getMemoCardModel() {
        return memoCardModel;
    }

    public void setMemoCardModel(MemoCardModel memoCardModel) {
        this.memoCardModel = memoCardModel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
