/*
 * Part of the device stand-in (see AppHost): Android 15 asks the package manager whether an
 * activity started in-process (LocalActivityManager, for HomepageActivity's tabs) belongs to an SDK
 * sandbox, a call that Robolectric's package manager doesn't answer. On this device none does.
 */
package host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class NoSdkSandbox {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
