/*
 * Collects an email address and asks the DemandwareClient API to reset that account's password,
 * showing a progress indicator while the request runs. On success a message is shown, and
 * dismissing it leaves the screen. On failure the error details are shown and the user can submit
 * again.
 */
package com.vellalia.app.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.vellalia.app.R;
import com.vellalia.app.auth.DemandwareClient;

import network.callback.common.ResponseCallback;

public class ForgotPasswordActivity extends BaseActivity {

    AutoCompleteTextView formEmailField;

    public void onClickFormSubmitButton(View view) {
        this.validateFieldsThenSubmit();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setTitle(R.string.forgot_password_title_activity);
    }

    public void validateFieldsThenSubmit() {
        boolean valid = true;
        // Trimmed so an address with surrounding spaces is sent without them and a field of blanks
        // counts as empty.
        final String email = formEmailField.getText().toString().trim();
        if (email.isEmpty()) {
            showMessage(R.string.registration_error_email_field_need_be_filled);
            valid = false;
        }
        if (valid) {
            showActivityIndicator();
            // Whichever callback runs hides the indicator shown just before the request.
            DemandwareClient.INSTANCE.getApi().resetPassword(email, new ResponseCallback<Void>() {
                @Override
                public void onResponse(Void unused) {
                    hideActivityIndicator();
                    showMessage(R.string.registration_message_reset_password_success, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The screen is left only after the message is dismissed, so the
                            // success text stays visible until then.
                            onBackPressed();
                        }
                    });
                }

                @Override
                public void onFailure(Throwable throwable) {
                    hideActivityIndicator();
                    showErrorDetails(throwable);
                }
            });
        }
    }

    @Override public boolean isBackButtonVisible() {
        return true;
    }

}
