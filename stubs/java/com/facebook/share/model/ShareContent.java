// Stand-in for the Facebook SDK's ShareContent (sharing is not rebuilt): what ShareDialog and
// ShareApi share.
package com.facebook.share.model;

public abstract class ShareContent {
}
