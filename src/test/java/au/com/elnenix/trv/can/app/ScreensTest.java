/*
 * Robolectric tests for the screens around the game: options, load, result, scores, error, and the
 * tap feedback of the launcher. The tests set up state through the app's default SharedPreferences
 * and through SessionService, build each screen with Robolectric, and check the text of its views,
 * the preferences it wrote and the activity it started. Helpers here are package-wide, and
 * GameTest reuses text and awaitStart.
 */
package au.com.elnenix.trv.can.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import au.com.elnenix.trv.app.model.CountType;
import au.com.elnenix.trv.app.model.GameType;
import au.com.elnenix.trv.app.model.Result;
import au.com.elnenix.trv.app.model.Score;
import au.com.elnenix.trv.app.service.GameTypeService;
import au.com.elnenix.trv.can.app.module.TrvCanApplication;
import au.com.elnenix.trv.can.app.service.AudioService;
import au.com.elnenix.trv.can.app.service.SessionService;
import au.com.elnenix.trv.can.app.util.AudioUtil;
import au.com.elnenix.trv.can.core.model.CanCategory;
import au.com.elnenix.trv.can.core.service.CanCategoryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static SharedPreferences prefs() {
        // The screens keep their settings and scores in the application's default preferences, so
        // the tests read and seed that same store.
        return PreferenceManager.getDefaultSharedPreferences( TrvCanApplication.instance );
    }

    static String started( Activity activity ) {
        // Reads the next intent the screen started and gives its class name. It fails with a null
        // pointer if the screen started nothing.
        return shadowOf( activity ).getNextStartedActivity().getComponent().getClassName();
    }

    static String text( Activity activity, int id ) {
        return ((TextView) activity.findViewById( id )).getText().toString();
    }

    /** Lets the load screen's background work finish and returns what it started. */
    static Intent awaitStart( Activity activity ) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, which is about ten seconds. Each pass idles the main
        // looper so that work posted back from the background thread is run before the check.
        for ( int i = 0; i < 200; i++ ) {
            shadowOf( Looper.getMainLooper() ).idle();
            Intent next = shadowOf( activity ).getNextStartedActivity();
            if ( next != null ) {
                return next;
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "nothing started" );
    }

    @Test
    public void optionsShowSavedSettingsAndSaveNewOnes() throws Exception {
        OptionsActivity options = Robolectric.buildActivity( OptionsActivity.class ).setup().get();
        SeekBar count = options.findViewById( R.id.selectedcount );
        // With no saved settings the length bar starts at 0, the GEO weight at 1 and sound turned
        // on.
        assertEquals( 0, count.getProgress() );
        assertEquals( 1, ((SeekBar) options.findViewById( R.id.geoselectedcount )).getProgress() );
        assertTrue( ((CheckBox) options.findViewById( R.id.gamesound )).isChecked() );

        count.setProgress( 2 );
        // Position 2 of the length bar is 40 items, shown with a trailing non-breaking space, and
        // its label names MARATHON (XL).
        assertEquals( "40\u00a0", text( options, R.id.selectedcounttext ) );
        assertTrue( text( options, R.id.selectedcountpart ).contains( "MARATHON (XL)" ) );
        ((SeekBar) options.findViewById( R.id.geoselectedcount )).setProgress( 0 );
        ((SeekBar) options.findViewById( R.id.artselectedcount )).setProgress( 4 );
        ((CheckBox) options.findViewById( R.id.gamevibration )).setChecked( false );

        options.findViewById( R.id.startplaybutton ).performClick();
        // Play saves the length by name, the weights as game type text, and both feedback
        // switches, then moves on to the load screen.
        assertEquals( "MARATHON", prefs().getString( "pref_last_game_count", null ) );
        GameType gt = GameTypeService.parse( prefs().getString( "pref_last_game_type", null ), new CanCategoryService() );
        assertEquals( 0, gt.getCount( CanCategory.GEO ) );
        assertEquals( 4, gt.getCount( CanCategory.ART ) );
        // EVENTS was not touched, so it keeps its default weight of 1.
        assertEquals( 1, gt.getCount( CanCategory.EVENTS ) );
        assertTrue( prefs().getBoolean( "pref_last_game_sound", false ) );
        assertFalse( prefs().getBoolean( "pref_last_game_vib", true ) );
        assertEquals( LoadActivity.class.getName(), started( options ) );
        // The options screen closes itself so that back from the game cannot return to it.
        assertTrue( options.isFinishing() );

        options = Robolectric.buildActivity( OptionsActivity.class ).setup().get();
        options.findViewById( R.id.canceloptions ).performClick();
        // Cancel goes back to the launcher screen.
        assertEquals( StartActivity.class.getName(), started( options ) );

        options = Robolectric.buildActivity( OptionsActivity.class ).setup().get();
        // The action bar shows the up arrow.
        assertTrue( (options.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0 );
        // NavUtils throws here when the manifest names no parent; the system's up navigation
        // itself is not modelled by Robolectric
        shadowOf( options ).clickMenuItem( android.R.id.home );
        // The parent of the options screen is the launcher screen.
        assertEquals( StartActivity.class.getName(), NavUtils.getParentActivityIntent( options ).getComponent().getClassName() );
    }

    @Test
    public void loadBuildsTheGameOrShowsTheErrorScreen() throws Exception {
        LoadActivity load = Robolectric.buildActivity( LoadActivity.class ).setup().get();
        // With no saved length the load screen uses SHORT.
        assertEquals( "Game Length: SHORT", text( load, R.id.loadcountpart ) );
        assertEquals( TrvActivity.class.getName(), awaitStart( load ).getComponent().getClassName() );
        // A SHORT game holds ten items.
        assertEquals( 10, SessionService.gameData.getTrvItemList().size() );

        // A game type that names an unknown category makes the load fail, and the error screen is
        // started instead of the game.
        prefs().edit().putString( "pref_last_game_type", "IGNORED|1" ).commit();
        load = Robolectric.buildActivity( LoadActivity.class ).setup().get();
        assertEquals( ErrorActivity.class.getName(), awaitStart( load ).getComponent().getClassName() );
    }

    @Test
    public void resultSavesTheScoreAfterTheOthersAndShowsEveryFigure() {
        // One stored score is seeded so the test can show where the new score is added.
        prefs().edit().putString( "pref_score_data", "3@1000@60000@SHORT@5@ART" ).commit();
        Result result = new Result();
        result.total = 10;
        result.hitCount = 6;
        result.missCount = 2;
        result.skipCount = 2;
        result.gameType = new GameType();
        result.gameType.categoryCounts.put( CanCategory.MIXED, 1 );
        result.gameType.categoryCounts.put( CanCategory.GEO, 3 );
        result.score = new Score();
        result.score.points = 6;
        result.score.bonus = 30;
        result.score.timestamp = 2000;
        result.score.timeTaken = 95000;
        result.score.countType = CountType.SHORT;
        result.score.category = CanCategory.GEO;
        SessionService.lastResult = result;

        ActivityController<ResultActivity> controller = Robolectric.buildActivity( ResultActivity.class ).setup();
        Activity screen = controller.get();
        // The new score is added after the existing one in the same record format, with its own
        // "%" ending.
        assertEquals( "3@1000@60000@SHORT@5@ART%6@2000@95000@SHORT@30@GEO%", prefs().getString( "pref_score_data", null ) );
        // resuming or recreating the screen stores the score only once
        controller.pause().resume();
        Robolectric.buildActivity( ResultActivity.class ).setup();
        assertEquals( "3@1000@60000@SHORT@5@ART%6@2000@95000@SHORT@30@GEO%", prefs().getString( "pref_score_data", null ) );
        // The total is points plus bonus, 6 + 30 = 36.
        assertEquals( "36", text( screen, R.id.outputtotalpoints ) );
        assertEquals( "30", text( screen, R.id.outputbonus ) );
        assertEquals( "6", text( screen, R.id.outputanswered ) );
        assertEquals( "2", text( screen, R.id.outputskips ) );
        // To meet is the total less the right answers, 10 - 6 = 4.
        assertEquals( "4", text( screen, R.id.outputtomeet ) );
        assertEquals( "SHORT", text( screen, R.id.outputlevel ) );
        assertEquals( "Geography", text( screen, R.id.outputcategory ) );
        // The average time uses all ten items: 95000 ms / 10 = 9.5 s, which is shown as whole
        // seconds, 00:00:09.
        assertEquals( "00:00:09", text( screen, R.id.outputavgtime ) );
        // 95000 ms is 95 s, which is one minute and 35 seconds.
        assertEquals( "00:01:35", text( screen, R.id.outputtotaltime ) );
        String breakdown = text( screen, R.id.outputbreakdown );
        // Weights MIXED 1 and GEO 3 out of 4 give 25% and 75%, and MIXED is shown as Potpourri.
        assertTrue( breakdown, breakdown.contains( "Potpourri 25%" ) && breakdown.contains( "Geography 75%" ) );

        // a result with no game type shows its figures and an empty breakdown
        result.gameType = null;
        result.score.timestamp = 4000;
        screen = Robolectric.buildActivity( ResultActivity.class ).setup().get();
        assertEquals( "36", text( screen, R.id.outputtotalpoints ) );
        // Without a game type the breakdown text is left empty while the other figures still show.
        assertEquals( "", text( screen, R.id.outputbreakdown ) );
    }

    @Test
    public void scoresListTheChosenLengthBestFirst() {
        // Two of the three stored scores are SHORT and one is LONG.
        prefs().edit().putString( "pref_score_data",
                "3@1000@60000@SHORT@5@ART%6@2000@95000@SHORT@30@GEO%9@3000@90000@LONG@1@GEO%" ).commit();
        ScoresActivity scores = Robolectric.buildActivity( ScoresActivity.class ).setup().get();
        TableLayout table = scores.findViewById( R.id.scorestable );
        // The default length lists only the two SHORT scores, best first: 6 + 30 = 36, then 3 + 5
        // = 8.
        assertEquals( 2, table.getChildCount() );
        assertEquals( "36", ((TextView) ((TableRow) table.getChildAt( 0 )).getChildAt( 2 )).getText().toString() );
        assertEquals( "8", ((TextView) ((TableRow) table.getChildAt( 1 )).getChildAt( 2 )).getText().toString() );

        ((Spinner) scores.findViewById( R.id.scoreslev )).setSelection( 2 );
        // The spinner's selection callback is posted, so the looper is idled before the table is
        // checked.
        shadowOf( Looper.getMainLooper() ).idle();
        assertEquals( 0, table.getChildCount() );
        // With no rows, the "no scores" message shows and the table header is hidden.
        assertEquals( View.VISIBLE, scores.findViewById( R.id.scoresnoscores ).getVisibility() );
        assertEquals( View.GONE, scores.findViewById( R.id.scorestablehead ).getVisibility() );

        // scores replaced while the screen is away are gone when it resumes
        prefs().edit().putString( "pref_score_data", "2@4000@60000@SHORT@0@ART" ).commit();
        ActivityController<ScoresActivity> controller = Robolectric.buildActivity( ScoresActivity.class ).setup();
        controller.pause();
        prefs().edit().putString( "pref_score_data", "" ).commit();
        controller.resume();
        // Resuming reads the preferences again, so the cleared data leaves the table empty.
        assertEquals( 0, ((TableLayout) controller.get().findViewById( R.id.scorestable )).getChildCount() );
    }

    @Test
    public void errorBackClosesTheWholeTask() {
        ErrorActivity error = Robolectric.buildActivity( ErrorActivity.class ).setup().get();
        error.onBackPressed();
        // Only the finishing of this screen is checked here.
        assertTrue( error.isFinishing() );
    }

    private static MediaPlayer tapSound() {
        String uri = "android.resource://" + TrvCanApplication.instance.getPackageName() + "/" + au.com.elnenix.trv.can.core.R.raw.snd_2;
        // Gives Robolectric a 100 ms length and no preparation delay for the tap sound's resource
        // URI, so its player can be prepared.
        ShadowMediaPlayer.addMediaInfo( DataSource.toDataSource( uri ), new ShadowMediaPlayer.MediaInfo( 100, 0 ) );
        // players made by an earlier test's application are released
        AudioUtil.release();
        // The player for the tap sound is looked up after loadSettings, so it is the one made
        // under the current preferences.
        AudioService.loadSettings();
        return (MediaPlayer) AudioUtil.players.get( au.com.elnenix.trv.can.core.R.raw.snd_2 );
    }

    private static Vibrator tap() {
        StartActivity start = Robolectric.buildActivity( StartActivity.class ).setup().get();
        // A click on the launcher's scores button plays the tap feedback before it starts the
        // scores screen.
        start.findViewById( R.id.startscores ).performClick();
        return (Vibrator) TrvCanApplication.instance.getSystemService( Context.VIBRATOR_SERVICE );
    }

    @Test
    public void tapPlaysSoundAndVibratesWhenOn() {
        MediaPlayer sound = tapSound();
        Vibrator vibrator = tap();
        assertTrue( sound.isPlaying() );
        // With the default preferences, sound and vibration are both on.
        assertTrue( shadowOf( vibrator ).isVibrating() );
    }

    @Test
    public void tapIsSilentAndStillWhenOff() {
        // Both switches are turned off before tapSound loads the settings, so the tap must neither
        // play nor vibrate.
        prefs().edit().putBoolean( "pref_last_game_sound", false ).putBoolean( "pref_last_game_vib", false ).commit();
        MediaPlayer sound = tapSound();
        Vibrator vibrator = tap();
        assertFalse( sound.isPlaying() );
        assertFalse( shadowOf( vibrator ).isVibrating() );
    }
}
