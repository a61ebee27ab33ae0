package com.galridex.kabedon;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's rule for service intents: Android refuses an implicit one only from target SDK 21 on,
 * while Robolectric refuses it for every target. AppActivity binds billing with an implicit intent
 * and targets SDK 20, so the rule is kept as Android has it (robolectric.properties registers this).
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowTargetSdkContextImpl extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		// Below LOLLIPOP (21) the check is skipped, so implicit service intents pass. From 21 on,
		// Robolectric's own check applies unchanged.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
