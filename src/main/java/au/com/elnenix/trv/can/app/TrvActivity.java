/*
 * Game screen that walks the item list left in SessionService.gameData, showing one item at a time
 * with a button for each choice and a countdown for each item. A right answer adds a point and the
 * whole seconds left as bonus, while a wrong choice or a timeout adds a miss and a skip adds a
 * skip. Each of these paths then calls nextItem, which either shows the next index or hands the
 * Result over through SessionService.lastResult and opens the result screen. The clock runs on the
 * timer's handler: startClock sets an absolute stop time and posts message 1, and stopClock
 * removes that message and returns the time left, so each item is bracketed by one start and one
 * stop.
 */
package au.com.elnenix.trv.can.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import au.com.elnenix.trv.app.model.GameData;
import au.com.elnenix.trv.app.model.Result;
import au.com.elnenix.trv.app.model.Score;
import au.com.elnenix.trv.app.service.GameSession;
import au.com.elnenix.trv.app.service.GameTypeService;
import au.com.elnenix.trv.can.app.service.AudioService;
import au.com.elnenix.trv.can.app.service.SessionService;
import au.com.elnenix.trv.can.app.util.AudioUtil;
import au.com.elnenix.trv.can.app.util.CountDownTimer;
import au.com.elnenix.trv.can.app.util.UiHelper;
import au.com.elnenix.trv.can.app.view.TrvDiag;
import au.com.elnenix.trv.can.app.view.TrvDiagCallback;
import au.com.elnenix.trv.common.model.TrvItem;

/**
 * The <code>TrvActivity</code> plays the game built by the load screen, one item at a time against
 * the clock, and hands the result to the result screen.
 * 
 */
public class TrvActivity extends BaseActivity {

    public GameSession session;
    public CountDownTimer timer;

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_trv );

        UiHelper.applyTheme( this );

        // The load screen must have stored the game before this screen starts, and showItem(0)
        // below reads index 0, so the list needs at least one item.
        GameData gameData = SessionService.gameData;
        session = new GameSession();
        session.gameData = gameData;
        session.startTime = System.currentTimeMillis();
        session.result = new Result();
        // total is fixed from the list size and shown as the denominator of the item counter, for
        // example "1 / 10".
        session.result.total = gameData.getTrvItemList().size();
        session.result.gameType = gameData.getGameType();
        session.result.score = new Score();
        session.result.score.countType = gameData.getCountType();
        // The score is filed under the category with the highest count in the game type, and
        // GameRulesTest shows that an empty game type throws here.
        session.result.score.category = GameTypeService.findLargestCategory( gameData.getGameType() );
        // The score's timestamp is the moment the game starts, not the moment it ends.
        session.result.score.timestamp = session.startTime;

        timer = new CountDownTimer() {
            @Override
            public void onTick( long millisUntilFinished ) {
                // Integer division drops the fraction, so 10999 ms left shows "10 s", the same
                // whole seconds a right answer would add as bonus.
                UiHelper.setTextById( TrvActivity.this, R.id.trvtime, (millisUntilFinished / 1000) + " s" );
            }

            @Override
            public void onFinish() {
                // the clock ran out: a miss
                answer( null );
            }
        };

        findViewById( R.id.trvskip ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The clock is stopped first so that no pending timer message fires for the item
                // being left.
                stopClock();
                AudioService.playFeedback();
                session.result.skipCount++;
                nextItem();
            }
        } );
        UiHelper.applyTint( findViewById( R.id.trvskip ), R.color.trvtheme_26cytheme_2 );

        // The first item also starts the first clock, through showItem.
        showItem( 0 );
    }

    /**
     * Makes index the current item, rebuilds the choice buttons and restarts the clock at full
     * time. Callers must keep index inside the item list.
     */
    public final void showItem( int index ) {
        session.currentIndex = index;
        session.currentItem = session.gameData.getTrvItemList().get( index );

        UiHelper.setTextById( this, R.id.trvnumber, (index + 1) + " / " + session.result.total );
        UiHelper.setTextById( this, R.id.trvquestion, session.currentItem.getQuestion() );
        LinearLayout choices = (LinearLayout) findViewById( R.id.trvchoices );
        // The old buttons are removed so the previous item's choices cannot be clicked.
        choices.removeAllViews();
        for ( final String choice : session.currentItem.getChoices() ) {
            Button button = new Button( this );
            button.setText( choice );
            button.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Each listener captures its own choice, so answer gets exactly the label that
                    // was tapped.
                    answer( choice );
                }
            } );
            choices.addView( button );
        }
        // Fonts are applied again after the new buttons are added, because applyFonts only walks
        // views that are already in the content tree.
        UiHelper.applyFonts( this );
        // Every item starts with the timer's full millisInFuture. Only a resume after the quit
        // dialog starts from a leftover amount.
        startClock( timer.millisInFuture );
    }

    /**
     * Scores the given choice for the current item; null (the clock ran out) is a miss.
     */
    public final void answer( String choice ) {
        // Stopping the clock first cancels the pending message, so a timeout cannot score this
        // item a second time. It also gives the time left for the bonus.
        long millisLeft = stopClock();
        TrvItem item = session.currentItem;
        Result result = session.result;
        // A choice is right if it is one of the listed answers or, for an item with a regex, if
        // the whole choice matches it, since String.matches needs a full match. A null choice
        // fails both tests, so a timeout always counts as a miss.
        if ( choice != null && (item.getAnswers().contains( choice )
                || (item.hasRegex() && choice.matches( item.getRegex() ))) ) {
            result.hitCount++;
            result.score.points++;
            // The time left is clamped at zero because, after a timeout, the stop time has passed
            // and millisLeft is negative. For example, 7800 ms left adds 7.
            result.score.bonus += (int) (Math.max( 0L, millisLeft ) / 1000);
            playSound( R.raw.snd_3 );
        } else {
            result.missCount++;
            // errors is the session's own tally of misses and grows together with
            // result.missCount.
            session.errors++;
            playSound( R.raw.snd_4 );
        }
        // A right answer and a miss both move on to the next item.
        nextItem();
    }

    private void playSound( int soundId ) {
        if ( AudioService.soundEnabled ) {
            AudioUtil.play( soundId );
        }
    }

    public final void nextItem() {
        // The session decides when the game is over. The Result goes through SessionService
        // because the intent carries no extras.
        if ( session.checkFinished() ) {
            SessionService.lastResult = session.result;
            startActivity( new Intent( this, ResultActivity.class ) );
            // Finishing the screen stops back from the result screen from resuming a finished
            // game.
            finish();
        } else {
            showItem( session.currentIndex + 1 );
        }
    }

    public final void startClock( long millis ) {
        // The stop time is set on elapsedRealtime, which does not jump when the wall clock is
        // changed. It must be set before the message is posted so the handler counts toward the
        // right end.
        timer.stopTimeInFuture = SystemClock.elapsedRealtime() + millis;
        timer.handler.sendMessage( timer.handler.obtainMessage( 1 ) );
    }

    /**
     * Stops the clock and returns the milliseconds that were left on it.
     */
    public final long stopClock() {
        // Removing message 1 stops the countdown. The difference that is returned goes negative
        // once the stop time has passed.
        timer.handler.removeMessages( 1 );
        return timer.stopTimeInFuture - SystemClock.elapsedRealtime();
    }

    @Override
    public final void onBackPressed() {
        AudioService.playFeedback();
        // The time left is captured for the dismiss callback, so closing the dialog resumes the
        // clock where it stopped instead of at full time.
        final long millisLeft = stopClock();
        session.paused = true;
        final TrvDiag diag = new TrvDiag();
        diag.confirmCallback = new TrvDiagCallback() {
            @Override
            public void call() {
                AudioService.playFeedback();
                diag.dismiss();
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing launcher screen and closes the
                // screens above it.
                startActivity( new Intent( TrvActivity.this, StartActivity.class )
                        .addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) );
                finish();
            }
        };
        diag.dismissCallback = new TrvDiagCallback() {
            @Override
            public void call() {
                AudioService.playFeedback();
                session.paused = false;
                startClock( millisLeft );
            }
        };
        diag.show( getSupportFragmentManager(), "quit" );
    }

    @Override
    public final void onDestroy() {
        // Without this, a pending message could still tick or finish into a destroyed screen.
        stopClock();
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {
        // No options menu is shown during play.
        return false;
    }
}
