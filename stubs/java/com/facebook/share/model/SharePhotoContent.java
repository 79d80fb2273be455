// Stand-in for the Facebook SDK's SharePhotoContent (sharing is not rebuilt): pictures to share.
package com.facebook.share.model;

import java.util.List;

public class SharePhotoContent extends ShareContent {

	private final List<SharePhoto> photos;

	private SharePhotoContent(Builder builder) {
		photos = builder.photos;
	}

	public static class Builder {

		private List<SharePhoto> photos;

		public Builder setPhotos(List<SharePhoto> photos) {
			this.photos = photos;
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(this);
		}
	}
}
