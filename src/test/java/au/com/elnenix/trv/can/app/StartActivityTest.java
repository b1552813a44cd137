package au.com.elnenix.trv.can.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherLeadsToOptionsAndScores() {
        Intent launch = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER )
                .setPackage( "au.com.elnenix.trv.can.app" );
        StartActivity start = Robolectric.buildActivity( StartActivity.class, launch ).setup().get();

        start.findViewById( R.id.startplay ).performClick();
        assertEquals( OptionsActivity.class.getName(), shadowOf( start ).getNextStartedActivity().getComponent().getClassName() );
        start.findViewById( R.id.startscores ).performClick();
        assertEquals( ScoresActivity.class.getName(), shadowOf( start ).getNextStartedActivity().getComponent().getClassName() );
    }
}
