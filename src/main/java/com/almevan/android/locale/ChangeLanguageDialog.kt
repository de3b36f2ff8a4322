package com.almevan.android.locale

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.almevan.android.R
import com.almevan.android.application.MyWifiApplication
import com.almevan.android.databinding.DialogList2Binding
import com.almevan.android.databinding.DialogListItem2Binding

/**
 * Lists the languages the app offers, one radio button each, with the current one checked. A tap
 * closes the dialog and hands the chosen language code to onLanguageSelected.
 */
class ChangeLanguageDialog(
    activity: Activity,
    private val onLanguageSelected: (String) -> Unit
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogList2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.dialogTitle.text = context.getString(R.string.change_language)
        val current = MyWifiApplication.localeManager?.language
        for ((code, name) in LANGUAGES) {
            val item = DialogListItem2Binding.inflate(layoutInflater, binding.itemsLayout, true).root
            item.text = name
            item.isChecked = code == current
            item.setOnClickListener {
                dismiss()
                onLanguageSelected(code)
            }
        }
    }

    companion object {
        /** Language code and the name it shows under, in its own language. */
        val LANGUAGES = listOf(
            "en" to "English",
            "es" to "Español",
            "fr" to "Français",
            "de" to "Deutsch",
            "pt" to "Português"
        )
    }
}
