/*
 * Shows a fixed layout and keeps no state or behavior beyond inflating it.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selronix.kingpay.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentDetialOfMounth extends Fragment {

    /**
     * The view is returned unattached (false), because the fragment manager adds it to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment_detial_of_mounth, container, false);
    }

}
