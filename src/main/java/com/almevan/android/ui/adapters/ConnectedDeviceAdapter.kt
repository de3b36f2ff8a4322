package com.almevan.android.ui.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.almevan.android.databinding.LayoutConnectedDevicesItemBinding
import com.stealthcopter.networktools.subnet.Device

/**
 * The devices found on the local network: one row per device with its host name and address.
 * The list is only changed on the main thread, so the scan's threads can hand devices in.
 */
class ConnectedDeviceAdapter(private var devices: ArrayList<Device>, private val context: Context) :
    RecyclerView.Adapter<ConnectedDeviceAdapter.ViewHolder>() {

    private val mainHandler = Handler(Looper.getMainLooper())

    class ViewHolder(val binding: LayoutConnectedDevicesItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Called from the scan's threads: the device joins the list on the main thread, unless a
     * later scan found an address that is listed already.
     */
    fun addItem(device: Device) {
        mainHandler.post { if (devices.none { it.ip == device.ip }) devices.add(device) }
    }

    fun setDevices(devices: ArrayList<Device>) {
        this.devices = devices
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutConnectedDevicesItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = devices.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devices[position]
        holder.binding.txtDeviceName.text = device.hostname
        holder.binding.txtDeviceIp.text = device.ip
    }
}
