/*
 * Hosts the crop screen. On first creation it adds a CropFragment into the container, then checks
 * storage read and write permissions, either showing a rationale dialog or requesting them
 * directly. The image path comes from SharedImageData and is only logged here. openEditActivity
 * passes a Uri on to EditActivity and closes this screen. onRequestPermissionsResult re-checks
 * both permissions, and when the system will no longer prompt, it offers to open the app's
 * settings page.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.editor.tools.PermissionClickListener;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.fragments.CropFragment;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.image.SharedImageData;

import java.util.ArrayList;

public class CropImageActivity extends AppCompatActivity {

    public CropImageActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Log.e("CropImageActivity", "CropImageActivity==>  " + SharedImageData.path);
        // A null bundle means a fresh start. After recreation the fragment manager restores the
        // earlier CropFragment, so adding it again would stack a second copy.
        if (bundle == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            CropFragment cropFragment = new CropFragment();
            cropFragment.setArguments(new Bundle());
            transaction.add(R.id.container, cropFragment);
            transaction.commit();
        }
        String[] storage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // The flow starts if either permission is missing; both must be granted to skip it.
        if (ContextCompat.checkSelfPermission(this, storage[0]) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, storage[1]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, storage[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, storage[1])) {
                // The positive button passes this activity and both permission names to
                // PermissionClickListener.
                new AlertDialog.Builder(this).setMessage(R.string.storage_rationale).setPositiveButton(R.string.allow, new PermissionClickListener(this, storage)).create().show();
            } else {
                // Request code 0 is not checked in onRequestPermissionsResult, which reads the
                // current grant state instead.
                ActivityCompat.requestPermissions(this, storage, 0);
            }
        }
    }

    /**
     * Sets uri as the Intent data for EditActivity and plays the left-in/right-out animation. It
     * then finishes, so Back does not return to cropping.
     */
    public void openEditActivity(Uri uri) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.setData(uri);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Clears CropCache, then closes the screen with finish() instead of calling
        // super.onBackPressed.
        CropCache.clear();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean dontAskAgain;
        // Checks the live permission state rather than grantResults, so it behaves the same
        // whatever requestCode arrives.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                dontAskAgain = false;
            } else {
                // After a denial, no rationale on either permission means the system will not show
                // its prompt again, so only the settings page can grant them.
                dontAskAgain = true;
            }
            if (dontAskAgain) {
                Log.e("TAG", "onRequestPermissionsResult: dont ask again");
                // The dialog cannot be cancelled, so only a button closes it. The button labelled
                // Cancel just dismisses it; the one labelled Ok opens this app's details page in
                // system settings.
                new AlertDialog.Builder(this).setTitle("Permissions Required").setMessage("Please allow permission for storage").setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", CropImageActivity.this.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CropImageActivity.this.startActivity(intent);
                    }
                }).setCancelable(false).create().show();
                return;
            }
            // Reached when a rationale can still be shown. Nothing else happens here, so the
            // request is made again the next time the activity is created.
            Log.e("TAG", "onRequestPermissionsResult: deny");
        }
    }
}
