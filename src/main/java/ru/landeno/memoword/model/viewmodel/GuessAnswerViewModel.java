package ru.landeno.memoword.model.viewmodel;

/**
 * One answer choice of a guess card: the two sides of the card it comes from and whether it is
 * the right one.
 */
public class GuessAnswerViewModel {

    private String textFrom;
    private String textTo;
    private String memoCardId;
    private boolean isCorrect;

    public String getTextFrom() {
        return textFrom;
    }

    public void setTextFrom(String textFrom) {
        this.textFrom = textFrom;
    }

    public String getTextTo() {
        return textTo;
    }

    public void setTextTo(String textTo) {
        this.textTo = textTo;
    }

    public String getMemoCardId() {
        return memoCardId;
    }

    public void setMemoCardId(String memoCardId) {
        this.memoCardId = memoCardId;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }
}
