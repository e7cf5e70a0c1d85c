/*
 * Shows locales as rows and marks the one equal to the selected Locale. Both setters skip the
 * redraw when the value is unchanged.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.viewholder.CountryAndLanguageViewHolder
import java.util.Locale

class LocaleAdapter : RecyclerView.Adapter<CountryAndLanguageViewHolder>() {
    private var locales: List<Locale> = emptyList()
    private var selectedLocale: Locale? = null

    fun setLocales(locales: List<Locale>) {
        if (this.locales == locales) {
            return
        }

        this.locales = locales
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        CountryAndLanguageViewHolder.create(viewGroup)

    /**
     * Repeating the current locale changes nothing, and null clears the mark from every row.
     */
    fun setSelectedLocale(locale: Locale?) {
        if (this.selectedLocale != locale) {
            this.selectedLocale = locale
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = locales.size

    override fun onBindViewHolder(viewHolder: CountryAndLanguageViewHolder, position: Int) {
        viewHolder.bind(locales[position], selectedLocale == locales[position])
    }

    init {
        setHasStableIds(true)
    }

    /**
     * The stable id is the Locale's hashCode, so two equal locales in the list would get the same
     * id.
     */
    override fun getItemId(position: Int) = locales[position].hashCode().toLong()
}
