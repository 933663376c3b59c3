/*
 * Lists scanned BLE devices, each with its name, its MAC address and a connect button whose press
 * goes to the constructor's callback. submitList copies the given devices into the adapter's own
 * list and redraws everything, so the caller may reuse or change its list afterwards.
 */
package com.user.taxi.glad_driver.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.ScannedDevice

class BleDeviceAdapter(
    private val onConnectClick: (ScannedDevice) -> Unit
) : RecyclerView.Adapter<BleDeviceAdapter.ViewHolder>() {

    private val devices = mutableListOf<ScannedDevice>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvDeviceName)
        val tvMac: TextView = view.findViewById(R.id.tvDeviceMac)
        val btnConnect: Button = view.findViewById(R.id.btnConnect)
    }

    fun submitList(list: List<ScannedDevice>) {
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ble_device, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devices[position]

        // A device without a name shows "Unknown".
        holder.tvName.text = device.name ?: "Unknown"
        holder.tvMac.text = device.macAddress

        // ⭐ 僅處理事件
        holder.btnConnect.setOnClickListener {
            // The listener is replaced on every bind, so a recycled row always reports the device
            // it shows now.
            onConnectClick(device)
        }
    }

    override fun getItemCount(): Int = devices.size
}
