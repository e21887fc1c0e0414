/*
 * Screen that shows expandable items in a vertical RecyclerView. onCreateView inflates
 * fragment_upload_vocab, binds the views and installs an empty adapter. onViewCreated asks the
 * presenter for the texts, and displayList, called by the presenter through
 * UploadVocabularyInterface, passes them on to the adapter. Tapping the back arrow pops the
 * fragment through mDelegate.
 */
package ru.landeno.memoword.ui.fragment.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.QARecyclerViewAdapter;
import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;
import ru.landeno.memoword.presenter.UploadVocabularyPresenter;
import ru.landeno.memoword.presenterinterface.UploadVocabularyInterface;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;

public class UploadVocabularyFragment extends BaseSupportFragment implements UploadVocabularyInterface {
    /**
     * Assigned by Moxy through UploadVocabularyFragment$$PresentersBinder, not by this class.
     */
    @InjectPresenter
    UploadVocabularyPresenter presenter;

    @BindView(R.id.qa_recycler_view)
    RecyclerView rvQA;

    @BindView(R.id.back_arrow)
    LinearLayout back_arrow;

    /**
     * Not a bound view, so the view binding leaves it alone; a new adapter replaces it on every
     * onCreateView.
     */
    private QARecyclerViewAdapter qaRvAdapter;

    public static UploadVocabularyFragment newInstance() {
        return new UploadVocabularyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_vocab, container, false);
        ButterKnife.bind(this, view);
        qaRvAdapter = new QARecyclerViewAdapter();
        // Vertical and not reversed, so items appear top to bottom in list order.
        rvQA.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rvQA.setAdapter(qaRvAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.getListTexts();
        back_arrow.setOnClickListener(view1 -> mDelegate.pop());
    }

    @Override
    public void displayList(List<ExpandableItemView> views) {
        qaRvAdapter.setData(views);
    }
}
