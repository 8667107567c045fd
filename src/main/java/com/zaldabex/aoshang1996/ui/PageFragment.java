/*
 * Fragment that shows one centered text label, passed in through its constructor.
 */
package com.zaldabex.aoshang1996.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 只显示页名的页面
 */
public class PageFragment extends Fragment {
    private final String label;

    /**
     * Subclasses supply no-arg constructors that pass their label, which lets the fragment system
     * recreate them.
     */
    public PageFragment(String label) {
        this.label = label;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, so no layout resource is needed.
        TextView view = new TextView(requireContext());
        view.setGravity(Gravity.CENTER);
        view.setText(label);
        return view;
    }
}
