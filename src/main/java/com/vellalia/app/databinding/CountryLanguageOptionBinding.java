/*
 * Declares the data-binding contract for a selectable country or language row. It keeps the row's
 * radio button and three bound values (a click handler, a locale and a selected flag), and leaves
 * their setters to a concrete subclass. Callers obtain an instance from the static inflate, which
 * inflates the row layout through the library's internal inflation and casts the result to this
 * type.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.viewholder.CountryAndLanguageViewHolder;

import java.util.Locale;

public abstract class CountryLanguageOptionBinding extends ViewDataBinding {

  public final AppCompatRadioButton radioButton;
    protected CountryAndLanguageViewHolder.CountryAndLanguageClickHandler viewHolder;
    protected Locale locale;

  /**
   * Only the radio button is kept from the inflated views; the component, root and local field
   * count pass straight to the superclass.
   */
  protected CountryLanguageOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatRadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }

    protected java.lang.Boolean selected;

    public Locale getLocale() {
        return locale;
    }

    public abstract void setViewHolder(CountryAndLanguageViewHolder.CountryAndLanguageClickHandler that);
    public abstract void setLocale(Locale that);
    public abstract void setSelected(java.lang.Boolean that);
    /**
     * Supplies DataBindingUtil's default binding component, so callers need not pass one.
     */
    public static CountryLanguageOptionBinding inflate(LayoutInflater inflater, ViewGroup container
        , boolean attachToParent) {
            return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CountryLanguageOptionBinding inflate(LayoutInflater inflater, ViewGroup container
        , boolean attachToParent, Object component) {
        return (CountryLanguageOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_country_and_language_option, container, attachToParent, component);

    }
}
