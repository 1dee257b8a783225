/*
 * Each page is a FIT_CENTER ImageView built in code, showing the PICTURES entry for the position
 * stored in its arguments.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;

/**
 * One page of the intro: the picture for its position.
 */
public class IntroPageFragment extends Fragment {
    public static final int[] PICTURES = {R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3};

    /**
     * The position goes into the arguments bundle instead of a field, so it survives when the
     * framework recreates the fragment.
     */
    public static IntroPageFragment newInstance(int position) {
        IntroPageFragment fragment = new IntroPageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView picture = new ImageView(getContext());
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only positions 0 to 2 index PICTURES; any other position throws
        // ArrayIndexOutOfBoundsException here.
        picture.setImageResource(PICTURES[getArguments().getInt("position")]);
        return picture;
    }
}
