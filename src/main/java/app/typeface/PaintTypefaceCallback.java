package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.media.session.h_2;
import android.text.TextPaint;

public final class PaintTypefaceCallback extends h_2 {
    
    public final h_2 delegate;
    public final TextPaint paint;
    public final TypefaceApplier applier;
    public final Context context;

    public PaintTypefaceCallback(TypefaceApplier typefaceApplier, Context context, TextPaint textPaint, h_2 delegateCallback) {
        this.context = context;
        this.paint = textPaint;
        this.delegate = delegateCallback;
        this.applier = typefaceApplier;
    }

    @Override
    public final void c0(int reason) {
        this.delegate.c0(reason);
    }

    @Override
    public final void d0(Typeface typeface, boolean fromFallback) {
        this.applier.applyTypeface(this.context, this.paint, typeface);
        this.delegate.d0(typeface, fromFallback);
    }

}
