package au.com.elnenix.trv.can.app.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down a fixed 11 seconds in 1-second ticks. Starting it requires setting stopTimeInFuture
 * and sending message 1 to the handler.
 */
public abstract class CountDownTimer
{

    /**
     * Elapsed realtime millis at which the countdown stops.
     */
	public long stopTimeInFuture;
    
    /**
     * 11000 ms gives about ten ticks.
     */
    public final long millisInFuture = 11000L;
    public final long countDownInterval = 1000L;


    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * Handler created on the constructing thread's looper; that thread must have a looper.
     */
    public final Handler handler = new Handler() {

            public final void handleMessage(Message msg) {

                synchronized (CountDownTimer.this) {
                    final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

                    // onFinish runs once, and no further message is sent afterwards.
                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < countDownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countDownInterval;

                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        };
}
