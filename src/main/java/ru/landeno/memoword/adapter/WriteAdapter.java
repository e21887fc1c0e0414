/*
 * Builds the pages of a write-the-translation pager, one per card in WriteFragment.SavedData.map,
 * where the user types the answer to a shown word and checks it. instantiateItem inflates a page,
 * lays out its text through setTextCardWithMode and doSetText, and wires the speak, prompt, check,
 * edit and repeat buttons. Checking runs isInputCorrect and records the result on the card, so a
 * page rebuilt later is restored by setCheckedState from the card's fields. Text sizes are
 * measured once after the first layout and kept in the static CardSizeHolder for every later page.
 * Blinking of the check button runs on Rx intervals held in one shared CompositeDisposable.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.ui.fragment.WriteFragment;
import ru.landeno.memoword.utils.UIUtils;

public class WriteAdapter extends PagerAdapter {

    private static final String TAG = "WriteAdapter";
    private static final String reqExSymbols = "\\p{Punct}";  // Symbols
    private static final String reqExSpace = "\\p{Space}";    // Space
    private static final String reqExDigits = "\\p{Digit}";   // Digits
    /**
     * Splits at the empty position just before and just after every space, punctuation or digit
     * character, so each such character becomes a token of its own while letter runs stay whole.
     */
    private static final String reqExSplit = "(?<=\\p{Space}|\\p{Punct}|\\p{Digit})|(?=\\p{Space}|\\p{Punct}|\\p{Digit})"; //Split by

    private static final float activeAlpha = 1.0f;
    private static final float inactiveAlpha = 0.5f;

    private static final int checkOkColorId = R.color.dark_green;
    private static final int checkNokColorId = R.color.dark_red;
    private static final int checkWithPromptColorId = R.color.yellow_expand;

    /**
     * Attached page views keyed by pager position, filled as pages are instantiated.
     */
    private final SparseArray<View> viewMap = new SparseArray<>();
    /**
     * Holds the one-second blink subscriptions of check buttons on all pages; clearing it stops
     * every blink at once.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private final Context context;
    private final WriteAdapterCallbacks callbacks;

    private ViewGroup viewsContainer;
    /**
     * Size-measuring runnables posted before the card size was known, kept so
     * clearRunnableCallbacks can remove them from their views.
     */
    private final List<Runnable> pendingTextSetups = new ArrayList<>();

    /**
     * Page whose edit button was last tapped; updateCard redraws this page after the edit dialog
     * returns.
     */
    private View currentPage;

    private final HashSet<MemoCardModel> learnedCardsIKnowModeSet;

    public interface WriteAdapterCallbacks {

        void speak(String phrase);
        void showEditDialog(MemoCardModel memoCardModel);
        void hideKeyboard(EditText writeText);
        void canScroll(boolean isScrollable);
        int getCurrentItem();
        PartOfSpeechModel getPartOfSpeechById(int id);
        boolean needShowSpeakBtns();
        void onWriteCard(MemoCardModel memoCardModel, boolean correct);
        boolean showWarningDialogIfNeeded();
        void vibratorAndSound(boolean correct);
        void addCardToRepeatList(MemoCardModel currentCard);
    }

    /**
     * Emits the pager position of a page once its text has been laid out; when sizing waits for
     * layout, the emission comes from the posted runnable, after instantiateItem has returned.
     */
    public PublishSubject<Integer> onCardInstantiatedSubject = PublishSubject.create();

    public WriteAdapter(WriteAdapterCallbacks callbacks, Context context) {
        this.callbacks = callbacks;
        this.context = context;
        elevation = context.getResources().getDimension(R.dimen.card_view_elevation);
        Memoword.getInstance().getmAppComponent().inject(this);
        learnedCardsIKnowModeSet = new HashSet<>();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    float elevation = 0;

    /**
     * Copies the edited text, note and part of speech into the card in SavedData.map with the same
     * id, then switches to that stored instance so the redraw and the checked-state colors use the
     * card's own flags. If no id matches, the passed model is used as is.
     */
    public void updateCard(MemoCardModel updatedModel) {
        for (MemoCardModel memoCardModel: WriteFragment.SavedData.map) {
            if (memoCardModel.getMemoCardId().equals(updatedModel.getMemoCardId())) {
                memoCardModel.setTextFrom(updatedModel.getTextFrom());
                memoCardModel.setTextTo(updatedModel.getTextTo());
                memoCardModel.setNote(updatedModel.getNote());
                memoCardModel.setPartOfSpeechId(updatedModel.getPartOfSpeechId());
                updatedModel = memoCardModel;
            }
        }
        CustomTextView baseTextView  = currentPage.findViewById(R.id.write_text_base);
        EditText writeText           = currentPage.findViewById(R.id.write_text);
        TextView noEditText          = currentPage.findViewById(R.id.write_text_no_edit);
        CustomTextView targetText    = currentPage.findViewById(R.id.write_text_target);
        ImageView buttonCheck        = currentPage.findViewById(R.id.check_btn);
        final MemoCardModel card = updatedModel;
        // Re-laying out the text clears the target view, so the checked state is applied again
        // afterwards, but only for a card that already has an answer.
        setTextCardWithMode(baseTextView, targetText, writeText, noEditText, updatedModel, () -> {
            if (!card.getUserWrote().isEmpty()) {
                setCheckedState(buttonCheck, writeText, noEditText, targetText, card);
            }
        });
        setPartOfSpeech(updatedModel, currentPage);
    }

    /*
     * Determines whether there are unstudied in all set cards
     * @return true if there are unstudied cards, else false
     */
    private boolean haveUnlearnedCards() {
        // Returns on the first card not memorized; an empty map gives false.
        for (MemoCardModel memoCardModel: WriteFragment.SavedData.map) {
            if (!memoCardModel.isMemorized()) return true;
        }
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Each page shows one card; inflation does not attach, the view is added to the container
        // further down.
        final View view = LayoutInflater.from(context).inflate(R.layout.write_card, container, false);
        final ImageView buttonSpeak  = view.findViewById(R.id.listen_btn);
        final ImageView buttonPrompt = view.findViewById(R.id.prompt_btn);
        final ImageView buttonCheck  = view.findViewById(R.id.check_btn);
        final ImageView buttonEdit   = view.findViewById(R.id.edit_btn);
        final ImageView buttonRepeat = view.findViewById(R.id.repeat_btn);
        final CustomTextView baseTextView  = view.findViewById(R.id.write_text_base);
        final EditText writeText           = view.findViewById(R.id.write_text);
        final TextView noEditText          = view.findViewById(R.id.write_text_no_edit);
        final CustomTextView targetText    = view.findViewById(R.id.write_text_target);

        // A new ImageView is enabled, so this call does go through: it disables the button, dims
        // it and clears the shared blink subscriptions.
        setupCheckBtn(buttonCheck, false);
        if (!callbacks.needShowSpeakBtns()) {
            buttonSpeak.setVisibility(View.INVISIBLE);
        }

        // The speak button is enabled only when it is visible, so a hidden button cannot take
        // clicks.
        buttonSpeak.setEnabled(buttonSpeak.getVisibility() == View.VISIBLE);

        // The extra page after the last card shows the first card again
        int positionToCheck = position;
        // getCount adds one extra page when there are two or more cards; for 3 cards, position 3
        // maps back to card 0.
        if (position == WriteFragment.SavedData.map.size()) positionToCheck = 0;
        final MemoCardModel currentCard = WriteFragment.SavedData.map.get(positionToCheck);

        // Focus is requested only after the text is laid out, which may be a later main-thread
        // pass.
        final OnCardInstantiatedListener listener = () -> {
            onCardInstantiatedSubject.onNext(position);
            writeText.requestFocus();
        };
        setTextCardWithMode(baseTextView, targetText, writeText, noEditText, currentCard, listener);

        // Add listeners to buttons
        buttonSpeak.setOnClickListener(v -> {
            if (buttonSpeak.getVisibility() == View.VISIBLE && !callbacks.showWarningDialogIfNeeded()) {
                callbacks.speak(currentCard.getTextTo());
                // Hearing the answer counts as a prompt, so a correct answer afterwards is scored
                // as written with a prompt.
                currentCard.setWithPrompt(true);
            }
        });
        buttonPrompt.setOnClickListener(v -> {
            callbacks.hideKeyboard(writeText);
            String currentWord = targetText.getText().toString();
            String phrase = currentCard.getTextTo();
            if (phrase.length() == currentWord.length()) return;
            // Reveals one more character of the answer per tap. With answer "cat" and "ca" shown,
            // the target becomes "cat"; another tap returns at the length check. doSetText leaves
            // the target empty, so the first tap shows "c".
            String newWord = phrase.substring(0, currentWord.length() + 1);
            targetText.setText(newWord);
            currentCard.setWithPrompt(true);
        });
        buttonCheck.setOnClickListener(v -> {
            callbacks.hideKeyboard(writeText);
            // After a check, edit and repeat appear and the pager is allowed to scroll on.
            setupCheckResult(buttonCheck, writeText, noEditText, targetText, currentCard);
            buttonEdit.setVisibility(View.VISIBLE);
            buttonRepeat.setVisibility(View.VISIBLE);
            callbacks.canScroll(true);
        });
        buttonEdit.setOnClickListener(v -> {
            currentPage = view;
            callbacks.showEditDialog(currentCard);
        });
        buttonRepeat.setOnClickListener(v -> {
            callbacks.addCardToRepeatList(currentCard);
            // The card is both handed to the callback and marked with REPEAT as its list type.
            currentCard.setCardListType(CardListType.REPEAT);
        });

        // Set part of speech
        setPartOfSpeech(currentCard, view);

        // Add listener to write_text
        writeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the change between empty and non-empty input matters here; setupCheckBtn
                // ignores a call that leaves the enabled state unchanged, so typing more letters
                // does not restart the blink.
                if (writeText.getText().toString().length() > 0) setupCheckBtn(buttonCheck, true);
                else setupCheckBtn(buttonCheck, false);
            }
        });

        int currentItem = callbacks.getCurrentItem();
        // -1 marks a saved position not yet taken; only then is it set from the pager's current
        // item.
        if (WriteFragment.SavedData.position == -1) WriteFragment.SavedData.position = currentItem;
        container.addView(view);
        viewsContainer = container;
        viewMap.put(position, view);

        // A card with a stored answer was already checked, so the page is rebuilt in its result
        // state instead of waiting for input.
        if (!currentCard.getUserWrote().isEmpty()) {
            setCheckedState(buttonCheck, writeText, noEditText, targetText, currentCard);
            buttonEdit.setVisibility(View.VISIBLE);
            buttonRepeat.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Rebuilds a checked page from the card alone: writtenInMode gives green, otherwise withPrompt
     * gives yellow, otherwise red. This matches setupCheckResult, which clears withPrompt on a
     * wrong answer so a wrong card never shows as yellow.
     */
    private void setCheckedState(ImageView buttonCheck,
                                 EditText writeText,
                                 TextView noEditText,
                                 CustomTextView targetText,
                                 MemoCardModel currentCard) {

        targetText.setText(currentCard.getTextTo());
        writeText.setText(currentCard.getUserWrote());
        noEditText.setText(currentCard.getUserWrote());

        // Hide EditText, show TextView
        writeText.setVisibility(View.GONE);
        noEditText.setVisibility(View.VISIBLE);

        setupCheckBtn(buttonCheck, false);
        // Disabling sets the half alpha, so full alpha is restored here to show the result color.
        buttonCheck.setAlpha(activeAlpha);
        if (currentCard.getWrittenInMode()) {
            int colorOk = getColor(checkOkColorId);
            ImageViewCompat.setImageTintList(buttonCheck, ColorStateList.valueOf(colorOk));
            noEditText.setTextColor(colorOk);
        } else if (currentCard.getWithPrompt()) {
            int colorCheckPrompt = getColor(checkWithPromptColorId);
            ImageViewCompat.setImageTintList(buttonCheck, ColorStateList.valueOf(colorCheckPrompt));
            noEditText.setTextColor(colorCheckPrompt);
        } else {
            int colorNok = getColor(checkNokColorId);
            ImageViewCompat.setImageTintList(buttonCheck, ColorStateList.valueOf(colorNok));
            noEditText.setTextColor(colorNok);
        }
    }

    /**
     * Acts only on a change of enabled state. Enabling starts an interval that flips alpha between
     * 1.0 and 0.5 each second on the main thread; disabling clears the whole composite, which also
     * ends blinks started for other pages.
     */
    private void setupCheckBtn(ImageView buttonCheck, boolean on) {
        if (buttonCheck.isEnabled() == on) return;
        buttonCheck.setEnabled(on);
        buttonCheck.setAlpha(on ? activeAlpha : inactiveAlpha);

        // Start blinking
        if (buttonCheck.isEnabled()) {
            Observable<Long> watcher = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
            Disposable disposable = watcher.subscribe(tick -> {
                float alpha = buttonCheck.getAlpha() == activeAlpha ? inactiveAlpha : activeAlpha;
                buttonCheck.setAlpha(alpha);
            });
            this.disposable.add(disposable);
        } else {
            this.disposable.clear();
        }
    }

    private int getColor(int id) {return ContextCompat.getColor(context, id);}

    /**
     * Grades the typed answer and records it: the raw untrimmed text goes into userWrote so the
     * page can be restored later. Wrong gives red, a withPrompt reset, failure feedback and
     * onWriteCard false; right without prompt gives green, writtenInMode, success feedback and
     * onWriteCard true; right with prompt gives yellow and onWriteCard false with no vibration or
     * sound.
     */
    private void setupCheckResult(ImageView buttonCheck,
                                  EditText writeText,
                                  TextView noEditText,
                                  CustomTextView targetText,
                                  MemoCardModel currentCard) {

        String userInput = writeText.getText().toString().trim();
        String correctText = currentCard.getTextTo().trim();
        boolean inputCorrect = isInputCorrect(userInput, correctText);

        targetText.setText(currentCard.getTextTo());
        currentCard.setUserWrote(writeText.getText().toString());

        // Set noEditText to writeText content
        noEditText.setText(writeText.getText().toString());

        // Hide EditText, show TextView
        writeText.setVisibility(View.GONE);
        noEditText.setVisibility(View.VISIBLE);

        setupCheckBtn(buttonCheck, false);
        buttonCheck.setAlpha(activeAlpha);
        if (!inputCorrect) {
            int colorNok = getColor(checkNokColorId);
            ImageViewCompat.setImageTintList(buttonCheck, ColorStateList.valueOf(colorNok));
            noEditText.setTextColor(colorNok);
            currentCard.setWithPrompt(false);
            callbacks.vibratorAndSound(false);
            callbacks.onWriteCard(currentCard, false);
        } else {
            if (!currentCard.getWithPrompt()) {
                int colorOk = getColor(checkOkColorId);
                ImageViewCompat.setImageTintList(buttonCheck, ColorStateList.valueOf(colorOk));
                noEditText.setTextColor(colorOk);
                currentCard.setWrittenInMode(true);
                callbacks.vibratorAndSound(true);
                callbacks.onWriteCard(currentCard, true);
            } else {
                int colorCheckPrompt = getColor(checkWithPromptColorId);
                ImageViewCompat.setImageTintList(buttonCheck, ColorStateList.valueOf(colorCheckPrompt));
                noEditText.setTextColor(colorCheckPrompt);
                callbacks.onWriteCard(currentCard, false);
            }
        }
    }

    /**
     * Compares only the letter runs, ignoring case, line breaks, spaces, punctuation and digits.
     * For "Don't go!" the tokens are "Don", "'", "t", " ", "go", "!", which leaves "Dontgo";
     * typing "dont go" leaves "dontgo", so they match. "room 101" also matches "room".
     */
    private boolean isInputCorrect(String userInput, String correctText) {
        userInput = userInput.replace("\n", "");
        correctText = correctText.replace("\n", "");
        String[] userInputWords = userInput.split(reqExSplit);
        String[] correctTextWords = correctText.split(reqExSplit);

        StringBuilder sbuserInput = new StringBuilder();
        for (String word: userInputWords) {
            // Each separator token is a single character, so a whole-token match is enough to drop
            // it; empty tokens match none of the patterns and add nothing when appended.
            if (!(word.matches(reqExSpace) || word.matches(reqExSymbols) || word.matches(reqExDigits))) {
                sbuserInput.append(word);
            }
        }

        StringBuilder sbcorrectText = new StringBuilder();
        for (String word: correctTextWords) {
            if (!(word.matches(reqExSpace) || word.matches(reqExSymbols) || word.matches(reqExDigits))) {
                sbcorrectText.append(word);
            }
        }

        return sbuserInput.toString().equalsIgnoreCase(sbcorrectText.toString());
    }

    interface OnCardInstantiatedListener {
        void onCardInstantiated();
    }

    /**
     * A positive cached width means the text box was measured on an earlier page, so text is set
     * at once. Otherwise the work is posted to run after layout, when the base view has its
     * measured size, and that size is cached for every later page.
     */
    private void setTextCardWithMode(CustomTextView baseTextView,
                                     CustomTextView targetText,
                                     EditText writeText,
                                     TextView noEditText,
                                     MemoCardModel currentCard, OnCardInstantiatedListener listener) {

        if (CardSizeHolder.cardTextWidth > 0) {
            doSetText(currentCard,
                    baseTextView,
                    targetText,
                    writeText,
                    noEditText,
                    CardSizeHolder.cardTextWidth,
                    CardSizeHolder.cardTextHeight);
            if (listener != null) listener.onCardInstantiated();
            Log.d("santoni7", "Adapter->setTextCardWithMode: cardTextWidth is set, skipping 'post' method");
        } else {
            Runnable setup = () -> {
                Log.d("santoni7", "Adapter->setTextCardWithMode: cardTextWidth is not set, running post");
                // First card post method
                CardSizeHolder.cardTextWidth = baseTextView.getMeasuredWidth();
                CardSizeHolder.cardTextHeight = baseTextView.getMeasuredHeight();
                doSetText(currentCard,
                        baseTextView,
                        targetText,
                        writeText,
                        noEditText,
                        CardSizeHolder.cardTextWidth,
                        CardSizeHolder.cardTextHeight);
                if (listener != null) listener.onCardInstantiated();
            };
            // Kept so clearRunnableCallbacks can remove it if the pages are torn down before it
            // runs.
            pendingTextSetups.add(setup);
            baseTextView.post(setup);
        }
    }

    /**
     * Sizes the font by autosizing the base view with the source text and the target view with the
     * full answer in the same box, then empties the target so prompts can fill it letter by
     * letter.
     */
    private void doSetText(MemoCardModel memoCardModel,
                           CustomTextView baseTextView,
                           CustomTextView targetText,
                           EditText writeText,
                           TextView noEditText,
                           int mixedWidth,
                           int mixedHeight) {

        String textFrom = memoCardModel.getTextFrom();
        String textTo = memoCardModel.getTextTo();

        ColorStateList originalColor = targetText.getTextColors();
        int transparentColor = ContextCompat.getColor(context, R.color.white);
        // The target holds the full answer only while it is sized, and is drawn in the white color
        // resource meanwhile; its original colors are put back after autosizing.
        targetText.setTextColor(ColorStateList.valueOf(transparentColor));

        baseTextView.setText(textFrom, TextView.BufferType.EDITABLE);
        targetText.setText(textTo, TextView.BufferType.EDITABLE);
        noEditText.setText(textTo, TextView.BufferType.EDITABLE);

        // This code should make autosize of both TextViews
        UIUtils.autoSizeTextView(baseTextView, mixedWidth, mixedHeight);

        UIUtils.autoSizeTextView(targetText, mixedWidth, mixedHeight);
        targetText.setTextColor(originalColor);
        targetText.setText("", TextView.BufferType.EDITABLE);

        // Match the input and read-only text sizes to the target text size
        writeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetText.getTextSize());
        noEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetText.getTextSize());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        // No data gives 0 pages and one card gives 1 page; with n cards above 1 there are n + 1
        // pages, the last repeating card 0.
        int size = 0;
        if (WriteFragment.SavedData.hasData()) {
            size = WriteFragment.SavedData.map.size();
            if (size > 1) size += 1;
        }
        return size;
    }

    /**
     * Stops all check-button blinking and removes the pending size-measuring posts, then forgets
     * those runnables.
     */
    public void clearRunnableCallbacks() {
        disposable.clear();
        // Removes the size-measuring posts from every attached page. A failure on one page is logged
        // and the loop moves on.
        for (int i = 0; i < viewsContainer.getChildCount(); i++) {
            try {
                CustomTextView customTextView = viewsContainer.getChildAt(i).findViewById(R.id.write_text_base);
                for (Runnable r : pendingTextSetups) {
                    customTextView.removeCallbacks(r);
                }
            } catch (Throwable e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
            }
        }
        pendingTextSetups.clear();
    }

    private void setPartOfSpeech(MemoCardModel memoCardModel, View view) {
        View labelTop      = view.findViewById(R.id.label_top);
        View labelBottom   = view.findViewById(R.id.label_bottom);
        View labelTopSep   = view.findViewById(R.id.top_separator);
        View labelBottomSep  = view.findViewById(R.id.bottom_separator);

        // The color is taken from the part-of-speech model as a string and parsed with
        // Color.parseColor; when no model is found, the labels keep their layout colors.
        PartOfSpeechModel partOfSpeech = callbacks.getPartOfSpeechById(memoCardModel.getPartOfSpeechId());
        if (partOfSpeech != null) {     // When part of speech is defined
            int color = Color.parseColor(partOfSpeech.getColor());
            labelTop.setBackgroundColor(color);
            labelBottom.setBackgroundColor(color);
            labelTopSep.setBackgroundColor(color);
            labelBottomSep.setBackgroundColor(color);
            labelTopSep.setAlpha(0.5f);
            labelBottomSep.setAlpha(0.5f);
        }
    }

    /**
     * True when the set holds as many cards as SavedData.map.
     */
    public boolean checkLearnedCardsIKnowMode() {
        return learnedCardsIKnowModeSet.size() == WriteFragment.SavedData.map.size();
    }

    /**
     * Text box size shared by all pages and adapter instances; -1 means not measured yet, and the
     * first measurement is reused from then on.
     */
    static class CardSizeHolder {
        static int cardTextWidth = -1;
        static int cardTextHeight = -1;
    }
}
