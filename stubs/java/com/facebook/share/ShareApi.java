// Stand-in for the Facebook SDK's ShareApi (sharing is not rebuilt): a share succeeds at once
// with a new post id.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

import java.util.UUID;

public class ShareApi {

	public static void share(ShareContent shareContent, FacebookCallback<Sharer.Result> callback) {
		callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
	}
}
