/*
 * Lets the Moxy library attach a RememberPresenter to a RememberFragment. getPresenterFields
 * returns a single field descriptor. Moxy uses providePresenter to create a new presenter for the
 * fragment and bind to store that instance in the fragment's rememberPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.RememberPresenter;

@SuppressWarnings("all")
public class RememberFragment$$PresentersBinder extends PresenterBinder<RememberFragment>
{
    @Override
    public List<PresenterField<? super RememberFragment>> getPresenterFields()
    {
        List<PresenterField<? super RememberFragment>> presenters = new ArrayList<>(1);

        presenters.add(new RememberPresenterBinder());
        return presenters;
    }

    public class RememberPresenterBinder extends PresenterField<RememberFragment>
    {
        public RememberPresenterBinder()
        {
            super("rememberPresenter", null, RememberPresenter.class);
        }

        @Override
        public void bind(RememberFragment target, MvpPresenter presenter)
        {
            // Writes into the package-private field annotated with @InjectPresenter in
            // RememberFragment. A presenter of any other type would fail here with
            // ClassCastException.
            target.rememberPresenter = (RememberPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RememberFragment target)
        {
            return new RememberPresenter();
        }
    }
}
