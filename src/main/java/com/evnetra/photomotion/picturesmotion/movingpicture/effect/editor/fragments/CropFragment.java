package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.fragments;

import androidx.fragment.app.Fragment;

public class CropFragment extends Fragment {
}
