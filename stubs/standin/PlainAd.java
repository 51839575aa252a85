/*
 * Part of the ad SDK stand-ins in stubs/ (no ad network can be had here): the plain ad view they
 * show, a coloured panel with the word "Ad" and one control (skip or close), and its countdown on
 * the main looper.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlainAd {
    /** How long a splash ad counts down. */
    public static final long SPLASH_MILLIS = 5000;
    /** How long a rewarded video plays. */
    public static final long VIDEO_MILLIS = 3000;

    public interface Events {
        void onClick();

        /** Each second of the countdown, from its length down to 0. */
        default void onTick(long millisLeft) {
        }

        /** The countdown has ended. */
        void onEnd();

        /** The control was pressed; the countdown has stopped and the view is off the screen. */
        void onControl();
    }

    public final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Events events;
    private long millisLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            events.onTick(millisLeft);
            if (millisLeft <= 0) {
                events.onEnd();
            } else {
                millisLeft -= 1000;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public PlainAd(Context context, int color, String control, Events events) {
        this.events = events;
        view = new FrameLayout(context);
        view.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> events.onClick());
        view.addView(label, new FrameLayout.LayoutParams(-1, -1));
        Button button = new Button(context);
        button.setText(control);
        button.setOnClickListener(v -> {
            remove();
            events.onControl();
        });
        view.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public void start(long millis) {
        millisLeft = millis;
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    /** Stops the countdown and takes the view off the screen. */
    public void remove() {
        stop();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
