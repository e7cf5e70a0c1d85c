/*
 * Binds a ForgotPasswordActivity to its layout. It stores the email field in the activity and
 * routes a debounced click on the submit button to onClickFormSubmitButton. unbind undoes both,
 * once.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    private View formSubmitButtonView;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        target.formEmailField = Utils.findRequiredViewAsType(source, R.id.form_email_field, "field 'formEmailField'", AutoCompleteTextView.class);
        View view;
        // The submit button's id comes from the com.vellalia.newapp R class rather than the app's
        // own R, and the button has no field in the activity.
        view = Utils.findRequiredView(source, com.vellalia.newapp.R.id.formSubmitButton, "method 'onClickFormSubmitButton'");
        formSubmitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFormSubmitButton(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formEmailField = null;

        // Detaching the listener releases the activity it captured.
        formSubmitButtonView.setOnClickListener(null);
        formSubmitButtonView = null;
    }
}
