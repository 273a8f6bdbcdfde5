/*
 * Plays one video passed in by intent and credits a fixed number of points when a 15-second
 * countdown runs out. The countdown starts once the player is prepared. The countdown label also
 * serves as the completion flag: onFinish sets it to "Done!", and onBackPressed reads it to choose
 * between leaving at once and showing the exit dialog. Closing from that dialog cancels the timer
 * before it can credit anything. The video can be saved into a folder named after the app on
 * external storage, and the share buttons send that saved file, so sharing only works once the
 * file exists. The timer and player are stopped by the dialog's close button, by the finished back
 * path and by onDestroy.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.GridLayoutManager;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.R;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class Easy_VideoPlayActivity extends AppCompatActivity {

    /**
     * videoUrl holds the intent URL with spaces escaped as %20 and is used for playback and
     * downloading. videoExtension is appended to videoName to form the saved file's name.
     */
    public String videoUrl, videoExtension;
    public String videoName;
    private String thumbUrl;
    ImageView ivWhatsapp, ivFacebook, ivInstagram, ivMore;
    public ImageView ivDownload;

    public VideoView videoView;
    CardView llVideoPlayer;
    public RelativeLayout rlTimeCount;
    public TextView tvTimeCount, tvPointVideoPlay;

    public ProgressBar pbCount, pbDownload;
    /**
     * Set to true on every tick and never cleared, so after the first tick it only tells that the
     * timer was started, and cancel is called on that basis.
     */
    public boolean isRunning;
    public CountDownTimer countDownTimer;
    public TextView tvPercentage;
    public LinearLayout llDownloadProgress;
    public Activity activity;
    private GridLayoutManager gridLayoutManager;
    private Dialog dialog;
    /**
     * subject and text go into the Facebook, Instagram and chooser shares; the WhatsApp share
     * sends only the video stream.
     */
    public String subject = "Daily Cash Maker";
    public String text = "Earn Money Online  (1 Video - RS.30) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video And get Rupee (1 Video - Rs.25). Download the app now from below link...\n" +
            "https://play.google.com/store/apps/details?id=com.evronia.easymoney.dailycashoffer";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_video_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        activity = Easy_VideoPlayActivity.this;
        String videoUrlExtra = getIntent().getStringExtra("videoUrl");
        // Both the videoUrl and thumbUrl extras are required: if one is missing, getStringExtra
        // returns null and the replaceAll call on it throws.
        videoUrl = videoUrlExtra.replaceAll(" ", "%20");
        thumbUrl = getIntent().getStringExtra("thumbUrl");
        thumbUrl = thumbUrl.replaceAll(" ", "%20");

        // name and extension come from the url as passed in, before escaping spaces
        videoName = Easy_Pref.getVideoNameFromUrl(videoUrlExtra);
        videoExtension = Easy_Pref.getExtensionFromUrl(videoUrlExtra);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.easy_tvTitle);
        tvPointVideoPlay = toolbar.findViewById(R.id.easy_tvPointVideoPlay);
        title.setText(videoName);
        // The balance shown here is read once from Easy_Pref and refreshed again in onFinish after
        // the credit.
        tvPointVideoPlay.setText(Easy_Pref.getPoints() + " Pt");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout llNative = findViewById(R.id.easy_llNative);
        EasyAdsManage.fbNativeAds(getApplicationContext(), llNative);
        llVideoPlayer = findViewById(R.id.easy_llVideoPlayer);
        videoView = findViewById(R.id.easy_videoView);
        rlTimeCount = findViewById(R.id.easy_rlTimeCount);
        pbCount = findViewById(R.id.easy_pbCount);
        tvTimeCount = findViewById(R.id.easy_tvTimeCount);
        ivDownload = findViewById(R.id.easy_Download);
        ivWhatsapp = findViewById(R.id.easy_Whatsapp);
        ivFacebook = findViewById(R.id.easy_Facebook);
        ivInstagram = findViewById(R.id.easy_Instagram);
        ivMore = findViewById(R.id.easy_More);


        llDownloadProgress = findViewById(R.id.easy_llDownloadProgress);
        pbDownload = findViewById(R.id.easy_pbDownload);
        tvPercentage = findViewById(R.id.easytvPercentage);

        // Pausing and resetting before the preview and media are set makes the view start from an
        // empty player.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        videoView.reset();
        // The player is not released when the view detaches; the close button in the exit dialog
        // and onDestroy release it.
        videoView.setReleaseOnDetachFromWindow(false);
        videoView.setPreviewImage(Uri.parse(thumbUrl));
        videoView.setMedia(Uri.parse(videoUrl));
        // repeat the current item
        videoView.setRepeatMode(Player.REPEAT_MODE_ONE);
        // The countdown runs for 15 seconds and ticks every second. It is only started from
        // onPrepared, so the wait counts from the moment the media is ready, not from the moment
        // the activity opens.
        countDownTimer = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The remaining time is split into minutes and leftover seconds. For 14000 ms,
                // toMinutes gives 0 and toSeconds gives 14, minus 0 seconds for the minutes, so
                // the label reads "Wait 00:14 Minute for Get Credit Point".
                tvTimeCount.setText("Wait " + String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " Minute for Get Credit Point");
                // The progress value is the remaining whole seconds out of the max of 15 set in
                // onPrepared, so the bar empties as time passes; 14000 ms gives 14.
                pbCount.setProgress((int) (millisUntilFinished / 1000));
                isRunning = true;
            }

            public void onFinish() {
                // onBackPressed compares the label against this exact string, so changing it here
                // changes whether the exit dialog appears.
                tvTimeCount.setText("Done!");
                pbCount.setProgress(0);
                // The video count is kept as a string: "4" is parsed, incremented to 5 and stored
                // back as "5". VIDEO_POINT is also a string, parsed before it is added to the
                // balance.
                int count = Integer.parseInt(Easy_Pref.getVideoCount()) + 1;
                // The credit and the count are written before the toolbar balance is refreshed, so
                // the label below shows the new total.
                Easy_Pref.addPoint(Integer.parseInt(Easy_Pref.VIDEO_POINT));
                Easy_Pref.editorString("videoCount", String.valueOf(count));

                tvPointVideoPlay.setText(Easy_Pref.getPoints() + " Pt");
                rlTimeCount.setVisibility(View.GONE);
                EasyAdsManage.fbInterstitialAds(Easy_VideoPlayActivity.this);
                Toasty.success(activity, Easy_Pref.VIDEO_POINT + " points credited to your wallet.", Toast.LENGTH_SHORT, true).show();
            }
        };

        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback, the countdown overlay and the timer all start together here. With
                // REPEAT_MODE_ONE the video loops, while the credit still depends only on this one
                // timer.
                videoView.start();
                rlTimeCount.setVisibility(View.VISIBLE);
                // The drawable is swapped in after the progress, secondary progress and max are
                // reset, so the bar starts empty on a 15-step scale.
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_download_progress);
                pbCount.setProgress(0);
                pbCount.setSecondaryProgress(100);
                pbCount.setMax(15);
                pbCount.setProgressDrawable(drawable);
                countDownTimer.start();
            }
        });


        // This folder is also the destination PRDownloader writes to in downloadFile, so the
        // existence check and the share buttons look where the download lands.
        final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        File filecheck = new File(file + "/" + videoName + videoExtension);
        if (!file.exists()) {
            file.mkdirs();
        }

        // A file already saved under the same name and extension hides the download button, so the
        // video is not downloaded a second time.
        if (filecheck.exists()) {
            ivDownload.setVisibility(View.GONE);
        } else {
            ivDownload.setVisibility(View.VISIBLE);
        }

        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toasty.info(activity.getApplicationContext(), "Downloading started.", Toast.LENGTH_SHORT, true).show();
                // The download uses the escaped URL, while the file name comes from the unescaped
                // one as set above.
                downloadFile(videoUrl, videoName + videoExtension);
            }
        });

        // The full saved-file path is built once here. Each share listener creates its File from
        // it at click time, so a download that finishes after onCreate is still found.
        StringBuilder downloadpath = new StringBuilder();

        downloadpath.append(file);
        downloadpath.append("/");
        downloadpath.append(videoName);
        downloadpath.append(videoExtension);

        ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(downloadpath.toString());
                if (!file.exists()) {
                    Toast.makeText(Easy_VideoPlayActivity.this, "First Download Video", Toast.LENGTH_SHORT).show();
                } else {
                    // isPackageExisted checks whether the target app is installed. When it isn't,
                    // the user gets an error toast instead of an intent with no receiver.
                    if (isPackageExisted("com.whatsapp")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setPackage("com.whatsapp");
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(downloadpath.toString())));
                        // The intent is already limited to WhatsApp by setPackage. It is still
                        // wrapped in a chooser titled "Share Video!".
                        startActivity(Intent.createChooser(share, "Share Video!"));
                    } else {
                        Toasty.error(activity, "Please install Whatsapp.", Toast.LENGTH_SHORT, true).show();
                    }
                }
            }
        });

        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(downloadpath.toString());
                if (!file.exists()) {
                    Toast.makeText(Easy_VideoPlayActivity.this, "First Download Video", Toast.LENGTH_SHORT).show();
                } else {
                    if (isPackageExisted("com.facebook.katana")) {
                        File filePath = new File(new File(downloadpath.toString()).getAbsolutePath());
                        Uri url = Uri.fromFile(filePath);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.setPackage("com.facebook.katana");
                        share.putExtra(Intent.EXTRA_SUBJECT, subject);
                        share.putExtra(Intent.EXTRA_TEXT, text);
                        // The read-grant flag goes with the file URI in EXTRA_STREAM so the
                        // receiving app can open the video.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, url);
                        // Facebook and Instagram are started directly with their package set, with
                        // no chooser between.
                        activity.startActivity(share);
                    } else {
                        Toasty.error(activity, "Please install Facebook.", Toast.LENGTH_SHORT, true).show();
                    }
                }
            }
        });

        ivInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(downloadpath.toString());
                if (!file.exists()) {
                    Toast.makeText(Easy_VideoPlayActivity.this, "First Download Video", Toast.LENGTH_SHORT).show();
                } else {
                    if (isPackageExisted("com.instagram.android")) {
                        File filePath = new File(new File(downloadpath.toString()).getAbsolutePath());
                        Uri url = Uri.fromFile(filePath);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.setPackage("com.instagram.android");
                        share.putExtra(Intent.EXTRA_SUBJECT, subject);
                        share.putExtra(Intent.EXTRA_TEXT, text);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, url);
                        activity.startActivity(share);
                    } else {
                        Toasty.error(activity, "Please install Instagram.", Toast.LENGTH_SHORT, true).show();
                    }
                }
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(downloadpath.toString());
                if (!file.exists()) {
                    Toast.makeText(Easy_VideoPlayActivity.this, "First Download Video", Toast.LENGTH_SHORT).show();
                } else {
                    File filePath = new File(new File(downloadpath.toString()).getAbsolutePath());
                    Uri url = Uri.fromFile(filePath);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, url);
                    // With no package set, the chooser lists every app that accepts a video share.
                    activity.startActivity(Intent.createChooser(share, "Share Video"));
                }
            }
        });


        // The grid has 8 spans. Every seventh item (positions 6, 13, 20 and so on) takes all 8
        // spans and fills a row, and every other item takes 4 spans, half a row. So positions 0 to
        // 5 form three rows of two, and position 6 fills the next row alone.
        gridLayoutManager = new GridLayoutManager(activity, 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position % 7 == 6 ? 8 : 4;
            }
        });
    }

    /**
     * Two downloads of the same URL are started. DownloadManager gets a request that shows a
     * system notification and appears in the downloads list, with no destination set here.
     * PRDownloader saves the file under fileName in the app folder that onCreate checks and the
     * share buttons read, and its callbacks drive the on-screen progress. Only
     * Resources.NotFoundException, from the getString lookups, is caught.
     */
    public void downloadFile(String fileURL, String fileName) {
        try {
            DownloadManager downloadmanager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileURL));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            downloadmanager.enqueue(request);
            File myDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + (getResources().getString(R.string.app_name)));
            PRDownloader.download(fileURL, myDirectory.getAbsolutePath(), fileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // When the download starts or resumes, the download button is hidden
                            // and a progress bar scaled 0 to 100 replaces it.
                            ivDownload.setVisibility(View.GONE);
                            llDownloadProgress.setVisibility(View.VISIBLE);
                            Drawable drawable2 = activity.getResources().getDrawable(R.drawable.ic_dprogress);
                            pbDownload.setProgress(0);
                            pbDownload.setSecondaryProgress(100);
                            pbDownload.setMax(100);
                            pbDownload.setProgressDrawable(drawable2);
                        }
                    }).setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    }).setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // The percentage is computed in long arithmetic before the cast:
                            // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            pbDownload.setProgress((int) progressPercent);
                            tvPercentage.setText((int) progressPercent + "%");
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // On success the progress row is hidden and the download button stays
                            // hidden, because the file now exists.
                            EasyAdsManage.fbInterstitialAds(Easy_VideoPlayActivity.this);
                            llDownloadProgress.setVisibility(View.GONE);
                            Toasty.success(activity.getApplicationContext(), "Download Completed.", Toast.LENGTH_SHORT, true).show();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // On failure the download button comes back so the user can try again.
                            llDownloadProgress.setVisibility(View.GONE);
                            ivDownload.setVisibility(View.VISIBLE);
                            Toasty.error(activity, "Download failed.", Toast.LENGTH_SHORT, true).show();
                        }

                    });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which gives false;
     * any successful lookup gives true.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only playback is paused here. The countdown keeps running, so its onFinish can still
        // credit points while the activity is stopped.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // The label reads "Done!" only after onFinish. Before the first tick it still shows the
        // layout's own text, which also leads to the exit dialog.
        String time = tvTimeCount.getText().toString();
        // Playback is paused on both paths, so the video stays still behind the dialog.
        videoView.pause();
        if (!"Done!".equals(time)) {
            onExitDialog();
        } else {
            if (isRunning) {
                countDownTimer.cancel();
            }
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here keeps onFinish from crediting points and touching views after
        // the activity is destroyed. The player is released with the activity.
        if (isRunning) {
            countDownTimer.cancel();
        }
        // The player is released here because release on detach was turned off in onCreate.
        videoView.release();
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so the user has to pick either
     * Continue or Close. Any exception while building it is only printed, and the activity stays
     * open with the video paused.
     */
    public void onExitDialog() {
        try {
            // Inflating against the content view without attaching it lets the dialog layout's
            // root parameters resolve; the AlertDialog then holds it through setView.
            View dialogView = LayoutInflater.from(Easy_VideoPlayActivity.this).inflate(R.layout.easydial_resumevideo, findViewById(android.R.id.content), false);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            // The transparent window background lets the inflated layout's own shape and corners
            // show through.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
            final TextView button = dialogView.findViewById(R.id.easy_btnContinue);
            final TextView btnCloseVideo = dialogView.findViewById(R.id.easy_btnCloseVideo);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Easy_Pref.bounceClick(button);

                    // Continue only dismisses the dialog. Playback stays paused from
                    // onBackPressed, and the countdown keeps going, since it was never cancelled.
                    alertDialog.dismiss();
                }
            });
            btnCloseVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Easy_Pref.bounceClick(btnCloseVideo);
                    // The player is released and the timer cancelled before finish, so a pending
                    // onFinish cannot credit points once the user has chosen to leave.
                    videoView.release();
                    alertDialog.dismiss();
                    if (isRunning) {
                        countDownTimer.cancel();
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
