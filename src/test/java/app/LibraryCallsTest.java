/*
 * Robolectric tests for small adapters around AndroidX and Material library types. They cover the
 * outline providers for ImageFilterButton and ImageFilterView, and typeface callbacks that route a
 * fetched font to a TextPaint or to a target. Each test builds the adapter directly, drives it by
 * hand and checks what arrives in an Outline, the paint, or a Recorder that keeps the last font
 * and failure reason.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.google.android.material.resources.CancelableFontCallback;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import app.outline.ImageFilterButtonOutline;
import app.outline.ImageFilterViewOutline;
import app.typeface.PaintTypefaceCallback;
import app.typeface.TypefaceResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Lays the view out at 100 by 60 so the provider has a size to work from, then reads the
     * radius it writes into a fresh Outline.
     */
    private static float radius(android.view.ViewOutlineProvider provider, View view) {
        view.layout(0, 0, 100, 60);
        Outline outline = new Outline();
        provider.getOutline(view, outline);
        return outline.getRadius();
    }

    @Test
    public void outlinesFollowRoundPercentOrFixedRound() {
        ImageFilterButton button = new ImageFilterButton(context);
        button.setRoundPercent(0.5f);
        // half of the smaller side (60), halved again
        assertEquals(15f, radius(new ImageFilterButtonOutline(button, 0), button), 0.01f);
        // A fixed round is used as the radius just as given, here 8 pixels, and the test builds
        // this provider with 1 instead of 0.
        button.setRound(8f);
        assertEquals(8f, radius(new ImageFilterButtonOutline(button, 1), button), 0.01f);

        ImageFilterView view = new ImageFilterView(context);
        view.setRoundPercent(1f);
        // A round percent of 1 gives half the smaller side, 60 / 2 = 30.
        assertEquals(30f, radius(new ImageFilterViewOutline(view, 0), view), 0.01f);
        view.setRound(12f);
        assertEquals(12f, radius(new ImageFilterViewOutline(view, 1), view), 0.01f);
    }

    /** Records what a callback receives. */
    private static class Recorder extends TextAppearanceFontCallback implements CancelableFontCallback.ApplyFont {
        /**
         * Holds the last typeface delivered by either onFontRetrieved or apply.
         */
        Typeface font;
        /**
         * Starts at -1 so a test can tell that no failure has been reported yet.
         */
        int reason = -1;

        @Override
        public void onFontRetrievalFailed(int reason) {
            this.reason = reason;
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fromFallback) {
            font = typeface;
        }

        @Override
        public void apply(Typeface typeface) {
            font = typeface;
        }
    }

    @Test
    public void paintCallbackAppliesTypefaceThroughTextAppearanceAndForwards() {
        TextAppearance appearance = new TextAppearance(context,
                com.google.android.material.R.style.TextAppearance_MaterialComponents_Body1);
        // The size is set to 33 so the test can see it copied onto the paint when a font arrives.
        appearance.setTextSize(33f);
        TextPaint paint = new TextPaint();
        Recorder delegate = new Recorder();
        PaintTypefaceCallback callback = new PaintTypefaceCallback(appearance, context, paint, delegate);

        // A fetched font is set on the paint together with the appearance's text size and then
        // passed on to the delegate unchanged.
        callback.onFontRetrieved(Typeface.MONOSPACE, false);
        assertEquals(33f, paint.getTextSize(), 0.01f);
        assertEquals(Typeface.MONOSPACE, paint.getTypeface());
        assertSame(Typeface.MONOSPACE, delegate.font);
        // Failure reasons go straight through to the delegate, here -3.
        callback.onFontRetrievalFailed(-3);
        assertEquals(-3, delegate.reason);
    }

    @Test
    public void resultCallbackAppliesRetrievedOrOwnTypefaceUntilCancelled() {
        Recorder target = new Recorder();
        // SERIF is the callback's own typeface, and it is the one applied when fetching fails.
        TypefaceResultCallback callback = new TypefaceResultCallback(target, Typeface.SERIF);
        callback.onFontRetrieved(Typeface.MONOSPACE, false);
        assertSame(Typeface.MONOSPACE, target.font);
        callback.onFontRetrievalFailed(1);
        assertSame(Typeface.SERIF, target.font);

        target.font = null;
        // Once the callback is cancelled, neither a fetched font nor a failure reaches the target,
        // so font stays null.
        callback.cancelled = true;
        callback.onFontRetrieved(Typeface.MONOSPACE, false);
        callback.onFontRetrievalFailed(1);
        assertNull(target.font);
    }
}
