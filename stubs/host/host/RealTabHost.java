/*
 * Part of the device stand-in (see AppHost): Robolectric's own TabHost shadow keeps tabs without
 * starting their activities. This shadow replaces it and lets the framework's TabHost run, so that
 * HomepageActivity's tabs start their activities through its LocalActivityManager as on a device.
 * Robolectric's activity shadow answers getParent() from a field of its own, so each tab's activity
 * is also given its parent there, as the device gives it (tabs call getParent().startActivityForResult).
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.widget.TabHost;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@RealObject
	private TabHost tabHost;

	@Implementation
	protected void setCurrentTab(int index) {
		reflector(TabHostReflector.class, tabHost).setCurrentTab(index);
		LocalActivityManager manager = ReflectionHelpers.getField(tabHost, "mLocalActivityManager");
		Activity current = manager == null ? null : manager.getCurrentActivity();
		if (current != null) {
			Shadows.shadowOf(current).setParent(ReflectionHelpers.<Activity>getField(manager, "mParent"));
		}
	}

	@ForType(TabHost.class)
	interface TabHostReflector {
		@Direct
		void setCurrentTab(int index);
	}

	/** Replaces Robolectric's TabSpec shadow too, so that the framework's TabSpec keeps each tab's content. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
