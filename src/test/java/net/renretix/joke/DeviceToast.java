package net.renretix.joke;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host as a device below target 30: a text toast carries the framework's
 * transient_notification layout, to which the app's image toasts add a picture.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		int layout = context.getResources().getIdentifier("transient_notification", "layout", "android");
		View view = LayoutInflater.from(context).inflate(layout, null);
		((TextView) view.findViewById(android.R.id.message)).setText(text);
		toast.setView(view);
		toast.setText(text);
		return toast;
	}

	@Implementation
	protected static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getResources().getText(resId), duration);
	}
}
