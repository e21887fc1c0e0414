/*
 * Shows a screen of help and contact rows and reacts to taps on them. onCreateView inflates the
 * layout and fills the @BindView fields, then onViewCreated injects the two helpers, attaches
 * click handlers and runs the screen-fit check, which reads sharedPreferencesHelper and so must
 * come after injection. Taps on how_to_work, import_vocab and free_version_layout open another
 * fragment through showFragment. Taps on the tutorial, site and video rows open a URL with an
 * ACTION_VIEW intent, and the rating button asks the host activity to start rating. Once the rows
 * are found not to fit, a stored boolean makes every later opening shrink the layout without
 * measuring again.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.about.HowToWorkFragment;
import ru.landeno.memoword.ui.fragment.about.UploadVocabularyFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * One onClick handles six rows by view id, while the back arrow and the free-version row use their
 * own lambdas.
 */
public class TutorialAndCommunicationFragment extends BaseSupportFragment implements View.OnClickListener {

    /**
     * These fields are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.site_system_link) RelativeLayout siteLink;
    @BindView(R.id.videos_link) RelativeLayout videoLink;
    @BindView(R.id.tutorial_link) RelativeLayout tutorialLink;
    @BindView(R.id.back_arrow) LinearLayout back_arrow;

    @BindView(R.id.how_to_work) View howToWorkLink;
    @BindView(R.id.import_vocab) View importVocabLink;

    @BindView(R.id.free_version_layout) View freeVersionLayout;

    @BindView(R.id.boost_rating_btn) View boostRatingBtn;

    @BindView(R.id.items_container) ConstraintLayout itemsContainer;

    @BindView(R.id.how_to_work_title) CustomTextView how_to_work_title;
    @BindView(R.id.import_vocab_title) CustomTextView import_vocab_title;
    @BindView(R.id.free_version_title) CustomTextView free_version_title;
    @BindView(R.id.site_system_title) CustomTextView site_system_title;
    @BindView(R.id.videos_link_title) CustomTextView videos_link_title;
    @BindView(R.id.tutorial_link_title) CustomTextView tutorial_link_title;

    /**
     * These fields are set only by the inject call in onViewCreated, so they are null before it.
     */
    @Inject DictionaryDbHelper dictionaryHelper;
    @Inject SharedPreferencesHelper sharedPreferencesHelper;

    public static TutorialAndCommunicationFragment newInstance() {
        return new TutorialAndCommunicationFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tutorial_and_communication, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Memoword.getInstance()
                .getmAppComponent()
                .inject(TutorialAndCommunicationFragment.this);

        // Back removes the top entry of the fragment back stack instead of opening a fragment.
        back_arrow.setOnClickListener(v -> getFragmentManager().popBackStack());

        freeVersionLayout.setOnClickListener(v -> showFragment(FreeVersionFragment.newInstance()));

        siteLink.setOnClickListener(this);
        videoLink.setOnClickListener(this);
        tutorialLink.setOnClickListener(this);
        howToWorkLink.setOnClickListener(this);
        importVocabLink.setOnClickListener(this);
        boostRatingBtn.setOnClickListener(this);


        //region check screen size
        checkScreenSize();
        //endregion
    }

    private void checkScreenSize(){
        // The default of false means the first opening measures, and this class never writes false
        // back, so once the key is true it stays true.
        if (sharedPreferencesHelper.getBooleanValueByKey("need_smaller_settings_screen", false)){
            becomeSmaller();
        }else {
            // Posting delays the check until after layout, since before then getY and the drawing
            // rect would not hold measured positions.
            itemsContainer.post(() -> {
                Rect rect = new Rect();
                itemsContainer.getDrawingRect(rect);

                float tutorialTop = tutorialLink.getY();
                // Example: with settings_item_height at 48dp and a density of 2, getDimension
                // gives 96 pixels, which is added to the row's Y.
                float tutorialBottom = tutorialTop + getResources().getDimension(R.dimen.settings_item_height);

                // Example: a drawing rect from 0 to 800 with the row at 700 gives a bottom of 796,
                // so the row fits; the row at 750 gives 846, so it does not. A row at exactly top
                // 0 also counts as not fitting, because the test is strictly less than.
                if (rect.top < tutorialTop && rect.bottom > tutorialBottom){
                    Log.e("checkScreenSize", "all on screen");
                }else {
                    // The flag is saved at once so that the next opening takes the shortcut
                    // branch.
                    sharedPreferencesHelper.saveBooleanValueByKeyImmediate("need_smaller_settings_screen", true);
                    Log.e("checkScreenSize", "not all on screen");

                    becomeSmaller();
                }
            });
        }
    }

    /**
     * Pins the bottom of connect_link to the bottom of the parent with a margin of 0, then sets
     * all six titles to size 16.
     */
    private void becomeSmaller(){
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the current constraints, so only the one connection below changes when
        // the set is applied.
        constraintSet.clone(itemsContainer);
        constraintSet.connect(R.id.connect_link, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(itemsContainer);

        how_to_work_title.setTextSize(16);
        import_vocab_title.setTextSize(16);
        free_version_title.setTextSize(16);
        site_system_title.setTextSize(16);
        videos_link_title.setTextSize(16);
        tutorial_link_title.setTextSize(16);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // An id not listed falls through and the click does nothing.
        switch (v.getId()){
            case R.id.how_to_work:
                showFragment(HowToWorkFragment.newInstance());
                break;
            case R.id.import_vocab:
                showFragment(UploadVocabularyFragment.newInstance());
                break;
            case R.id.tutorial_link:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseActivity.CONST_LINK_TUTORIAL));
                // When no app can handle the URL, the tap is ignored instead of calling
                // startActivity, which would throw ActivityNotFoundException.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.site_system_link:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseActivity.CONST_LINK_WEBSITE));
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;

            case R.id.videos_link:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getYouTubeVideoLink()));
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.boost_rating_btn:
                showGooglePlayReviewRequest();
                break;
        }
    }

    /**
     * Picks the video link from the language of the current locale: "ru" and "uk" give VIDEO_1,
     * and every other value, for example "de", gives VIDEO_2.
     */
    private String getYouTubeVideoLink(){
        switch (Memoword.getLocaleManager().getLanguage()){
            case "ru":
                return BaseActivity.CONST_LINK_YOUTUBE_VIDEO_1;
            case "uk":
                return BaseActivity.CONST_LINK_YOUTUBE_VIDEO_1;
            case "fr":
                return BaseActivity.CONST_LINK_YOUTUBE_VIDEO_2;
            case "es":
                return BaseActivity.CONST_LINK_YOUTUBE_VIDEO_2;
            case "en":
                return BaseActivity.CONST_LINK_YOUTUBE_VIDEO_2;
            default:
                return BaseActivity.CONST_LINK_YOUTUBE_VIDEO_2;
        }
    }

    private void showGooglePlayReviewRequest(){
        // When the host is not a BaseActivity, the tap does nothing.
        if (getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).rateInGooglePlay();
        }
    }

    /**
     * Looks up the text by resource id and shows it as a short toast.
     */
    public void showMessage(int stringId) {
        Toast.makeText(getContext(), getResources().getString(stringId), Toast.LENGTH_SHORT)
                .show();
    }


    /**
     * Every fragment opened from this screen goes through this method, which passes this
     * fragment's class and false to startWithPopTo.
     */
    public void showFragment(BaseSupportFragment fragment) {
        startWithPopTo(fragment, this.getClass(), false);
    }
}
