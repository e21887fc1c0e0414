/*
 * Keeps parts of speech in a process-wide cache and merges a list from another source into their
 * table. Lookups call fillCache, which loads every row once through getAll and indexes the rows by
 * part-of-speech id. The two static fields are shared by all instances. SavePartOfSpeech inserts
 * unknown ids and updates changed ones, then clears the map so the next lookup reloads both
 * caches.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.util.Log;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;

public class PartOfSpeechDBHelper extends DbHelper<PartOfSpeechModel>{
    /**
     * Static, so every helper instance reads the same list; null means it has not been loaded yet.
     */
    private static List<PartOfSpeechModel> partsOfSpeech;
    /**
     * Index from part-of-speech id to model, built from the same rows as the list.
     */
    private static HashMap<Integer, PartOfSpeechModel> allPartsOfSpeech;

    public PartOfSpeechDBHelper(Context context) {
        super(context);
    }

    public PartOfSpeechDBHelper(Context context, Class persistentClass) {
        super(context, persistentClass);
    }

    public PartOfSpeechDBHelper(Context context, Class persistentClass, String helperName) {
        super(context, persistentClass, helperName);
    }

    private void fillCache() {
        // A null in either field triggers a full reload, which is why clearing only the map after
        // a save refreshes both. If getAll throws, neither field is assigned, so the next call
        // tries again.
        if (partsOfSpeech == null || allPartsOfSpeech == null) {
            try {
                partsOfSpeech = getAll();
                allPartsOfSpeech = new HashMap<>();
                for (PartOfSpeechModel part : partsOfSpeech) {
                    // A later row with the same id replaces an earlier one in the map, while the
                    // list keeps both.
                    allPartsOfSpeech.put(part.getPartOfSpeechId(), part);
                }
            } catch (SQLException e) {
                logger.error("SQL: " + e.getMessage() + e.getStackTrace());
            }
        }
    }

    public PartOfSpeechModel getPartOfSpeechById(int id) {
        fillCache();
        return allPartsOfSpeech.get(id);
    }

    public List<PartOfSpeechModel> GetPartsOfSpeech() {
        fillCache();
        return partsOfSpeech;
    }

    public boolean SavePartOfSpeech(List<PartOfSpeechModel> apiPartsOfSpeech) {
        try {
            List<PartOfSpeechModel> dbPartsOfSpeech = getAll();
            boolean success = true;
            for (final PartOfSpeechModel stat: apiPartsOfSpeech) {
                // Linear search in the rows read at the start, matching ids with equals. Each
                // incoming item therefore costs one scan of that table snapshot.
                PartOfSpeechModel f = (PartOfSpeechModel) CollectionUtils.find(dbPartsOfSpeech, new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        PartOfSpeechModel model = (PartOfSpeechModel) o;
                        return model.getPartOfSpeechId().equals(stat.getPartOfSpeechId());
                    }
                });
                if (f == null) {
                    // success becomes false if any create returns 0 or less, but the loop keeps
                    // going through the remaining items.
                    success &= create(stat) > 0;
                } else if (!stat.equals(f)) {
                    // Copies the stored row's id onto the incoming model so update writes over
                    // that row instead of adding a new one.
                    stat.setId(f.getId());
                    success &= update(stat, false);
                }
            }
            allPartsOfSpeech = null;
            return success;
        } catch (SQLException e) {
            Log.e("SQL", e.getMessage() + Arrays.toString(e.getStackTrace()));
            return false;
        }
    }
}
