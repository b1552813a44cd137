/*
 * Forwards a font lookup result to an ApplyFont callback, using the stored typeface when retrieval
 * fails, and drops either outcome once cancelled is true.
 */
package app.typeface;

import android.graphics.Typeface;

import com.google.android.material.resources.CancelableFontCallback.ApplyFont;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TypefaceResultCallback extends TextAppearanceFontCallback {
    
    public final Typeface typeface;
    public final ApplyFont callback;
    /**
     * Starts false, and nothing in this class changes it. While it is true, neither outcome
     * reaches the ApplyFont callback.
     */
    public boolean cancelled;

    public TypefaceResultCallback(final ApplyFont applyFont, final Typeface typeface) {
        this.callback = applyFont;
        this.typeface = typeface;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // On failure the typeface given at construction is applied instead, so the callback still
        // receives a font.
        if (!this.cancelled) {
            this.callback.apply(this.typeface);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromFallback) {
        if (!this.cancelled) {
            this.callback.apply(typeface);
        }
    }

}
