package com.almevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.almevan.android.R
import com.almevan.android.databinding.FragmentInstructionsFourthBinding

// Page 4 of InstructionsActivity's five: its picture and text.
class FourthInstructionsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInstructionsFourthBinding.inflate(inflater, container, false)
        binding.image.setImageResource(R.drawable.instructions_page_4)
        binding.sliderText1.setText(R.string.instructions_page_4)
        binding.sliderText2.setText(R.string.instructions_page_4_detail)
        return binding.root
    }
}
