/*
 * Robolectric tests that play the game screen from end to end. A game built by the load screen is
 * answered right, answered wrong, skipped and timed out, then checked on the result screen and
 * started again from there. Smaller games built by hand check regex answers, the last item ending
 * the game, and the quit dialog. Time is moved forward by idling the main looper, which runs the
 * timer's posted messages, so each idleFor call advances the game's clock. Results are read back
 * through SessionService, where the game screen leaves them when it finishes.
 */
package au.com.elnenix.trv.can.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import au.com.elnenix.trv.app.model.CountType;
import au.com.elnenix.trv.app.model.GameData;
import au.com.elnenix.trv.app.model.GameType;
import au.com.elnenix.trv.app.model.Result;
import au.com.elnenix.trv.can.app.service.SessionService;
import au.com.elnenix.trv.can.core.model.CanCategory;
import au.com.elnenix.trv.common.model.TrvItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static void idleFor( int seconds ) {
        // Runs the main looper's queued work as if the given seconds had passed, which drives the
        // countdown's ticks and its timeout.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( seconds ) );
    }

    /** The whole seconds left on the game's clock, which a right answer gains as bonus. */
    private static int secondsLeft( TrvActivity game ) {
        return (int) ((game.timer.stopTimeInFuture - SystemClock.elapsedRealtime()) / 1000);
    }

    /** Clicks the choice that is (or is not) one of the current item's answers. */
    private static void choose( TrvActivity game, boolean right ) {
        LinearLayout choices = game.findViewById( R.id.trvchoices );
        for ( int i = 0; i < choices.getChildCount(); i++ ) {
            Button button = (Button) choices.getChildAt( i );
            // A button counts as right only when its text is in the answer list, so a choice that
            // only matches the item's regex is taken as wrong here.
            if ( game.session.currentItem.getAnswers().contains( button.getText().toString() ) == right ) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError( "no such choice" );
    }

    private static TrvActivity gameFrom( LoadActivity load ) throws InterruptedException {
        // The game screen is built from the intent the load screen started, and it reads the game
        // itself from SessionService.gameData.
        return Robolectric.buildActivity( TrvActivity.class, ScreensTest.awaitStart( load ) ).setup().get();
    }

    @Test
    public void gameFromLoadPlaysToItsResultAndStartsAnother() throws Exception {
        TrvActivity game = gameFrom( Robolectric.buildActivity( LoadActivity.class ).setup().get() );
        // The default game is SHORT, which holds ten items.
        assertEquals( "1 / 10", ScreensTest.text( game, R.id.trvnumber ) );
        assertEquals( game.session.currentItem.getQuestion(), ScreensTest.text( game, R.id.trvquestion ) );
        assertEquals( 4, ((LinearLayout) game.findViewById( R.id.trvchoices )).getChildCount() );

        // After three seconds of ticks, the label shows the same whole seconds that a right answer
        // now adds as bonus.
        idleFor( 3 );
        int bonus = secondsLeft( game );
        assertTrue( bonus < 11 );
        assertEquals( bonus + " s", ScreensTest.text( game, R.id.trvtime ) );
        // The first four items end in four different ways: a right choice, a wrong choice, a skip,
        // and a timeout after twelve seconds.
        choose( game, true );
        choose( game, false );
        game.findViewById( R.id.trvskip ).performClick();
        idleFor( 12 );                                       // the clock runs out
        // Each of the four outcomes moved on one item, so the fifth item is showing.
        assertEquals( "5 / 10", ScreensTest.text( game, R.id.trvnumber ) );
        for ( int i = 4; i < 10; i++ ) {
            // The bonus is read just before each click, and no time passes between them, so it
            // equals what the answer adds.
            bonus += secondsLeft( game );
            choose( game, true );
        }
        // The tenth answer ends the game, so the screen is finishing and has started the result
        // screen.
        assertTrue( game.isFinishing() );
        Intent resultIntent = shadowOf( game ).getNextStartedActivity();
        assertEquals( ResultActivity.class.getName(), resultIntent.getComponent().getClassName() );
        Result result = SessionService.lastResult;
        // The wrong choice and the timeout are the two misses, and the skip is counted on its own.
        assertEquals( 2, result.missCount );
        assertEquals( 2, game.session.errors );
        // The last answer stopped the clock and no next item started it again, so thirty more
        // seconds add no timeout miss.
        idleFor( 30 );                                       // no tick reaches the finished screen
        assertEquals( 2, result.missCount );

        ResultActivity screen = Robolectric.buildActivity( ResultActivity.class, resultIntent ).setup().get();
        // The result screen shows seven answered (the first item and items 5 to 10), one skip, and
        // 10 - 7 = 3 still to meet.
        assertEquals( "7", ScreensTest.text( screen, R.id.outputanswered ) );
        assertEquals( "1", ScreensTest.text( screen, R.id.outputskips ) );
        assertEquals( "3", ScreensTest.text( screen, R.id.outputtomeet ) );
        assertEquals( bonus + "", ScreensTest.text( screen, R.id.outputbonus ) );
        // Total points are the seven points plus the summed bonus.
        assertEquals( (7 + bonus) + "", ScreensTest.text( screen, R.id.outputtotalpoints ) );
        assertEquals( "SHORT", ScreensTest.text( screen, R.id.outputlevel ) );

        // Start-new closes the result screen and starts the load screen, which builds a new game.
        screen.findViewById( R.id.startnewbutton ).performClick();
        assertTrue( screen.isFinishing() );
        Intent loadIntent = shadowOf( screen ).getNextStartedActivity();
        game = gameFrom( Robolectric.buildActivity( LoadActivity.class, loadIntent ).setup().get() );
        // When the new game is showing, no result is left over from the previous game.
        assertNull( SessionService.lastResult );
        for ( int i = 0; i < 10; i++ ) {
            choose( game, true );
        }
        assertEquals( 10, SessionService.lastResult.hitCount );
    }

    /**
     * Builds a SHORT game from the given items with NATURE as its only category, stores it where
     * the game screen reads it, and starts the screen.
     */
    private static TrvActivity gameOf( TrvItem... items ) {
        GameData data = new GameData();
        data.setCountType( CountType.SHORT );
        data.setGameType( new GameType() );
        data.getGameType().categoryCounts.put( CanCategory.NATURE, 1 );
        data.setTrvItemList( new ArrayList<TrvItem>( List.of( items ) ) );
        SessionService.gameData = data;
        return Robolectric.buildActivity( TrvActivity.class ).setup().get();
    }

    /**
     * Builds a NATURE item with one listed answer, the given choices and the given regex.
     */
    private static TrvItem item( String regex, String answer, String... choices ) {
        TrvItem item = new TrvItem();
        item.setCategory( "NATURE" );
        item.setQuestion( "How many legs has a spider?" );
        item.setRegex( regex );
        item.addAnswer( answer );
        item.addChoices( List.of( choices ) );
        return item;
    }

    @Test
    public void choiceMatchingTheRegexIsRightAndTheLastItemEndsTheGame() {
        // On the first item the wrong-looking choice is "8", which is not the listed "Eight" but
        // matches the case-insensitive regex. On the second item it is "Six".
        TrvActivity game = gameOf( item( "(?i)eight|8", "Eight", "8", "Six" ), item( "", "Eight", "Eight", "Six" ) );
        // NATURE is the only category, so it is also the largest.
        assertSame( CanCategory.NATURE, game.session.result.score.category );
        choose( game, false );                               // "8" is not an answer, but matches
        assertEquals( 1, game.session.result.hitCount );
        assertFalse( game.isFinishing() );
        choose( game, false );
        assertEquals( 1, game.session.result.missCount );
        // The game has two items, so the second answer finishes it.
        assertTrue( game.isFinishing() );
        assertTrue( game.session.result.score.timeTaken >= 0 );
        // The result screen gets the very same Result object, not a copy.
        assertSame( game.session.result, SessionService.lastResult );
    }

    @Test
    public void backAsksToQuitWithTheClockStopped() {
        TrvActivity game = gameOf( item( "", "Eight", "Eight", "Six" ), item( "", "Eight", "Eight", "Six" ) );
        // Back stops the clock and opens the quit dialog, and twenty seconds pass without a
        // timeout.
        game.onBackPressed();
        idleFor( 20 );
        DialogFragment diag = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag( "quit" );
        assertEquals( 0, game.session.result.missCount );

        // Closing the dialog starts the clock again from the time that was left.
        diag.getDialog().findViewById( au.com.elnenix.trv.can.core.R.id.diag_close ).performClick();
        idleFor( 1 );
        assertNull( game.getSupportFragmentManager().findFragmentByTag( "quit" ) );
        idleFor( 11 );                                       // the game goes on, and its clock with it
        // One plus eleven seconds after closing is past the leftover time, so the timeout counts
        // one miss.
        assertEquals( 1, game.session.result.missCount );

        game.onBackPressed();
        idleFor( 1 );
        diag = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag( "quit" );
        // Confirming quits to the launcher screen and finishes the game.
        diag.getDialog().findViewById( au.com.elnenix.trv.can.core.R.id.diag_cofm ).performClick();
        assertEquals( StartActivity.class.getName(), shadowOf( game ).getNextStartedActivity().getComponent().getClassName() );
        assertTrue( game.isFinishing() );
    }
}
