// Stand-in for the Facebook SDK's LoginManager (sign-in is not rebuilt): a login succeeds at once,
// told to the callback registered last. Every login is the same person with the same token, made
// once for the run, as for one device's user.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	private static final String TOKEN = UUID.randomUUID().toString();
	private static final String USER_ID = UUID.randomUUID().toString();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(permissions);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}

	// The new token keeps the permissions the current one already has.
	private void logIn(Collection<String> permissions) {
		Set<String> granted = new HashSet<String>(permissions);
		AccessToken current = AccessToken.getCurrentAccessToken();
		if (current != null) {
			granted.addAll(current.getPermissions());
		}
		AccessToken accessToken = new AccessToken(TOKEN, granted);
		Profile.setCurrentProfile(new Profile(USER_ID, "Facebook User"));
		AccessToken.setCurrentAccessToken(accessToken);
		callback.onSuccess(new LoginResult(accessToken));
	}
}
