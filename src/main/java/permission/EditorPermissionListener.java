/*
 * Handles the result of a Dexter multi-permission request made from MainActivity before an effect
 * is launched. A full grant calls EffectFactory.launch with the activity's request code and stores
 * its return value in pendingUri. A permanent denial goes to PermissionHelper, and any other
 * refusal shows a short permission_failed toast.
 */
package permission;

import android.annotation.SuppressLint;
import android.widget.Toast;

import app.effects.EffectFactory;
import common.PermissionHelper;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.MainActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class EditorPermissionListener implements MultiplePermissionsListener {

    public final MainActivity activity;

    public EditorPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.pendingUri = EffectFactory.launch(activity.mainActivity,
                    activity.requestCode);
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionHelper.onPermanentlyDenied(activity.mainActivity);
        } else {
            Toast.makeText(activity.mainActivity, R.string.permission_failed, Toast.LENGTH_SHORT).show();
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
