package com.almevan.android.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.almevan.android.databinding.LayoutContactDeveloperDialogBinding
import com.almevan.android.ui.interfaces.OnPostNavActionListener

/**
 * Asks the user to write to the developer; the send button closes it and leaves the email to the
 * listener's onSendEmail.
 */
class ContactDeveloperDialog(
    activity: Activity,
    private val listener: OnPostNavActionListener
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = LayoutContactDeveloperDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.setOnClickListener { dismiss() }
        binding.btnSendEmail.setOnClickListener {
            dismiss()
            listener.onSendEmail()
        }
    }
}
