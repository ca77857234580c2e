/*
 * Decodes a raw resource into a Movie and redraws it on every animation frame while the view is
 * visible, picking the frame from the time elapsed since the first draw. The frame is scaled to
 * fit the padded area with its aspect ratio kept, and centred. setMovieResource resets the clock,
 * so a new GIF starts from its first frame.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF from res/raw in a loop (the pin in the middle of the map).
 */
public class GifView extends View {

    /** GIF 未给出时长时的默认循环时长 */
    private static final int DEFAULT_DURATION = 1000;

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Movie 不支持硬件加速绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int movieResId) {
        // The stream is closed in finally even if decoding throws.
        InputStream is = getResources().openRawResource(movieResId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // wrap_content takes the GIF's own pixel size plus padding.
        setMeasuredDimension(resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The clock starts on the first draw after a movie is set.
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
        // Loops by taking elapsed time modulo the duration, e.g. 2500 ms into a 1000 ms GIF shows
        // the frame at 500 ms.
        movie.setTime((int) ((now - movieStart) % duration));

        float availableW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fits inside with aspect kept: 200x100 available for a 50x50 GIF gives scale 2, drawn at
        // 100x100 and 50px in from the left padding.
        float scale = Math.min(availableW / movie.width(), availableH / movie.height());
        float left = getPaddingLeft() + (availableW - movie.width() * scale) / 2f;
        float top = getPaddingTop() + (availableH - movie.height() * scale) / 2f;
        int save = canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        // Schedules the next frame; only this view's own visibility is checked.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
