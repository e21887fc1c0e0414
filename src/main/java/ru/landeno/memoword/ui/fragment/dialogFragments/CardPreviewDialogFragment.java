/*
 * Shows a dialog listing the cards of one set, fetched from the server. newInstance stores the set
 * id in the arguments. onCreate injects Retrofit from the application component, which must happen
 * before onCreateView because loading uses it. onCreateView wires the list and starts loadCards,
 * which sends the request on an IO thread and fills the adapter on the main thread. The single
 * subscription lives in a CompositeDisposable that is cleared when the view is destroyed.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;

import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.PreviewCardsAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.requestmodel.CardPreviewRequestModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

/**
 * Preview of the cards of a public set before it is downloaded, loaded from memocards/ByMemoList.
 */
public class CardPreviewDialogFragment extends MvpAppCompatDialogFragment {

    /**
     * Arguments are kept across fragment recreation, so the id is read back under this key rather
     * than stored in a field.
     */
    private static final String LIST_ID_KEY = "memo_list_id";

    /**
     * Filled by CardPreviewDialogFragment_MembersInjector during the inject call in onCreate, and
     * null until then.
     */
    @Inject
    Retrofit retrofit;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static CardPreviewDialogFragment newInstance(String memoListId) {
        Bundle bundle = new Bundle();
        bundle.putString(LIST_ID_KEY, memoListId);
        CardPreviewDialogFragment fragment = new CardPreviewDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_preview, container, false);
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        View progressBar = view.findViewById(R.id.progress_bar);
        PreviewCardsAdapter adapter = new PreviewCardsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadCards(adapter, progressBar);
        return view;
    }

    private void loadCards(PreviewCardsAdapter adapter, View progressBar) {
        // With no arguments the id is null, and it is still passed into the request model.
        String memoListId = getArguments() != null ? getArguments().getString(LIST_ID_KEY) : null;
        CardPreviewRequestModel model = new CardPreviewRequestModel(memoListId);
        // The headers are built from the JSON of the same model whose body is sent, so headers and
        // body describe one request.
        HeaderHelper headerHelper = new HeaderHelper(true, new HeaderRequestHelper(model.toJson()));
        progressBar.setVisibility(View.VISIBLE);
        // subscribeOn moves the network call to an IO thread, and observeOn returns the result to
        // the main thread, which the view and Toast calls below need.
        disposables.add(retrofit.create(Restapi.class)
                .getPreviewCard(headerHelper.getMap(), model.getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    progressBar.setVisibility(View.GONE);
                    // Only HTTP 200 with a body fills the list; any other status, such as 404, or
                    // a missing body ends in the connection message.
                    if (response.code() == 200 && response.body() != null) {
                        adapter.setCards(response.body());
                    } else {
                        Toast.makeText(getContext(), getString(R.string.could_not_connect_server), Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    // Transport failures arrive here rather than at the status check, so they show
                    // the internet-unavailable message instead.
                    error.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), getString(R.string.internet_unable), Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    public void onDestroyView() {
        // Unlike dispose, clear lets the same container accept a new subscription if the view is
        // created again. It also stops callbacks from touching the progress bar and adapter of a
        // destroyed view.
        disposables.clear();
        super.onDestroyView();
    }
}
