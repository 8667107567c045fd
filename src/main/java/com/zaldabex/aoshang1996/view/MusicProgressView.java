/*
 * Horizontal progress bar for playback position.
 */
package com.zaldabex.aoshang1996.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 音乐播放进度条
 */
public class MusicProgressView extends ProgressBar {

    public MusicProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void updateProgress(int position, int duration) {
        // The max is set first so that a new position above the old max is not clamped, for
        // example position 150 of 300 when the old max was 100.
        setMax(duration);
        setProgress(position);
    }
}
