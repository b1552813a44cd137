package au.com.elnenix.trv.can.app.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.elnenix.trv.can.app.R;
import au.com.elnenix.trv.can.app.module.TrvCanApplication;

/** CAN TRV.
 */
public class UiHelper {

	/**
	 * The app's typeface, made once at start-up from a family that the platform has.
	 */
	public static Typeface typeface;

	/**
	 * Must run before applyFonts; until it does, typeface is null.
	 */
	public static void init() {
		typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
	}

	/**
	 * Background of the screen from the theme colours; the action bar takes the theme's
	 * colorPrimary.
	 */
	public static void applyTheme(Activity activity) {
		activity.getWindow().getDecorView().setBackgroundColor(color(R.color.trvtheme_background));
	}

	public static void applyFonts(Activity activity) {
		applyFonts(activity.findViewById(android.R.id.content));
	}

	/**
	 * Depth first over the tree; buttons are text views and get the typeface, other views are left
	 * alone.
	 */
	private static void applyFonts(View view) {
		if (view instanceof TextView) {
			// keeps a bold or italic style given by the layout
			TextView textView = (TextView) view;
			Typeface current = textView.getTypeface();
			textView.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyFonts(group.getChildAt(i));
			}
		}
	}

	/**
	 * The tint takes a ColorStateList; this one gives every state the same colour.
	 */
	public static void applyTint(View view, int colorRes) {
		view.setBackgroundTintList(ColorStateList.valueOf(color(colorRes)));
	}

	public static void setBackgroundColor(View view, int colorRes) {
		view.setBackgroundColor(color(colorRes));
	}

	/**
	 * The id must name a TextView in the current layout, or the cast or the call fails.
	 */
	public static void setTextById(Activity activity, int id, CharSequence text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Colours come from the application's resources, so TrvCanApplication.instance must already be
	 * set.
	 */
	private static int color(int colorRes) {
		return TrvCanApplication.instance.getResources().getColor(colorRes);
	}
}
