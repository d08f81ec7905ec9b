/*
 * Plays a canvas animation built from timed Parts that write into a shared State. onDraw applies
 * that State as translate, rotate and scale, then calls the draw callback and draws sub-animations
 * inside the same transform. Builder methods add Parts to mOriginal, and setDuration turns the
 * most recently added one into a finite span. Nothing plays until reset copies mOriginal into the
 * start-time queue, so reset must run after building and before the first frame. Ticker is a
 * separate Choreographer loop that tracks elapsed seconds and invalidates a view on each frame.
 */
package com.syverex.SmoreApp.helpers;

import android.graphics.Canvas;
import android.view.Choreographer;
import android.view.View;

import java.util.ArrayList;
import java.util.PriorityQueue;

/*
    A canvas animation built from timed parts that update a shared State,
    with optional sub-animations drawn inside its transform.
 */
public class Animation {

    /**
     * Sub-animations draw after this one's draw callback, inside its transform, and are reset
     * along with it.
     */
    public void addAnimation(Animation animation) {
        mSubAnimations.add(animation);
    }

    public interface DrawCallback {
        public void draw(Canvas canvas, Animation animation);
    }

    /**
     * Each frame it computes the time elapsed since the last trigger, runs its callbacks and posts
     * itself again while a view is set.
     */
    public static class Ticker {

        private long mStartTime;
        private long mTime;
        private View mView;
        private ArrayList<Ticker.Callback> mCallbacks = new ArrayList<>();
        private Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // A trigger restarts the clock at this frame's time, so the first frame after it
                // reports zero.
                if (mTrigger) {
                    mStartTime = frameTimeNanos;
                    mTrigger = false;
                }
                mTime = frameTimeNanos - mStartTime;
                ArrayList<Ticker.Callback> callbacks = null;
                synchronized (Ticker.this) {
                    // Iterating over a copy lets callbacks be removed during the loop without a
                    // ConcurrentModificationException.
                    callbacks = new ArrayList<>(mCallbacks);
                }

                for (Ticker.Callback c : callbacks) {
                    // A callback that returns true has finished and is dropped.
                    if (c.run())
                        removeCallback(c);
                }

                synchronized (Ticker.this) {
                    // stop() clears mView, which ends the loop because no further frame is posted.
                    if (mView != null) {
                        mView.invalidate();
                        Choreographer.getInstance().postFrameCallback(mFrameCallback);
                    }
                }
            }
        };

        private boolean mRunning;
        private boolean mTrigger;

        /**
         * If the loop is already running, only the clock is reset and the new view is ignored.
         */
        public void trigger(View view) {
            mTrigger = true;
            if (!mRunning) {
                synchronized (this) {
                    mView = view;
                    Choreographer.getInstance().postFrameCallback(mFrameCallback);
                    mRunning = true;
                }
            }
        }

        public double getSeconds() {
            // Nanoseconds to seconds, e.g. 1,500,000,000 gives 1.5.
            return mTime / 1000000000.0;
        }

        /**
         * Holds only until the next frame recomputes mTime.
         */
        public void setSeconds(double seconds) {
            mTime = (long)(seconds * 1000000000.0);
        }

        public interface Callback {
            boolean run();
        }

        /**
         * Removing the last callback stops the loop, and a later trigger is needed to restart it.
         */
        public synchronized void removeCallback(Callback c) {
            mCallbacks.remove(c);
            if (mCallbacks.isEmpty()) {
                stop();
            }
        }

        public void stop() {
            mView = null;
            mRunning = false;
        }

        public synchronized void addCallback(Callback c) {
            mCallbacks.add(c);
        }
    }

    /**
     * percent is the part's eased progress; seconds is the time since the part started, not since
     * the animation started.
     */
    public interface Callback { void frame(double percent, double seconds); };

    /**
     * A continuous part repeats every (end - start) seconds, while a finite one holds its end
     * value after end. Comparing by start time lets the queue release parts in start order.
     */
    class Part implements Comparable<Part> {
        boolean mIsContinuous;
        double mStartTimeSeconds;
        double mEndTimeSeconds;
        Callback mCallback;
        Value mValue = Animation.sLinear;


        @Override
        public int compareTo(Part other) {
            return Double.compare(mStartTimeSeconds, other.mStartTimeSeconds);
        }
    }

    /**
     * Every part added so far; reset copies from this list.
     */
    private ArrayList<Part> mOriginal = new ArrayList<>();
    private PriorityQueue<Part> mNotStarted = new PriorityQueue<>();
    /**
     * Started parts stay here until reset.
     */
    private ArrayList<Part> mActive = new ArrayList<>();

    public static interface Value { double get(double percent); };
    public static Value sLinear = perc -> { return perc; };
    /**
     * Quarter sine wave that starts fast and eases into 1, e.g. 0.5 gives about 0.71.
     */
    public static Value sEase = perc -> { return Math.sin(Math.PI * perc / 2);};
    /**
     * Reaches 1 at the end: the (1 - perc^0.25) factor damps the oscillating sine term to zero
     * while perc^0.25 rises to 1.
     */
    public static Value sBounce = perc -> { return Math.sin(perc * perc * Math.PI * 3.5) * (1 - Math.pow(perc, 0.25)) + Math.pow(perc, 0.25); };
    /**
     * Peaks at 1 when perc is 0.5 and falls to about 0.0067 at 0 and 1, so the value rises and
     * comes back.
     */
    public static Value sBell = perc -> Math.exp(-Math.pow(perc - 0.5, 2) * 20);

    public static class Fixed implements Value {
        private final float mValue;

        public Fixed(float value) { mValue = value; };

        @Override
        public double get(double percent) { return mValue; }
    }

    /**
     * Interpolates linearly between from and to by the eased progress, e.g. 0 to 100 with sEase at
     * progress 1/3 gives sin(pi/6) = 0.5, so 50.
     */
    public static class FromTo implements Value {
        float mFrom;
        float mTo;
        Value mToValue;
        Value mValue;

        public FromTo(float from, float to, Value value) {
            mFrom = from;
            mTo = to;
            mValue = value;
        }

        public FromTo(float from, Value to, Value value) {
            mFrom = from;
            mToValue = to;
            mValue = value;
        }

        @Override
        public double get(double percent) {
            double value = mValue.get(percent);
            if (mToValue != null) {
                // When the target is a Value, it is recomputed from the eased progress on every
                // call and overwrites mTo.
                mTo = (float)mToValue.get(value);
            }
            return value * mTo + (1 - value) * mFrom;
        }
    }

    public Animation() {

    }

    private DrawCallback mDrawCallback;

    /**
     * Values that parts write and onDraw reads; reset replaces the instance.
     */
    public class State {
        public float mTranslateX;
        public float mTranslateY;
        public float mTranslatePixelX;
        public float mTranslatePixelY;
        public float mRotate;
        public float mScale = 1;
        /**
         * setAlpha writes this but onDraw doesn't apply it; a draw callback can read it through
         * getState().
         */
        public float mAlpha = 255;
    };

    private State mState = new State();

    /**
     * For a finite part from 1 to 3 seconds: at 2 seconds delta is 1 and progress is 0.5; at 5
     * seconds progress is 2, clamped to 1.
     */
    public void onFrame(double seconds) {
        // The queue is ordered by start time, so the loop can stop at the first part that hasn't
        // started yet.
        for (Object it; (it = mNotStarted.peek()) != null;) {
            Part part = (Part) it ;
            if (seconds >= part.mStartTimeSeconds) {
                mNotStarted.poll();
                mActive.add(part);
            } else {
                break;
            }
        }

        for (Part callback : mActive) {
            double delta = seconds - callback.mStartTimeSeconds;
            double percent = delta / (callback.mEndTimeSeconds - callback.mStartTimeSeconds);
            if (callback.mIsContinuous) {
                // Keeps only the fractional part, so progress wraps back to 0 at the start of each
                // period.
                percent -= Math.floor(percent);
            } else {
                percent = Math.min(percent, 1);
            }
            callback.mCallback.frame(callback.mValue.get(percent), delta);
        }
    }

    public void onDraw(Canvas canvas, double seconds) {
        onFrame(seconds);
        canvas.save();
        // Relative translation is a percentage of the canvas size, e.g. 50 on a 1080-pixel-wide
        // canvas moves 540 pixels.
        canvas.translate(canvas.getWidth() * mState.mTranslateX / 100, canvas.getHeight() * mState.mTranslateY / 100);
        canvas.translate(mState.mTranslatePixelX, mState.mTranslatePixelY);
        // Rotation and scale come after the translations, so they pivot around the translated
        // origin.
        canvas.rotate(mState.mRotate % 360);
        canvas.scale(mState.mScale, mState.mScale);
        if (mDrawCallback != null) {
            mDrawCallback.draw(canvas, this);
        }
        for (Animation anim : mSubAnimations) {
            anim.onDraw(canvas, seconds);
        }
        // Undoing the transform keeps it from affecting whatever the caller draws next.
        canvas.restore();
    }

    /**
     * Takes effect only at the next reset, which queues the part.
     */
    public void addPart(Part part) {
        mOriginal.add(part);
    }

    public Animation setDrawCallback(DrawCallback callback) {
        mDrawCallback = callback;
        return this;
    }

    /**
     * Spins v degrees for each second since the part started. It doesn't become mCurrentPart, so a
     * following setDuration applies to the part added before it.
     */
    public Animation rotatePerSecond(final float v) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = (double percent, double seconds) -> {
            mState.mRotate = (float) (seconds * v);
        };
        addPart(part);
        return this;
    }

    private ArrayList<Animation> mSubAnimations = new ArrayList<Animation>();
    /**
     * Last part made by a set* builder; setDuration edits this part.
     */
    private Part mCurrentPart;

    /**
     * Shorthand that wraps both constants in Fixed.
     */
    public Animation setTranslateRelative(float x, float y) {
        return setTranslateRelative(new Fixed(x), new Fixed(y));
    }

    public Animation setTranslateRelative(Value x, float y) {
        return setTranslateRelative(x, new Fixed(y));
    }

    public Animation setTranslateRelative(final Value x, final Value y) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = new Callback() {
            @Override
            public void frame(double percent, double seconds) {
                if (x != null) {
                    // x is percent relative; i.e. 0=not translated; 100 = all the way from start to end of screen
                    mState.mTranslateX = (float) x.get(percent);
                }
                if (y != null) {
                    // y is percent relative; i.e. 0=not translated; 100 = all the way from start to end of screen
                    mState.mTranslateY = (float) y.get(percent);
                }
            }
        };
        addPart(part);
        mCurrentPart = part;
        return this;
    }

    public Animation setTranslatePixel(final Value x, final Value y) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = new Callback() {
            @Override
            public void frame(double percent, double seconds) {
                if (x != null) {
                    mState.mTranslatePixelX = (float) x.get(percent);
                }
                if (y != null) {
                    mState.mTranslatePixelY = (float) y.get(percent);
                }
            }
        };
        addPart(part);
        mCurrentPart = part;
        return this;
    }

    public Animation setRotate(final Value x) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = (double percent, double seconds) -> {
            mState.mRotate = (float) x.get(percent);
        };
        addPart(part);
        mCurrentPart = part;
        return this;
    }

    public Animation setScale(final Value x) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = (double percent, double seconds) -> {
            mState.mScale = (float) x.get(percent);
        };
        addPart(part);
        mCurrentPart = part;
        return this;
    }

    /**
     * Must follow a set* builder that set mCurrentPart. It makes that part finite over start..end
     * seconds, and re-adding it moves it to the end of mOriginal.
     */
    public Animation setDuration(double start, double end) {
        mOriginal.remove(mCurrentPart);
        Part part2 = mCurrentPart;
        part2.mIsContinuous = false;
        part2.mStartTimeSeconds = start;
        part2.mEndTimeSeconds = end;
        addPart(part2);
        return this;
    }

    public Animation setAlpha(final Value x) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = (double percent, double seconds) -> {
            mState.mAlpha = (float) x.get(percent);
        };
        addPart(part);
        mCurrentPart = part;
        return this;
    }

    /**
     * Because State is replaced, references from an earlier getState() no longer affect drawing.
     */
    public void reset() {
        mState = new State();
        mNotStarted.clear();
        mActive.clear();
        for (Part p: mOriginal) {
            mNotStarted.offer(p);
        }
        for (Animation a: mSubAnimations) {
            a.reset();
        }
    }

    /**
     * Returns this child, not other, so a chain keeps configuring the sub-animation.
     */
    public Animation attachTo(Animation other) {
        other.addAnimation(this);
        return this;
    }

    /**
     * Returns the live object, which the next reset swaps out.
     */
    public State getState() {
        return mState;
    }
}
