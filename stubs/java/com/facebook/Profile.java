// Stand-in for the Facebook SDK's Profile (sign-in is not rebuilt): the signed-in user, set by
// LoginManager.
package com.facebook;

public class Profile {

	private static Profile currentProfile;

	private final String id;
	private final String name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Profile getCurrentProfile() {
		return currentProfile;
	}

	public static void setCurrentProfile(Profile profile) {
		currentProfile = profile;
	}
}
