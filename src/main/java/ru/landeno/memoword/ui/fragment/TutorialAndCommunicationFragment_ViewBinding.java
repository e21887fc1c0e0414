/*
 * Looks up every view the fragment needs in the inflated root and stores each one in the matching
 * fragment field, and unbind later sets them all back to null. ButterKnife.bind in onCreateView
 * returns an instance of this class. The Utils lookups throw IllegalStateException when an id is
 * missing from the layout, and the typed lookups also throw when the view has another class, so a
 * layout change that drops or retypes a view fails as soon as the fragment binds.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class TutorialAndCommunicationFragment_ViewBinding implements Unbinder {
  /**
   * target stays non-null from construction until unbind, and null records that the bindings were
   * cleared.
   */
  private TutorialAndCommunicationFragment target;

  public TutorialAndCommunicationFragment_ViewBinding(TutorialAndCommunicationFragment target,
                                                      View source) {
    this.target = target;

    // The quoted field description goes into the error message when the view is missing or has the
    // wrong class.
    target.siteLink = Utils.findRequiredViewAsType(source, R.id.site_system_link, "field 'siteLink'", RelativeLayout.class);
    target.videoLink = Utils.findRequiredViewAsType(source, R.id.videos_link, "field 'videoLink'", RelativeLayout.class);
    target.tutorialLink = Utils.findRequiredViewAsType(source, R.id.tutorial_link, "field 'tutorialLink'", RelativeLayout.class);
    target.back_arrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'back_arrow'", LinearLayout.class);
    // Fields declared as View use the untyped lookup, which needs no cast.
    target.howToWorkLink = Utils.findRequiredView(source, R.id.how_to_work, "field 'howToWorkLink'");
    target.importVocabLink = Utils.findRequiredView(source, R.id.import_vocab, "field 'importVocabLink'");
    target.freeVersionLayout = Utils.findRequiredView(source, R.id.free_version_layout, "field 'freeVersionLayout'");
    target.boostRatingBtn = Utils.findRequiredView(source, R.id.boost_rating_btn, "field 'boostRatingBtn'");
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.items_container, "field 'itemsContainer'", ConstraintLayout.class);
    target.how_to_work_title = Utils.findRequiredViewAsType(source, R.id.how_to_work_title, "field 'how_to_work_title'", CustomTextView.class);
    target.import_vocab_title = Utils.findRequiredViewAsType(source, R.id.import_vocab_title, "field 'import_vocab_title'", CustomTextView.class);
    target.free_version_title = Utils.findRequiredViewAsType(source, R.id.free_version_title, "field 'free_version_title'", CustomTextView.class);
    target.site_system_title = Utils.findRequiredViewAsType(source, R.id.site_system_title, "field 'site_system_title'", CustomTextView.class);
    target.videos_link_title = Utils.findRequiredViewAsType(source, R.id.videos_link_title, "field 'videos_link_title'", CustomTextView.class);
    target.tutorial_link_title = Utils.findRequiredViewAsType(source, R.id.tutorial_link_title, "field 'tutorial_link_title'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    TutorialAndCommunicationFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the object already counts as unbound
    // while they are being nulled.
    this.target = null;

    // Nulling every field stops the fragment from holding on to the old view tree after unbinding.
    target.siteLink = null;
    target.videoLink = null;
    target.tutorialLink = null;
    target.back_arrow = null;
    target.howToWorkLink = null;
    target.importVocabLink = null;
    target.freeVersionLayout = null;
    target.boostRatingBtn = null;
    target.itemsContainer = null;
    target.how_to_work_title = null;
    target.import_vocab_title = null;
    target.free_version_title = null;
    target.site_system_title = null;
    target.videos_link_title = null;
    target.tutorial_link_title = null;
  }
}
