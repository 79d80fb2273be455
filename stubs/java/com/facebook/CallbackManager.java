// Stand-in for the Facebook SDK's CallbackManager (sign-in is not rebuilt): login and share
// answer at once, so no activity result is ever pending.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
