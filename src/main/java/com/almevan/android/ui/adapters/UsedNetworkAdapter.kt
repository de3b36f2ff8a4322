package com.almevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.almevan.android.databinding.LayoutUsedNetworksItemBinding
import com.almevan.android.model.bo.UsedNetwork

/** The speed-test history: one row per stored test with the network name and its two speeds. */
class UsedNetworkAdapter(var usedNetworks: List<UsedNetwork>?, private val context: Context) :
    RecyclerView.Adapter<UsedNetworkAdapter.ViewHolder>() {

    class ViewHolder(val binding: LayoutUsedNetworksItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutUsedNetworksItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = usedNetworks?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val usedNetwork = usedNetworks!![position]
        holder.binding.txtNetworkName.text = usedNetwork.networkName
        holder.binding.txtDownloadValue.text = usedNetwork.downloadSpeed
        holder.binding.txtUploadValue.text = usedNetwork.uploadSpeed
    }
}
