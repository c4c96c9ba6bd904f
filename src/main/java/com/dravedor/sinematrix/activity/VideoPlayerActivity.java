/*
 * Streams the video whose URL arrives in the "videoUrl" intent extra, with a close label that
 * finishes the screen. The first MediaController installed hides the video layout and stops
 * playback on every key event, and also finishes the activity on Back. A later setMediaController
 * call then installs a plain controller anchored to the video view in its place.
 */
package com.dravedor.sinematrix.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dravedor.sinematrix.R;

public class VideoPlayerActivity extends Activity {

    MediaController mediaController;
    TextView closeText;

    VideoView videoView;
    RelativeLayout videoViewLayout;
    String trailerUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        videoViewLayout = (RelativeLayout) findViewById(R.id.videoViewLayout);
        videoView = (VideoView) findViewById(R.id.videoView);
        closeText = (TextView) findViewById(R.id.closeMediaText);

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With no extras, trailerUrl keeps its default value.
        Bundle ex = getIntent().getExtras();
        if (ex != null) {
            trailerUrl = ex.getString("videoUrl");
        }

        videoView.setVideoURI(Uri.parse(trailerUrl));
        videoView.start();

        videoView.setMediaController(new MediaController(VideoPlayerActivity.this) {
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back finishes the hosting activity. Every key event, Back or not, also hides the
                // layout and stops playback before normal dispatch.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    ((Activity) getContext()).finish();
                }
                videoViewLayout.setVisibility(View.GONE);
                videoView.stopPlayback();
                return super.dispatchKeyEvent(event);
            }
        });
        // This plain controller is the last one set on videoView.
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
