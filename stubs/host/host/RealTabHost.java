/*
 * Part of the device stand-in (see AppHost): Robolectric's own TabHost shadow keeps tabs without
 * starting their activities. This shadow replaces it and lets the framework's TabHost run, so that
 * HomepageActivity's tabs start their activities through its LocalActivityManager as on a device.
 */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
