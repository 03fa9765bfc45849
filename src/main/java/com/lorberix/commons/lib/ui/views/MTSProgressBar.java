/*
 * Counts seconds down on the bar's secondary progress. A java.util.Timer runs DismissTask once a
 * second; each run decrements the shared remainingSeconds and posts it to handler, which draws it
 * and cancels the timer once it reaches zero. SavedState carries the remaining count, max and
 * finished flag, and onRestoreInstanceState restarts an unfinished countdown from what was left.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MTSProgressBar extends ProgressBar {

	public interface ProgressListener {

	}

	private ProgressListener progressListener;

	public void setProgressDirection(boolean progressDirection) {
		this.progressDirection = progressDirection;
	}

	/**
	 * Decremented on the Timer thread and read on other threads; volatile makes each new value
	 * visible across them. It holds seconds left, not the bar's progress.
	 */
	private volatile int remainingSeconds;
	private Timer timer;
	int max;
	boolean finished;
	boolean progressDirection;

	public MTSProgressBar(Context context) {
		super(context);
	}

	public MTSProgressBar(Context context, AttributeSet attrs) {
		// Uses the horizontal style as the default, so inflating from XML gives a bar rather than
		// a spinner.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public MTSProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void resetWithMax(int mx) {
		this.finished = false;
		this.max = mx;
		setMax(max);
	}

	/**
	 * Stops further ticks; remainingSeconds is reset to 0 only when a timer was running.
	 */
	public final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			remainingSeconds = 0;
		}
	}

	public void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.progress = remainingSeconds;
		ss.max = max;
		ss.finished = finished;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		// We restored from a saved state;
		// Check whether we have to set running again or not
		int shownParam = ss.max;
		this.max = shownParam;
		this.finished = ss.finished;

		// If no countdown is running and it was not finished, start it again
		if (timer == null && !ss.finished) {
			int mx = shownParam;
			if (timer == null) {
				this.resetWithMax(mx);
				timer = new Timer();
				DismissTask dismissTask = new DismissTask(mx);
				timer.schedule(dismissTask, 0, 1000);
			} else {
				remainingSeconds = mx;
				resetWithMax(mx);
			}
		}

		// Replaces the full count with the saved remaining seconds minus the seconds since the
		// state was written to a parcel. For example, saved 30 of max 60 with 5 s elapsed gives
		// 25. If the state never went through a parcel, startTime is 0 and nothing is subtracted.
		if (ss.progress > 0 && ss.progress < max) {
			int p = ss.progress;
			int seconds = ss.startTime == 0 ? 0 : (int) TimeUnit.NANOSECONDS.toSeconds((System.nanoTime() - ss.startTime));
			p -= seconds;
			remainingSeconds = p;
		}
	}

	static class SavedState extends View.BaseSavedState {
		int progress;
		int max;
		boolean finished;
		long startTime;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			progress = in.readInt();
			max = in.readInt();
			startTime = in.readLong();
			finished = in.readInt() == 1 ? true : false;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(progress);
			out.writeInt(max);
			// Writes the current time rather than a field, so after reading, startTime holds when
			// the state was written.
			out.writeLong(System.nanoTime());
			out.writeInt(finished ? 1 : 0);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
	/**
	 * Built without a Looper argument, so it handles messages on the thread that created the view,
	 * which keeps setSecondaryProgress off the Timer thread. With max 10 and 9 seconds left,
	 * progressDirection true shows 1 and false shows 9.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message mesg) {
			if (mesg.what == 0) {
				int d = (Integer) mesg.obj;
				int r = max - d;
				if (progressDirection) {
					setSecondaryProgress(r);
				} else {
					setSecondaryProgress(d);
				}
				if (d <= 0) {
					finished = true;
					MTSProgressBar.this.cancelTimer();
				}
			}
		}
	};

	class DismissTask extends TimerTask {
		private MTSProgressBar progressBar;

		public DismissTask(int maxSeconds) {
			this.progressBar = MTSProgressBar.this;
			remainingSeconds = maxSeconds;
		}

		@Override
		public void run() {
			progressBar.remainingSeconds--;
			Message mesg = new Message();
			mesg.what = 0;
			mesg.obj = progressBar.remainingSeconds;
			progressBar.handler.sendMessage(mesg);
		}

		@Override
		public boolean cancel() {
			return super.cancel();
		}
	}
}
