/*
 * Lists stored scores for one game length at a time, chosen with a spinner of the three CountType
 * names. onPostResume rebuilds scoresByCount from the '@' and '%' text saved by ResultActivity,
 * grouping scores by length into sorted sets, then shows SHORT. Selecting another length calls
 * showScoresFor, which rebuilds the table rows from the map. createCell turns each cell's HTML
 * text into an inflated TextView.
 */
package au.com.elnenix.trv.can.app;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import au.com.elnenix.trv.app.model.CountType;
import au.com.elnenix.trv.app.model.Score;
import au.com.elnenix.trv.app.service.ScoreService;
import au.com.elnenix.trv.can.app.module.TrvCanApplication;
import au.com.elnenix.trv.can.app.service.AudioService;
import au.com.elnenix.trv.can.app.service.SettingsService;
import au.com.elnenix.trv.can.app.util.UiHelper;
import au.com.elnenix.trv.can.core.service.CanCategoryService;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * The <code>ScoresActivity</code> shows the historical list of scores the user
 * has obtained.
 * 
 */
public class ScoresActivity extends BaseActivity {

    /**
     * Filled in onPostResume and read by showScoresFor; a length with no scores has no entry.
     */
    public EnumMap<CountType, Set<Score>> scoresByCount;

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        scoresByCount = new EnumMap<CountType, Set<Score>>( CountType.class );
        setContentView( R.layout.activity_scores );

        UiHelper.applyTheme( this );

        ActionBar actionBar = getSupportActionBar();
        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled( true );
        }

        UiHelper.applyFonts( this );

        // Spinner positions 0, 1 and 2 hold SHORT, LONG and MARATHON, matching the setSelection(0)
        // and SHORT pairing in onPostResume.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>( this, R.layout.spinner_item, new String[]{
            CountType.SHORT.name(),
            CountType.LONG.name(),
            CountType.MARATHON.name()
        } );
        arrayAdapter.setDropDownViewResource( R.layout.spinner_dropdown_item );
        ((Spinner) findViewById( R.id.scoreslev )).setAdapter( arrayAdapter );
        ((Spinner) findViewById( R.id.scoreslev )).setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View v, int position, long id ) {
                // Items are CountType names, so valueOf converts the chosen text back into the
                // constant.
                CountType ct = CountType.valueOf( String.valueOf( parent.getItemAtPosition( position ) ) );
                showScoresFor( ct );
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent ) {
            }
        } );
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        // read the current scores from settings
        String allScores = SettingsService.getString( "pref_score_data" );
        // Cleared on each resume so that scores removed or replaced since are not shown; with no
        // saved data the map stays empty and the screen shows "no scores".
        scoresByCount.clear();
        if ( allScores != null && allScores.length() > 0 ) {

            CanCategoryService categoryService = new CanCategoryService();
            ArrayList<Score> scores = ScoreService.parseScores( allScores, categoryService );

            // The TreeSet drops any score that compares equal to one already held.
            for ( Score score : scores ) {
                CountType key = score.countType;
                Set<Score> scoreSet = scoresByCount.get( key );
                if ( scoreSet == null ) {
                    // Sets are created only for lengths that occur, and each TreeSet keeps its
                    // scores in Score's natural order.
                    scoreSet = new TreeSet<Score>();
                    scoresByCount.put( key, scoreSet );
                }
                scoreSet.add( score );
            }
        }

        ((Spinner) findViewById( R.id.scoreslev )).setSelection( 0 );
        // The direct call draws the table even when the spinner listener does not fire because the
        // selection was already 0.
        showScoresFor( CountType.SHORT );
    }

    /**
     * Clears and refills the table for one length, showing either the header or the no-scores
     * message depending on whether that length has any scores.
     */
    public final void showScoresFor( CountType cLev ) {

        TableLayout table = (TableLayout) findViewById( R.id.scorestable );
        // Removing all rows first stops rows from the previously shown length from remaining.
        table.removeAllViews();

        // find marks for specified count level
        Set<Score> scores = scoresByCount.get( cLev );
        if ( scores != null && scores.size() > 0 ) {
            findViewById( R.id.scorestablehead ).setVisibility( View.VISIBLE );
            findViewById( R.id.scoresnoscores ).setVisibility( View.GONE );

            // scores for this level, in the order of the set
            List<Score> scoresList = new ArrayList<Score>( scores );

            // add a row for each score
            for ( int idx = 0; idx < scoresList.size(); idx++ ) {
                Score score = scoresList.get( idx );

                // get date and time of the score to a string
                DateFormat df1 = new SimpleDateFormat( "dd/MMM/yy HH:mm" );
                df1.setTimeZone( TimeZone.getDefault() );
                DateFormat df2 = new SimpleDateFormat( "HH:mm:ss" );
                df2.setTimeZone( TimeZone.getTimeZone( "GMT" ) );

                TableRow tr = new TableRow( this );
                tr.setLayoutParams( new TableLayout.LayoutParams( TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 0.0F ) );

                // Rank is the position in the sorted set, starting at #1.
                tr.addView( createCell( "#" + (idx + 1), Color.WHITE ) );
                tr.addView( createCell( df1.format( new Date( score.timestamp ) ), Color.WHITE ) );
                // The total shown is points plus bonus, so 120 and 5 give 125.
                tr.addView( createCell( "<b>" + (score.points + score.bonus) + "</b>", R.color.colorBW ) );
                tr.addView( createCell( df2.format( new Date( score.timeTaken ) ), Color.WHITE ) );
                tr.addView( createCell( "<b>" + score.bonus + "</b>", R.color.colorBW ) );

                table.addView( tr );
            }

        } else {
            findViewById( R.id.scorestablehead ).setVisibility( View.GONE );
            findViewById( R.id.scoresnoscores ).setVisibility( View.VISIBLE );
        }
    }

    public final TextView createCell( String text, int color ) {
        // With a null parent, the layout's root params are not applied; the caller adds the cell
        // to a row.
        TextView cell = (TextView) getLayoutInflater().inflate( R.layout.text_tablecell, null );
        cell.setText( Html.fromHtml( text ) );

        // Color.WHITE is a packed ARGB value passed to mean "leave the default colour"; any other
        // value is treated as a colour resource id and resolved through the application's
        // resources.
        if ( color != Color.WHITE ) {
            cell.setTextColor( TrvCanApplication.instance.getResources().getColor( color ) );
        }

        return cell;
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

        // The up arrow, enabled in onCreate, plays feedback and navigates to the declared parent
        // activity.
        if ( id == android.R.id.home ) {
            AudioService.playFeedback();
            NavUtils.navigateUpFromSameTask( this );
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

}
