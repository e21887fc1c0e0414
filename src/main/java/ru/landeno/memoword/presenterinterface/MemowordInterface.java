/*
 * Declares the calls a presenter makes on the word screen: translation progress and results,
 * messages as resource ids or text, part of speech and note, loading, sync and file-upload
 * outcomes, and showing a dialog fragment under a tag. MemowordInterface$$State implements every
 * one of them.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.ArrayList;

import androidx.annotation.StringRes;

import moxy.MvpAppCompatDialogFragment;
import moxy.MvpView;

import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;

public interface MemowordInterface extends MvpView {
    void setTranslateProgress(boolean state);

    void showMessage(@StringRes int message);

    void showMessage(String message);

    void setPartOfSpeech(PartOfSpeechModel partOfSpeech);

    void clearPartOfSpeech();

    void setNote(String note);

    void onSyncComplete();

    void showLoading();

    void showAlternativeTranslationsDialog();

    void showAllTranslations(ArrayList<String> list);

    void showAlternativeTranslations(ArrayList<String> list);

    void showFirstTranslation(String translation);

    void showDialog(MvpAppCompatDialogFragment dialog, String tag);
    void onFileUploaded();
    void onFileUploadError();

}
