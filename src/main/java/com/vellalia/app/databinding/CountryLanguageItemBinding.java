/*
 * Binds one selectable row that shows a country and a language as the label of a radio button.
 * Three variables feed it: a Boolean for the checked state (bit 0x1), a click handler (0x2) and a
 * Locale (0x4), with 0x8 meaning a full refresh. Each setter stores its value, sets its bit,
 * notifies observers of the variable id and requests a rebind. executeBindings then updates only
 * the parts whose bits are set, building the label from the locale's own country and language
 * names, with an "other" text when the country name is empty.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

import java.util.Locale;

public class CountryLanguageItemBinding extends CountryLanguageOptionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;

    private com.vellalia.app.databinding.CountryLanguageItemBinding.ItemClickListener itemClickListener;

    // changes not yet bound, one bit per variable
    private long mDirtyFlags = -1L;

    public CountryLanguageItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are used: slot 0 holds the root LinearLayout and slot 1 the radio button.
        // There are no id-only views, so sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CountryLanguageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit 0x8 is set, and every mask in executeBindings includes
                // it, so each part of the row is rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 32, 1 and 30 map to the checked state, the click handler and the locale. An unknown
        // id returns false.
        boolean variableSet = true;
            if (32 == variableId) {
                setSelected((Boolean) variable);
            }
            else if (1 == variableId) {
                setViewHolder((com.vellalia.app.viewholder.CountryAndLanguageViewHolder.CountryAndLanguageClickHandler) variable);
            }
            else if (30 == variableId) {
                setLocale((Locale) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setViewHolder(com.vellalia.app.viewholder.CountryAndLanguageViewHolder.CountryAndLanguageClickHandler ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLocale(Locale Locale) {
        this.locale = Locale;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during the pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.selected;
        com.vellalia.app.viewholder.CountryAndLanguageViewHolder.CountryAndLanguageClickHandler viewHolder = this.viewHolder;
        java.util.Locale locale = this.locale;
        // 0x9 is the checked bit plus full refresh. safeUnbox turns a null Boolean into false, so
        // a row without a value shows unchecked.
        boolean Selected = (dirtyFlags & 0x9L) != 0 ? ViewDataBinding.safeUnbox(selected) : false;
        java.lang.String countryCountryOptionOtherChooseCountryLanguageItemLabelCountryCountryOptionAndLanguageStringCoreAppStringsTextAndroidR_stringsChooseCountryAndLanguageCountryOptionOtherAndroidDatabindingObservableObservableDbField = null;
        boolean _automatedBuildingSupportCountryOptionOtherEqualsCountryOptionSelected = false;
        java.lang.String countryText = null;
        java.lang.String languageText = null;
        com.vellalia.app.databinding.CountryLanguageItemBinding.ItemClickListener viewHolderAndroidViewViewOnClickListener = null;

        // 0xa is the handler bit plus full refresh. A null handler leaves the listener null, which
        // clears the row's click listener.
        if ((dirtyFlags & 0xaL) != 0) {
            if (viewHolder != null) {
                if (this.itemClickListener == null) {
                    this.itemClickListener = new com.vellalia.app.databinding.CountryLanguageItemBinding.ItemClickListener();
                }
                viewHolderAndroidViewViewOnClickListener = this.itemClickListener.setItem(viewHolder);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (locale != null) {
                // Both names come in the locale's own language. For example, a locale with
                // language fr and country FR gives France and français, while a locale with only a
                // language gives an empty country name.
                countryText = locale.getDisplayCountry(locale);
                countryText = locale.getDisplayCountry(locale);
                languageText = locale.getDisplayLanguage(locale);
                languageText = locale.getDisplayLanguage(locale);
            }
            if(countryText != null) {
                countryText.isEmpty();
                // A null locale leaves countryText null and this flag false, so the label is then
                // built from null country and language values.
                _automatedBuildingSupportCountryOptionOtherEqualsCountryOptionSelected = countryText.isEmpty();
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(_automatedBuildingSupportCountryOptionOtherEqualsCountryOptionSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(_automatedBuildingSupportCountryOptionOtherEqualsCountryOptionSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if (languageText != null) {
                // Upper-cases the first letter, turning français into Français so it fits the
                // start of the label.
                kotlin.text.StringsKt.capitalize(languageText);
                languageText = kotlin.text.StringsKt.capitalize(languageText);
            }
            // an empty country name is shown as the "other" option
            countryCountryOptionOtherChooseCountryLanguageItemLabelCountryCountryOptionAndLanguageStringCoreAppStringsTextAndroidR_stringsChooseCountryAndLanguageCountryOptionOtherAndroidDatabindingObservableObservableDbField = radioButton.getResources().getString(R.string.chooose_country_and_language_item_label_country_and_language, (_automatedBuildingSupportCountryOptionOtherEqualsCountryOptionSelected) ? radioButton.getResources().getString(R.string.chooose_country_and_language_country_option_other) : countryText, languageText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.rootLayout.setOnClickListener(viewHolderAndroidViewViewOnClickListener);
        }
        // The checked state is applied only when 0x9 is dirty, so a new locale alone does not
        // reset it.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, Selected);
        }
        // The label is set only on a locale change or a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, countryCountryOptionOtherChooseCountryLanguageItemLabelCountryCountryOptionAndLanguageStringCoreAppStringsTextAndroidR_stringsChooseCountryAndLanguageCountryOptionOtherAndroidDatabindingObservableObservableDbField);
        }
    }
    /**
     * Adapts View.OnClickListener to the handler's onTap. setItem returns itself only for a
     * non-null handler, so a cleared handler yields no listener.
     */
    public static class ItemClickListener implements View.OnClickListener{
        private com.vellalia.app.viewholder.CountryAndLanguageViewHolder.CountryAndLanguageClickHandler value;
        public com.vellalia.app.databinding.CountryLanguageItemBinding.ItemClickListener setItem(com.vellalia.app.viewholder.CountryAndLanguageViewHolder.CountryAndLanguageClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTap(arg0);
        }
    }
}
