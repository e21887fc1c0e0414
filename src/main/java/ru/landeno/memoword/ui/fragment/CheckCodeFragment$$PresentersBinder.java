/*
 * Tells the Moxy presenter framework which presenter fields CheckCodeFragment holds, how to create
 * each presenter and how to store it back into the fragment. Each inner PresenterField passes its
 * field name, a null tag and the presenter class. getPresenterFields hands both descriptors to the
 * framework, which calls providePresenter when it needs a new instance and bind to assign one.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.CheckCodePresenter;
import ru.landeno.memoword.presenter.RevalidatePresenter;

public class CheckCodeFragment$$PresentersBinder extends PresenterBinder<CheckCodeFragment> {

  public class RevalidatePresenterBinder extends PresenterField<CheckCodeFragment> {
    public RevalidatePresenterBinder() {
      super("revalidatePresenter", null, RevalidatePresenter.class);
    }

    @Override
    public void bind(CheckCodeFragment target, MvpPresenter presenter) {
      // The cast holds as long as the framework passes a presenter of the class given to this
      // descriptor's constructor.
      target.revalidatePresenter = (RevalidatePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(CheckCodeFragment target) {
      return new RevalidatePresenter();
    }
  }

  public class CheckCodePresenterBinder extends PresenterField<CheckCodeFragment> {
    public CheckCodePresenterBinder() {
      super("checkCodePresenter", null, CheckCodePresenter.class);
    }

    @Override
    public void bind(CheckCodeFragment target, MvpPresenter presenter) {
      target.checkCodePresenter = (CheckCodePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(CheckCodeFragment target) {
      return new CheckCodePresenter();
    }
  }

  @Override
  public List<PresenterField<? super CheckCodeFragment>> getPresenterFields() {
    // Capacity 2 matches the two descriptors added below.
    List<PresenterField<? super CheckCodeFragment>> presenters = new ArrayList<>(2);
    presenters.add(new CheckCodePresenterBinder());
    presenters.add(new RevalidatePresenterBinder());
    return presenters;
  }
}
