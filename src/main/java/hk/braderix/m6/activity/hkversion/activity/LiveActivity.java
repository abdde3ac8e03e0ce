/*
 * Plays one of several live video streams whose URLs are parsed from the "stream_m3u8" intent
 * extra, with a randomly chosen starting stream. onCreate binds the views, loads the stream list
 * and channel labels, wires the listeners, then starts playback. startPlayback is the single entry
 * point for each playback attempt: it is used at launch, by touching the cover image and by
 * picking a channel. The VideoView listeners then hide or show the cover and close the progress
 * dialog. Full-screen state lives in the fullScreen flag, which the back button and
 * toggleFullScreen share.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import hk.braderix.m6.activity.hkversion.widget.BaseActivity;
import hk.braderix.m6.activity.hkversion.widget.FullScreenMediaController;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.ads.InterstitialAdapterBase;

import common.ErrorLogger;
import util.StreamParser;

public class LiveActivity extends BaseActivity {

    TextView titleView, statusView, channelView;
    ImageView coverView;
    VideoView videoView;
    FullScreenMediaController mediaController;
    ViewGroup backContainer;
    Context context;
    /**
     * Parallel to channelNames: currentIndex selects both the URL and its label, so the two always
     * have the same length.
     */
    List<String> streamUrls;
    int currentIndex;
    String[] channelNames;
    ProgressDialog progressDialog;
    boolean fullScreen;

    private void startPlayback() {
        coverView.setVisibility(View.VISIBLE);
        DialogInterface.OnCancelListener dialogOnCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                stopPlayback();
            }
        };
        // The dialog is cancelable, and cancelling it stops the stream that is loading, so the
        // user can abandon a slow connection.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialog);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(dialogOnCancelListener);
        progressDialog.show();
        try {
            // Stops any earlier stream before the new URI is set, so switching channels does not
            // leave the old one running.
            videoView.stopPlayback();
        } catch (Exception e) {
        }
        channelView.setText(channelNames[currentIndex]);
        try {
            Uri uri = Uri.parse(streamUrls.get(currentIndex));
            videoView.setVideoURI(uri);
        } catch (Exception e) {
            ErrorLogger.logError("videoView error", e);
        }
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaplayer) {
                // Preparation finished: hide the placeholder cover and clear the dialog reference
                // so the error and completion handlers do not dismiss it a second time.
                coverView.setVisibility(View.GONE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Shows the cover again so the user can touch it to retry the same stream.
                coverView.setVisibility(View.VISIBLE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                try {
                    videoView.stopPlayback();
                } catch (Exception e) {
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialog);
                builder.setMessage(R.string.could_not_be_opened);
                builder.setTitle(context.getString(R.string.error));
                builder.setCancelable(true);
                builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // True tells the player the error was handled here, so it shows no dialog of its own.
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished stream falls back to the cover, and touching the cover restarts
                // playback.
                coverView.setVisibility(View.VISIBLE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                try {
                    videoView.stopPlayback();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Null-guarded and exception-swallowing so it can run from the dialog cancel, back press and
     * onDestroy, whatever the player's state.
     */
    private void stopPlayback() {
        try {
            if (videoView != null) {
                videoView.stopPlayback();
            }
        } catch (Exception e) {
        }
    }

    private void loadStreams() {
        fullScreen = false;
        // Needs at least one URL, because Random.nextInt throws IllegalArgumentException on a
        // bound of zero.
        streamUrls = StreamParser.parseUrls(getIntent().getStringExtra("stream_m3u8"));
        // start on a randomly chosen stream
        currentIndex = new Random(Calendar.getInstance().getTimeInMillis()).nextInt(streamUrls.size());
        channelNames = new String[streamUrls.size()];
        for(int i = 0; i < channelNames.length; i++) {
            // Labels are 1-based: with three URLs they are the channel string followed by " 1", "
            // 2" and " 3".
            channelNames[i] = getString(R.string.channel) + " " + (i+1);
        }

        titleView.setText(getString(R.string.live));
        statusView.setText(getString(R.string.live_status));
        channelView.setVisibility(View.VISIBLE);
        channelView.setText(channelNames[currentIndex]);
    }

    private void setupListeners() {
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the cover begins a new playback attempt. Returning false leaves
                // the event unconsumed by this listener.
                startPlayback();
                return false;
            }
        });
        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, which equals the stream index. Choosing the
                        // current channel only closes the list and does not restart the stream.
                        if (currentIndex != which) {
                            currentIndex = which;
                            startPlayback();
                        }
                        dialog.dismiss();
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialog);
                builder.setSingleChoiceItems(channelNames, currentIndex, dialogListener);
                builder.show();
            }
        });
    }

    private void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        backContainer = findViewById(R.id.left_item_container);
        statusView = findViewById(R.id.video_status);
        channelView = findViewById(R.id.channel);
        coverView = findViewById(R.id.cover_picture);
        videoView = findViewById(R.id.video_view);
        // The controller is anchored to the video view, so its controls appear over the player.
        mediaController = new FullScreenMediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
    }

    public void toggleFullScreen() {
        if (fullScreen) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
        // The flag flips after the action bar changes and before the controller refresh, so
        // updateviewUI runs with the new value.
        fullScreen = !fullScreen;
        mediaController.updateviewUI();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen. Back only closes the screen once full
        // screen is off.
        if (fullScreen) {
            toggleFullScreen();
        } else {
            stopPlayback();
            // Playback stops and setLastShownTime receives 1L before the activity finishes.
            InterstitialAdapterBase.setLastShownTime(1L);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kept so the anonymous listeners can build dialogs on this activity.
        context = this;
        // initViews must run before loadStreams, which writes into titleView, statusView and
        // channelView. The listeners are set up before playback begins.
        initViews();
        loadStreams();
        setupListeners();
        startPlayback();
    }

    @Override
    protected void onDestroy() {
        // Releases the stream when the screen goes away, so playback does not outlive the
        // activity.
        stopPlayback();
        super.onDestroy();
    }

}
