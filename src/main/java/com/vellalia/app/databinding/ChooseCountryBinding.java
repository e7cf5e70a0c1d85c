/*
 * Abstract binding for the country and language screen. It keeps only the continue button as a
 * public field and holds a handler slot for subclasses; the form, header and list arguments are
 * not stored.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.activities.ChooseCountryAndLanguageActivity;
import com.google.android.material.button.MaterialButton;

public abstract class ChooseCountryBinding extends ViewDataBinding {
    public final MaterialButton continueButton;
    protected ChooseCountryAndLanguageActivity.Handler mHandler;

    protected ChooseCountryBinding(Object _bindingComponent,
                                   View _root, int _localFieldCount
            , LinearLayout countryAndLanguageForm
            , MaterialButton continueButton
            , View headerLayout
            , RecyclerView listCountryAndLanguage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueButton = continueButton;
    }
}
