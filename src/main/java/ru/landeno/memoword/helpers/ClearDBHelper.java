/*
 * Deletes the app's stored data and resets static UI state held in fragment and presenter classes.
 * clear() empties six tables one after another through the base class's connection source. The
 * static methods null RememberFragment.LastModeType and clear the saved fields of all learning
 * modes or of one mode; clearStaticData also resets other static state.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.dbmodel.StatisticModel;
import ru.landeno.memoword.model.enums.RememberModeType;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.ui.fragment.WriteFragment;

public class ClearDBHelper extends DbHelper
{
    public ClearDBHelper(Context context)
    {
        super(context);
    }

    public ClearDBHelper(Context context, Class clearDBHelperClass)
    {
        super(context, clearDBHelperClass);
    }

    public ClearDBHelper(Context context, Class clearDBHelperClass, String name)
    {
        super(context, clearDBHelperClass, name);
    }

    /**
     * TableUtils.clearTable deletes the rows but keeps each table. There is no transaction: if a
     * SQLException occurs, it is only printed, tables cleared before the failure stay empty, and
     * the later tables keep their rows.
     */
    public void clear()
    {
        try
        {
            TableUtils.clearTable(connectionSource, LangProfileModel.class);
            TableUtils.clearTable(connectionSource, MemoCardModel.class);
            TableUtils.clearTable(connectionSource, MemoListModel.class);
            TableUtils.clearTable(connectionSource, CardToListModel.class);
            TableUtils.clearTable(connectionSource, ActionModel.class);
            TableUtils.clearTable(connectionSource, StatisticModel.class);

            Log.d("ClearDBHelper", "ClearDBHelper - clear");
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clears the saved fields of all five modes: Learn, Guess, LearnHearing, GuessHearing and
     * Writing.
     */
    public static void clearLearnData()
    {
        Log.d("initData", "clearLearnData()");
        RememberFragment.LastModeType = null;
        changeMode();

        LearnFragment.SavedData.clearFields();
        GuessFragment.SavedData.clearFields();
        LearnHearingFragment.SavedData.clearFields();
        Log.d("ClearDBHelper", "clearLearnData() -> clearFields()");
        GuessHearingFragment.SavedData.clearFields();
        WriteFragment.SavedData.clearFields();
    }

    /**
     * Clears only the mode whose value equals learnType. A null type, or a type that matches none
     * of the five branches, resets only LastModeType.
     */
    public static void clearLearnData(RememberModeType learnType)
    {
        Log.d("initData", "clearLearnData() learnType = " + learnType);
        RememberFragment.LastModeType = null;
        changeMode();

        if (learnType == RememberModeType.Guess)
        {
            GuessFragment.SavedData.clearFields();
        }

        if (learnType == RememberModeType.Learn)
        {
            LearnFragment.SavedData.clearFields();
        }

        if (learnType == RememberModeType.LearnHearing)
        {
            LearnHearingFragment.SavedData.clearFields();
        }
        if (learnType == RememberModeType.GuessHearing)
        {
            Log.d("ClearDBHelper", "clearLearnData(type) -> clearFields()");
            GuessHearingFragment.SavedData.clearFields();
        }
        if (learnType == RememberModeType.Writing)
        {
            WriteFragment.SavedData.clearFields();
        }
    }

    /**
     * Has the same effect as clearLearnData(RememberModeType.LearnHearing), without the log line.
     */
    public static void clearLearnHearingData()
    {
        RememberFragment.LastModeType = null;
        changeMode();

        LearnHearingFragment.SavedData.clearFields();
    }

    /**
     * Has the same effect as clearLearnData(RememberModeType.GuessHearing), apart from the log
     * message.
     */
    public static void clearGuessHearingData()
    {
        RememberFragment.LastModeType = null;
        changeMode();

        Log.d("ClearDBHelper", "clearGuessHearingData -> clearFields()");
        GuessHearingFragment.SavedData.clearFields();
    }

    /**
     * Goes further than clearLearnData(): it also resets IsOtherView to false, SelectedListIds to
     * null, the language profile presenter's LangSaver and MemowordFragment's static fields.
     */
    public static void clearStaticData()
    {
        RememberFragment.LastModeType = null;
        RememberFragment.IsOtherView = false;

        LearnFragment.SavedData.clearFields();

        GuessFragment.SavedData.clearFields();

        LearnHearingFragment.SavedData.clearFields();

        Log.d("ClearDBHelper", "clearStaticData -> clearFields()");
        GuessHearingFragment.SavedData.clearFields();

        WriteFragment.SavedData.clearFields();
        CreateLanguageProfilePresenter.LangSaver.clearFields();
        RememberFragment.SelectedListIds = null;

        MemowordFragment.clearFields();
    }

    private static void changeMode()
    {
    }
}
