package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum;

import android.app.Activity;
import android.widget.VideoView;

public class VideoPreviewActivity extends Activity {
    public VideoView videoView;
}
