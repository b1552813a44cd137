/*
 * Shows the chosen game length while game data is built from saved settings, then opens
 * TrvActivity, or the error screen if anything fails. onCreate reads countType, which initPlayer
 * later needs. onPostResume starts the load once, on a worker thread, guarded by loadFailed and
 * loadStarted. initPlayer leaves its output in SessionService fields, and the outcome is applied
 * back on the UI thread after a fixed pause.
 */
package au.com.elnenix.trv.can.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.widget.TextView;

import au.com.elnenix.trv.app.model.CountType;
import au.com.elnenix.trv.app.model.GameType;
import au.com.elnenix.trv.app.service.GameDataService;
import au.com.elnenix.trv.app.service.GameTypeService;
import au.com.elnenix.trv.can.app.service.AudioService;
import au.com.elnenix.trv.can.app.service.CanContainerLoadService;
import au.com.elnenix.trv.can.app.service.SessionService;
import au.com.elnenix.trv.can.app.service.SettingsService;
import au.com.elnenix.trv.can.app.util.ReportHelper;
import au.com.elnenix.trv.can.app.util.UiHelper;
import au.com.elnenix.trv.can.core.service.CanCategoryService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The <code>LoadActivity</code> indicates to the user that the game is being
 * initialised. It moves to the next screen once initialisation is complete.
 * 
 */
public class LoadActivity extends BaseActivity {

    /**
     * Read in onCreate from the saved count setting; it stays null if that read throws, in which
     * case loadFailed is also set.
     */
    public CountType countType;
    public boolean loadFailed;
    /**
     * Set before the task is submitted, so a later resume of the same instance cannot queue a
     * second load.
     */
    public boolean loadStarted;

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        loadFailed = false;
        try {
            super.onCreate( savedInstanceState );
            // read state of previous game
            countType = CountType.valueOf( SettingsService.getString( "pref_last_game_count" ) );
            setContentView( R.layout.activity_load );

            UiHelper.applyTheme( this );
            UiHelper.applyFonts( this );

            ((TextView) findViewById( R.id.loadcountpart ))
                    .setText( Html.fromHtml( "<b>Game Length:</b> " + countType.name() ) );

        } catch ( Exception e ) {
            // A missing or unknown count name makes valueOf throw and lands here; loadFailed then
            // stops onPostResume from loading.
            showErrorScreen();
            loadFailed = true;
            ReportHelper.report( "LA_oC", e );
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        // perform loading in background thread, once; a load already started ends in the game
        // or the error screen even if this screen is paused meanwhile
        if ( !loadFailed && !loadStarted ) {
            loadStarted = true;
            // A single-thread executor is made for the load; the loading work runs off the UI
            // thread.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit( new Runnable() {
                @Override
                public void run() {
                    final LoadActivity activity = LoadActivity.this;
                    // initPlayer runs on the worker thread; its result is held in a final local so
                    // the UI-thread task can read it.
                    final boolean success = initPlayer();
                    // The pause runs whether or not loading succeeded, so this screen stays up for
                    // at least about 1.4 seconds.
                    simulateActivity();
                    activity.runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            if ( success ) {
                                activity.startActivity( new Intent( activity, TrvActivity.class ) );
                                // Finishing removes this screen, so back from the game does not
                                // land on it again.
                                activity.finish();
                            } else {
                                showErrorScreen();
                                loadFailed = true;
                            }
                        }
                    } );
                }
            } );
        }
    }

    /**
     * Parses the saved game type, reuses or creates the shared container loader, and stores fresh
     * game data and a cleared result in SessionService. Any exception is reported and yields
     * false.
     */
    private boolean initPlayer() {
        boolean success = true;
        try {
            CanCategoryService categoryService = new CanCategoryService();
            GameType gt = GameTypeService.parse(
                    SettingsService.getString( "pref_last_game_type" ), categoryService );
            if ( SessionService.containerLoadService == null ) {
                SessionService.containerLoadService = new CanContainerLoadService();
            }
            SessionService.gameData = GameDataService.createGameData( countType, gt, SessionService.containerLoadService );
            // ResultActivity reads lastResult, so clearing it keeps a previous game's outcome from
            // being shown for this one.
            SessionService.lastResult = null;

        } catch ( Exception e ) {
            success = false;
            ReportHelper.report( "LA_oPR", e );
        }
        return success;
    }

    // Simulate some activity
    private void simulateActivity() {
        try {
            // Interruption only ends the pause early.
            Thread.sleep( 1400L );

        } catch ( InterruptedException e ) { /* Ignore */}
    }

    @Override
    public final void onBackPressed() {
        AudioService.playFeedback();
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {
        // Returning false shows no options menu.
        return false;
    }

}
