package com.almevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.almevan.android.R
import com.almevan.android.databinding.LayoutSavedNetworkItemBinding
import com.almevan.android.model.bo.Network

/**
 * Rows of the saved networks. The SSID text and the arrow each carry the row's Network as the tag
 * keyed by their own id and send their clicks to [listener]; the reliable icon shows on trusted
 * networks.
 */
class SavedNetworksAdapter(
    private var networkItems: List<Network>,
    private val context: Context,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<SavedNetworksAdapter.ViewHolder>() {

    class ViewHolder(val binding: LayoutSavedNetworkItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setNetworkItems(items: List<Network>) {
        networkItems = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutSavedNetworkItemBinding.inflate(LayoutInflater.from(context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = networkItems[position]
        holder.binding.savedNetworkTxtSsid.text = item.ssid
        holder.binding.savedNetworkTxtSsid.setTag(R.id.saved_network_txt_ssid, item)
        holder.binding.savedNetworkTxtSsid.setOnClickListener(listener)
        holder.binding.savedIvArrowIcon.setTag(R.id.saved_iv_arrow_icon, item)
        holder.binding.savedIvArrowIcon.setOnClickListener(listener)
        holder.binding.ivReliable.visibility =
            if (item.trusted.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getItemCount() = networkItems.size
}
