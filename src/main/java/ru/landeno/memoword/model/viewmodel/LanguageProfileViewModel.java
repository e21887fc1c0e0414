/*
 * Serializable snapshot of one language profile: its id, display names, note, default flag, and
 * card, word and phrase counts, all handled through plain accessors. The two ISO helpers derive
 * short codes from the from and to language names by cutting each name at its first space.
 */
package ru.landeno.memoword.model.viewmodel;

import java.io.Serializable;

public class LanguageProfileViewModel implements Serializable {
	private String languageProfileId;
	private String fullName;
	private String languageFromName;
	private String languageToName;
	private String note;
	private boolean isDefault;
	private int cardsCount;
	private int wordsCount;
	private int phrasesCount;

	public String getLanguageProfileId() {
		return languageProfileId;
	}

	public void setLanguageProfileId(String languageProfileId) {
		this.languageProfileId = languageProfileId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getLanguageFromName() {
		return languageFromName;
	}

	public void setLanguageFromName(String languageFromName) {
		this.languageFromName = languageFromName;
	}

	public String getLanguageToName() {
		return languageToName;
	}

	public void setLanguageToName(String languageToName) {
		this.languageToName = languageToName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public int getCardsCount() {
		return cardsCount;
	}

	public void setCardsCount(int cardsCount) {
		this.cardsCount = cardsCount;
	}

	public int getWordsCount() {
		return wordsCount;
	}

	public void setWordsCount(int wordsCount) {
		this.wordsCount = wordsCount;
	}

	public int getPhrasesCount() {
		return phrasesCount;
	}

	public void setPhrasesCount(int phrasesCount) {
		this.phrasesCount = phrasesCount;
	}

	// The ISO code is the part of the language name before the first space
	public String getIsoFromCode() {
        // For a name like "en English", indexOf returns 2 and substring(0, 2) yields "en". A name
        // without a space makes indexOf return -1, so substring throws
        // StringIndexOutOfBoundsException, and a null name throws NullPointerException.
        return getLanguageFromName().substring(0, getLanguageFromName().indexOf(' '));
    }

    /**
     * Applies the same rule to the target language name, so it also needs a set name that contains
     * a space.
     */
    public String getIsoToCode() {
        return getLanguageToName().substring(0, getLanguageToName().indexOf(' '));
    }
}
