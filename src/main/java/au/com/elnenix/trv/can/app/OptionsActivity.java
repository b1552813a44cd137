/*
 * Lets the user pick the game length, per-category question counts, sound and vibration, all
 * stored in default shared preferences. onCreate fills the controls from the saved settings and
 * wires the buttons. The start button writes every setting back, updates AudioService's flags and
 * opens LoadActivity, which reads the same keys. getCategorySeekBar maps a category to its seek
 * bar in both directions, and showCountDescription keeps the length text in step with the length
 * bar.
 */
package au.com.elnenix.trv.can.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import au.com.elnenix.trv.app.exception.TrvException;
import au.com.elnenix.trv.app.model.CountType;
import au.com.elnenix.trv.app.model.GameType;
import au.com.elnenix.trv.app.service.GameTypeService;
import au.com.elnenix.trv.can.app.module.TrvCanApplication;
import au.com.elnenix.trv.can.app.service.AudioService;
import au.com.elnenix.trv.can.app.service.SettingsService;
import au.com.elnenix.trv.can.app.util.ReportHelper;
import au.com.elnenix.trv.can.app.util.UiHelper;
import au.com.elnenix.trv.can.core.model.CanCategory;
import au.com.elnenix.trv.can.core.service.CanCategoryService;
import au.com.elnenix.trv.core.model.Category;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import java.util.EnumSet;
import java.util.HashSet;

/**
 * The <code>OptionsActivity</code> enables the user to customise the game.
 * 
 */
public class OptionsActivity extends BaseActivity {

    /**
     * Created in onCreate and used there to parse the saved game type.
     */
    public CanCategoryService categoryService;

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        categoryService = new CanCategoryService();
        setContentView( R.layout.activity_options );

        UiHelper.applyTheme( this );

        ActionBar actionBar = getSupportActionBar();
        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled( true );
        }

        UiHelper.applyFonts( this );

        try {
            // Writes settings in order: length, then sound and vibration, then category counts,
            // then moves to loading. A TrvException from the category step shows the error screen
            // without starting a game, though the earlier settings are already saved.
            findViewById( R.id.startplaybutton ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    AudioService.playFeedback();
                    OptionsActivity activity = OptionsActivity.this;

                    // apply count settings
                    if ( ((TextView) activity.findViewById( R.id.selectedcounttext )).getText() != null ) {
                        // Progress 0, 1 and 2 map to SHORT, LONG and MARATHON; the bar's max is 2,
                        // so progress 2 stores MARATHON under pref_last_game_count.
                        int sel = ((SeekBar) activity.findViewById( R.id.selectedcount )).getProgress();
                        CountType ct = sel == 0 ? CountType.SHORT : sel == 1 ? CountType.LONG : sel == 2 ? CountType.MARATHON : null;

                        // write settings
                        String countRef = ct.name();
                        SharedPreferences.Editor countPreferenceEditor = PreferenceManager.getDefaultSharedPreferences( TrvCanApplication.instance ).edit();
                        countPreferenceEditor.putString( "pref_last_game_count", countRef );
                        // commit writes synchronously, so the value is stored before LoadActivity
                        // reads it.
                        countPreferenceEditor.commit();
                    }
                    try {
                        // apply sound settings
                        boolean sound = ((CheckBox) activity.findViewById( R.id.gamesound )).isChecked();
                        boolean vibration = ((CheckBox) activity.findViewById( R.id.gamevibration )).isChecked();

                        // write settings
                        SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences( TrvCanApplication.instance ).edit();
                        preferenceEditor.putBoolean( "pref_last_game_sound", sound );
                        preferenceEditor.commit();
                        // Each flag gets its own editor and commit; onCreate reads both keys back
                        // into the checkboxes.
                        preferenceEditor = PreferenceManager.getDefaultSharedPreferences( TrvCanApplication.instance ).edit();
                        preferenceEditor.putBoolean( "pref_last_game_vib", vibration );
                        preferenceEditor.commit();
                        // The live AudioService flags are updated alongside the stored values, and
                        // the feedback call after them runs under the new flags.
                        AudioService.soundEnabled = sound;
                        AudioService.vibrationEnabled = vibration;
                        AudioService.playFeedback();

                        // apply category settings
                        GameType gt = new GameType();
                        // Visits MIXED to EVENTS, in hash-set order, not enum order; each one must
                        // have a seek bar, or getCategorySeekBar throws.
                        for ( Category category : new HashSet<Category>( EnumSet.range( CanCategory.MIXED, CanCategory.EVENTS ) ) ) {
                            // Each bar's progress becomes that category's count; a bar left at 0
                            // stores a count of 0.
                            Integer sc = activity.getCategorySeekBar( category ).getProgress();
                            gt.categoryCounts.put( category, sc );
                        }

                        // write category settings
                        String gameType = GameTypeService.serialize( gt );
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( TrvCanApplication.instance ).edit();
                        editor.putString( "pref_last_game_type", gameType );
                        editor.commit();

                        activity.startActivity( new Intent( activity, LoadActivity.class ) );
                        // Finishing leaves no options screen behind the load screen.
                        activity.finish();
                    } catch ( TrvException e ) {
                        ReportHelper.report( "OO_oO", e );
                        activity.showErrorScreen();
                    }
                }
            } );

            findViewById( R.id.canceloptions ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    AudioService.playFeedback();
                    OptionsActivity activity = OptionsActivity.this;
                    AudioService.playFeedback();
                    // Cancel saves nothing, returns to StartActivity and finishes this screen.
                    activity.startActivity( new Intent( activity, StartActivity.class ) );
                    activity.finish();
                }
            } );

            // set view defaults
            CountType ct = CountType.valueOf( SettingsService.getString( "pref_last_game_count" ) );
            ((SeekBar) findViewById( R.id.selectedcount )).setMax( 2 );
            ((SeekBar) findViewById( R.id.selectedcount )).setProgress( ct.getIndex() );
            // Called directly because the change listener is attached only afterwards, so
            // setProgress triggers no description update.
            showCountDescription( ct.getIndex() );

            ((SeekBar) findViewById( R.id.selectedcount ))
                    .setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
                            // Keeps the text in step as the bar moves, whether the user or code
                            // moved it.
                            showCountDescription( progress );
                        }

                        @Override
                        public void onStartTrackingTouch( SeekBar seekBar ) {
                        }

                        @Override
                        public void onStopTrackingTouch( SeekBar seekBar ) {
                        }
                    } );

            GameType gt = GameTypeService.parse( SettingsService.getString( "pref_last_game_type" ), categoryService );
            for ( Category category : gt.categoryCounts.keySet() ) {
                // Only categories present in the saved type are set; other bars are not touched
                // here.
                getCategorySeekBar( category ).setProgress( gt.getCount( category ) );
            }

            ((CheckBox) findViewById( R.id.gamesound )).setChecked( SettingsService.getBoolean( "pref_last_game_sound" ) );
            ((CheckBox) findViewById( R.id.gamevibration )).setChecked( SettingsService.getBoolean( "pref_last_game_vib" ) );

            UiHelper.applyTint( findViewById( R.id.canceloptions ), R.color.trvtheme_26cytheme_2 );
            UiHelper.applyTint( findViewById( R.id.startplaybutton ), R.color.trvtheme_26cytheme_2 );

        } catch ( TrvException e ) {
            ReportHelper.report( "OA_iV", e );
            showErrorScreen();
        }
    }

    /**
     * Returns the seek bar for MIXED, ART, GEO, NATURE or EVENTS, matched by the category's name
     * against CanCategory; any other CanCategory constant throws TrvException naming the category.
     */
    public final SeekBar getCategorySeekBar( Category category ) throws TrvException {
        int idRef = Integer.MIN_VALUE;
        // A name with no CanCategory constant makes valueOf throw IllegalArgumentException rather
        // than TrvException.
        CanCategory cc = CanCategory.valueOf( category.name() );

        switch ( cc ) {
            case ART:
                idRef = R.id.artselectedcount;
                break;

            case EVENTS:
                idRef = R.id.eventsselectedcount;
                break;

            case GEO:
                idRef = R.id.geoselectedcount;
                break;

            case NATURE:
                idRef = R.id.natureselectedcount;
                break;

            case MIXED:
                idRef = R.id.mixedselectedcount;
                break;

            default:
                break;
        }

        if ( idRef == Integer.MIN_VALUE ) {
            throw new TrvException( "ICF: " + category );
        }

        return (SeekBar) findViewById( idRef );
    }

    /**
     * Maps the selection as the start button does, so 1 becomes LONG. It shows that length's count
     * plus a non-breaking space in one view, and a sentence with its name, code and count in
     * another.
     */
    public final void showCountDescription( int selection ) {
        CountType ct = selection == 0 ? CountType.SHORT : selection == 1 ? CountType.LONG : selection == 2 ? CountType.MARATHON : null;
        ((TextView) findViewById( R.id.selectedcounttext )).setText( Html.fromHtml( "" + ct.getCount() ) + "\u00a0" );
        ((TextView) findViewById( R.id.selectedcountpart ))
                .setText( Html.fromHtml(
                        String.format( "In a <b>%s (%s)</b> game you will need to answer <b>%d</b> questions to complete the game", ct.name(), ct.getCode(), ct.getCount() ) ) );
    }

    @Override
    public final void onBackPressed() {
        AudioService.playFeedback();
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected( MenuItem item ) {
        int id = item.getItemId();

        // The up arrow, enabled in onCreate, plays feedback and navigates to this activity's
        // declared parent within the same task.
        if ( id == android.R.id.home ) {
            AudioService.playFeedback();
            NavUtils.navigateUpFromSameTask( this );
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

}
