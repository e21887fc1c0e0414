/*
 * Queries and updates memo cards stored through OrmLite, on top of the DbHelper base class.
 * Several reads join cards to lists in two steps: they fetch active CardToListModel links for the
 * given ids, collect the linked card ids, then fetch cards with an IN filter and copy link order
 * numbers onto the matching cards. SaveCards merges a batch into the table, inserting unknown ids
 * in groups of 100 and overwriting known ones only when the incoming copy is newer. SQLExceptions
 * caught here are logged, and the method then returns null, false or a fixed count instead of
 * throwing.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.utils.Const;

import timber.log.Timber;

public class MemoCardDBHelper extends DbHelper<MemoCardModel> {
    /**
     * Log tag used for SQLException messages in the query methods.
     */
    private String TAG = "CARDHELPER";

    public MemoCardDBHelper(Context context) {
        super(context);
    }

    public MemoCardDBHelper(Context context, Class type) {
        super(context, type);
    }

    public MemoCardDBHelper(Context context, Class type, String tableName) {
        super(context, type, tableName);
    }

    public MemoCardModel getCardById(String id) {
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("memoCardId", id);

        return getOneByFilter(filter);
    }

    /**
     * Maps cards to their memoCardId in input order; duplicates are kept and an empty input gives
     * an empty list.
     */
    public List<String> getCardIdsForList(List<MemoCardModel> memoCardModels) {
        List<String> ids = new ArrayList<>();
        for (MemoCardModel card : memoCardModels) {
            ids.add(card.getMemoCardId());
        }
        return ids;
    }

    /**
     * With onlyActive the inherited filter query returns only isActive rows; otherwise every row
     * is read, and an SQLException is logged and turned into null, so callers must handle null as
     * well as an empty list.
     */
    public List<MemoCardModel> getAllCards(boolean onlyActive) {
        if (onlyActive) {
            HashMap<String, Object> filter = new HashMap<>();
            filter.put("isActive", true);

            return getByFilter(filter);
        } else {
            try {
                List<MemoCardModel> result = getAll();
                return result;
            } catch (SQLException e) {
                Log.e("SQL", e.getMessage() + e.getStackTrace());
                return null;
            }
        }

    }

    /**
     * The single-id overload renumbers cards when an order number is missing, while the list
     * overload keeps link order numbers as they are.
     */
    public List<MemoCardModel> getGroupedListOfCards(List<String> listListIds, String groupingColumnName) {
        return getGroupedListOfCardsByShownFlag(listListIds, groupingColumnName);
    }

    public List<MemoCardModel> getGroupedListOfCards(String listListId, String groupingColumnName) {
        return getGroupedListOfCardsByShownFlag(listListId, groupingColumnName);
    }

    private List<MemoCardModel> getGroupedListOfCardsByShownFlag(String listListId, String groupingColumnName) {
        try {
            List<MemoCardModel> result;
            Dao<MemoCardModel, String> cardsDao = getDao(this.type);
            Dao<CardToListModel, String> cardToListDao = getDao(CardToListModel.class);

            QueryBuilder<MemoCardModel, String> cardsBuilder = cardsDao.queryBuilder();
            QueryBuilder<CardToListModel, String> cardToListBuilder = cardToListDao.queryBuilder();
            Where<MemoCardModel, String> cardsWhere = cardsBuilder.where();
            Where<CardToListModel, String> cardToListWhere = cardToListBuilder.where();

            // Only active links of the one given list count; IN with a single value acts as
            // equality.
            cardToListWhere.eq("isActive", true);
            cardToListWhere.and();
            cardToListWhere.in("memoListId", listListId);
            List<CardToListModel> cardToListModels = cardToListBuilder.query();

            List<String> cardToListIds = new ArrayList<>();
            for (int i = 0; i < cardToListModels.size(); i++) {
                cardToListIds.add(cardToListModels.get(i).getMemoCardId());
            }
            cardsWhere.eq("isActive", true);
            cardsWhere.and();
            cardsWhere.in("memoCardId", cardToListIds);
            // GROUP BY on the caller's column yields one row per distinct value, so two cards
            // sharing that value come back as one.
            result = cardsBuilder.groupBy(groupingColumnName).query();
            // If any card has no order number, renumber all cards sequentially
            boolean needToUpdate = false;
            // Example: links give orders 5, 0, 7 in result order. The first card takes 5, the
            // second takes 0 and stops the scan, and the block below rewrites all three as 1, 2,
            // 3.
            for (MemoCardModel memoCard : result) {
                for (CardToListModel cardToList : cardToListModels) {
                    if (memoCard.getMemoCardId().equals(cardToList.getMemoCardId())) {
                        memoCard.setOrderNumber(cardToList.getOrderNumber());
                        break;
                    }
                }
                if (memoCard.getOrderNumber() == 0) {
                    needToUpdate = true;
                    break;
                }
            }

            // Numbering starts at 1 and follows the query's result order, not the old link
            // numbers; the new numbers are set only on these objects and are not written back.
            if (needToUpdate) {
                int i = 1;
                for (MemoCardModel memoCard : result) {
                    memoCard.setOrderNumber(i);
                    i++;
                }
            }

            return result;
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    private List<MemoCardModel> getGroupedListOfCardsByShownFlag(List<String> listListIds, String groupingColumnName) {
        try {
            List<MemoCardModel> result;
            Dao<MemoCardModel, String> cardsDao = getDao(this.type);
            Dao<CardToListModel, String> cardToListDao = getDao(CardToListModel.class);

            QueryBuilder<MemoCardModel, String> cardsBuilder = cardsDao.queryBuilder();
            QueryBuilder<CardToListModel, String> cardToListBuilder = cardToListDao.queryBuilder();
            Where<MemoCardModel, String> cardsWhere = cardsBuilder.where();
            Where<CardToListModel, String> cardToListWhere = cardToListBuilder.where();

            cardToListWhere.eq("isActive", true);
            cardToListWhere.and();
            // Links from any of the given lists are fetched in one query.
            cardToListWhere.in("memoListId", listListIds);
            List<CardToListModel> cardToListModels = cardToListBuilder.query();

            List<String> cardToListIds = new ArrayList<>();
            // Order links by the position of their list in listListIds
            Collections.sort(cardToListModels, (t1, t2) -> Integer.compare(
                    listListIds.indexOf(t1.getMemoListId()), listListIds.indexOf(t2.getMemoListId())));
            // Ids are collected after sorting, so they follow list order; a card linked from
            // several lists appears more than once.
            for (int i = 0; i < cardToListModels.size(); i++) {
                cardToListIds.add(cardToListModels.get(i).getMemoCardId());
            }

            cardsWhere.eq("isActive", true);
            cardsWhere.and();
            cardsWhere.in("memoCardId", cardToListIds);
            result = cardsBuilder.groupBy(groupingColumnName).query();

            // The outer loop runs in sorted link order with no break. A card in several lists
            // therefore ends with the order number from the list latest in listListIds: for lists
            // [A, B] with order 3 in A and 9 in B, the card gets 9. Zero order numbers are left
            // unchanged here.
            for (CardToListModel cardToList : cardToListModels) {
                for (MemoCardModel memoCard : result) {
                    if (memoCard.getMemoCardId().equals(cardToList.getMemoCardId())) {
                        memoCard.setOrderNumber(cardToList.getOrderNumber());
                    }
                }
            }
            return result;
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    public List<MemoCardModel> getGroupedCardsByIdsInList(List<String> cardIds, String groupingColumnName, String listId) {
        try {
            List<MemoCardModel> result;
            Dao<MemoCardModel, String> cardsDao = getDao(this.type);
            Dao<CardToListModel, String> cardToListDao = getDao(CardToListModel.class);

            QueryBuilder<MemoCardModel, String> cardsBuilder = cardsDao.queryBuilder();
            QueryBuilder<CardToListModel, String> cardToListBuilder = cardToListDao.queryBuilder();
            Where<MemoCardModel, String> cardsWhere = cardsBuilder.where();
            Where<CardToListModel, String> cardToListWhere = cardToListBuilder.where();

            cardToListWhere.eq("isActive", true);
            cardToListWhere.and();
            // Links must be active, point at one of cardIds and belong to listId, so cards outside
            // that list are dropped.
            cardToListWhere.in("memoCardId", cardIds);
            cardToListWhere.and();
            cardToListWhere.eq("memoListId", listId);
            List<CardToListModel> cardToListModels = cardToListBuilder.query();

            List<String> cardToListIds = new ArrayList<>();
            for (int i = 0; i < cardToListModels.size(); i++) {
                cardToListIds.add(cardToListModels.get(i).getMemoCardId());
            }
            // Unlike the other join queries, this card query has no isActive filter, and no order
            // numbers are copied from the links.
            cardsWhere.in("memoCardId", cardToListIds);
            result = cardsBuilder.groupBy(groupingColumnName).query();

            return result;
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    public boolean SaveCards(List<MemoCardModel> models) {
        Log.d("test5", "SaveCards");
        Log.d("SQL", "MemoCards start: " + new Date().getTime());

        for (MemoCardModel model : models) {
            Timber.d("SaveCards -> " + model.getTextTo() + ", serverOrderNumber=" + model.getServerOrderNumber() + ", orderNumber=" + model.getOrderNumber());
        }

        List<MemoCardModel> existingCards;
        try {
            // All stored cards are loaded once and each incoming card is matched against them by a
            // linear search; if loading fails, nothing is saved and false is returned.
            existingCards = getAll();
        } catch (SQLException e) {
            Log.e("SQL", e.getMessage() + e.getStackTrace());
            return false;
        }
        Log.d("test6", "existingCards.size = " + existingCards.size());
        // An empty table skips matching, so every incoming card is queued as new.
        boolean needToCheck = existingCards.size() > 0;

        List<MemoCardModel> portion = new ArrayList<>();

        boolean isSuccess = true;
        for (final MemoCardModel card : models) {
            MemoCardModel existedCard = null;

            if (needToCheck) {
                // CollectionUtils.find returns the first stored card whose id equals the incoming
                // id, or null.
                existedCard = (MemoCardModel) CollectionUtils.find(existingCards, new Predicate() {

                    @Override
                    public boolean evaluate(Object o) {
                        return ((MemoCardModel) o).getMemoCardId().equals(card.getMemoCardId());
                    }
                });
            }

            // A stored card is overwritten only when it differs by equals and either has no
            // updateDate or the incoming updateDate is later. Stored at time 10 with incoming at
            // 11 updates it, and an incoming card without a date never replaces a dated stored
            // card.
            if (existedCard == null) {
                // existingCards is not changed while looping, so an id repeated in models and
                // absent from the table is queued twice.
                portion.add(card);
                // New cards are written in batches of 100. A batch counts as a success only if
                // create reports as many rows as were passed, and the flag stays false once any
                // batch or update fails.
                if (portion.size() >= 100) {
                    isSuccess &= create(portion) == portion.size();
                    portion = new ArrayList<>();
                }
            } else {
                // сличаем версии
                if (!card.equals(existedCard) &&
                        (existedCard.getUpdateDate() == null ||
                                (card.getUpdateDate() != null &&
                                        card.getUpdateDate().after(existedCard.getUpdateDate())))
                        ) {
                    // есть занчения перезаписать
                    existedCard.setIsActive(card.getIsActive());
                    // The stored object keeps its id and every field not copied here, such as its
                    // order numbers; only these content fields and the dates are replaced.
                    existedCard.setLanguageFromId(card.getLanguageFromId());
                    existedCard.setLanguageToId(card.getLanguageToId());
                    existedCard.setPartOfSpeechId(card.getPartOfSpeechId());
                    existedCard.setTextFrom(card.getTextFrom());
                    existedCard.setTextTo(card.getTextTo());
                    existedCard.setNote(card.getNote());
                    existedCard.setInsertDate(card.getInsertDate());
                    existedCard.setUpdateDate(card.getUpdateDate());
                    existedCard.setSourceTypeId(card.getSourceTypeId());
                    // A null write flag on the incoming card is stored as false.
                    existedCard.setWrite(card.getWrite() != null ? card.getWrite() : false);

                    isSuccess &= update(existedCard, false);
                }
            }
        }
        Log.d("test5", "portion.size() " + portion.size());
        // Flushes the last partial batch, which holds fewer than 100 cards.
        if (portion.size() > 0) {
            isSuccess &= create(portion) == portion.size();
        }

        Log.d("SQL", "MemoCards end: " + new Date().getTime());
        Log.d("test5", "isSuccess " + isSuccess);
        return isSuccess;
    }

    /**
     * Soft delete: the card is kept but marked inactive and saved. It returns the updated card, or
     * null when no card has that id; the result of update is not checked.
     */
    public MemoCardModel Delete(String memoCardId) {
        MemoCardModel memoCard = getCardById(memoCardId);
        if (memoCard != null) {
            memoCard.setIsActive(false);
            update(memoCard, true);
            return memoCard;
        } else {
            return null;
        }
    }

    public List<MemoCardModel> getCardsByIds(List<String> ids, boolean onlyActive) {
        try {
            Dao<MemoCardModel, String> cardsDao = getDao(this.type);

            QueryBuilder<MemoCardModel, String> cardsBuilder = cardsDao.queryBuilder();
            Where<MemoCardModel, String> where = cardsBuilder.where();

            // With onlyActive the IN clause is joined to the isActive test; otherwise it stands
            // alone.
            if (onlyActive) {
                where.eq("isActive", true);
                where.and();
            }
            where.in("memoCardId", ids);

            return cardsBuilder.query();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    public int getUserCardsSize(boolean onlyActive) {
        try {
            Dao<MemoCardModel, String> cardsDao = getDao(this.type);

            QueryBuilder<MemoCardModel, String> cardsBuilder = cardsDao.queryBuilder();
            Where<MemoCardModel, String> where = cardsBuilder.where();

            if (onlyActive) {
                where.eq("isActive", true);
                where.and();
            }
            where.in("sourceTypeId", Const.USERS_CARD_SOURCE_TYPE_ID, Const.CARD_SOURCE_TYPE_ID_552);

            // The count comes from loading the matching rows and measuring the list; on
            // SQLException 201 is returned instead of a count.
            return cardsBuilder.query().size();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }
        return 201;
    }

    public int getAllUserCardsSize() {
        try {
            Dao<MemoCardModel, String> cardsDao = getDao(this.type);

            QueryBuilder<MemoCardModel, String> cardsBuilder = cardsDao.queryBuilder();
            Where<MemoCardModel, String> where = cardsBuilder.where();

            where.in("sourceTypeId", Const.USERS_CARD_SOURCE_TYPE_ID, Const.CARD_SOURCE_TYPE_ID_552, Const.CARD_SOURCE_TYPE_ID_554);

            // Unlike getUserCardsSize, this has no active filter and accepts a third source type;
            // failures also return 201.
            return cardsBuilder.query().size();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }
        return 201;
    }


    /**
     * Finds active cards whose textFrom and textTo each equal either the
     * StringHelper.capitalizeFirstLetter form or the lowercase form of the input; for the input
     * HeLLo, the lowercase candidate is hello.
     */
    public List<MemoCardModel> getSameCards(String textFrom, String textTo) {
        try {
            Dao<MemoCardModel, String> cardsDao = getDao(this.type);

            QueryBuilder<MemoCardModel, String> cardsBuilder = cardsDao.queryBuilder();
            Where<MemoCardModel, String> where = cardsBuilder.where();

            where.eq("isActive", true);
            where.and();
            where.in("textFrom", StringHelper.capitalizeFirstLetter(textFrom), textFrom.toLowerCase());
            where.and();
            where.in("textTo", StringHelper.capitalizeFirstLetter(textTo), textTo.toLowerCase());

            return cardsBuilder.query();
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }
}
