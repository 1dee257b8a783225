/*
 * Shows a dialog whose positive button opens the system details screen for this app, where the
 * user can turn permissions on, and whose negative button just closes it. Each button cancels the
 * dialog itself, and nothing reports the user's choice back to the caller.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * After a permanent refusal, the only way left is the app's settings screen.
 */
public class PermissionHelper {

    public static void onPermanentlyDenied(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Need Permissions")
                .setMessage("This app needs permissions to use this feature. You can grant them in app settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The package URI, built from the activity's own package name, sends the
                        // settings screen to this app instead of the list of apps.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
