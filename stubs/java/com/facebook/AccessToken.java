// Stand-in for the Facebook SDK's AccessToken (sign-in is not rebuilt): a token string and its
// permissions; the current one is set by LoginManager and reported to the AccessTokenTrackers.
package com.facebook;

import java.util.ArrayList;
import java.util.Set;

public class AccessToken {

	private static AccessToken currentAccessToken;

	private final String token;
	private final Set<String> permissions;

	public AccessToken(String token, Set<String> permissions) {
		this.token = token;
		this.permissions = permissions;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		AccessToken oldAccessToken = currentAccessToken;
		currentAccessToken = accessToken;
		if (oldAccessToken != accessToken) {
			// A copy, so that a tracker may stop tracking while it is told.
			for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(AccessTokenTracker.trackers)) {
				tracker.onCurrentAccessTokenChanged(oldAccessToken, accessToken);
			}
		}
	}

	public String getToken() {
		return token;
	}

	public Set<String> getPermissions() {
		return permissions;
	}
}
