/*
 * Supplies the app's storage and helper objects to a Dagger graph. Each @Provides method receives
 * the Application from the graph and builds one helper from its application context. Most of these
 * helpers are also given the model class they work with. Every method is marked @Singleton, so a
 * component using this module is meant to hand out one shared instance of each helper. The module
 * holds no state of its own, and each method call builds a new object.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.Provides;

import javax.inject.Singleton;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.helpers.ProductDBHelper;
import ru.landeno.memoword.helpers.StatisticsDBHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.model.dbmodel.ProductModel;
import ru.landeno.memoword.model.dbmodel.StatisticModel;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * The factory classes call these methods by name and reject a null result with a
 * NullPointerException, so none of these methods may return null.
 */
@dagger.Module
public class DataStoreModule {

    /**
     * Uses the application context rather than the Application itself or an activity, so a
     * singleton helper never keeps a screen alive.
     */
    @Provides
    @Singleton
    SharedPreferencesHelper provideSharePreferenceHelper(Application app) {
        return new SharedPreferencesHelper(app.getApplicationContext());
    }

    /**
     * Like the preferences helper above and ClearDBHelper below, this helper gets only the context
     * and no model class.
     */
    @Provides
    @Singleton
    AdsHelper provideAdsHelper(Application app) {
        return new AdsHelper(app.getApplicationContext());
    }

    /**
     * The diamond infers the generic type argument from DictionaryEntity.class. The method
     * declares the raw DictionaryDbHelper type, though, so injected callers see it
     * unparameterised.
     */
    @Provides
    @Singleton
    DictionaryDbHelper provideDictionaryHelper(Application app) {
        return new DictionaryDbHelper<>(app.getApplicationContext(), DictionaryEntity.class);
    }

    /**
     * From here on, each helper is paired with the model class it was built for, passed as the
     * constructor's second argument.
     */
    @Provides
    @Singleton
    MemoCardDBHelper provideMemoCardDBHelper(Application app) {
        return new MemoCardDBHelper(app.getApplicationContext(), MemoCardModel.class);
    }

    @Provides
    @Singleton
    LangProfileDBHelper provideLangProfileHelper(Application app) {
        return new LangProfileDBHelper(app.getApplicationContext(), LangProfileModel.class);
    }

    @Provides
    @Singleton
    MemoListDBHelper provideMemoListDBHelper(Application app) {
        return new MemoListDBHelper(app.getApplicationContext(), MemoListModel.class);
    }

    @Provides
    @Singleton
    LanguageDBHelper provideLanguageDBHelper(Application app) {
        return new LanguageDBHelper(app.getApplicationContext(), LanguageModel.class);
    }

    @Provides
    @Singleton
    ProductDBHelper provideProductDBHelper(Application app) {
        return new ProductDBHelper(app.getApplicationContext(), ProductModel.class);
    }

    @Provides
    @Singleton
    CardToListDBHelper provideCardToListDBHelper(Application app) {
        return new CardToListDBHelper(app.getApplicationContext(), CardToListModel.class);
    }

    @Provides
    @Singleton
    ActionDBHelper provideActionDBHelper(Application app) {
        return new ActionDBHelper(app.getApplicationContext(), ActionModel.class);
    }

    @Provides
    @Singleton
    StatisticsDBHelper provideStatisticsDBHelper(Application app) {
        return new StatisticsDBHelper(app.getApplicationContext(), StatisticModel.class);
    }

    @Provides
    @Singleton
    PartOfSpeechDBHelper providePartOfSpeechDBHelper(Application app) {
        return new PartOfSpeechDBHelper(app.getApplicationContext(), PartOfSpeechModel.class);
    }

    /**
     * Takes only the context. Because it is a singleton, it has the same lifetime as the helpers
     * it sits beside.
     */
    @Provides
    @Singleton
    ClearDBHelper provideClearDBHelper(Application app) {
        return new ClearDBHelper(app.getApplicationContext());
    }

    @Provides
    @Singleton
    MarketReceiptDBHelper provideMarketReceiptDBHelper(Application app) {
        return new MarketReceiptDBHelper(app.getApplicationContext(), MarketReceiptModel.class);
    }

}
