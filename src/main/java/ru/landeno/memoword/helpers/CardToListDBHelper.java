/*
 * Keeps the link rows that join memo cards to memo lists, stored through the generic DbHelper
 * base. SaveCardsToLists merges incoming links into the stored ones, matching by link id or by the
 * card-and-list pair, inserting unmatched rows in batches and overwriting matched rows only when
 * the incoming update date is newer. Removing a link is a soft delete: DeleteLink and
 * DeleteCardLinks clear isActive, and CreateLink reactivates an existing row instead of adding a
 * second one. The query methods filter by card, list and activity; getCardsForList handles the
 * "all-cards-memo-list-id" list by collecting the links of each ordinary list in the current
 * language profile.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.utils.MemoListModelExtensions;

import timber.log.Timber;

public class CardToListDBHelper extends DbHelper<CardToListModel>
{
    /**
     * Set by the inject call in every constructor; both helpers are used only by the all-cards
     * fallback in getCardsForList.
     */
    @Inject
    MemoListDBHelper memoListDBHelper;

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    public CardToListDBHelper(Context context)
    {
        super(context);
        // Without this call both injected fields stay null and the all-cards path of
        // getCardsForList fails.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    public CardToListDBHelper(Context context, Class cardToListModelClass)
    {
        super(context, cardToListModelClass);
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    public CardToListDBHelper(Context context, Class cardToListModelClass, String name)
    {
        super(context, cardToListModelClass, name);
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * For each incoming link, looks for a stored row first by memoCardListId and then by the same
     * memoCardId and memoListId pair. Returns false if loading the stored rows fails, if any batch
     * insert count falls short, or if any update reports failure.
     */
    public boolean SaveCardsToLists(List<CardToListModel> cardToListModels)
    {
        Log.d("SQL", "CardsToLists start: " + new Date().getTime());

        List<CardToListModel> allCardToListModels;
        try
        {
            allCardToListModels = getAll();
        }
        catch (SQLException e)
        {
            Log.e("SQL", e.getMessage() + e.getStackTrace());
            return false;
        }

        // With an empty table no search is done, so every incoming row goes straight into the
        // insert batch.
        boolean hasAnyData = allCardToListModels.size() > 0;

        boolean result = true;
        List<CardToListModel> cardToListsForAdding = new ArrayList<>();

        for (final CardToListModel cardToList : cardToListModels)
        {
            CardToListModel dataToList = null;
            if (hasAnyData)
            {
                // This is a linear scan of all stored rows for each incoming row, so the cost
                // grows as incoming count times stored count.
                dataToList = (CardToListModel) CollectionUtils.find(allCardToListModels, new Predicate()
                {
                    public boolean evaluate(Object o)
                    {
                        return ((CardToListModel) o).getMemoCardListId()
                                .equals(cardToList.getMemoCardListId());
                    }
                });

                // The pair match catches a stored link that has a different id, so the same card
                // and list pair is not inserted twice.
                if (dataToList == null)
                {
                    dataToList = (CardToListModel) CollectionUtils.find(allCardToListModels, new Predicate()
                    {
                        public boolean evaluate(Object o)
                        {
                            CardToListModel obj = (CardToListModel) o;
                            return obj.getMemoCardId().equals(cardToList.getMemoCardId()) && obj.getMemoListId().equals(cardToList.getMemoListId());
                        }
                    });
                }
            }

            if (dataToList == null)
            {
                cardToListsForAdding.add(cardToList);
                // Flushes every 100 pending rows; for example, 250 new links are written as 100,
                // 100 and then the last 50 after the loop. The non-short-circuit & keeps later
                // batches running after an earlier one fails.
                if (cardToListsForAdding.size() >= 100)
                {
                    result = result & (create(cardToListsForAdding) == cardToListsForAdding.size());
                    cardToListsForAdding = new ArrayList<>();
                }
            }
            else
            {
                // Rows that are equal according to CardToListModel.equals cause no write.
                if (!cardToList.equals(dataToList))
                {
                    // The incoming row wins when the stored row has no update date or when the
                    // incoming date is strictly later; an incoming null date never replaces a
                    // dated row, and equal dates keep the stored row.
                    if (dataToList.getUpdateDate() == null || (cardToList.getUpdateDate() != null && cardToList.getUpdateDate().after(dataToList.getUpdateDate())))
                    {
                        // Copies field by field onto the stored object, its memoCardListId
                        // included, so the stored object is the one written.
                        dataToList.setMemoCardListId(cardToList.getMemoCardListId());
                        dataToList.setIsActive(cardToList.getIsActive());
                        dataToList.setMemoListId(cardToList.getMemoListId());
                        dataToList.setMemoCardId(cardToList.getMemoCardId());
                        dataToList.setInsertDate(cardToList.getInsertDate());
                        dataToList.setUpdateDate(cardToList.getUpdateDate());

                        result &= update(dataToList, false);
                    }
                }
            }
        }

        // Writes the leftover rows, fewer than 100, that did not fill a batch.
        if (cardToListsForAdding.size() > 0)
        {
            result = result & (create(cardToListsForAdding) == cardToListsForAdding.size());
        }

        Log.d("SQL", "CardsToLists end: " + new Date().getTime());
        return result;
    }

    /**
     * getLink takes the list id first, so the arguments are swapped here. Returns the newly
     * deactivated row, or null when no link exists or it was already inactive.
     */
    public CardToListModel DeleteLink(String memoCardId, String memoListId)
    {
        CardToListModel cardToListModel = getLink(memoListId, memoCardId);
        if (cardToListModel != null && cardToListModel.getIsActive())
        {
            cardToListModel.setIsActive(false);
            update(cardToListModel);
            return cardToListModel;
        }
        return null;
    }

    /**
     * An existing link is returned as it is (and reactivated if it was inactive), so position is
     * applied only to a new row, which gets a random UUID string as its id.
     */
    public CardToListModel CreateLink(String memoCardId, String memoListId, int position)
    {
        CardToListModel cardToListModel = getLink(memoListId, memoCardId);

        if (cardToListModel != null)
        {
            if (!cardToListModel.getIsActive())
            {
                cardToListModel.setIsActive(true);
                update(cardToListModel);
            }
            return cardToListModel;
        }

        cardToListModel = new CardToListModel(UUID.randomUUID().toString(), memoListId, memoCardId, true, position);
        create(cardToListModel);
        return cardToListModel;
    }

    /**
     * The map keys are the same column names that getByCardIds uses in its where clauses;
     * onlyActive adds an isActive = true filter.
     */
    public List<CardToListModel> getListsForCard(String memoCardId, boolean onlyActive)
    {
        Map<String, Object> filter = new HashMap<>();
        filter.put("memoCardId", memoCardId);
        if (onlyActive) filter.put("isActive", true);
        return getByFilter(filter);
    }

    /**
     * When the direct query finds nothing and the id is the all-cards id, the result is built from
     * each list that remains after removeAllCardsList. A card linked to several lists appears once
     * per list, because nothing removes duplicates.
     */
    public List<CardToListModel> getCardsForList(String memoListId, boolean activeOnly)
    {
        Timber.d("getCardsForList() -> ");
        Map<String, Object> filter = new HashMap<>();
        filter.put("memoListId", memoListId);
        if (activeOnly) filter.put("isActive", true);

        List<CardToListModel> cardsList = getByFilter(filter);

        Timber.d("getCardsForList() -> cardsList.size=" + cardsList.size());

        if ((cardsList == null || cardsList.isEmpty())
                && memoListId.equals("all-cards-memo-list-id"))
        {
            cardsList = new ArrayList<>();

            LangProfileModel langProfile = langProfileDBHelper.getCurrentProfile();
            Timber.d("getCardsForList() -> langProfile=" + langProfile.getFullName());

            List<MemoListModel> lists = memoListDBHelper.getLists(langProfile.getLanguageProfileId(), activeOnly);

            Collection<MemoListModel> ordinarLists = MemoListModelExtensions.INSTANCE.removeAllCardsList(lists);

            for (MemoListModel listModel : ordinarLists)
            {
                List<CardToListModel> listsForList = getCardsForList(listModel.getMemoListId(), activeOnly);
                cardsList.addAll(listsForList);
            }
            Timber.d("getCardsForList() -> result.size=" + cardsList.size());
        }
        return cardsList;
    }

    /**
     * Runs the same filter as getCardsForList but has no all-cards fallback, so the all-cards id
     * returns only links stored under that id.
     */
    public List<CardToListModel> getCardsForListHearing(String memoListId, boolean activeOnly)
    {
        Map<String, Object> filter = new HashMap<>();
        filter.put("memoListId", memoListId);
        if (activeOnly) filter.put("isActive", true);
        return getByFilter(filter);
    }

    /**
     * Note the order of the parameters: list id first, card id second. Returns the single match
     * given by getOneByFilter.
     */
    public CardToListModel getLink(String memoListId, String memoCardId)
    {
        Map<String, Object> filter = new HashMap<>();
        filter.put("memoCardId", memoCardId);
        filter.put("memoListId", memoListId);
        return getOneByFilter(filter);

    }

    /**
     * Deactivates every link of the card, including links that are already inactive, with one
     * update per row. Returns the rows it touched, or null when the card has none.
     */
    public List<CardToListModel> DeleteCardLinks(String memoCardId)
    {
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("memoCardId", memoCardId);
        List<CardToListModel> cardToListModels = getByFilter(filter);

        if (cardToListModels.size() > 0)
        {
            for (CardToListModel listModel : cardToListModels)
            {
                listModel.setIsActive(false);
                update(listModel);
            }
            return cardToListModels;
        }

        return null;
    }

    /**
     * Each no-argument and() joins the clause before it to the clause after it, which gives
     * isActive AND memoListId AND memoCardId IN cardIds. On SQLException the error is printed and
     * null is returned, so callers get null, not an empty list.
     */
    public List<CardToListModel> getByCardIds(ArrayList<String> cardIds, String memoListId, boolean onlyActive)
    {
        try
        {
            QueryBuilder query = getDao(type).queryBuilder();
            Where where = query.where();

            if (onlyActive)
            {
                where.eq("isActive", true);
                where.and();
            }
            where.eq("memoListId", memoListId);
            where.and();
            where.in("memoCardId", cardIds);

            return query.query();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The same query as the overload above, without the list filter.
     */
    public List<CardToListModel> getByCardIds(ArrayList<String> cardIds, boolean onlyActive)
    {
        try
        {
            QueryBuilder query = getDao(type).queryBuilder();
            Where where = query.where();

            if (onlyActive)
            {
                where.eq("isActive", true);
                where.and();
            }

            where.in("memoCardId", cardIds);

            return query.query();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Keeps the cards of fullList that have an active link to memoListId, in fullList order. For
     * example, A, B, C with active links for A and C gives A, C. needIds is a List, so each
     * contains check is linear.
     */
    public List<MemoCardModel> getCardsFromListById(List<MemoCardModel> fullList, String memoListId)
    {
        ArrayList<String> fullIds = new ArrayList<>();
        for (MemoCardModel memoCardModel : fullList) fullIds.add(memoCardModel.getMemoCardId());

        List<CardToListModel> cardToLists = getByCardIds(fullIds, memoListId, true);

        ArrayList<String> needIds = new ArrayList<>();
        for (CardToListModel cardToListModel : cardToLists)
        {
            if (!needIds.contains(cardToListModel.getMemoCardId())) needIds.add(cardToListModel.getMemoCardId());
        }

        List<MemoCardModel> result = new ArrayList<>();
        for (MemoCardModel memoCardModel : fullList)
        {
            if (needIds.contains(memoCardModel.getMemoCardId())) result.add(memoCardModel);
        }

        return result;
    }

    /**
     * The complement of getCardsFromListById: with the same example, A, B, C with active links for
     * A and C gives only B.
     */
    public List<MemoCardModel> removeCardsFromList(List<MemoCardModel> fullList, String memoListId)
    {
        ArrayList<String> fullIds = new ArrayList<>();
        for (MemoCardModel memoCardModel : fullList) fullIds.add(memoCardModel.getMemoCardId());

        List<CardToListModel> cardToLists = getByCardIds(fullIds, memoListId, true);

        ArrayList<String> excludeIds = new ArrayList<>();
        for (CardToListModel cardToListModel : cardToLists)
        {
            if (!excludeIds.contains(cardToListModel.getMemoCardId()))
                excludeIds.add(cardToListModel.getMemoCardId());
        }

        List<MemoCardModel> result = new ArrayList<>();
        for (MemoCardModel memoCardModel : fullList)
        {
            if (!excludeIds.contains(memoCardModel.getMemoCardId()))
                result.add(memoCardModel);
        }

        return result;
    }

    /**
     * Counts only active links. A SQLException is logged and 0 is returned, so a failed query
     * looks the same as an empty list. The long count is cast to int.
     */
    public int getListCardsCount(String memoListId)
    {
        try
        {
            QueryBuilder query = getDao(type).queryBuilder();
            Where where = query.where();
            where.eq("isActive", true);
            where.and();
            where.eq("memoListId", memoListId);
            return (int) query.countOf();
        }
        catch (SQLException e)
        {
            Log.d("SQL", e.getMessage());
        }
        return 0;
    }

    /**
     * Removes repeated list ids but keeps the order in which they first appear; for example, links
     * in L1, L2, L1 give L1, L2.
     */
    public List<String> getUniqueListIds(List<CardToListModel> links)
    {
        List<String> result = new ArrayList<>();
        for (CardToListModel link : links)
        {
            if (!result.contains(link.getMemoListId()))
            {
                result.add(link.getMemoListId());
            }
        }

        return result;
    }
}
