/*
 * Checks that the app's launcher intent opens StartActivity, that its play and scores views are
 * visible, and that clicking each one leads to the expected screen; ScreensTest.started reports
 * the activity that each click started.
 */
package au.com.elnenix.trv.can.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherShowsPlayAndScoresThatOpenTheirScreens() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the package's launcher entry, so this fails if the manifest
        // makes any other activity the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
        assertEquals( StartActivity.class.getName(), launch.getComponent().getClassName() );
        // Starting from the real launch intent means the activity gets the same extras a user
        // launch would give it.
        StartActivity start = Robolectric.buildActivity( StartActivity.class, launch ).setup().get();

        assertTrue( start.findViewById( R.id.startplay ).isShown() );
        assertTrue( start.findViewById( R.id.startscores ).isShown() );
        // Play leads to the options screen rather than straight into a game.
        start.findViewById( R.id.startplay ).performClick();
        assertEquals( OptionsActivity.class.getName(), ScreensTest.started( start ) );
        start.findViewById( R.id.startscores ).performClick();
        assertEquals( ScoresActivity.class.getName(), ScreensTest.started( start ) );
    }
}
