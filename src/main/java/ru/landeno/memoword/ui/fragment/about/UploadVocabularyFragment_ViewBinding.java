/*
 * Looks up the back arrow and Q&A list of an UploadVocabularyFragment in an inflated layout,
 * stores them in its fields, and nulls those fields again on unbind.
 */
package ru.landeno.memoword.ui.fragment.about;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class UploadVocabularyFragment_ViewBinding implements Unbinder {
  private UploadVocabularyFragment target;

  public UploadVocabularyFragment_ViewBinding(UploadVocabularyFragment target, View source) {
    this.target = target;

    target.back_arrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'back_arrow'", LinearLayout.class);
    target.rvQA = Utils.findRequiredViewAsType(source, R.id.qa_recycler_view, "field 'rvQA'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadVocabularyFragment target = this.target;
    // Nulling target before clearing the fields means a repeated unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_arrow = null;
    target.rvQA = null;
  }
}
