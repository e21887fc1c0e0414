/*
 * Keeps language rows in the table and a static in-memory map of them keyed by language id, shared
 * by every instance. Both getters fill the map from the table on first use or when it is empty.
 * SaveLanguages sets the map to null after a merge so the next lookup reloads the saved rows.
 * SaveLanguages matches server languages by id, inserts new ones in batches and updates changed
 * ones.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.utils.Flags;

public class LanguageDBHelper extends DbHelper<LanguageModel> {

    public LanguageDBHelper(Context context) {
        super(context);
    }

    public LanguageDBHelper(Context context, Class type) {
        super(context, type);
    }

    public LanguageDBHelper(Context context, Class type, String name) {
        super(context, type, name);
    }

    /**
     * Static, so it outlives any one helper. A null or empty map triggers a reload from the table.
     */
    private static HashMap<Integer, LanguageModel> allLanguages;

    public LanguageModel getLanguageByIso(String iso) {
        if (allLanguages == null || allLanguages.isEmpty()) {
            try {
                List<LanguageModel> all = getAll();
                allLanguages = new HashMap<>();
                for (LanguageModel language : all) {
                    allLanguages.put(language.getLanguageId(), language);
                }
            }catch (SQLException e){
                logger.error("SQL: "+e.getMessage()+e.getStackTrace());
            }
        }
        LanguageModel res = null;
        // There is no break, so when several languages match, the last one in the map's iteration
        // order is returned. Either the ISO code or the 639-3 code may match.
        for(LanguageModel language : allLanguages.values()){
            if(language.getIsoCode().equals(iso) || language.getIso6393Code().equals(iso)){
                res = language;
            }
        }
        return res;
    }

    public LanguageModel getLanguageById(int id) {
        if (allLanguages == null || allLanguages.isEmpty()) {
            try {
                List<LanguageModel> all = getAll();
                allLanguages = new HashMap<>();
                for (LanguageModel language : all) {
                    allLanguages.put(language.getLanguageId(), language);
                }
            }catch (SQLException e){
                logger.error("SQL: "+e.getMessage()+e.getStackTrace());
            }
        }
        // Returns null for an id not in the table.
        return allLanguages.get(id);
    }

    public boolean SaveLanguages(List<LanguageModel> apiLanguages) {
        Log.d("SQL", "Languages start: " + new Date().getTime());
        boolean res = true;
        try {
            List<LanguageModel> dbLanguages = getAll();
            List<LanguageModel> languagesToSave = new ArrayList<>();
            for (final LanguageModel apiLanguage : apiLanguages) {

                LanguageModel dbLanguage = (LanguageModel) CollectionUtils.find(dbLanguages, new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        return ((LanguageModel) o).getLanguageId()==(apiLanguage.getLanguageId());
                    }
                });

                String name = apiLanguage.getFullName();
                // On API level 22 and above the name becomes the flag emoji for the capitalized
                // ISO code, a space, and the capitalized name. This runs before the equals check,
                // so it is compared with rows saved the same way.
                if (Build.VERSION.SDK_INT > 21) {
                    apiLanguage.setFullName(Flags.emojiFlag(StringHelper.capitalizeFirstLetter(apiLanguage.getIsoCode())) + " " + StringHelper.capitalizeFirstLetter(name));
                }

                if (dbLanguage == null) {
                    // new languages are inserted in batches of 100
                    languagesToSave.add(apiLanguage);
                    // Example: 250 new languages are written as 100, 100 and a final 50 after the
                    // loop. Each batch must report its full size or res turns false.
                    if(languagesToSave.size()>=100) {
                        res &= create(languagesToSave) == languagesToSave.size();
                        languagesToSave = new ArrayList<>();
                    }
                    continue;
                }

                if (!dbLanguage.equals(apiLanguage)) {
                    // The server object takes the stored id so that update replaces that row
                    // instead of adding one.
                    apiLanguage.setId(dbLanguage.getId());
                    res &= update(apiLanguage, false);
                }
            }
            if(languagesToSave.size()>0) {
                res &= create(languagesToSave) == languagesToSave.size();
            }
            // Cleared only after a merge with no SQLException; after a failure the cache keeps its
            // old content.
            allLanguages = null;
        } catch (SQLException e) {
            Log.e("SQL", e.getMessage()+e.getStackTrace());
            res = false;
        }

        Log.d("SQL", "Languages end: " + new Date().getTime());
        return res;
    }
}
