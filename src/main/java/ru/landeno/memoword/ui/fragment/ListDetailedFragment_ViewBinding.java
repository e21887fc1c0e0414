/*
 * Connects a ListDetailedFragment to the views of its inflated layout. The constructor looks up
 * each view by resource id and stores it in a field of the fragment. It also attaches click
 * handlers that forward to the fragment's three sort methods and its menu method. The binding
 * keeps its own references to the four clickable views so that unbind can detach their listeners
 * after it has nulled the fragment's fields.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

import me.relex.circleindicator.CircleIndicator;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class ListDetailedFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value means the binding has
   * already been released.
   */
  private ListDetailedFragment target;

  /**
   * The clickable views are also held here because unbind nulls the fragment's fields before it
   * removes listeners, and the right menu view has no fragment field at all.
   */
  private View btnSortStatusView;

  private View btnSortDataView;

  private View btnSortAlphabeticalView;

  private View smMenuRightView;

  public ListDetailedFragment_ViewBinding(final ListDetailedFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup searches source for the id and throws an exception containing the quoted
    // description if the view is missing or is not of the given class, so a layout without one of
    // these ids fails here rather than later with a null field.
    target.back_arrow = Utils.findRequiredViewAsType(source, R.id.prev_card_arrow, "field 'back_arrow'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", CustomTextView.class);
    target.cardsCountView = Utils.findRequiredViewAsType(source, R.id.cards_count, "field 'cardsCountView'", CustomTextView.class);
    target.wordsCountView = Utils.findRequiredViewAsType(source, R.id.words_count, "field 'wordsCountView'", CustomTextView.class);
    target.phrasesCountView = Utils.findRequiredViewAsType(source, R.id.phrases_count, "field 'phrasesCountView'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'editSearch'", EditText.class);
    // learnThisListBtn, sortIcon, imageLck and notificationIcon are fetched with no type check, so
    // any View subclass is accepted.
    target.learnThisListBtn = Utils.findRequiredView(source, R.id.learn_this_list_btn, "field 'learnThisListBtn'");
    target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu_layout, "field 'swipeMenu'", SwipeHorizontalMenuLayout.class);
    target.alphabeticalIndicator = Utils.findRequiredViewAsType(source, R.id.alphabetical_indicator, "field 'alphabeticalIndicator'", CircleIndicator.class);
    target.dataIndicator = Utils.findRequiredViewAsType(source, R.id.data_indicator, "field 'dataIndicator'", CircleIndicator.class);
    target.statusIndicator = Utils.findRequiredViewAsType(source, R.id.status_indicator, "field 'statusIndicator'", CircleIndicator.class);
    target.sortIcon = Utils.findRequiredView(source, R.id.sort_icon, "field 'sortIcon'");
    view = Utils.findRequiredView(source, R.id.btn_sort_status, "field 'btnSortStatus' and method 'onSortStatusClick'");
    target.btnSortStatus = view;
    btnSortStatusView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run a
    // posted step that re-enables them, so a fast double tap calls onSortStatusClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sort_data, "field 'btnSortData' and method 'onSortDataClick'");
    target.btnSortData = view;
    btnSortDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortDataClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sort_alphabetical, "field 'btnSortAlphabetical' and method 'onSortAlphabetcalClick'");
    target.btnSortAlphabetical = view;
    btnSortAlphabeticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortAlphabetcalClick();
      }
    });
    target.imageLck = Utils.findRequiredView(source, R.id.image_lck, "field 'imageLck'");
    target.notificationIcon = Utils.findRequiredView(source, R.id.notification_icon, "field 'notificationIcon'");
    // This view only gets a click handler and the fragment receives no reference to it, so only
    // this binding can detach the listener.
    view = Utils.findRequiredView(source, R.id.smMenuViewRight, "method 'onMenuClick'");
    smMenuRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListDetailedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_arrow = null;
    target.toolbarTitle = null;
    target.cardsCountView = null;
    target.wordsCountView = null;
    target.phrasesCountView = null;
    target.recyclerView = null;
    target.editSearch = null;
    target.learnThisListBtn = null;
    target.swipeMenu = null;
    target.alphabeticalIndicator = null;
    target.dataIndicator = null;
    target.statusIndicator = null;
    target.sortIcon = null;
    target.btnSortStatus = null;
    target.btnSortData = null;
    target.btnSortAlphabetical = null;
    target.imageLck = null;
    target.notificationIcon = null;

    // Removing the listeners stops the views from holding the anonymous handlers, which capture
    // the fragment, after unbind.
    btnSortStatusView.setOnClickListener(null);
    btnSortStatusView = null;
    btnSortDataView.setOnClickListener(null);
    btnSortDataView = null;
    btnSortAlphabeticalView.setOnClickListener(null);
    btnSortAlphabeticalView = null;
    smMenuRightView.setOnClickListener(null);
    smMenuRightView = null;
  }
}
