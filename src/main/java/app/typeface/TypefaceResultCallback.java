package app.typeface;

import android.graphics.Typeface;
import android.support.v4.media.session.h_2;

import font.TypefaceLoadCallback;

public final class TypefaceResultCallback extends h_2 {
    
    public final Typeface typeface;
    public final TypefaceLoadCallback callback;
    public boolean cancelled;

    public TypefaceResultCallback(final TypefaceLoadCallback typefaceLoadCallback, final Typeface typeface) {
        super();
        this.callback = typefaceLoadCallback;
        this.typeface = typeface;
    }

    @Override
    public final void c0(int reason) {
        if (!this.cancelled) {
            this.callback.apply(this.typeface);
        }
    }

    @Override
    public final void d0(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            this.callback.apply(typeface);
        }
    }

}
