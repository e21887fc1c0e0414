/*
 * Tells Moxy how to create the single presenter of a ResultFragment and how to place it into the
 * fragment. getPresenterFields returns a one-element list holding ResultPresenterBinder. That
 * binder builds a ResultPresenter through providePresenter and assigns it through bind.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.ResultPresenter;

/**
 * Binder for @InjectPresenter and @ProvidePresenter annotated fields.
 */

public class ResultFragment$$PresentersBinder extends moxy.PresenterBinder<ru.landeno.memoword.ui.fragment.ResultFragment> {

	@Override
	public List<PresenterField<? super ru.landeno.memoword.ui.fragment.ResultFragment>> getPresenterFields() {
		// Capacity 1 matches the one presenter field added below.
		List<PresenterField<? super ru.landeno.memoword.ui.fragment.ResultFragment>> presenters =
				new ArrayList<PresenterField<? super ru.landeno.memoword.ui.fragment.ResultFragment>>(1);
		presenters.add(new ResultPresenterBinder());
		return presenters;
	}

	public class ResultPresenterBinder extends moxy.presenter.PresenterField<ru.landeno.memoword.ui.fragment.ResultFragment> {
		public ResultPresenterBinder() {
			// Passes the field name and presenter class to Moxy. The second argument is left null.
			super("resultPresenter", null, ResultPresenter.class);
		}

		@Override
		public void bind(ru.landeno.memoword.ui.fragment.ResultFragment target, MvpPresenter presenter) {
			// The cast requires that the presenter Moxy hands over is a ResultPresenter.
			target.resultPresenter = (ResultPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ru.landeno.memoword.ui.fragment.ResultFragment delegateProvider) {
			// The fragment argument is not used. Each call builds a ResultPresenter with no
			// arguments.
			return new ResultPresenter();
		}
	}


}
