/*
 * Connects a ListsFragment to its inflated layout. The constructor looks up eight required views
 * by id into fields of the fragment and wires the card sets info view to onCardSetsInfoClick.
 * Unbind later nulls those fields and removes that listener, and it may run only once for each
 * binding.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class ListsFragment_ViewBinding implements Unbinder {
  private ListsFragment target;

  /**
   * Only this binding holds the info view, since the fragment has no field for it, so unbind needs
   * this reference to detach the click handler.
   */
  private View cardSetsInfoView;

  public ListsFragment_ViewBinding(final ListsFragment target, View source) {
    this.target = target;

    View view;
    // If an id is missing or the view is of another class, the lookup throws an exception naming
    // the quoted field, so the fragment never gets a null here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.listsChildsContainer = Utils.findRequiredViewAsType(source, R.id.lists_childs_container, "field 'listsChildsContainer'", FrameLayout.class);
    target.listsContainer = Utils.findRequiredViewAsType(source, R.id.lists_container, "field 'listsContainer'", RelativeLayout.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", RelativeLayout.class);
    target.createListBtn = Utils.findRequiredViewAsType(source, R.id.create_list_btn, "field 'createListBtn'", RelativeLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'editSearch'", EditText.class);
    target.ivNotification = Utils.findRequiredViewAsType(source, R.id.notification_icon, "field 'ivNotification'", ImageView.class);
    target.swipeForRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_for_refresh_layout, "field 'swipeForRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.card_sets_info, "method 'onCardSetsInfoClick'");
    cardSetsInfoView = view;
    // Clicks that arrive before a posted re-enable step runs on the main thread are dropped, so a
    // double tap calls onCardSetsInfoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardSetsInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListsFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.listsChildsContainer = null;
    target.listsContainer = null;
    target.downloadBtn = null;
    target.createListBtn = null;
    target.editSearch = null;
    target.ivNotification = null;
    target.swipeForRefreshLayout = null;

    cardSetsInfoView.setOnClickListener(null);
    cardSetsInfoView = null;
  }
}
