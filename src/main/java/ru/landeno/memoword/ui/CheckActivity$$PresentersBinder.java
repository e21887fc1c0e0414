/*
 * Tells Moxy which presenters CheckActivity holds and how to fill them. getPresenterFields returns
 * one PresenterField for each @InjectPresenter field, and each one can create its presenter and
 * write it into the activity.
 */
package ru.landeno.memoword.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.CheckCodePresenter;
import ru.landeno.memoword.presenter.RevalidatePresenter;

public class CheckActivity$$PresentersBinder extends PresenterBinder<CheckActivity> {
	@Override
	public List<PresenterField<? super CheckActivity>> getPresenterFields() {
		List<PresenterField<? super CheckActivity>> presenters = new ArrayList<>(2);
		presenters.add(new CheckCodePresenterBinder());
		presenters.add(new RevalidatePresenterBinder());
		return presenters;
	}


	public class CheckCodePresenterBinder extends PresenterField<CheckActivity> {
		public CheckCodePresenterBinder() {
			// The tag names the target field, and the null argument is the presenter id. Moxy
			// calls providePresenter only when it holds no presenter for this field, then bind
			// assigns the result.
			super("checkCodePresenter", null, CheckCodePresenter.class);
		}

		@Override
		public void bind(CheckActivity target, MvpPresenter presenter) {
			target.checkCodePresenter = (CheckCodePresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(CheckActivity target) {
			return new CheckCodePresenter();
		}
	}

	public class RevalidatePresenterBinder extends PresenterField<CheckActivity> {
		public RevalidatePresenterBinder() {
			super("revalidatePresenter", null, RevalidatePresenter.class);
		}

		@Override
		public void bind(CheckActivity target, MvpPresenter presenter) {
			// The cast relies on Moxy passing in the presenter that providePresenter created for
			// this field.
			target.revalidatePresenter = (RevalidatePresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(CheckActivity target) {
			return new RevalidatePresenter();
		}
	}
}
