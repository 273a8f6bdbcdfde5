/*
 * Plays a video full screen from the path passed in the "video_path" intent extra, and repeats it
 * each time it finishes. onCreate reads the extra, hands it as a Uri to an ExoMedia VideoView and
 * starts playback. The back icon behaves exactly like the system back key.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.evronia.easymoney.dailycashoffer.R;

public class Easy_DownloadPlayActivity extends AppCompatActivity {
    ImageView ivBack;
    VideoView videoView;
    String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_download_play);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The path or URI string given by the launching intent. It is parsed into a Uri before
        // being handed to the player.
        videoPath = getIntent().getStringExtra("video_path");

        ivBack=findViewById(R.id.easy_ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so the icon and the system back key take the same
                // path.
                onBackPressed();
            }
        });

        videoView = findViewById(R.id.easy_videoView);
        videoView.setMedia(Uri.parse(videoPath));
        // Playback starts before the completion listener is attached. The listener is still set
        // long before a video could finish.
        videoView.start();

        // Loop the video by restarting it on completion
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // ExoMedia stops the player once this returns, so the restart from the beginning
                // is posted to run after that, each time the video completes.
                videoView.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.restart();
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
