/*
 * Code-entry screen: the typed text goes to PasswordActivityPresenter.checkCode, and the presenter
 * answers through success, denied or showMessage. success replaces the whole task with
 * BaseActivity, while denied does nothing here, so the user stays on the screen.
 */
package ru.landeno.memoword.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.presenter.PasswordActivityPresenter;
import ru.landeno.memoword.presenterinterface.PasswordActivityInterface;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;

public class PasswordActivity extends BaseSupportActivity implements PasswordActivityInterface {
    @InjectPresenter
    PasswordActivityPresenter presenter;
    @BindView(R.id.password_editText)
    EditText password_editText;
    @BindView(R.id.enter_button)
    AppCompatButton enter_button;
    View.OnClickListener enterButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The text is sent exactly as typed, without trimming, unlike the email in
            // LoginActivity.
            String password = password_editText.getText().toString();
            presenter.checkCode(password);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_layout);
        Memoword.getInstance().getmAppComponent().inject(this);
        checkAppTheme();

        ButterKnife.bind(this);
        enter_button.setOnClickListener(enterButtonClick);
    }


    @Override
    public void showMessage(int message) {
        // These overloads do not go through runOnUiThread as LoginActivity's do, so they must be
        // called on the UI thread.
        Toast.makeText(PasswordActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(PasswordActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {
        needEndSession = false;
        Intent intent = new Intent(this, BaseActivity.class);
        // Clearing the task removes this screen too, so Back from BaseActivity cannot reach it
        // even without a finish() call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(addSessionExtras(intent));
    }

    @Override
    public void denied() {

    }
}
