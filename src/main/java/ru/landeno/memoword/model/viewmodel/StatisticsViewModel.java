/*
 * Mutable counter set for learning statistics. It holds totals of cards created, downloaded,
 * viewed and learned; views split into today, week and month windows and into guess, learn and
 * understood kinds; and plan targets for today, week and month. Most counters can only be replaced
 * through setters. cardsViewed and the three period view counts also have inc methods that add to
 * the current value, so a caller can set a baseline and then accumulate.
 */
package ru.landeno.memoword.model.viewmodel;

public class StatisticsViewModel {
	private int cardsCreated;
	private int cardsDownloaded;
	private int cardsViewed;
	private int cardsLearned;
	private int viewedToday;
	private int viewedWeek;
	private int viewedMonth;
	private int viewedGuess;
	private int viewedLearn;
	private int viewedUnderstood;
	private int planToday;
	private int planWeek;
	private int planMonth;

	public int getViewedGuess() {
		return viewedGuess;
	}

	public void setViewedGuess(int viewedGuess) {
		this.viewedGuess = viewedGuess;
	}

	public int getViewedUnderstood() {
		return viewedUnderstood;
	}

	public void setViewedUnderstood(int viewedUnderstood) {
		this.viewedUnderstood = viewedUnderstood;
	}

	public int getViewedLearn() {
		return viewedLearn;
	}

	public void setViewedLearn(int viewedLearn) {
		this.viewedLearn = viewedLearn;
	}

	public int getCardsCreated() {
		return cardsCreated;
	}

	public void setCardsCreated(int cardsCreated) {
		this.cardsCreated = cardsCreated;
	}

	public int getCardsDownloaded() {
		return cardsDownloaded;
	}

	public void setCardsDownloaded(int cardsDownloaded) {
		this.cardsDownloaded = cardsDownloaded;
	}

	public int getCardsViewed() {
		return cardsViewed;
	}

	public void setCardsViewed(int cardsViewed) {
		this.cardsViewed = cardsViewed;
	}

	/**
	 * Adds rather than replaces: with cardsViewed at 10, incCardsViewed(3) leaves 13. A negative
	 * argument decreases the count, and int addition wraps past Integer.MAX_VALUE without error.
	 */
	public void incCardsViewed(int cardsViewed) {
		this.cardsViewed +=	cardsViewed;
	}

	public int getCardsLearned() {
		return cardsLearned;
	}

	public void setCardsLearned(int cardsLearned) {
		this.cardsLearned = cardsLearned;
	}

	public int getPlanToday() {
		return planToday;
	}

	public void setPlanToday(int planToday) {
		this.planToday = planToday;
	}

	public int getPlanWeek() {
		return planWeek;
	}

	public void setPlanWeek(int planWeek) {
		this.planWeek = planWeek;
	}

	public int getPlanMonth() {
		return planMonth;
	}

	public void setPlanMonth(int planMonth) {
		this.planMonth = planMonth;
	}

	public int getViewedToday() {
		return viewedToday;
	}

	public void setViewedToday(int viewedToday) {
		this.viewedToday = viewedToday;
	}

	/**
	 * Accumulates the same way for the day window; nothing here resets it, so a new period needs
	 * an explicit setViewedToday(0).
	 */
	public void incViewedToday(int viewed) {
		this.viewedToday +=	viewed;
	}

	public int getViewedWeek() {
		return viewedWeek;
	}

	public void setViewedWeek(int viewedWeek) {
		this.viewedWeek = viewedWeek;
	}

	/**
	 * The period counters are independent, so a single view has to be added to the day, week and
	 * month counts separately.
	 */
	public void incViewedWeek(int viewed) {
		this.viewedWeek +=	viewed;
	}

	public int getViewedMonth() {
		return viewedMonth;
	}

	public void setViewedMonth(int viewedMonth) {
		this.viewedMonth = viewedMonth;
	}

	public void incViewedMonth(int viewed) {
		this.viewedMonth +=	viewed;
	}


}
