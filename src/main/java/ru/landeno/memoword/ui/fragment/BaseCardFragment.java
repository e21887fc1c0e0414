/*
 * Base for card-learning screens. It gets a part-of-speech helper injected, shows a
 * congratulations dialog at the end of a session, formats counts with highlight spans and
 * auto-sizes card text. Subclasses override GetLearnMode and GetLearnCountCards, whose defaults
 * here are null and 0. Both dialog methods read session totals from static SavedData holders of
 * other fragments, reset RememberFragment.LastModeType and pop this screen when the dialog closes.
 */
package ru.landeno.memoword.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.List;

import javax.inject.Inject;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.StringUtilsKt;
import ru.landeno.memoword.utils.SubsAndProductIdChecker;

public class BaseCardFragment extends BaseFragment {

    /**
     * Bounds, in dip, for the auto-sized card text set by autoSizeTextViews.
     */
    private static final int CARD_MIN_TEXT_SIZE = 2;
    private static final int CARD_MAX_TEXT_SIZE = 23;

    private static final int ANSWER_MIN_TEXT_SIZE = 15;
    private static final int ANSWER_MAX_TEXT_SIZE = 23;
    /**
     * Holds the congratulations dialog shown most recently; the ok-button handler dismisses this
     * dialog.
     */
    AlertDialog learnDialog;

    @Inject
    PartOfSpeechDBHelper partOfSpeechDBHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so partOfSpeechDBHelper is set only from this point
        // on.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * Returns null here, which sends showCongratulationsDialog to its non-guessing branch unless a
     * subclass overrides it.
     */
    protected LearnModes GetLearnMode() {
        return null;
    }

    protected int GetLearnCountCards() {
        return 0;
    }

    /**
     * Passes 0 for correctCards, which makes the guessing text fall back to GuessFragment's stored
     * correct-answer count.
     */
    public void showCongratulationsDialog(boolean isGuessMode) {
        showCongratulationsDialog(isGuessMode, 0);
    }

    /**
     * Picks the text by GetLearnMode; isGuessMode is not read. In guessing mode the header is
     * blanked and the count is correctCards, or GuessFragment's static count when correctCards is
     * 0. So 5 shows 5, and 0 shows whatever that counter holds. In any other mode it shows
     * LearnFragment's unique card count.
     */
    public void showCongratulationsDialog(boolean isGuessMode, int correctCards) {
        Log.d("correctAnswers", "showCongratulationsDialog");
        learnDialog = new AlertDialog.Builder(getActivity()).create();
        // The transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        if (learnDialog.getWindow() != null) {
            learnDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_congratulations, null);
        learnDialog.setView(dialogView);
        learnDialog.setOnShowListener(new OwnShowListener(learnDialog));

        ((LinearLayout) dialogView.findViewById(R.id.ok_btn)).setOnClickListener(view -> {
            // Dismissing fires the dismiss listener set below, so the ok button also pops the
            // screen.
            learnDialog.dismiss();
        });

        CustomTextView success_text = (CustomTextView) dialogView.findViewById(R.id.success_text);
        CustomTextView desc_success_text = (CustomTextView) dialogView.findViewById(R.id.desc_success_text);
        CustomTextView horrey_text = (CustomTextView) dialogView.findViewById(R.id.horrey_text);

        if (GetLearnMode() == LearnModes.GUESSING) {
            horrey_text.setText("");
            success_text.setText(R.string.dialog_congratulations_ok);
            desc_success_text.setText(getSpanny(R.string.dialog_congratulations_guest_correct_cards,
                    correctCards == 0 ? GuessFragment.SavedData.сorrectAnswersCount : correctCards));
        } else {
            success_text.setText(getSpanny(R.string.dialog_congratulations_how_much,
                    LearnFragment.SavedData.uniqueCountOfCards));
            desc_success_text.setText(R.string.dialog_congratulations_how_much_desk);
        }
        RememberFragment.LastModeType = null;
        // Runs on every dismissal, by the ok button or otherwise, so closing the dialog always
        // leaves this screen through pop.
        learnDialog.setOnDismissListener(dialogInterface -> pop());
        learnDialog.show();
    }

    /**
     * Builds the same dialog, but the branch follows isGuessMode. The counts come from
     * GuessHearingFragment and LearnHearingFragment, with no correctCards override.
     */
    public void showCongratulationsDialogHearing(boolean isGuessMode) {
        Log.d("correctAnswers", "showCongratulationsDialogHearing");
        learnDialog = new AlertDialog.Builder(getActivity()).create();
        if (learnDialog.getWindow() != null) {
            learnDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_congratulations, null);
        learnDialog.setView(dialogView);
        learnDialog.setOnShowListener(new OwnShowListener(learnDialog));

        ((LinearLayout) dialogView.findViewById(R.id.ok_btn)).setOnClickListener(view -> {
            learnDialog.dismiss();
        });

        CustomTextView success_text = (CustomTextView) dialogView.findViewById(R.id.success_text);
        CustomTextView desc_success_text = (CustomTextView) dialogView.findViewById(R.id.desc_success_text);
        CustomTextView horrey_text = (CustomTextView) dialogView.findViewById(R.id.horrey_text);

        if (isGuessMode) {
            Log.d("correctAnswers", "GuessHearingFragment.SavedData.\u0441orrectAnswersCount = "
                    + GuessHearingFragment.SavedData.сorrectAnswersCount);
            horrey_text.setText("");
            success_text.setText(R.string.dialog_congratulations_ok);
            desc_success_text.setText(getSpanny(R.string.dialog_congratulations_guest_correct_cards,
                    GuessHearingFragment.SavedData.сorrectAnswersCount));
        } else {
            Log.d("correctAnswers",
                    "LearnHearingFragment.SavedData.uniqueCountOfCards = " + LearnHearingFragment.SavedData.uniqueCountOfCards
                            + "  LearnHearingFragment.SavedData.knownCardIds = " + LearnHearingFragment.SavedData.knownCardIds.size());
            success_text.setText(getSpanny(R.string.dialog_congratulations_how_much,
                    LearnHearingFragment.SavedData.uniqueCountOfCards));
            desc_success_text.setText(R.string.dialog_congratulations_how_much_desk);
        }
        RememberFragment.LastModeType = null;
        learnDialog.setOnDismissListener(dialogInterface -> pop());
        learnDialog.show();
    }

    /**
     * Formats the string resource with count as its argument. If the fragment has a context, it
     * passes the count's decimal text (7 gives "7") to helpers that add a bold span and a
     * span_color background. Without a context it returns the plain formatted text.
     */
    protected CharSequence getSpanny(int integer, int count) {

        CharSequence text = getString(integer, count);
        if (getContext() != null) {
            int color = ContextCompat.getColor(getContext(), R.color.span_color);
            text = StringUtilsKt.addBoldSpan(text, String.valueOf(count));
            text = StringUtilsKt.addBackgroundColorSpan(text, String.valueOf(count), color);
        }

        return text;
    }

    /**
     * Turns on uniform auto-sizing for each view between 2 and 23 in steps of 1. The final
     * argument 1 is TypedValue's dip unit code.
     */
    protected void autoSizeTextViews(List<CustomTextView> views) {
        for (CustomTextView view : views) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    view,
                    CARD_MIN_TEXT_SIZE,
                    CARD_MAX_TEXT_SIZE,
                    1, 1);
        }
    }

    private int getSmallTextSize(String text) {
        return text.length() < 10 ? 23 : text.length() < 20 ? 21 : text.length() < 30 ? 19 : text.length() < 50 ? 18 : 15;
    }

    public PartOfSpeechModel getPartOfSpeechById(int id) {
        return partOfSpeechDBHelper.getPartOfSpeechById(id);
    }

    public float getElevation() {
        return getResources().getDimension(R.dimen.card_view_elevation);
    }

    /**
     * Delegates to SubsAndProductIdChecker with this fragment's fragment manager and returns its
     * answer.
     */
    public boolean checkSubsAndProductId(SubscriptionType subId, MemoListModel dictionary) {
        return SubsAndProductIdChecker.check(subId, dictionary, getFragmentManager());
    }
}
