/*
 * Opens the store link of the adapter item at the position fixed at bind time, using an
 * ACTION_VIEW intent. Any exception, such as no app able to open the link, shows an App Not Found
 * toast and prints the stack trace.
 */
package app.moreapps.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class AppLinkClickListener implements View.OnClickListener {

    public final MoreAppAdapter adapter;

    public final int position;

    public AppLinkClickListener(MoreAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.items.get(position).storeUrl)));
        } catch (Exception exception) {
            Toast.makeText(adapter.activity, "App Not Found", Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
        }
    }
}
