/*
 * Pair of LanguageModel references, a base language and a learning language, each set and read on
 * its own. Both stay null until their setters run.
 */
package ru.landeno.memoword.model.viewmodel;

import ru.landeno.memoword.model.dbmodel.LanguageModel;

public class LanguagePair {

    public LanguageModel languageBase;
    private LanguageModel languageLearning;

    public LanguageModel getLanguageBase() {
        return languageBase;
    }

    public void setLanguageBase(LanguageModel languageBase) {
        this.languageBase = languageBase;
    }

    public LanguageModel getLanguageLearning() {
        return languageLearning;
    }

    public void setLanguageLearning(LanguageModel languageLearning) {
        this.languageLearning = languageLearning;
    }
    
}
