/*
 * Shows the outcome of the last game held in SessionService and adds its score to the score list
 * stored in preferences. onCreate captures SessionService.lastResult. onPostResume parses the
 * stored list, appends the new score if no equal one is there, writes the list back in its '@' and
 * '%' text form, then fills the result views. Without a result it shows the error screen.
 */
package au.com.elnenix.trv.can.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;

import au.com.elnenix.trv.app.model.GameType;
import au.com.elnenix.trv.app.model.Result;
import au.com.elnenix.trv.app.model.Score;
import au.com.elnenix.trv.app.service.ScoreService;
import au.com.elnenix.trv.can.app.module.TrvCanApplication;
import au.com.elnenix.trv.can.app.service.AudioService;
import au.com.elnenix.trv.can.app.service.SessionService;
import au.com.elnenix.trv.can.app.service.SettingsService;
import au.com.elnenix.trv.can.app.util.UiHelper;
import au.com.elnenix.trv.can.core.service.CanCategoryService;
import au.com.elnenix.trv.core.model.Category;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The <code>ResultActivity</code> shows the outcome of the game just played.
 * 
 */
public class ResultActivity extends BaseActivity {

    public Result result;

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_result );

        UiHelper.applyTheme( this );
        UiHelper.applyFonts( this );

        // The new-game button is handled by ResultClickListener with code 0.
        findViewById( R.id.startnewbutton ).setOnClickListener( new ResultClickListener( 0, this ) );
        UiHelper.applyTint( findViewById( R.id.startnewbutton ), R.color.trvtheme_26cytheme_2 );
        // Captured once per creation; LoadActivity clears lastResult before the next game.
        result = SessionService.lastResult;
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        // Scores are saved in onPostResume; a score already stored is not appended again when the
        // screen resumes or is recreated.
        if ( result != null ) {
            // read the current scores
            String scoreData = SettingsService.getString( "pref_score_data" );
            Score newScore = result.score;

            CanCategoryService categoryService = new CanCategoryService();
            // Existing scores are parsed from the stored text with a fresh category service.
            ArrayList<Score> currentScores = ScoreService.parseScores( scoreData, categoryService );

            // add newest score
            if ( !currentScores.contains( newScore ) ) {
                currentScores.add( newScore );
            }

            // create serialised data ready for storage
            StringBuilder sb = new StringBuilder( "" );
            for ( Score score : currentScores ) {
                // Each score becomes points@timestamp@timeTaken@countTypeName@bonus@categoryName;
                // a null entry contributes an empty string.
                sb.append(
                        score != null ? String.format( "%d%s%d%s%d%s%s%s%d%s%s",
                        score.points,
                        "@",
                        score.timestamp,
                        "@",
                        score.timeTaken,
                        "@",
                        score.countType.name(),
                        "@",
                        score.bonus,
                        "@",
                        score.category.name() )
                        : "" );

                // With more than one score, a '%' follows every entry, the last one included, so
                // two scores give a%b%; a single score gets none.
                if ( currentScores.size() - 1 > 0 ) {
                    sb.append( "%" );
                }
            }

            // save it
            String updatedScoreData = sb.toString();
            SharedPreferences.Editor scorePreferenceEditor = PreferenceManager.getDefaultSharedPreferences( TrvCanApplication.instance ).edit();
            scorePreferenceEditor.putString( "pref_score_data", updatedScoreData );
            // commit writes synchronously, so ScoresActivity sees the new score when it next reads
            // this key.
            scorePreferenceEditor.commit();

            // prepare for display
            DateFormat df = new SimpleDateFormat( "HH:mm:ss", Locale.US );
            // Formatting in GMT shows a millisecond duration as elapsed time, so 75000 ms reads
            // 00:01:15; a local offset would shift the hours.
            df.setTimeZone( TimeZone.getTimeZone( "GMT" ) );

            // display results to user
            UiHelper.setTextById( this, R.id.outputbonus, newScore.bonus + "" );
            UiHelper.setTextById( this, R.id.outputskips, result.skipCount + "" );
            UiHelper.setTextById( this, R.id.outputanswered, result.hitCount + "" );
            UiHelper.setTextById( this, R.id.outputlevel, newScore.countType.name() );
            // Questions still to meet is total minus hits, so a total of 10 with 7 hits shows 3.
            UiHelper.setTextById( this, R.id.outputtomeet, (result.total - result.hitCount) + "" );
            UiHelper.setTextById( this, R.id.outputcategory, newScore.category.getTitle() );
            // Average time per question is timeTaken divided by total, so 90000 ms over 10
            // questions shows 00:00:09.
            UiHelper.setTextById( this, R.id.outputavgtime, df.format( new Date( newScore.timeTaken / result.total ) ) );
            UiHelper.setTextById( this, R.id.outputtotaltime, df.format( new Date( newScore.timeTaken ) ) );

            int percentage;
            int total = 0;
            StringBuilder outputBreakdown = new StringBuilder();
            GameType gt = result.gameType;

            // count total
            if ( gt != null ) {
                for ( Category category : gt.getCategories() ) {
                    total += gt.getCount( category );
                }

                // calculate percentage of each category
                for ( Category category : gt.categoryCounts.keySet() ) {
                    // Shares are truncated to whole percents: counts of 1, 1 and 1 give 33% each,
                    // summing to 99. A total of 0 gives NaN, which the cast turns into 0.
                    percentage = (int) (((double) gt.getCount( category ) / total) * 100d);
                    outputBreakdown.append( "<i>" + category.getTitle() + " <b>" + percentage + "%</b></i><br/>" );
                }
            }

            int breakdownSize = outputBreakdown.length();
            if ( breakdownSize > 0 ) {
                // Removes the final '<br/>', whose five characters trail the last entry.
                outputBreakdown.delete( breakdownSize - 5, breakdownSize );
            }
            UiHelper.setTextById( this, R.id.outputbreakdown, Html.fromHtml( outputBreakdown.toString() ) );

            // The points shown include the bonus.
            UiHelper.setTextById( this, R.id.outputtotalpoints, (newScore.points + newScore.bonus) + "" );

        } else {
            // Reached when no result was in the session at creation.
            showErrorScreen();
        }
    }

    @Override
    public final void onBackPressed() {
        AudioService.playFeedback();
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {
        return false;
    }
}
