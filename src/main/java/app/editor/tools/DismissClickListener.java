/*
 * Closes the dialog passed to the constructor whenever the view this listener is attached to is
 * clicked.
 */
package app.editor.tools;

import android.app.Dialog;
import android.view.View;

/** Click listeners para os dialogs. */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
