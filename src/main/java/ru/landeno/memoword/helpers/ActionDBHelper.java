/*
 * Binds the generic DbHelper base to ActionModel; each constructor passes its context, and the
 * optional class and memo-list id, straight to the matching base constructor.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;

import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;

public class ActionDBHelper extends DbHelper<ActionModel> {

    public ActionDBHelper(Context context) {
        super(context);
    }

    public ActionDBHelper(Context context, Class clazz){
        super(context, clazz);
    }

    public ActionDBHelper(Context context, Class clazz, String memoListId){
        super(context, clazz, memoListId);
    }
}
