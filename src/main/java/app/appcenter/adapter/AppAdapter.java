/*
 * Binds a list of AppItem to cells inflated from list_app_center. Each bind sets the name, has
 * Glide load thumbImage into the icon, and sets a click listener that opens appLink with an
 * ACTION_VIEW intent. The adapter holds the caller's list by reference, so a caller that changes
 * it must notify the adapter itself.
 */
package app.appcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.appcenter.model.AppItem;

import com.bumptech.glide.Glide;
import com.evnetra.photomotion.picturesmotion.movingpicture.R;

import java.util.List;

/**
 * Grid of advertised apps: each cell shows the app's thumbnail and name; a tap opens its store link.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {
    public final Context context;
    public final List<AppItem> apps;

    public AppAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell view itself.
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.list_app_center, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final AppItem item = apps.get(position);
        holder.name.setText(item.name);
        Glide.with(context).load(item.thumbImage).into(holder.icon);
        // A new listener is made on every bind and captures this position's item, so a recycled
        // holder opens the app it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.appLink)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
        }
    }
}
