/*
 * Loads the picture at SharedImageData.path into CropCache, reusing the decoded bitmap while the
 * path stays the same, and shows it in a CropAreaView. If nothing can be decoded, it shows an
 * error and closes the activity. Done writes the part inside cropView.cropRect as a PNG in the
 * app's external files folder. It then clears CropCache and passes the file's Uri to
 * CropImageActivity.openEditActivity.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.CropCache;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.CropImageActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.image.SharedImageData;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget.CropAreaView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen's page: the picture at SharedImageData.path under a crop rectangle the user drags.
 * Done saves the cropped part to a file and opens the editor on it.
 */
public class CropFragment extends Fragment implements View.OnClickListener {
    public CropAreaView cropView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        cropView = view.findViewById(R.id.crop_view);
        // Decodes only when nothing is cached or the cache holds another picture, so recreating
        // the page for the same path skips the decode. A failed decode leaves the path set but the
        // bitmap null, so the next visit tries again.
        if (CropCache.bitmap == null || !SharedImageData.path.equals(CropCache.path)) {
            CropCache.path = SharedImageData.path;
            try (FileInputStream in = new FileInputStream(SharedImageData.path)) {
                CropCache.bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached both when the file can't be opened or read and when BitmapFactory returns null
        // for data it can't decode.
        if (CropCache.bitmap == null) {
            Toast.makeText(getActivity(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return view;
        }
        cropView.setImageBitmap(CropCache.bitmap);
        view.findViewById(R.id.btn_crop_done).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // One file per picture and crop, so the editor finds that picture's saved project again.
        String name = SharedImageData.path + cropView.cropRect.toShortString();
        // For a full crop of a 4000 by 3000 picture the rect adds "[0.0,0.0][4000.0,3000.0]". The
        // hex hash of the joined string names the file, so the same picture and rectangle
        // overwrite one file.
        File file = new File(getActivity().getExternalFilesDir(null), "crop_" + Integer.toHexString(name.hashCode()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // After a write failure the cache is kept and the editor is not opened, so the user
            // stays on the crop screen.
            return;
        }
        // The crop screen closes, so, as on back, its picture is not kept.
        CropCache.clear();
        ((CropImageActivity) getActivity()).openEditActivity(Uri.fromFile(file));
    }
}
