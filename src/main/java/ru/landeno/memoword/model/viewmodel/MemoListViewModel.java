/*
 * Mutable descriptor of one memo list as shown to the user: identity and naming, partner details,
 * store item and price data, counts, and several state flags, all exposed through plain getters
 * and setters. The only derived value is getPriceTypeText, which turns the nullable priceType code
 * into a short label.
 */
package ru.landeno.memoword.model.viewmodel;

public class MemoListViewModel {
	private String fullName;
	private String author;
	private String additionalUrl;
	/**
	 * Identifier held as a String, separate from the numeric productId.
	 */
	private String memoListId;
	private String partnerName;
	private String partnerUrl;
	private String partnerLogo;
	private String androidItemId;
	private boolean isSelected;
	private boolean isDefault;
	private boolean isRememberSelected;
	/**
	 * Boxed Integer, so a list without a product id can hold null, and callers must check for null
	 * before unboxing it.
	 */
	private Integer productId;
	/**
	 * Price is held as display text and is independent of priceType, which only feeds the sign
	 * label.
	 */
	private String price;
	private String note;
	private int cardsCount;
	private int wordsCount;
	private int phrasesCount;
	private boolean isLoaded;
	private boolean isPremium;
	private boolean isPublic;
	/**
	 * Also boxed and may be null; getPriceTypeText treats null as having no label.
	 */
	private Integer priceType;
	private boolean isAllWords;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAdditionalUrl() {
		return additionalUrl;
	}

	public void setAdditionalUrl(String additionalUrl) {
		this.additionalUrl = additionalUrl;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerUrl() {
		return partnerUrl;
	}

	public void setPartnerUrl(String partnerUrl) {
		this.partnerUrl = partnerUrl;
	}

	public String getPartnerLogo() {
		return partnerLogo;
	}

	public void setPartnerLogo(String partnerLogo) {
		this.partnerLogo = partnerLogo;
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

	/**
	 * Unlike the other boolean getters, this one is named getIsDefault, so callers must use that
	 * name; the matching setter is setDefault.
	 */
	public boolean getIsDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getMemoListId() {
		return memoListId;
	}

	public void setMemoListId(String memoListId) {
		this.memoListId = memoListId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public Integer getProductId() {
		return productId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAndroidItemId() {
		return androidItemId;
	}

	public void setAndroidItemId(String androidItemId) {
		this.androidItemId = androidItemId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isRememberSelected() {
		return isRememberSelected;
	}

	public void setRememberSelected(boolean isRememberSelected) {
		this.isRememberSelected = isRememberSelected;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public boolean isPremium() {
		return isPremium;
	}

	public void setPremium(boolean isPremium) {
		this.isPremium = isPremium;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public boolean isAllWords() {
        return isAllWords;
    }

    public void setAllWords(boolean isAllWords) {
        this.isAllWords = isAllWords;
    }

	// Price type codes 531-534 map to one to four dollar signs
	public String getPriceTypeText() {
		// This check must come first, because switching on a null Integer unboxes it and throws
		// NullPointerException.
		if (priceType == null) {
			return "";
		}

		// The cases compare the unboxed int value, so any Integer equal to 532 matches, whatever
		// object holds it.
		switch(priceType) {
			case 531:
				return "$";

			case 532:
				return "$$";

			case 533:
				return "$$$";

			case 534:
				return "$$$$";
		}

		// Codes outside 531 to 534, such as 530 or 535, fall through the switch and also get an
		// empty string.
		return "";
	}
}
