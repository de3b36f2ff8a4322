package com.almevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.almevan.android.R
import com.almevan.android.databinding.LayoutAvailableNetworksItemBinding
import com.almevan.android.model.bo.AvailableNetwork

/**
 * Rows of the scanned networks. Each row's root carries its AvailableNetwork as the tag keyed by
 * R.id.rlt_available_network_item_root and sends its clicks to [listener].
 */
class AvailableNetworksAdapter(
    var networkItems: MutableList<AvailableNetwork>,
    private val context: Context,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<AvailableNetworksAdapter.ViewHolder>() {

    class ViewHolder(val binding: LayoutAvailableNetworksItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutAvailableNetworksItemBinding.inflate(LayoutInflater.from(context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = networkItems[position]
        holder.binding.txtAvailableSsid.text = item.availableSsid
        holder.binding.rltAvailableNetworkItemRoot.setTag(R.id.rlt_available_network_item_root, item)
        holder.binding.rltAvailableNetworkItemRoot.setOnClickListener(listener)
    }

    override fun getItemCount() = networkItems.size
}
