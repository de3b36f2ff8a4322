/*
 * Shows a blocking progress dialog, centered and full width, whose message replaces the layout's
 * default text when content is non-null.
 */
package com.almevan.android.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.almevan.android.R
import com.almevan.android.databinding.DialogLoadingBinding

class DialogLoading(context: Context, var content: String? = null) : Dialog(
    context,
    R.style.customDialog
) {

    lateinit var binding: DialogLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        content?.let {
            binding.tvLoadingContent.text = it
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        val backgroundColor = ColorDrawable(Color.TRANSPARENT)
        // A 30-pixel transparent inset on every side keeps the content away from the screen edges.
        val inset = InsetDrawable(backgroundColor, 30)
        window?.setBackgroundDrawable(inset)
        // Neither back press nor an outside touch closes it, so the caller must call dismiss.
        setCancelable(false)
    }

}
