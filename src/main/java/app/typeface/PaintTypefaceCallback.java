/*
 * Wraps another font callback so that a retrieved typeface is first applied to a TextPaint's
 * measure state through the TextAppearance, then handed on. Failures pass straight through to the
 * wrapped callback.
 */
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintTypefaceCallback extends TextAppearanceFontCallback {
    
    public final TextAppearanceFontCallback delegate;
    public final TextPaint paint;
    public final TextAppearance textAppearance;
    public final Context context;

    public PaintTypefaceCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, TextAppearanceFontCallback delegateCallback) {
        this.context = context;
        this.paint = textPaint;
        this.delegate = delegateCallback;
        this.textAppearance = textAppearance;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromFallback) {
        // The paint is updated before the delegate is notified, so the paint already carries the
        // new typeface's measure state at that point.
        this.textAppearance.updateTextPaintMeasureState(this.context, this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, fromFallback);
    }

}
