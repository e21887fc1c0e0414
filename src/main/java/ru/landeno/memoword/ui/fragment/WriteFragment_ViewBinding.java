/*
 * Looks up the WriteFragment's views by id in an inflated layout, stores them in the fragment's
 * fields and attaches click handlers to two of them; unbind undoes all of it. Two private fields
 * keep the clickable views so their listeners can be removed later, including the update-list
 * view, which has no field on the fragment.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.utils.NonSwipablePager;

public class WriteFragment_ViewBinding implements Unbinder {
  private WriteFragment target;

  /**
   * Holds the current card holder so unbind can clear its listener.
   */
  private View view2131296562;

  private View view2131296917;

  public WriteFragment_ViewBinding(final WriteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has a different type.
    target.correctlyWrittenText = Utils.findRequiredViewAsType(source, R.id.correctly_written_text, "field 'correctlyWrittenText'", CustomTextView.class);
    target.full_arrow = Utils.findRequiredViewAsType(source, R.id.full_arrow, "field 'full_arrow'", LinearLayout.class);
    target.countCardView = Utils.findRequiredViewAsType(source, R.id.current_card_text, "field 'countCardView'", CustomTextView.class);
    // This view serves both as a fragment field and as the click source, so it is fetched untyped
    // and assigned twice.
    view = Utils.findRequiredView(source, R.id.current_card_holder, "field 'currentCardHolder' and method 'onCurrentCardHolderClick'");
    target.currentCardHolder = view;
    view2131296562 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and forwards the rest
    // to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentCardHolderClick();
      }
    });
    target.left_arrow = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'left_arrow'", ImageView.class);
    target.right_arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
    target.writeCardInfo = Utils.findRequiredViewAsType(source, R.id.write_card_info, "field 'writeCardInfo'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.hicvp_new, "field 'pager'", NonSwipablePager.class);
    view = Utils.findRequiredView(source, R.id.iv_update_list, "method 'onUpdateListClick'");
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateListClick();
      }
    });
  }

  @Override
  public void unbind() {
    WriteFragment target = this.target;
    // A second unbind call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.correctlyWrittenText = null;
    target.full_arrow = null;
    target.countCardView = null;
    target.currentCardHolder = null;
    target.left_arrow = null;
    target.right_arrow = null;
    target.writeCardInfo = null;
    target.pager = null;

    // Listeners are removed so the views stop holding the anonymous listeners that refer back to
    // the fragment.
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
  }
}
