/*
 * Shows a centered dialog on a transparent window background with two actions. The close control
 * only dismisses the dialog. The allow button dismisses it and then reports to the supplied
 * callback through onDiscardCancelled.
 */
package com.almevan.android.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import com.almevan.android.R
import com.almevan.android.databinding.LayoutNotificationPermissionDialogBinding

class PermissionDialog(
    context: Context,
    var dialogCallback: DiscardDialogCallback
) : Dialog(context, R.style.customDialog) {

    lateinit var binding: LayoutNotificationPermissionDialogBinding
    var mContext: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutNotificationPermissionDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // This runs after the binding is inflated because the listeners read the lateinit binding,
        // which would throw if accessed earlier.
        onClickListeners()
    }

    private fun onClickListeners() {
        binding.closeUp.setOnClickListener {
            dismiss()
        }

        binding.btnAllow.setOnClickListener {
            dismiss()
            dialogCallback.onDiscardCancelled()
        }
    }

}
