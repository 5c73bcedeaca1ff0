// Stand-in for android-target-tooltip's Tooltip (it.sephiroth.android.library.tooltip): a PopupWindow
// with a TextView shown beside an anchor view after a delay, closed by touch or after its duration.
// Only the members the app calls. See README.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    public interface TooltipView {
        void show();

        void hide();
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    public static final class ClosePolicy {
        boolean insideClose;
        boolean insideConsume;
        boolean outsideClose;
        boolean outsideConsume;

        /** Touches on the tooltip: close it, and/or swallow the touch. */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        /** Touches elsewhere: close it, and/or swallow the touch (best effort). */
        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class Builder {
        final int id;
        int styleId;
        View anchor;
        Gravity gravity = Gravity.TOP;
        ClosePolicy closePolicy = new ClosePolicy();
        long duration;
        long activateDelay;
        long showDelay;
        CharSequence text;
        int maxWidth;

        public Builder(int id) {
            this.id = id;
        }

        /** Style whose android:textColor / android:background colour the tooltip. */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /** duration: ms until the tooltip closes by itself; 0 keeps it until touched. */
        public Builder closePolicy(ClosePolicy policy, long duration) {
            this.closePolicy = policy;
            this.duration = duration;
            return this;
        }

        /** ms after showing before touches can close it. */
        public Builder activateDelay(long ms) {
            this.activateDelay = ms;
            return this;
        }

        public Builder showDelay(long ms) {
            this.showDelay = ms;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int px) {
            this.maxWidth = px;
            return this;
        }

        /**
         * The flag is ignored and no arrow is drawn, unlike the library, which draws an arrow
         * pointing at the anchor when it is set.
         */
        public Builder withArrow(boolean arrow) {
            return this;
        }

        /**
         * The flag is ignored and nothing is drawn over the anchor, unlike the library, which
         * shows an overlay on the anchor when it is on.
         */
        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    private static final class PopupTooltip implements TooltipView {
        private static final int GAP_PX = 8;

        private final Context context;
        private final Builder b;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private PopupWindow popup;
        private long shownAt;

        private final Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                doShow();
            }
        };
        private final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        PopupTooltip(Context context, Builder builder) {
            this.context = context;
            this.b = builder;
        }

        @Override
        public void show() {
            handler.removeCallbacks(showRunnable);
            handler.postDelayed(showRunnable, Math.max(0, b.showDelay));
        }

        @Override
        public void hide() {
            handler.removeCallbacks(showRunnable);
            handler.removeCallbacks(hideRunnable);
            if (popup != null && popup.isShowing()) {
                try {
                    popup.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // window already gone
                }
            }
            popup = null;
        }

        private void doShow() {
            View anchor = b.anchor;
            if (popup != null || anchor == null || anchor.getWindowToken() == null) {
                return;
            }
            TextView tv = new TextView(context);
            tv.setText(b.text);
            int pad = GAP_PX * 2;
            tv.setPadding(pad, GAP_PX, pad, GAP_PX);
            ColorStateList textColor = null;
            Drawable background = null;
            if (b.styleId != 0) {
                // attrs must be in ascending id order: textColor (0x01010098) < background (0x010100d4)
                TypedArray a = context.obtainStyledAttributes(b.styleId,
                        new int[]{android.R.attr.textColor, android.R.attr.background});
                textColor = a.getColorStateList(0);
                background = a.getDrawable(1);
                a.recycle();
            }
            if (textColor != null) {
                tv.setTextColor(textColor);
            } else {
                tv.setTextColor(Color.WHITE);
            }
            tv.setBackground(background != null ? background : new ColorDrawable(0xFF3F51B5));
            int screenW = context.getResources().getDisplayMetrics().widthPixels;
            int maxW = b.maxWidth > 0 ? Math.min(b.maxWidth, screenW) : screenW;
            tv.setMaxWidth(maxW);
            tv.measure(View.MeasureSpec.makeMeasureSpec(maxW, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int tw = tv.getMeasuredWidth();
            int th = tv.getMeasuredHeight();

            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int aw = anchor.getWidth();
            int ah = anchor.getHeight();
            int x = loc[0] + (aw - tw) / 2;
            int y = loc[1] + (ah - th) / 2;
            switch (b.gravity) {
                case TOP:
                    y = loc[1] - th - GAP_PX;
                    break;
                case BOTTOM:
                    y = loc[1] + ah + GAP_PX;
                    break;
                case LEFT:
                    x = loc[0] - tw - GAP_PX;
                    break;
                case RIGHT:
                    x = loc[0] + aw + GAP_PX;
                    break;
                default:
                    break;
            }
            x = Math.max(0, Math.min(x, screenW - tw));
            y = Math.max(0, y);

            popup = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setFocusable(false);
            popup.setTouchable(true);
            popup.setOutsideTouchable(b.closePolicy.outsideClose);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onPopupTouch(event);
                }
            });
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
            shownAt = SystemClock.uptimeMillis();
            if (b.duration > 0) {
                handler.postDelayed(hideRunnable, b.duration);
            }
        }

        private boolean onPopupTouch(MotionEvent event) {
            boolean active = SystemClock.uptimeMillis() - shownAt >= b.activateDelay;
            ClosePolicy p = b.closePolicy;
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (active && p.outsideClose) {
                    hide();
                }
                return p.outsideConsume;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (active && p.insideClose) {
                    hide();
                }
                return p.insideConsume;
            }
            return p.insideConsume;
        }
    }
}
