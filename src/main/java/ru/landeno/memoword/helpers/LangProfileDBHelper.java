/*
 * Reads and writes language profile rows through the generic DbHelper filters. Profiles carry
 * isActive and isDefault flags. getCurrentProfile and setDefaultLanguageProfile both rewrite those
 * flags to leave a single default: one repairs the table on read when several rows or none are
 * default, the other moves the flag on request. SaveProfiles merges a server list into the table
 * by languageProfileId, creating missing rows and overwriting local ones only when the incoming
 * update date is newer. The by-id lookups also filter on isActive.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.util.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;

import timber.log.Timber;

public class LangProfileDBHelper extends DbHelper<LangProfileModel>{

    public LangProfileDBHelper(Context context) {
        super(context);
    }
    public LangProfileDBHelper(Context context, Class type) {
        super(context, type);
    }
    public LangProfileDBHelper(Context context, Class type, String name) {
        super(context, type, name);
    }

    /**
     * With active false this returns every profile, including inactive ones, not just the inactive
     * ones. It returns null only if loading all rows throws.
     */
    public List<LangProfileModel> getLanguageProfiles(boolean active){
        if(active) {
            HashMap<String, Object> params = new HashMap<>();
            if (active) {
                params.put("isActive", true);
            }
            return getByFilter(params);
        }else{
            try {
                List<LangProfileModel> all = getAll();
                return all;
            } catch (SQLException e) {
                Log.e("SQL", e.getMessage()+e.getStackTrace());
            }
        }
        return null;
    }

    public LangProfileModel getCurrentProfile() {
        LangProfileModel profile = null;
        HashMap<String, Object> params = new HashMap<>();
        params.put("isDefault", true);
        List<LangProfileModel> profiles = getByFilter(params);
        // When several rows are marked default, the first one returned keeps the flag and each
        // later one is cleared and saved. With three defaults, rows two and three are written back
        // with isDefault false.
        if (profiles != null && profiles.size() > 0) {
            Timber.d("getCurrentProfile() -> 1");
            profile = profiles.get(0);
            if (profiles.size() > 1) {
                for (int i = 1; i < profiles.size(); i++) {
                    LangProfileModel langProfileModel = profiles.get(i);
                    langProfileModel.setDefault(false);
                    update(langProfileModel);
                }
            }
        } else {
            Timber.d("getCurrentProfile() -> 2");
            // With no default row, the first of all rows is promoted and saved, so the next call
            // finds it by filter. An empty table or a failed query returns null.
            try {
                List<LangProfileModel> all = getAll();
                if (all.size() > 0) {
                    profile = all.get(0);
                    profile.setDefault(true);
                    update(profile);
                }
                else{
                    Log.d("PROFILE", "NO PROFILES");
                }
            } catch (SQLException e) {
                Log.e("getCurrentProfile() -> ", e.getMessage()+e.getStackTrace());
            }
        }
        return profile;
    }

    public boolean SaveProfiles(List<LangProfileModel> apiProfiles) {
        Log.d("SQL", "Profiles start: " + new Date().getTime());
        boolean res = true;
        List<LangProfileModel> dbProfiles = null;
        // A failed read stops the whole merge with false before any row is written.
        try {
            dbProfiles = getAll();
        } catch (SQLException e) {
            Log.e("SQL", e.getMessage()+e.getStackTrace());
            return false;
        }

        for (final LangProfileModel apiProfile : apiProfiles) {
            // Each incoming profile is matched by a linear scan on languageProfileId, so the merge
            // costs incoming count times stored count comparisons.
            LangProfileModel dbProfile = (LangProfileModel) CollectionUtils.find(dbProfiles, new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    return ((LangProfileModel) o).getLanguageProfileId().equals(apiProfile.getLanguageProfileId());
                }
            });

            if (dbProfile == null) {
                // res becomes false if any create reports zero rows, but the loop still processes
                // the rest.
                res &= create(apiProfile) > 0;
                continue;
            }

            if (!apiProfile.equals(dbProfile)) {
                // The stored row is overwritten when it has no update date or when the incoming
                // date is later. An incoming profile with a null date never replaces a dated row,
                // and equal dates keep the local row.
                if (dbProfile.getUpdateDate() == null || (apiProfile.getUpdateDate() != null && dbProfile.getUpdateDate().before(apiProfile.getUpdateDate()))) {

                    // Fields are copied onto the stored object so its database id is kept for the
                    // update.
                    dbProfile.setDefault(apiProfile.isDefault());
                    dbProfile.setLanguageFromId(apiProfile.getLanguageFromId());
                    dbProfile.setLanguageToId(apiProfile.getLanguageToId());
                    dbProfile.setFullName(apiProfile.getFullName());
                    dbProfile.setNote(apiProfile.getNote());
                    dbProfile.setIsActive(apiProfile.getIsActive());
                    dbProfile.setUpdateDate(apiProfile.getUpdateDate());
                    dbProfile.setInsertDate(apiProfile.getInsertDate());
                    res &= update(dbProfile, false);
                }
            }
        }

        Log.d("SQL", "Profiles End: " + new Date().getTime());
        return res;
    }

    public List<LangProfileModel> setDefaultLanguageProfile(String languageProfileId) {
        List<LangProfileModel> res = new ArrayList<>();
        List<LangProfileModel> dbProfiles = null;
        try {
            // On failure dbProfiles stays null. The loop below then throws, the catch logs it, and
            // an empty list is returned.
            dbProfiles = getAll();
        } catch (SQLException e) {
            Log.e("SQL", e.getMessage()+e.getStackTrace());
        }
        try {
            for (LangProfileModel langProfileModel : dbProfiles) {
                // Only rows whose flag actually changes are saved and returned. Example: A is
                // default and B is picked, so A turns false and B turns true, and both come back
                // in table order. An unknown id clears every default.
                boolean old = langProfileModel.isDefault();
                if (langProfileModel.getLanguageProfileId().equals(languageProfileId)) {
                    langProfileModel.setDefault(true);
                } else {
                    langProfileModel.setDefault(false);
                }
                if(old!=langProfileModel.isDefault()) {
                    update(langProfileModel);
                    res.add(langProfileModel);
                }
            }
        } catch (Exception e) {
            Log.e("PROFILE", e.getMessage()+e.getStackTrace());
        }
        return res;
    }

    public LangProfileModel getLanguageProfile(int languageFromId, int languageToId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isActive", true);
        params.put("languageFromId", languageFromId);
        params.put("languageToId", languageToId);
        LangProfileModel profile = getOneByFilter(params);
        return profile;
    }

    public LangProfileModel getLanguageProfileById(String id){
            HashMap<String, Object> params = new HashMap<>();
            params.put("isActive", true);
            params.put("languageProfileId", id);
            LangProfileModel profile = getOneByFilter(params);
            return profile;
    }

    public boolean languageProfileExists(int languageFromId, int languageToId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isActive", true);
        params.put("languageFromId", languageFromId);
        params.put("languageToId", languageToId);
        try {
            // Any error while counting is reported as false, the same as no match.
            long count = getCount(params);
            return count>0;
        } catch (Exception e){
            return false;
        }
    }

}
