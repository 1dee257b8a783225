/*
 * Leaves the editor from a dialog: clears point highlights, returns the tool mode to none,
 * re-attaches the controller to the activity, then dismisses the dialog and finishes the activity.
 * Mode is zeroed before attach, so attach does not re-highlight the old tool button.
 */
package app.editor.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    public final ToolController controller;
    public final Activity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        controller.resetSelection();
        controller.mode = 0;
        ToolController.attach(activity);
        dialog.dismiss();
        activity.finish();
    }

    public ExitClickListener(ToolController controller, Activity activity, Dialog dialog) {
        this.controller = controller;
        this.activity = activity;
        this.dialog = dialog;
    }
}
