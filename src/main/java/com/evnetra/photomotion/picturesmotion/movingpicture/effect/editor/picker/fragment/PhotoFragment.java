package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.fragment;

import androidx.fragment.app.Fragment;

public class PhotoFragment extends Fragment {
    public static PhotoFragment newInstance() {
        return new PhotoFragment();
    }
}
