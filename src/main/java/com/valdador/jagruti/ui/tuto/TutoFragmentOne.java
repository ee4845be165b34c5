/*
 * Supplies one static tutorial page by inflating its own layout with no logic of its own.
 * TutoPagerActivity's adapter uses it for pages 0, 3 and 4.
 */
package com.valdador.jagruti.ui.tuto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdador.jagruti.R;

public class TutoFragmentOne extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the page layout.
        ViewGroup rootView =  (ViewGroup) inflater
                .inflate(R.layout.fragment_fragment_one, container, false);

        return rootView;
    }
}
