/*
 * Maps a JSON body shaped as data.translations[].translatedText and flattens it into a list of
 * strings through getTranslations.
 */
package ru.landeno.memoword.model.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoogleResponseModel {

@SerializedName("data")
public Data data;

/**
 * Builds a new list that is empty when data or its translations are missing, skipping entries with
 * null text and keeping order.
 */
public List<String> getTranslations(){
	List<String> trans = new ArrayList<>();
	if(data != null && data.translations != null) {
		for (Translation translation : data.translations) {
			if(translation.translatedText!=null)
				trans.add(translation.translatedText);
		}
	}
	return trans;
}

public class Data {

	@SerializedName("translations")
	List<Translation> translations = null;

}

public class Translation {

	@SerializedName("translatedText")
	String translatedText;

}

}
