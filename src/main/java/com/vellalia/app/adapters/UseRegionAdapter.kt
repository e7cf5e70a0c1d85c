/*
 * Lists regions with stable ids and marks as selected the row equal to selectedRegion. Both
 * setters ignore values equal to the current ones and otherwise rebind every row, which updates
 * both the old and the new selected row.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.VellaliaUseRegion
import com.vellalia.app.viewholder.VellaliaUseRegionViewHolder

class UseRegionAdapter : RecyclerView.Adapter<VellaliaUseRegionViewHolder>() {

    private var regions: List<VellaliaUseRegion> = emptyList()
    private var selectedRegion: VellaliaUseRegion? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = regions.size

    override fun onBindViewHolder(holder: VellaliaUseRegionViewHolder, position: Int) {
        // Selection is decided by equality, so a region equal to selectedRegion is marked even
        // when it is a different instance. A null selection marks no row.
        holder.bind(regions[position], selectedRegion == regions[position])
    }

    override fun getItemId(position: Int): Long {
        // Ids come from hashCode, so regions with equal hash codes share an id.
        return regions[position].hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VellaliaUseRegionViewHolder {
        return VellaliaUseRegionViewHolder.create(parent)
    }

    fun setRegions(value: List<VellaliaUseRegion>) {
        if (regions != value) {
            regions = value
            notifyDataSetChanged()
        }
    }

    fun setSelectedRegion(region: VellaliaUseRegion?) {
        if (selectedRegion != region) {
            selectedRegion = region
            notifyDataSetChanged()
        }
    }

}
