/*
 * Shows each AppItem as a grid cell with its title and an icon loaded by Glide; tapping the icon
 * opens the item's store link through AppLinkClickListener. The adapter keeps the list reference
 * it was given, so items added to that list appear once the adapter is notified or rebuilt.
 */
package app.moreapps.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.AppViewHolder> {

    public MoreAppActivity activity;

    public List<AppItem> items;

    public LayoutInflater inflater;

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.title.setText(items.get(position).title);
        Glide.with(activity).load(items.get(position).iconUrl).into(holder.thumbnail);
        // A new listener is made on every bind, carrying that bind's position; only the icon is
        // clickable, not the title.
        holder.thumbnail.setOnClickListener(new AppLinkClickListener(this, position));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself.
        View v = inflater.inflate(R.layout.list_appstore_splash, parent, false);
        return new AppViewHolder(v);
    }

    public MoreAppAdapter(MoreAppActivity activity, List<AppItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;

        public AppViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imglogo);
            title = view.findViewById(R.id.txtname);
        }
    }
}
