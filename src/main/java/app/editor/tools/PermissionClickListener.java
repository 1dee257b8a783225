package app.editor.tools;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** Cliques em listeners do diálogo de permissão. */
public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String[] permissions;

    public PermissionClickListener(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Forwards the activity, the permission list and the index of the pressed dialog button;
        // a button's index is negative and a request code may not be.
        ActivityCompat.requestPermissions(activity, permissions, Math.abs(which));
    }
}
