/*
 * Mutable state for one guessing round: the card being asked, the candidate answers, an index into
 * them, and separate answered and correct flags for the base and learning sides. getSelectedAnswer
 * reads the list through answerIndex, so answers must be set before it is called; hasAnswers lets
 * callers check that first.
 */
package ru.landeno.memoword.model.viewmodel;

import java.util.List;

import ru.landeno.memoword.model.dbmodel.MemoCardModel;

public class GuessViewModel {

	private MemoCardModel card;
	private List<GuessAnswerViewModel> answers;
	private boolean isAnsweredBase;
	private boolean isAnsweredLearn;
	private boolean isCorrectBase;
	private boolean isCorrectLearn;
    /**
     * Defaults to 0, so until setAnswerIndex runs the first answer counts as selected.
     */
    private int answerIndex;

	public MemoCardModel getCard() {
		return card;
	}

	public void setCard(MemoCardModel card) {
		this.card = card;
	}

	public List<GuessAnswerViewModel> getAnswers() {
		return answers;
	}

	public void setAnswers(List<GuessAnswerViewModel> answers) {
		this.answers = answers;
	}

	public boolean isAnsweredBase() {
		return isAnsweredBase;
	}

	public void setAnsweredBase(boolean isAnsweredBase) {
		this.isAnsweredBase = isAnsweredBase;
	}

	public boolean isAnsweredLearn() {
		return isAnsweredLearn;
	}

	public void setAnsweredLearn(boolean isAnsweredLearn) {
		this.isAnsweredLearn = isAnsweredLearn;
	}

	public boolean isCorrectBase() {
		return isCorrectBase;
	}

	public void setCorrectBase(boolean isCorrectBase) {
		this.isCorrectBase = isCorrectBase;
	}

	public boolean isCorrectLearn() {
		return isCorrectLearn;
	}

	public void setCorrectLearn(boolean isCorrectLearn) {
		this.isCorrectLearn = isCorrectLearn;
	}

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    /**
     * With three answers only indexes 0 to 2 work; any other index throws
     * IndexOutOfBoundsException, and an unset list throws NullPointerException.
     */
    public GuessAnswerViewModel getSelectedAnswer() {
        return answers.get(answerIndex);
    }

    public boolean hasAnswers() {
        return answers != null && answers.size() > 0;
    }
}
