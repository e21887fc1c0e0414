/*
 * Binds five views of the download-list screen into the fragment and wires one click handler, so
 * taps on mem_card_info call onListToDownloadInfoClick. unbind nulls the five fields. It also
 * detaches the listener from the kept view, so that view stops referring to the fragment.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class ListsToDownloadFragment_ViewBinding implements Unbinder {
  private ListsToDownloadFragment target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View view7f0f030a;

  /**
   * target is final because the anonymous listener below captures it.
   */
  public ListsToDownloadFragment_ViewBinding(final ListsToDownloadFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.back_arrow = Utils.findRequiredViewAsType(source, R.id.prev_card_arrow, "field 'back_arrow'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'editSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_wait, "field 'progressBar'", ProgressBar.class);
    target.tvLoadingDescription = Utils.findRequiredViewAsType(source, R.id.loading_description_text_view, "field 'tvLoadingDescription'", TextView.class);
    // The description string names the bound method and shows up in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.mem_card_info, "method 'onListToDownloadInfoClick'");
    view7f0f030a = view;
    // The debouncing listener drops clicks that arrive just after one it has handled, so a quick
    // double tap opens the info only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListToDownloadInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListsToDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back_arrow = null;
    target.editSearch = null;
    target.progressBar = null;
    target.tvLoadingDescription = null;

    view7f0f030a.setOnClickListener(null);
    view7f0f030a = null;
  }
}
