/*
 * Handles the result of a Dexter multi-permission request from MainActivity that gates opening the
 * gallery. A full grant shows an interstitial through AdManager and starts GalleryActivity only in
 * that callback's onComplete. A permanent denial goes to PermissionHelper, while a refusal that
 * can still be asked again does nothing.
 */
package permission;

import android.content.Intent;

import app.moreapps.ui.AdManager;
import common.PermissionHelper;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.MainActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery.GalleryActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class GalleryPermissionListener implements MultiplePermissionsListener {

    public final MainActivity activity;

    public GalleryPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            AdManager.getInstance().showInterstitial(new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    // Uses activity.mainActivity as the Intent context but starts the activity
                    // from activity itself.
                    activity.startActivity(new Intent(activity.mainActivity, GalleryActivity.class));
                }
            });
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionHelper.onPermanentlyDenied(activity.mainActivity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(
            List<PermissionRequest> list,
            PermissionToken token) {
        // Resumes the request straight away without showing a rationale.
        token.continuePermissionRequest();
    }
}
