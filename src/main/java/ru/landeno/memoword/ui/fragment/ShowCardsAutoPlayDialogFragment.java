/*
 * A full-screen dialog used during card auto-play shows the current word or phrase, a "card/total"
 * counter and the playback controls. The host builds it with newInstance. onCreateView binds the
 * views and shows the first word. onViewCreated sets the counter and, once layout is done,
 * computes one text size for base text and one for learn text. After that the host pushes updates
 * through setNewWord and onCardChange. An orientation listener turns the word text with the
 * device; it runs only between onResume and onPause. The activity window is kept awake from
 * onCreate until the close button clears the flag.
 */
package ru.landeno.memoword.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.enums.AutoPlayTextType;
import ru.landeno.memoword.model.viewmodel.AutoPlayShowWordFontScale;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

import timber.log.Timber;

public class ShowCardsAutoPlayDialogFragment extends MvpAppCompatDialogFragment {

    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.font_size_x1)
    ImageView fontSizeX1Btn;
    @BindView(R.id.font_size_x2)
    ImageView fontSizeX2Btn;
    @BindView(R.id.font_size_x3)
    ImageView fontSizeX3Btn;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.show_words_btn)
    ImageView showWordsBtn;
    @BindView(R.id.current_card_text)
    TextView currentCardTxtView;

    /**
     * These playback controls are public so the host can reach them; apart from disabling the back
     * button at start, no listeners or state are set on them here.
     */
    @BindView(R.id.iv_play)
    public View ivPlay;
    @BindView(R.id.iv_back_btn)
    public View ivBackBtn;
    @BindView(R.id.iv_pause)
    public View ivPause;
    @BindView(R.id.iv_stop)
    public View iv_stop;

    /**
     * Filled by the app component in onCreate, before any view exists.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    private static final float INACTIVE_SCALE_ICON_SCALE = 0.75f;
    private static final float ACTIVE_SCALE_ICON_SCALE = 1f;

    /**
     * Argument keys; newInstance writes them, while onCreateView and onViewCreated read them.
     */
    private static final String CARD_INDEX = "CARD_INDEX";
    private static final String TOTAL_CARDS = "TOTAL_CARDS";
    private static final String FIRST_WORD = "FIRST_WORD";
    private static final String FIRST_WORD_TEXT_TYPE = "FIRST_WORD_TEXT_TYPE";
    private static final String LONGEST_WORD_BASE = "LONGEST_WORD_BASE";
    private static final String LONGEST_PHRASE_BASE = "LONGEST_PHRASE_BASE";
    private static final String LONGEST_WORD_LEARN = "LONGEST_WORD_LEARN";
    private static final String LONGEST_PHRASE_LEARN = "LONGEST_PHRASE_LEARN";

    /**
     * Per-type multipliers applied to the computed sizes in changeDescriptionTextSize; both start
     * at X_1.
     */
    private AutoPlayShowWordFontScale fontScaleBase = AutoPlayShowWordFontScale.X_1;
    private AutoPlayShowWordFontScale fontScaleLearn = AutoPlayShowWordFontScale.X_1;
    private AutoPlayTextType currentWordTextType = AutoPlayTextType.BASE;
    /**
     * These stay null until the posted layout pass fills them, and changeDescriptionTextSize does
     * nothing while either one is null.
     */
    private Float calculatedTextSizeBase;
    private Float calculatedTextSizeLearn;

    public Boolean showWords = true;
    /**
     * Holds a quarter-turn index from 0 to 3 taken from the orientation listener, not an angle.
     */
    private int currentRotationDegree = 0;

    private OrientationEventListener orientationEventListener;

    /**
     * The values go into the fragment arguments so the framework can restore them if it recreates
     * the fragment; the four longest lengths feed calculateTextSize.
     */
    public static ShowCardsAutoPlayDialogFragment newInstance(
            int cardIndex,
            int totalCards,
            String firstWord,
            AutoPlayTextType firstWordTextType,
            int longestWordBase,
            int longestPhraseBase,
            int longestWordLearn,
            int longestPhraseLearn) {

        Bundle args = new Bundle();
        args.putInt(CARD_INDEX, cardIndex);
        args.putInt(TOTAL_CARDS, totalCards);
        args.putString(FIRST_WORD, firstWord);
        args.putSerializable(FIRST_WORD_TEXT_TYPE, firstWordTextType);
        args.putInt(LONGEST_WORD_BASE, longestWordBase);
        args.putInt(LONGEST_PHRASE_BASE, longestPhraseBase);
        args.putInt(LONGEST_WORD_LEARN, longestWordLearn);
        args.putInt(LONGEST_PHRASE_LEARN, longestPhraseLearn);

        ShowCardsAutoPlayDialogFragment fragment = new ShowCardsAutoPlayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before the listener and the views are set up, so the helper is ready
        // for later lifecycle steps.
        Memoword.getInstance().getmAppComponent().inject(this);

        // getTheme, used in onCreateDialog, returns this style, so the call must come before the
        // dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.TransparentWindow);
        // The flag is set on the host activity's window, so it outlives the dialog unless the
        // close handler clears it.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Built here but only enabled in onResume, so no sensor events arrive before the view
        // exists.
        orientationEventListener = new OrientationEventListener(requireContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Maps the sensor angle to a quarter-turn index; angles from 310 on keep the current one
                int newRotation = currentRotationDegree;

                // ORIENTATION_UNKNOWN is -1, which is below 50, so a device lying flat maps to 0;
                // for example 100 gives 1, 180 gives 2 and 250 gives 3.
                if (orientation < 50) {
                    newRotation = 0;
                } else if (orientation < 170) {
                    newRotation = 1;
                } else if (orientation < 190) {
                    newRotation = 2;
                } else if (orientation < 310) {
                    newRotation = 3;
                }

                // The view is rotated only on a real change, not on every sensor event.
                if (newRotation != currentRotationDegree) {
                    currentRotationDegree = newRotation;
                    updateDescriptionRotation(currentRotationDegree);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disabling the listener stops sensor updates while the dialog is not in the foreground;
        // onResume turns them back on.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireActivity(), getTheme());
    }

    /**
     * Index 1 turns the text to 270 degrees and index 3 to 90 degrees; index 2 has no case, so
     * upside-down keeps whatever rotation was last set.
     */
    private void updateDescriptionRotation(int newRotation) {
        switch (newRotation) {
            case 1:
                tvDescription.setRotation(270f);
                break;
            case 3:
                tvDescription.setRotation(90f);
                break;
            case 0:
                tvDescription.setRotation(0f);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_show_cards_auto_play, container, false);
        ButterKnife.bind(this, view);

        // With both calls, back presses and taps outside do not close the dialog, so the close
        // button is the only way out shown here.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // The keep-screen-on flag is cleared before dismissing, which undoes the flag set in
        // onCreate.
        closeBtn.setOnClickListener(v -> {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dismiss();
        });

        // A ScrollingMovementMethod lets text that is too long scroll inside the view;
        // changeDescriptionTextSize scrolls it back to the top.
        tvDescription.setMovementMethod(new ScrollingMovementMethod());

        if (getArguments() != null) {
            tvDescription.setText(getArguments().getString(FIRST_WORD, ""));

            AutoPlayTextType firstWordTextType = (AutoPlayTextType) getArguments().getSerializable(FIRST_WORD_TEXT_TYPE);
            // A missing type falls back to BASE, so the base size and scale apply to the first
            // word.
            currentWordTextType = firstWordTextType == null
                    ? AutoPlayTextType.BASE
                    : firstWordTextType;
        }

        // The toggle dims the button to half opacity and uses GONE, so the hidden text also gives
        // up its layout space.
        showWordsBtn.setOnClickListener(v -> {
            showWords = !showWords;
            if (showWords) {
                showWordsBtn.setAlpha(1f);
                tvDescription.setVisibility(View.VISIBLE);
            } else {
                showWordsBtn.setAlpha(0.5f);
                tvDescription.setVisibility(View.GONE);
            }
        });

        ivBackBtn.setEnabled(false);

        return view;
    }

    public ImageView getShowWordsButton() {
        return showWordsBtn;
    }

    /**
     * For example, (3, 10) shows "3/10".
     */
    public void onCardChange(int cardIndex, int totalCards) {
        Timber.d("set card text " + String.format("%d/%d", cardIndex, totalCards));
        currentCardTxtView.setText(String.format("%d/%d", cardIndex, totalCards));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the counter reads "0/0".
        int cardIndex = 0;
        int totalCards = 0;
        if (getArguments() != null) {
            cardIndex = getArguments().getInt(CARD_INDEX);
            totalCards = getArguments().getInt(TOTAL_CARDS);
        }

        Timber.d("set card text " + String.format("%d/%d", cardIndex, totalCards));
        currentCardTxtView.setText(String.format("%d/%d", cardIndex, totalCards));

        // If any one of the four length keys is missing, both sizes simply copy the layout's
        // current size, and nothing is rescaled until the next word arrives.
        if (getArguments() == null ||
                !getArguments().containsKey(LONGEST_WORD_BASE) ||
                !getArguments().containsKey(LONGEST_PHRASE_BASE) ||
                !getArguments().containsKey(LONGEST_WORD_LEARN) ||
                !getArguments().containsKey(LONGEST_PHRASE_LEARN)) {

            calculatedTextSizeBase = tvDescription.getTextSize();
            calculatedTextSizeLearn = tvDescription.getTextSize();

        } else {
            // The post runs after layout, so getWidth and getHeight return measured pixels rather
            // than 0; the 10 and 30 defaults are never used, because the branch already checked
            // that the keys exist.
            tvDescription.post(() -> {
                int width = tvDescription.getWidth();
                int height = tvDescription.getHeight();

                calculatedTextSizeBase = calculateTextSize(
                        width,
                        height,
                        getArguments().getInt(LONGEST_WORD_BASE, 10),
                        getArguments().getInt(LONGEST_PHRASE_BASE, 30)
                );

                calculatedTextSizeLearn = calculateTextSize(
                        width,
                        height,
                        getArguments().getInt(LONGEST_WORD_LEARN, 10),
                        getArguments().getInt(LONGEST_PHRASE_LEARN, 30)
                );

                changeDescriptionTextSize();
            });
        }
    }

    // Text size that fits the longest word in the width and the longest phrase's lines in the height
    private float calculateTextSize(int viewWidth, int viewHeight, int longestWordLength, int longestPhraseLength) {
        // Integer division: for a phrase of 30 and a word of 10 this gives 3 lines, and a phrase
        // shorter than the word gives 0. A longestWordLength of 0 throws ArithmeticException.
        int maxLines = longestPhraseLength / longestWordLength;
        // For a width of 540 px and a word of 10 this gives 540 / 10 * 1.8 = 97.2 px.
        float textSizeByWidth = viewWidth / (float) longestWordLength * 1.8f;
        // For a height of 800 px and 3 lines this gives 800 / 1.4 / 3 ≈ 190.5 px, so with the
        // width example the minimum, 97.2 px, wins. With 0 lines the float division yields
        // Infinity, and the width value is chosen.
        float textSizeByHeight = (float) (viewHeight / 1.4) / maxLines;
        return Math.min(textSizeByWidth, textSizeByHeight);
    }

    private void changeDescriptionTextSize() {
        // A word that arrives before the posted layout pass only changes the text, and its size is
        // applied on the next call.
        if (calculatedTextSizeBase == null || calculatedTextSizeLearn == null) {
            return;
        }
        switch (currentWordTextType) {
            case BASE:
                // Pixel units match the way the sizes were computed, from pixel dimensions.
                tvDescription.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        calculatedTextSizeBase * fontScaleBase.getScale());
                break;
            case LEARN:
                tvDescription.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        calculatedTextSizeLearn * fontScaleLearn.getScale());
                break;
        }
        // The view returns to the top, because after a new text or size the old scroll offset may
        // point past the content.
        tvDescription.scrollTo(0, 0);
        tvDescription.invalidate();
    }

    public void setNewWord(String word, AutoPlayTextType textType) {
        // Words that arrive while the dialog is hidden or detached are dropped, and repeating the
        // current word keeps its scroll position and size.
        if (!isVisible() || isDetached() || tvDescription.getText().toString().equals(word)) {
            return;
        }
        currentWordTextType = textType;
        tvDescription.setText(word);
        changeDescriptionTextSize();
    }
}
