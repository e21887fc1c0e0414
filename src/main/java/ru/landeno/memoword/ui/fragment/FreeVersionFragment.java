/*
 * Displays a vertical list of ExpandableItemView entries fetched through FreeVersionPresenter,
 * with a back arrow. onCreateView inflates the layout, binds the views and attaches the adapter.
 * onViewCreated then asks the presenter for the texts, and displayList, the FreeVersionInterface
 * callback, hands a list to the adapter. Depending on an argument, the back arrow either pops the
 * back stack or swaps this screen for TutorialAndCommunicationFragment.
 */
package ru.landeno.memoword.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.QARecyclerViewAdapter;
import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;
import ru.landeno.memoword.presenter.FreeVersionPresenter;
import ru.landeno.memoword.presenterinterface.FreeVersionInterface;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;

/**
 * Fragment for free version.
 */

public class FreeVersionFragment extends BaseSupportFragment implements FreeVersionInterface{

    @BindView(R.id.qa_recycler_view)
    RecyclerView rvQA;
    /**
     * Created in onCreateView, so displayList needs the view to exist before it is called.
     */
    private QARecyclerViewAdapter qaRvAdapter;
    @BindView(R.id.back_arrow)
    View backArrow;
    @BindView(R.id.root_layout)LinearLayout rootLayout;
    @InjectPresenter FreeVersionPresenter freeVersionPresenter;

    public static FreeVersionFragment newInstance() {
        return new FreeVersionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_free_version, container, false);
        ButterKnife.bind(this, v);

        qaRvAdapter = new QARecyclerViewAdapter();
        rvQA.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvQA.setAdapter(qaRvAdapter);

        // Logs the class name of every fragment the manager holds before navigating.
        backArrow.setOnClickListener(v1 -> {
            // Log the fragments currently held by the manager
            for (Fragment frag : getFragmentManager().getFragments()) {

                Log.d("backStack", frag.getClass().getName());
            }

            // With no arguments, or with open_about_screen false or absent (getBoolean then
            // returns false), the back stack is popped. Only true pops this fragment and starts
            // TutorialAndCommunicationFragment.
            if(getArguments() != null) {
                if(getArguments().getBoolean("open_about_screen")) {
                    pop();
                    start(TutorialAndCommunicationFragment.newInstance());
                } else {
                    getFragmentManager().popBackStack();
                }
            } else {
                getFragmentManager().popBackStack();
            }

        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bindings and adapter are already in place when the
        // presenter is asked for data.
        freeVersionPresenter.getListTexts();
    }

    @Override
    public void displayList(List<ExpandableItemView> items) {
        qaRvAdapter.setData(items);
    }
}
