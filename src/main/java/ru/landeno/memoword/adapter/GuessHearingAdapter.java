/*
 * Shows the quiz cards held in the shared static list GuessHearingFragment.SavedData.map as
 * ViewPager pages, each page a flip card with text on both sides and listen, edit and info
 * buttons. instantiateItem inflates a page, tags it with its adapter position and wires its
 * listeners. A tap flips the card only once its model is answered; before that, a hint dialog
 * appears a limited number of times. The fragment then drives pages from outside through
 * flipTheCard, resetCardsFlip, updateCard and updacardInterface, which reach views through the
 * container kept in viewContainer and the page kept in currentPage. Text reveals are posted with a
 * delay on revealHandler, and clearRunnableCallbacks cancels any that are still pending.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import javax.inject.Inject;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.model.viewmodel.GuessViewModel;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

public class GuessHearingAdapter extends PagerAdapter {
    private final String TAG = "GuessAdapter";

    /**
     * Filled by field injection in the constructor, so both helpers stay null until inject(this)
     * has run.
     */
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;


    /**
     * The owning fragment supplies speech, dialogs, the tap tolerance (getScaleX/getScaleY) and
     * part-of-speech lookup.
     */
    private final GuessHearingFragment guessHearingFragment;
    private final SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Loaded once in loadResources, and setNoteIcon switches between this and imageInfoExists.
     */
    private Drawable imageInfo;
    private Drawable imageInfoExists;

    /**
     * Shared by the touch listeners of every page: ACTION_DOWN writes downX/downY and ACTION_UP or
     * ACTION_CANCEL reads them back.
     */
    private Float downX = 0f, downY = 0f, upX = 0f, upY = 0f;

    /**
     * Set by the most recent instantiateItem call, so flipTheCard and resetCardsFlip do nothing
     * until a page has been created.
     */
    private ViewGroup viewContainer;

    /**
     * Bound to the main looper so posted reveals change views on the UI thread, and held in a
     * field so they can be cancelled together.
     */
    private final Handler revealHandler = new Handler(Looper.getMainLooper());

    /**
     * Resources are loaded and injection runs here, and both must finish before tatIso or any page
     * binding.
     */
    public GuessHearingAdapter(GuessHearingFragment guessHearingFragment, Context context) {
        this.guessHearingFragment = guessHearingFragment;

        loadResources(context);
        Memoword.getInstance().getmAppComponent().inject(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    /**
     * Field initializers such as elevation = 0 run before the constructor body, so the dimension
     * assigned here is the value that stays.
     */
    private void loadResources(Context context) {
        elevation = context.getResources().getDimension(R.dimen.card_view_elevation);
        imageInfoExists = ContextCompat.getDrawable(context, R.drawable.info_exist);
        imageInfo = ContextCompat.getDrawable(context, R.drawable.info);
    }

    /**
     * POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged, so all
     * pages are destroyed and rebuilt through instantiateItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    /**
     * Returns the ISO code of the current profile's target language, or null when no profile is
     * current; the language lookup result is used without a check.
     */
    public String tatIso(){
        LangProfileModel lang = langProfileDBHelper.getCurrentProfile();
        if (lang == null) return null;
        return languageDBHelper.getLanguageById(lang.getLanguageToId()).getIsoCode();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.d("instantiateItem", "instantiateItem");
        int pos =  position;

        // Clamps the index into the list: with 5 items, position 5 becomes 4, and any higher
        // position is caught by the next check.
        if (pos == GuessHearingFragment.SavedData.map.size()) {
            pos--;
        }
        // Proper pos to array
        if (pos >= GuessHearingFragment.SavedData.map.size()) {
            pos = GuessHearingFragment.SavedData.map.size() - 1;
        }
        GuessViewModel guessViewModel = GuessHearingFragment.SavedData.map.get(pos);
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View itemView = layoutInflater.inflate(R.layout.guess_hearing_card_flip, container, false);
        EasyFlipView easyFlipView = itemView.findViewById(R.id.easyFlipView);
        // The tag holds the unclamped position, which flipTheCard finds pages by and which
        // resetCardsFlip compares against the list size.
        itemView.setTag(position);

        CardView front_card = itemView.findViewById(R.id.card_learn);
        CardView back_card = itemView.findViewById(R.id.card_learn_back);

        ViewGroup vgDefault = itemView.findViewById(R.id.default_image_layout);

        ImageView edit_btn_back = itemView.findViewById(R.id.edit_btn_back);
        ImageView edit_btn = itemView.findViewById(R.id.edit_btn);

        ImageView info_btn = itemView.findViewById(R.id.info_btn);
        ImageView info_btn_back = itemView.findViewById(R.id.info_btn_back);

        ImageView listen_back = itemView.findViewById(R.id.listen_btn_back);
        ImageView listen = itemView.findViewById(R.id.listen_btn);

        // frontText is the back card's text view and textBack the front card's, and
        // setTextCardWithMode fills them with textTo and textFrom respectively.
        CustomTextView frontText = itemView.findViewById(R.id.learn_text_back);
        CustomTextView textBack = itemView.findViewById(R.id.learn_text);

        boolean isEven = position %2 == 0;

        edit_btn.setOnTouchListener(null);
        edit_btn_back.setOnTouchListener(null);

        // Edit and info buttons show only for answered models, and each handler below re-checks
        // isAnsweredBase when it is clicked.
        int visibility = guessViewModel.isAnsweredBase() ? View.VISIBLE : View.GONE;
        edit_btn_back.setVisibility(visibility);
        info_btn_back.setVisibility(visibility);
        edit_btn.setVisibility(visibility);
        info_btn.setVisibility(visibility);
        listen_back.setVisibility(View.VISIBLE);
        // Speaks the text on the back card, but only while the flip view is showing its front
        // side.
        listen_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listen_back.getVisibility() == View.VISIBLE && easyFlipView.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE) {
                    Log.d("speak", "listen_back: "+frontText.getText().toString());
                    guessHearingFragment.speak(frontText.getText().toString());
                }
            }
        });
        // Speaks the front card's text only while the back side shows; setTextCardWithMode, called
        // below, sets a new listener on listen that takes the place of this one.
        listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getVisibility() == View.VISIBLE && easyFlipView.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) {
                    Log.d("speak", "listen_front: "+frontText.getText().toString());

                    guessHearingFragment.speak(textBack.getText().toString());
                }
            }
        });

        // After each flip the elevation that the tap handler cleared before flipping is put back;
        // setElevation exists from API 21.
        easyFlipView.setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
            @Override
            public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
                if (Build.VERSION.SDK_INT >= 21) {
                    front_card.setElevation(elevation);
                    back_card.setElevation(elevation);
                }
            }
        });

        edit_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guessViewModel.isAnsweredBase()) {
                    showEditDialog(guessViewModel.getCard(), itemView);
                }
            }
        });
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guessViewModel.isAnsweredBase()) {
                    showEditDialog(guessViewModel.getCard(), itemView);
                }
            }
        });


        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guessViewModel.isAnsweredBase()) {
                    showEditDialog(guessViewModel.getCard(), itemView);
                }
            }
        });

        info_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guessViewModel.isAnsweredBase()) {
                    showEditDialog(guessViewModel.getCard(), itemView);
                }
            }
        });

        setNoteIcon(guessViewModel.getCard(), info_btn, info_btn_back);

        // A view keeps a single click listener, so these handlers take the place of the ones set
        // just above and the info buttons open the note dialog.
        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guessViewModel.isAnsweredBase()) {
                    showNoteDialog(guessViewModel.getCard(), itemView);
                }
            }
        });

        info_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guessViewModel.isAnsweredBase()) {
                    showNoteDialog(guessViewModel.getCard(), itemView);
                }
            }
        });
        setTextCardWithMode(front_card, back_card, guessViewModel.getCard(), isEven, vgDefault, listen, easyFlipView, listen_back);
        setPartOfSpeech(guessViewModel.getCard(), itemView);
        // A touch counts as a tap when the movement between down and up stays within the
        // fragment's scale on each axis, and a scale of 0 turns off the check for that axis.
        // Example: scaleX 20, down at x=100, up at x=112 gives deltaX -12, and since 12 <= 20 it
        // passes. Returning true on ACTION_DOWN claims the gesture so the matching up event
        // reaches this listener.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        return true;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        upY = event.getY();

                        float deltaX = downX - upX;
                        float deltaY = downY - upY;

                        // Uses the raw page position, so a position at or past the end of the list
                        // never flips.
                        boolean positionOK = position < GuessHearingFragment.SavedData.map.size();
                        boolean deltasOK = false;

                        if ( (guessHearingFragment.getScaleX()            == 0 || Math.abs(deltaX) <= guessHearingFragment.getScaleX() ) &&
                                (guessHearingFragment.getScaleY()         == 0 || Math.abs(deltaY) <= guessHearingFragment.getScaleY() )
                        )
                            deltasOK = true;

                        // ACTION_CANCEL computes the same deltas but leaves isActionUp false, so a
                        // cancelled gesture never flips the card.
                        boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;

                        Log.d("snt7-Guess", "OnActionUP/Cancel: isActionUp= " + isActionUp + " deltasOK=" + deltasOK + " positionOK=" + positionOK);
                        Log.d("snt7-Guess", "deltaX=" + deltaX + "; scaleX=" + guessHearingFragment.getScaleX() + "; deltaY=" + deltaY + "; scaleY=" + guessHearingFragment.getScaleY());

                        if (isActionUp && deltasOK && positionOK) {
                            // An unanswered card only shows the hint. An answered card flips with
                            // animation and is marked open, so later setTextCardWithMode calls
                            // reveal its text, and elevation drops to 0 for the flip and is
                            // restored by the flip listener.
                            if (!GuessHearingFragment.SavedData.map.get(position).isAnsweredBase()) {
                                showDialogChooseAnswerFirst("translation_will_become_available_count");
                            } else {
                                easyFlipView.flipTheView(true);
                                guessViewModel.getCard().setClosed(false);
                                if (Build.VERSION.SDK_INT >= 21) {
                                    front_card.setElevation(0f);
                                    back_card.setElevation(0f);
                                }
                        }
                        }

                        return true;
                }
                return true;
            }
        });
        container.addView(itemView);
        // Remembered so that the later page lookups by tag have a parent to search.
        viewContainer = container;

        return itemView;
    }
    /**
     * Returns false for a null or empty list and for any position at or past its end, and the
     * model's answered flag otherwise.
     */
    public boolean isCardAnswered(int position){
        if(GuessHearingFragment.SavedData.map == null || GuessHearingFragment.SavedData.map.size() ==0 || GuessHearingFragment.SavedData.map.size() <= position){
            return false;
        }
        return GuessHearingFragment.SavedData.map.get(position).isAnsweredBase();
    }

    /**
     * Limits the hint to three showings per key, with the count kept in shared preferences across
     * sessions. A stored 2 is saved as 3 and the dialog shows, while a stored 3 shows nothing.
     */
    public void showDialogChooseAnswerFirst(String key) {
        long selectValue = sharedPreferencesHelper.getLongValueByKey(key);
        if (selectValue < 3) {
            sharedPreferencesHelper.saveLongValueByKey(key, ++selectValue);
            SubCheckerDialog
                    .showInfoDialogWithTwoTexts(guessHearingFragment.getContext(), null, R.string.dialog_choose_answer_first, 0, R.drawable.ic_info_yellow);
        }
    }

    /**
     * Finds the page tagged with position, flips it with animation and shows its edit and info
     * buttons. On API 21+ it also clears elevation, marks the model at SavedData.position (not the
     * position argument) open and redraws that page's text. Finally the listen_back visibility
     * follows the side now showing.
     */
    public void flipTheCard(int position){
        if (viewContainer != null) {
            View itemView = viewContainer.findViewWithTag(position);
            if (itemView != null) {
                // findViewWithTag checks the view itself first, so on itemView, whose tag matches,
                // it returns itemView.
                EasyFlipView easyFlipView = itemView.findViewWithTag(position).findViewById(R.id.easyFlipView);

                Log.d("flip",
                "isFront: "+
                        easyFlipView.isFrontSide()+" isBack: "+
                        easyFlipView.isBackSide()
                );
                if (easyFlipView != null) {
                    easyFlipView.flipTheView(true);
                }

                ImageView edit_btn_back = itemView.findViewById(R.id.edit_btn_back);

                if (edit_btn_back != null) edit_btn_back.setVisibility(View.VISIBLE);

                ImageView edit_btn = itemView.findViewById(R.id.edit_btn);

                if (edit_btn != null) edit_btn.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= 21) {
                    CardView front_card = itemView.findViewById(R.id.card_learn);
                    CardView back_card = itemView.findViewById(R.id.card_learn_back);
                    ViewGroup vgDefault = itemView.findViewById(R.id.default_image_layout);

                    ImageView listen = itemView.findViewById(R.id.listen_btn);
                    ImageView listen_back = itemView.findViewById(R.id.listen_btn_back);

                    EasyFlipView easyFlipView1 =  itemView.findViewById(R.id.easyFlipView);

                    if (front_card != null) front_card.setElevation(0f);
                    if (back_card != null) back_card.setElevation(0f);

                    GuessHearingFragment.SavedData.map.get(GuessHearingFragment.SavedData.position).getCard().setClosed(false);

                    setTextCardWithMode(front_card, back_card, GuessHearingFragment.SavedData.map.get(GuessHearingFragment.SavedData.position).getCard(), true, vgDefault, listen, easyFlipView1, listen_back);

                }

                ImageView info_btn = itemView.findViewById(R.id.info_btn);

                if (info_btn != null) info_btn.setVisibility(View.VISIBLE);

                ImageView info_btn_back = itemView.findViewById(R.id.info_btn_back);

                if (info_btn_back != null) info_btn_back.setVisibility(View.VISIBLE);

                ImageView listen_back = itemView.findViewById(R.id.listen_btn_back);
                ImageView listen = itemView.findViewById(R.id.listen_btn);

                boolean isEven = position %2 == 0;

                //FLIPPED CARD
                if(  listen != null && listen_back != null) {
                    listenVisibility((EasyFlipView) itemView.findViewById(R.id.easyFlipView),listen,listen_back);

                }
            }
        }
    }

    /**
     * Shows listen_back while the front side is showing and hides it otherwise, and leaves listen
     * as it is.
     */
    private void listenVisibility(EasyFlipView easyFlipView,ImageView listen,ImageView listen_back){


        if (easyFlipView.isFrontSide()){
            listen_back.setVisibility(View.VISIBLE);
            Log.d("esyFlipSide","front");
        }
        else {

            listen_back.setVisibility(View.GONE);
            Log.d("esyFlipSide","back");
        }

    }

    /**
     * Walks every page attached to the container and skips tags at or past the list size. Only
     * answered, incorrect cards are changed: they flip back to the front without animation and
     * have their edit, info and both listen buttons hidden. Correct or unanswered cards keep their
     * state.
     */
    public void resetCardsFlip() {
        if (viewContainer != null) {

            for (int k = 0; k < viewContainer.getChildCount(); k++) {
                View itemView = viewContainer.getChildAt(k);
                int pos = (int) itemView.getTag();

                //Check if it is drop-card
                if (pos >= GuessHearingFragment.SavedData.map.size()) {

                } else {
                    // Proper pos to array
                    GuessViewModel model = GuessHearingFragment.SavedData.map.get( pos );
                    // only cards answered incorrectly are flipped back
                    if( (!model.isAnsweredBase() || model.isCorrectBase()) || itemView == null) continue;

                    EasyFlipView easyFlipView = (EasyFlipView) itemView.findViewById(R.id.easyFlipView);

                    if (easyFlipView != null) {
                        if (easyFlipView.isBackSide()) {
                            easyFlipView.flipTheView(false);
                        }
                    }
                    ImageView edit_btn_back = itemView.findViewById(R.id.edit_btn_back);

                    if (edit_btn_back != null) edit_btn_back.setVisibility(View.GONE);

                    ImageView edit_btn = itemView.findViewById(R.id.edit_btn);

                    if (edit_btn != null) edit_btn.setVisibility(View.GONE);

                    ImageView info_btn = itemView.findViewById(R.id.info_btn);

                    if (info_btn != null) info_btn.setVisibility(View.GONE);

                    ImageView info_btn_back = itemView.findViewById(R.id.info_btn_back);

                    if (info_btn_back != null) info_btn_back.setVisibility(View.GONE);

                    ImageView listen_back = itemView.findViewById(R.id.listen_btn_back);

                    if (listen_back!= null) listen_back.setVisibility(View.GONE);

                    ImageView listen = itemView.findViewById(R.id.listen_btn);

                    if (listen != null) listen.setVisibility(View.GONE);

                }
            }
        }
    }

   /**
    * Set whenever an edit or note dialog opens from a page; updateCard and updacardInterface
    * redraw this view, so a dialog must have been opened first.
    */
   View currentPage;

    private void showEditDialog(MemoCardModel memoCardModel, final View itemView){
        currentPage = itemView;
        guessHearingFragment.showEditDialog(memoCardModel);
    }
    private void showNoteDialog(MemoCardModel memoCardModel, final View itemView){
        currentPage = itemView;
        guessHearingFragment.showNoteDialog(memoCardModel);
    }

    /**
     * Copies the edited text, note and part of speech into every list model with the same card id,
     * then redraws currentPage using the stored model object, so fields such as the closed flag
     * come from the list. If no id matches, the argument is drawn as given.
     */
    public void updateCard(MemoCardModel memoCardModel,int position) {
      for (GuessViewModel viewModel:GuessHearingFragment.SavedData.map
           ) {

          if(viewModel.getCard().getMemoCardId().equals(memoCardModel.getMemoCardId())){
              viewModel.getCard().setTextFrom(memoCardModel.getTextFrom());
              viewModel.getCard().setTextTo(memoCardModel.getTextTo());
              viewModel.getCard().setNote(memoCardModel.getNote());
              viewModel.getCard().setPartOfSpeechId(memoCardModel.getPartOfSpeechId());
              memoCardModel=viewModel.getCard();
          }

      }

        CardView front_card = currentPage.findViewById(R.id.card_learn);
        CardView back_card = currentPage.findViewById(R.id.card_learn_back);
        ViewGroup vgDefault = currentPage.findViewById(R.id.default_image_layout);

        ImageView listen = currentPage.findViewById(R.id.listen_btn);
        ImageView listen_back = currentPage.findViewById(R.id.listen_btn_back);

        EasyFlipView easyFlipView =  currentPage.findViewById(R.id.easyFlipView);

        boolean isEven = position %2 ==0;

        setTextCardWithMode(front_card,back_card,memoCardModel,isEven,vgDefault, listen,easyFlipView,listen_back);
        setPartOfSpeech(memoCardModel, currentPage);
        ImageView info_btn = currentPage.findViewById(R.id.info_btn);

        ImageView info_btn_back = currentPage.findViewById(R.id.info_btn_back);
        setNoteIcon(memoCardModel, info_btn, info_btn_back);

    }

    @Override
    public int getCount() {
        // Reports 0 pages whenever SavedData has no data.
        return GuessHearingFragment.SavedData.hasData() ? GuessHearingFragment.SavedData.map.size(): 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((EasyFlipView)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view serves as its own key object, since instantiateItem returns the view it
        // added.
        return view == object;
    }

    /**
     * Card elevation read from the dimension resource in loadResources and restored after each
     * flip.
     */
    float elevation = 0;

    /**
     * Replaces the listen button's click listener with one that speaks the card's textTo. A closed
     * card shows the placeholder layout, keeps the front text INVISIBLE so it still takes space,
     * and shows listen. An open card swaps the placeholder for the text after 300 ms and sets both
     * texts once layout is measured.
     */
    private void setTextCardWithMode(CardView front_card, CardView back_card, MemoCardModel memoCardModel, boolean isEven, ViewGroup vgDefault, ImageView listen, EasyFlipView easyFlipView, ImageView listen_back) {
        Log.d("flow","setTextCardWithMode");
        CustomTextView frontText = back_card.findViewById(R.id.learn_text_back);
        CustomTextView texBack = front_card.findViewById(R.id.learn_text);

        listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view.getVisibility() == View.VISIBLE) {
                    Log.d("speak", "setTextCardWithMode: " + frontText.getText().toString());
                    guessHearingFragment.speak( memoCardModel.getTextTo() );
                }
            }
        });
        Log.d("setTextCardWithMode", "setTextCardWithMode()");
        // The reveal is posted on the adapter's main-thread handler, so clearRunnableCallbacks can
        // cancel it.
        Handler handler = revealHandler;

        if (memoCardModel.isClosed()) {
            Log.d("GuessAdapter", "model.isClosed()");
            vgDefault.setVisibility(View.VISIBLE);
            texBack.setVisibility(View.INVISIBLE);
            listen.setVisibility(View.VISIBLE);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vgDefault.setVisibility(View.GONE);
                    texBack.setVisibility(View.VISIBLE);
                }
            }, 300);

            if (easyFlipView.isFrontSide()) {
                // This branch only runs for an open card, so on the front side listen ends up
                // GONE, while on the back side it is shown.
                if (memoCardModel.isClosed()) listen.setVisibility(View.VISIBLE);
                else listen.setVisibility(View.GONE);
            } else
                listen.setVisibility(View.VISIBLE);

            Log.d("GuessAdapter", "textFrom: " + memoCardModel.getTextFrom() + " textTo: " + memoCardModel.getTextTo());

            // Posting waits for layout so the measured width and height are known. Both texts are
            // then auto-sized to frontText's dimensions.
            frontText.post(() -> {
                int viewWidth = frontText.getMeasuredWidth();
                int viewHeight = frontText.getMeasuredHeight();

                String originText = memoCardModel.getTextFrom();
                frontText.setText(memoCardModel.getTextTo(), TextView.BufferType.EDITABLE);
                texBack.setText(originText, TextView.BufferType.EDITABLE);

                UIUtils.autoSizeTextView(frontText, viewWidth, viewHeight);
                UIUtils.autoSizeTextView(texBack, viewWidth, viewHeight);
            });
        }
    }

    /**
     * Cancels the pending reveals posted on revealHandler.
     */
    public void clearRunnableCallbacks() {
        // A null token removes every pending callback and message on this handler, which means the
        // pending reveals of all pages.
        revealHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Colours both labels from the part of speech's colour string, which Color.parseColor must be
     * able to parse. When no part of speech is found, the labels keep their current background.
     */
    private void setPartOfSpeech(MemoCardModel memoCardModel, View itemView) {
        View labelBack = itemView.findViewById(R.id.label_back);
        View labelFront = itemView.findViewById(R.id.label);
        PartOfSpeechModel partOfSpeechModel = guessHearingFragment.getPartOfSpeechById(memoCardModel.getPartOfSpeechId());
        if (partOfSpeechModel != null) {
            labelBack.setBackgroundColor(Color.parseColor(partOfSpeechModel.getColor()));
            labelFront.setBackgroundColor(Color.parseColor(partOfSpeechModel.getColor()));
        }
    }

    /**
     * A null note and an empty note both get the plain info icon.
     */
    private void setNoteIcon(MemoCardModel memoCardModel, ImageView infoFront, ImageView infoBack) {
        if (memoCardModel.getNote() != null && !memoCardModel.getNote().equals("")) {
            infoBack.setImageDrawable(imageInfoExists);
            infoFront.setImageDrawable(imageInfoExists);
        } else {
            infoBack.setImageDrawable(imageInfo);
            infoFront.setImageDrawable(imageInfo);
        }
    }

    /**
     * Redraws the card text of currentPage from the given model without touching its
     * part-of-speech label or note icon, so a dialog must already have set currentPage.
     */
    public void updacardInterface(MemoCardModel memoCardModel){
        CardView front_card = currentPage.findViewById(R.id.card_learn);
        CardView back_card = currentPage.findViewById(R.id.card_learn_back);
        ViewGroup vgDefault = currentPage.findViewById(R.id.default_image_layout);

        ImageView listen = currentPage.findViewById(R.id.listen_btn);
        ImageView listen_back = currentPage.findViewById(R.id.listen_btn_back);


        EasyFlipView easyFlipView =  currentPage.findViewById(R.id.easyFlipView);

        // Parity is taken from SavedData.position rather than from a position argument.
        boolean isEven = GuessHearingFragment.SavedData.position %2 ==0;

        setTextCardWithMode(front_card,back_card,memoCardModel,isEven,vgDefault,listen,easyFlipView,listen_back);

    }

    private void changeListenVisible(boolean isAnsweredBase, View listen, View listen_back) {
    }
}
