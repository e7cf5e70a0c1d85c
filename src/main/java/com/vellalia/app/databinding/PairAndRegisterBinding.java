/*
 * Base binding for the pairing and registration form, with a view model and a
 * registration-fragment handler for subclasses to bind. The constructor receives every view of the
 * layout, from the app bar and collapsing toolbar down to the form fields, terms checkbox and
 * footer. It exposes as public final fields the two buttons, the email, password, confirm-password
 * and phone fields, and the title, error text, logo, background and coordinator.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.PairAndRegisterRegistrationFragment;
import com.vellalia.app.viewmodel.PairAndRegisterViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class PairAndRegisterBinding extends ViewDataBinding {


    /**
     * Protected with no setter in this class, so only subclasses can assign the view model or the
     * handler.
     */
    protected PairAndRegisterViewModel viewModel;

    protected PairAndRegisterRegistrationFragment.Handler handler;

    public final MaterialButton nextButton;

    public final View backgroundView;

    public final LinearLayout formLayout;

    public final TextView titleText;

    public final CoordinatorLayout coordinatorLayout;

    public final EditText emailField;

    public final ImageView logoImage;

    public final TextView errorText;

    public final MaterialButton registerButton;

    public final EditText passwordField;

    public final EditText confirmPasswordField;

    public final EditText phoneField;

    /**
     * Arguments are matched by position, and several share a type: five are EditText, four are
     * TextView and two are MaterialButton. A caller that swaps two arguments of the same type
     * still compiles but stores the wrong view in a field.
     */
    protected PairAndRegisterBinding(Object bindComponent, View parent,
                                 int popupField,
                                 AppBarLayout appBar,
                                 MaterialButton nextButton,
                                 CollapsingToolbarLayout toolbarLayout,
                                 View backgroundView,
                                 LinearLayout formLayout,
                                 TextView titleText,
                                 CoordinatorLayout coordinatorLayout,
                                 EditText emailField,
                                 RelativeLayout readBackEmail,
                                 TextView registerPrompt,
                                 ImageView logoImage,
                                 TextView errorText,
                                 MaterialButton registerButton,
                                 LinearLayout buttonFooter,
                                 EditText fullNameField,
                                 MaterialCardView registrationCard,
                                 TextView registrationDisclaimer,
                                 EditText passwordField,
                                 EditText confirmPasswordField,
                                 EditText phoneField,
                                 AppCompatCheckBox checkboxTerms) {
        super(bindComponent, parent, popupField);

        this.nextButton = nextButton;
        this.backgroundView = backgroundView;
        this.formLayout = formLayout;
        this.titleText = titleText;
        this.coordinatorLayout = coordinatorLayout;
        this.emailField = emailField;
        this.logoImage = logoImage;
        this.errorText = errorText;
        this.registerButton = registerButton;
        // The password, confirm-password and phone fields come from the last EditText arguments,
        // after fullNameField, so their order in the call decides which is which.
        this.passwordField = passwordField;
        this.confirmPasswordField = confirmPasswordField;
        this.phoneField = phoneField;
    }
}
