/*
 * Adds a full-screen toggle button to the platform media controller, tied to the live screen
 * passed in. Anchoring places the button at the right edge, sets its icon from the screen's
 * current state, and wires taps to the screen's toggle. updateviewUI re-reads that state to swap
 * the icon.
 */
package hk.braderix.m6.activity.hkversion.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.activity.LiveActivity;

public class FullScreenMediaController extends MediaController {

    private LiveActivity liveActivity;
    private ImageButton fullScreen;

    public FullScreenMediaController(LiveActivity liveActivity) {
        super(liveActivity);
        this.liveActivity = liveActivity;
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        fullScreen = new ImageButton(super.getContext());
        LayoutParams fullScreenParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fullScreenParams.gravity = Gravity.RIGHT;
        // MediaController is a FrameLayout, so these are FrameLayout params, and the margin is in
        // raw pixels.
        fullScreenParams.rightMargin = 20;
        addView(fullScreen, fullScreenParams);
        // The icon is set here because fullScreen has only just been assigned.
        updateviewUI();
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                liveActivity.toggleFullScreen();
            }
        });
    }

    /**
     * This needs setAnchorView to have run first. Called earlier, fullScreen is still null.
     */
    public void updateviewUI() {
        if (liveActivity.isFullScreen()) {
            fullScreen.setImageResource(R.drawable.ic_media_fullscreen_shrink);
        } else {
            fullScreen.setImageResource(R.drawable.ic_media_fullscreen_stretch);
        }
    }

}
