/*
 * Screen that lists question-and-answer items in a vertical RecyclerView. onCreateView inflates
 * the layout, binds views and installs an empty adapter. onViewCreated then asks the presenter for
 * the texts, and the presenter answers through displayList, which passes the items to the adapter.
 * The back arrow pops the fragment through mDelegate.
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
import ru.landeno.memoword.presenter.HowToWorkPresenter;
import ru.landeno.memoword.presenterinterface.HowToWorkInterface;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;

public class HowToWorkFragment extends BaseSupportFragment implements HowToWorkInterface {

    @InjectPresenter
    HowToWorkPresenter howToWorkPresenter;

    @BindView(R.id.qa_recycler_view)
    RecyclerView rvQA;

    @BindView(R.id.back_arrow)
    LinearLayout back_arrow;

    /**
     * Created in onCreateView, so it exists before onViewCreated requests the list.
     */
    private QARecyclerViewAdapter qaRvAdapter;

    public static HowToWorkFragment newInstance() {
        return new HowToWorkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to_work, container, false);
        // Must run before rvQA is used on the next lines, since it fills the view fields.
        ButterKnife.bind(this, view);
        qaRvAdapter = new QARecyclerViewAdapter();
        rvQA.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rvQA.setAdapter(qaRvAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        howToWorkPresenter.getListTexts();
        // The lambda parameter is named view1 because Java forbids it from redeclaring the
        // method's view parameter.
        back_arrow.setOnClickListener(view1 -> mDelegate.pop());
    }

    @Override
    public void displayList(List<ExpandableItemView> views) {
        // Hands the presenter's items to the adapter.
        qaRvAdapter.setData(views);
    }
}
