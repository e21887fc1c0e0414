/*
 * Reads and writes purchase receipt rows for MarketReceiptModel. Lookups build column-to-value
 * filter maps for the inherited DbHelper queries, and saves fill a new model before passing it to
 * the inherited create. Lookups go by the token column or by the isActive flag, and the two save
 * overloads differ only in whether a token is set.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;

public class MarketReceiptDBHelper extends DbHelper<MarketReceiptModel> {


    private String TAG = "RECEIPTHELPER";

    public MarketReceiptDBHelper(Context context) {
        super(context);
    }

    public MarketReceiptDBHelper(Context context, Class type) {
        super(context, type);
    }

    public MarketReceiptDBHelper(Context context, Class type, String tableName) {
        super(context, type, tableName);
    }

    /**
     * Метод возвращает чек указанной транзакции
     */
    public MarketReceiptModel getByToken(String token) {
        // Single-entry filter, so the match is on token alone; getOneByFilter decides what happens
        // when several rows share a token.
        HashMap<String, Object> where = new HashMap<>();
        where.put("token", token);

        return getOneByFilter(where);
    }

    /**
     * Метод возвращает лист БД чеков с данными для потребления
     */
    public List<MarketReceiptModel> getUnconsumedReceipts() {
        // Filters only on isActive equal to true, so every active receipt is returned regardless
        // of product or subscription flag.
        HashMap<String, Object> where = new HashMap<>();
        where.put("isActive", true);

        return getByFilter(where);
    }

    public void saveReceipt(String token, boolean subsriptionFlag, String listId,
                            String rawproductName, Date rawdate) {
        MarketReceiptModel receiptModel = new MarketReceiptModel(true);
        receiptModel.setToken(token);
        receiptModel.setInsertDate(rawdate);
        receiptModel.setSubscription(subsriptionFlag);
        receiptModel.setProductName(rawproductName);
        receiptModel.setMemoListId(listId);
        create(receiptModel);
    }

    /**
     * Same as the token overload, but the token is left as the MarketReceiptModel(true)
     * constructor sets it.
     */
    public void saveReceipt(boolean subsriptionFlag, String listId,
                            String rawproductName, Date rawdate) {
        MarketReceiptModel receiptModel = new MarketReceiptModel(true);
        receiptModel.setInsertDate(rawdate);
        receiptModel.setSubscription(subsriptionFlag);
        receiptModel.setProductName(rawproductName);
        receiptModel.setMemoListId(listId);
        create(receiptModel);
    }
}
