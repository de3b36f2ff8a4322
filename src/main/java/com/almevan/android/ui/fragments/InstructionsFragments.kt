package com.almevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.almevan.android.R
import com.almevan.android.databinding.FragmentInstructionsFifthBinding
import com.almevan.android.databinding.FragmentInstructionsFirstBinding
import com.almevan.android.databinding.FragmentInstructionsFourthBinding
import com.almevan.android.databinding.FragmentInstructionsSecondBinding
import com.almevan.android.databinding.FragmentInstructionsThirdBinding

// The five pages of InstructionsActivity, in page order: each shows its picture and text.

class FirstInstructionsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInstructionsFirstBinding.inflate(inflater, container, false)
        binding.image.setImageResource(R.drawable.instructions_page_1)
        binding.sliderText1.setText(R.string.instructions_page_1)
        return binding.root
    }
}

class SecondInstructionFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInstructionsSecondBinding.inflate(inflater, container, false)
        binding.image.setImageResource(R.drawable.instructions_page_2)
        binding.sliderText1.setText(R.string.instructions_page_2)
        return binding.root
    }
}

class ThirdInstructionFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInstructionsThirdBinding.inflate(inflater, container, false)
        binding.image.setImageResource(R.drawable.instructions_page_3)
        binding.sliderText1.setText(R.string.instructions_page_3)
        return binding.root
    }
}

class FourthInstructionsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInstructionsFourthBinding.inflate(inflater, container, false)
        binding.image.setImageResource(R.drawable.instructions_page_4)
        binding.sliderText1.setText(R.string.instructions_page_4)
        binding.sliderText2.setText(R.string.instructions_page_4_detail)
        return binding.root
    }
}

class FifthInstructionsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInstructionsFifthBinding.inflate(inflater, container, false)
        binding.image.setImageResource(R.drawable.instructions_page_5)
        binding.sliderText1.setText(R.string.instructions_page_5)
        binding.sliderText2.setText(R.string.instructions_page_5_detail)
        return binding.root
    }
}
