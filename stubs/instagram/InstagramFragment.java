// Stand-in for the gallery's Instagram page, which signs in to Instagram and lists the user's
// photos. Instagram sign-in is not rebuilt: this page only says that it is not available here.
package instagram;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;

public class InstagramFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.instagram_unavailable);
        return text;
    }
}
