/*
 * Wraps the Facebook SDK so an Activity can share a link, share one photo, or send an app invite,
 * and reports the outcome through two small callback interfaces. A share call stores its content
 * in fields, sets pendingAction, then calls performPublish, which checks the current access token
 * and either dispatches through handlePendingAction at once or starts a login whose callback
 * resumes the pending action. The dispatched perform method uses the native ShareDialog when
 * onCreate found it usable, or otherwise posts through ShareApi behind a progress dialog. The host
 * must call onCreate before any share, forward onActivityResult, and call onDestroy. The shared
 * photo bitmap belongs to this helper and is recycled after a failure, a cancelled or refused
 * login, or a broadcast result.
 */
package com.weldavel.game321sdk.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookBroadcastReceiver;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.tools.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows how to share content to Facebook
 * 
 */
public class FBShareHelper
{
	public static final String TAG = "FBShareHelper";

	/**
	 * Read permissions requested by onClickLogin. PERMISSION_PROFILE is a compile-time constant,
	 * so its value is already in place here even though it is declared below.
	 */
	private static final List<String> PERMISSIONS = new ArrayList<String>()
	{
		{
			add(PERMISSION_PROFILE);
			add("email");
		}
	};
	private static final String PERMISSION_PROFILE = "public_profile";
	/**
	 * A token holding this permission lets performShare and performSharePhotos post through
	 * ShareApi without the native dialog. performPublish and facebookLike request it when it is
	 * missing.
	 */
	private static final String PERMISSION_PUBLISH = "publish_actions";

	/**
	 * Set in onCreate, so onClickLogin, performPublish and facebookLike need onCreate to have run
	 * first.
	 */
	public LoginManager loginManager;
	/**
	 * One manager serves the login, share dialog and invite dialog callbacks, and receives results
	 * only through onActivityResult.
	 */
	private CallbackManager callbackManager;

	AccessTokenTracker accessTokenTracker;
	ShareDialog shareDialog;
	SharePhotoBroadcastReceiver mSharePhotoBroadcastReceiver;

	public InvitationCallBack mInvitationCallBack;
	public ShareCallBack mShareCallBack;

	/**
	 * Link content is held here between shareFacebook and performShare, because performShare may
	 * run only later, after a login round trip.
	 */
	private String share_contentTitle = "";
	private String share_contentDescription = "";
	private String share_contentURL = "";
	private String share_imageURL = "";

	String invitation_applinkurl = "";
	String invitation_previewimageurl = "";

	/**
	 * Shown only on the ShareApi path. It is dismissed by shareCallback or by shareFailure.
	 */
	ProgressDialog shareProgressDialog = null;

	/**
	 * The single photo to share. It is set by shareFacebookPhotos and recycled and nulled by
	 * recycleSharePhotos.
	 */
	Bitmap share_photos = null;

	/**
	 * All three flags stay false until onCreate sets them, so earlier calls take the ShareApi or
	 * failure paths.
	 */
	private boolean canPresentShareDialog = false;
	private boolean canPresentShareDialogWithPhotos = false;
	private boolean canPresentAppInviteDialog = false;

	/**
	 * The action to resume after a login completes. handlePendingAction clears it before
	 * dispatching.
	 */
	private PendingAction pendingAction = PendingAction.NONE;
	private Activity mActivity;

	public FBShareHelper(Activity activity, ShareCallBack shareCallBack, InvitationCallBack invitationCallBack)
	{
		mActivity = activity;
		setShareCallBack(shareCallBack);
		setInvitationCallBack(invitationCallBack);

		// This is always true here, because the field initializer has just set the dialog to null,
		// so every instance builds its progress dialog.
		if (shareProgressDialog == null)
		{
			initShareDialog(mActivity);
		}
	}

	/***********************************************************************
	 * 
	 * 
	 * *****************************************************************************
	 * Lifecycle Start
	 * *****************************************************************************
	 * 
	 * 
	 * <p/>
	 * *********************************************************************
	 */

	public void onCreate()
	{
		// Runs before the canShow checks and the LoginManager lookup below, which are SDK calls.
		FacebookSdk.sdkInitialize(mActivity.getApplicationContext());

		// These flags record whether the native dialog can show each content type. They later
		// choose between ShareDialog and ShareApi.
		canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);
		canPresentShareDialogWithPhotos = ShareDialog.canShow(SharePhotoContent.class);
		canPresentAppInviteDialog = AppInviteDialog.canShow();

		LogUtil.d(TAG, "canPresentShareDialog :" + canPresentShareDialog + ";canPresentShareDialogWithPhotos :" + canPresentShareDialogWithPhotos + ";canPresentAppInviteDialog :" + canPresentAppInviteDialog);

		loginManager = LoginManager.getInstance();

		callbackManager = CallbackManager.Factory.create();
		loginManager.registerCallback(callbackManager, loginCallback);

		// Creating the tracker starts tracking token changes, which are only logged. onDestroy
		// stops it.
		accessTokenTracker = new AccessTokenTracker()
		{
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
					AccessToken currentAccessToken)
			{
				LogUtil.d(TAG, "onCurrentAccessTokenChanged");
			}
		};

		initFacebookShare();
		registerSharePhotoBroadcastReceiver();
	}

	public void initFacebookShare()
	{

		// Dialog results reach shareCallback only through callbackManager, so they depend on
		// onActivityResult being forwarded.
		shareDialog = new ShareDialog(mActivity);
		shareDialog.registerCallback(callbackManager, shareCallback);
	}

	/**
	 * 分享成功回调
	 */
	public void shareSuccess()
	{
		// The null check covers callers that passed no listener and the period after onDestroy
		// clears it.
		if (mShareCallBack != null)
		{
			mShareCallBack.onSuccess();
		}

	}

	/**
	 * 分享失败回调
	 */
	public void shareFailure()
	{
		if (mShareCallBack != null)
		{
			mShareCallBack.onFailure();
		}

		// Ends the ShareApi progress state and frees the bitmap. This runs for decode failures, a
		// missing photo, and share errors alike.
		if (shareProgressDialog != null && shareProgressDialog.isShowing())
		{
			shareProgressDialog.dismiss();
		}

		recycleSharePhotos();
	}

	public void recycleSharePhotos()
	{
		// The guard prevents a second recycle. Nulling the field makes a later performSharePhotos
		// report failure instead of using a dead bitmap.
		if (share_photos != null && !share_photos.isRecycled())
		{
			share_photos.recycle();
			share_photos = null;
			LogUtil.d(TAG, "");
		}
	}

	/**
	 * 客户端没有实现
	 */
	public void onResume()
	{
	}

	/**
	 * 客户端没有实现
	 */
	public void onPause()
	{
	}

	public void onDestroy()
	{
		// After this, results that still arrive find no ShareCallBack or InvitationCallBack,
		// because both are nulled below and every notifier checks for null.
		accessTokenTracker.stopTracking();
		shareProgressDialog = null;

		pendingAction = PendingAction.NONE;

		mInvitationCallBack = null;
		mShareCallBack = null;

		loginCallback = null;
		shareCallback = null;

		// The receiver exists only if onCreate ran, hence the null guard.
		if (mSharePhotoBroadcastReceiver != null && mActivity != null)
		{
			LogUtil.d(TAG, "\ufffd\u077b\u067c\ufffd\ufffd\ufffd\ufffd\u00bc\ufffd!");
			mActivity.unregisterReceiver(mSharePhotoBroadcastReceiver);
			mSharePhotoBroadcastReceiver = null;
		}
	}

	public void onSaveInstanceState(Bundle bundle)
	{

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The host activity must forward its results here, or login, share and invite outcomes
		// never reach their callbacks.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * *****************************************************************************
	 * Lifecycle End
	 * *****************************************************************************
	 */

	/******************************************************************************
	 * 
	 * Facebook Share Start
	 * 
	 ******************************************************************************/

	public void shareFacebook(Activity activity, String contentTitle, String contentDescription, String contentURL, String imageURL)
	{
		share_contentTitle = contentTitle;
		share_contentDescription = contentDescription;
		share_contentURL = contentURL;
		share_imageURL = imageURL;

		pendingAction = PendingAction.SHARE;
		// Passing canPresentShareDialog lets a token that has only public_profile proceed when the
		// native dialog can show, since that path needs no publish permission.
		performPublish(canPresentShareDialog);
	}

	/**
	 * *****************************************************************************
	 * FB权限
	 * *****************************************************************************
	 */
	private boolean hasProfilePermission()
	{
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains(PERMISSION_PROFILE);
	}

	private boolean hasPublishPermission()
	{
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains(PERMISSION_PUBLISH);
	}

	/**
	 * 进行fb登录
	 */
	public void onClickLogin()
	{
		loginManager.logInWithReadPermissions(mActivity, PERMISSIONS);
	}

	/**
	 * 进行fb分享
	 * 
	 * @param allowNoToken
	 */
	public void performPublish(boolean allowNoToken)
	{
		// Example: a token with publish_actions dispatches at once. A token with only
		// public_profile dispatches only if allowNoToken is true, and otherwise asks for publish.
		// With no token, a read login starts, and loginCallback calls this method again.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null)
		{
			if (hasPublishPermission())
			{
				// Publish the post using the Share API
				handlePendingAction();
				LogUtil.d(TAG, "");
			}
			else if (allowNoToken && hasProfilePermission())
			{

				handlePendingAction();
				LogUtil.d(TAG, "");

			}
			else
			{
				// Request publish permission
				loginManager.logInWithPublishPermissions(mActivity, Arrays.asList(PERMISSION_PUBLISH));
				LogUtil.d(TAG, "");
			}
		}
		else
		{
			LogUtil.d(TAG, "");
			onClickLogin();
		}
	}

	/**
	 * 截图分享或者小页面回调处理
	 */
	private synchronized void handlePendingAction()
	{
		// The action is captured and cleared before dispatch, so a perform method that still lacks
		// permission can set pendingAction again without it being overwritten.
		PendingAction previouslyPendingAction = pendingAction;
		// These actions may re-set pendingAction if they are still pending, but
		// we assume they
		// will succeed.
		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction)
		{
			case SHARE:
				performShare();
				break;
			case SHARE_PHOTOS:
				performSharePhotos();
				break;
			case INVITATION:
				performInvitation();
				break;
			default:
				break;
		}
	}

	/******************************************************************************
	 * 
	 * Facebook Share End
	 * 
	 ******************************************************************************/

	/******************************************************************************
	 * 
	 * Facebook Share Start
	 * 
	 ******************************************************************************/

	/**
	 * 分享( 无图 )
	 */
	public void performShare()
	{
		ShareLinkContent.Builder linkContentBuilder = new ShareLinkContent.Builder()
				.setContentTitle(share_contentTitle)
				.setContentDescription(share_contentDescription)
				.setContentUrl(Uri.parse(share_contentURL));
		// The image URL is optional. A null or empty value leaves the link without an image.
		if (!TextUtils.isEmpty(share_imageURL))
		{
			linkContentBuilder.setImageUrl(Uri.parse(share_imageURL));
		}
		ShareLinkContent linkContent = linkContentBuilder.build();

		Profile profile = Profile.getCurrentProfile();

		// 安装fb情况下
		if (canPresentShareDialog)
		{
			shareDialog.show(linkContent);
			// 未安装fb情况下
		}
		else
		{
			// Without the native dialog, posting needs a loaded Profile and publish permission.
			// Otherwise SHARE is stored again so that the next successful login resumes it.
			if (profile != null && hasPublishPermission())
			{
				if (shareProgressDialog != null && !mActivity.isFinishing())
				{
					shareProgressDialog.show();
				}
				ShareApi.share(linkContent, shareCallback);
				LogUtil.d(TAG, "");
			}
			else
			{
				pendingAction = PendingAction.SHARE;
				LogUtil.d(TAG, "");
			}
		}
	}

	/**
	 * 截图小页面分享
	 */
	public void performSharePhotos()
	{
		// The bitmap is null when decoding returned nothing or when it was already recycled.
		if (share_photos == null)
		{
			shareFailure();
		}
		else
		{
			SharePhoto sharePhoto = new SharePhoto.Builder()
					.setBitmap(share_photos)
					.build();
			ArrayList<SharePhoto> photos = new ArrayList<SharePhoto>();
			photos.add(sharePhoto);

			// The content carries exactly one photo.
			SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
					.setPhotos(photos)
					.build();

			// 安装了fb
			if (canPresentShareDialogWithPhotos)
			{
				shareDialog.show(sharePhotoContent);
				// 没有安装fb
			}
			else
			{
				// 如果已经拥有权限,直接分享
				if (hasPublishPermission())
				{
					if (shareProgressDialog != null && !mActivity.isFinishing())
					{
						shareProgressDialog.show();
					}

					ShareApi.share(sharePhotoContent, shareCallback);
					// 如果没有分享权限,保存当前状态并请求权限,等待回调继续进行
				}
				else
				{
					// This is stored so that loginCallback resumes the photo share after publish
					// permission is granted.
					pendingAction = PendingAction.SHARE_PHOTOS;
				}

			}
		}
	}

	/******************************************************************************
	 * 
	 * Facebook Share End
	 * 
	 ******************************************************************************/

	/******************************************************************************
	 * 
	 * Facebook Invitation Start
	 * 
	 ******************************************************************************/

	/**
	 * fb邀请
	 */
	private void performInvitation()
	{
		// Invitations skip the token checks. Without the native invite dialog, failure is reported
		// at once.
		if (canPresentAppInviteDialog)
		{
			AppInviteContent content = new AppInviteContent.Builder()
					.setApplinkUrl(invitation_applinkurl)
					.setPreviewImageUrl(invitation_previewimageurl)
					.build();
			AppInviteDialog mAppInviteDialog = new AppInviteDialog(mActivity);
			mAppInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>()
			{
				@Override
				public void onSuccess(AppInviteDialog.Result result)
				{
					LogUtil.d(TAG, "onSuccess : " + result.getData().toString());
					if (mInvitationCallBack != null)
					{
						mInvitationCallBack.onSuccess();
					}
				}

				@Override
				public void onError(FacebookException exception)
				{
					LogUtil.d(TAG, "onError :" + exception.toString());
					if (mInvitationCallBack != null)
					{
						mInvitationCallBack.onFailure();
					}

				}

				// A cancel is only logged. The InvitationCallBack hears of success and error only.
				@Override
				public void onCancel()
				{
					LogUtil.d(TAG, "onCancel");
				}
			});
			AppInviteDialog.show(mActivity, content);
		}
		else
		{
			if (mInvitationCallBack != null)
			{
				mInvitationCallBack.onFailure();
			}
		}
	}

	/******************************************************************************
	 * 
	 * Facebook Invitation End
	 * 
	 ******************************************************************************/

	/******************************************************************************
	 * 
	 * Facebook Share SharePhotos Start
	 * 
	 ******************************************************************************/
	/**
	 * 分享截图
	 * 
	 * @param activity
	 * @param photos
	 */
	public void shareFacebookPhotos(Activity activity, Bitmap photos)
	{
		// The pending action is set before performPublish, because its login branch depends on it
		// being there when loginCallback fires.
		pendingAction = PendingAction.SHARE_PHOTOS;
		share_photos = photos;
		performPublish(canPresentShareDialogWithPhotos);
	}

	/**
	 * 分享截图
	 */
	public void shareFacebookPhotos(Activity activity, Uri photoUri)
	{
		// Resolves the Uri, decodes it, and passes the result to the Bitmap overload. Every
		// exception path ends in shareFailure.
		ContentResolver cr = activity.getContentResolver();
		InputStream imgInputStream = null;
		try
		{
			imgInputStream = cr.openInputStream(photoUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel instead of 4. A 1080x1920 image takes about 4.1 MB
			// instead of 8.3 MB.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			// decodeStream returns null for data it cannot decode. That null reaches
			// performSharePhotos, which reports failure.
			Bitmap photo = BitmapFactory.decodeStream(imgInputStream, null, options);
			shareFacebookPhotos(activity, photo);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			shareFailure();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			shareFailure();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			shareFailure();
		}
		finally
		{
			// Runs on every path. A failure to close is only printed, so it never triggers a
			// second shareFailure.
			if (imgInputStream != null)
			{
				try
				{
					imgInputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 分享截图
	 */
	public void shareFacebookPhotos(Activity activity, String photoPath)
	{
		File file = new File(photoPath);

		// A missing file reports failure before any decode is tried.
		if (!file.exists())
		{
			LogUtil.d(TAG, photoPath + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			shareFailure();

		}
		else
		{
			try
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inJustDecodeBounds = false;

				// Decodes with the same settings as the Uri overload. A null result is handled
				// downstream.
				Bitmap photo = BitmapFactory.decodeFile(photoPath, options);
				shareFacebookPhotos(activity, photo);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				shareFailure();
			}
			catch (OutOfMemoryError e)
			{
				e.printStackTrace();
				shareFailure();
			}

		}
	}

	/**
	 * Reflects the check made in onCreate, so it returns false before onCreate runs.
	 */
	public boolean canFacebookSharePhotos()
	{
		return canPresentShareDialogWithPhotos;
	}

	/******************************************************************************
	 * 
	 * Facebook Share SharePhotos End
	 * 
	 ******************************************************************************/

	/******************************************************************************
	 * 
	 * Facebook Invitation Start
	 * 
	 ******************************************************************************/

	/**
	 * 邀请fb安装app
	 * 
	 * @param applinkurl
	 * @param previewimageurl
	 */
	public void invitationApp(String applinkurl, String previewimageurl)
	{
		// The URLs are kept in fields, and the invite runs immediately without any login step.
		invitation_applinkurl = applinkurl;
		invitation_previewimageurl = previewimageurl;
		pendingAction = PendingAction.INVITATION;
		performInvitation();
	}

	public void setShareCallBack(ShareCallBack shareCallBack)
	{
		mShareCallBack = shareCallBack;
	}

	public void setInvitationCallBack(InvitationCallBack invitationCallBack)
	{
		mInvitationCallBack = invitationCallBack;
	}

	public interface ShareCallBack
	{
		public void onSuccess();

		public void onFailure();
	}

	public interface InvitationCallBack
	{
		public void onSuccess();

		public void onFailure();
	}

	/**
	 * NONE means nothing waits for a login. The other three values select the perform method in
	 * handlePendingAction.
	 */
	public enum PendingAction
	{
		NONE,
		SHARE,
		SHARE_PHOTOS,
		INVITATION
	}

	/******************************************************************************
	 * 
	 * Facebook Invitation End
	 * 
	 ******************************************************************************/

	FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>()
	{
		// Share actions go back through performPublish, because the new token may hold only read
		// permission and may still need publish. Other actions dispatch directly.
		@Override
		public void onSuccess(LoginResult result)
		{
			LogUtil.d(TAG, "login success!");
			if (pendingAction == PendingAction.SHARE_PHOTOS)
			{
				performPublish(canPresentShareDialogWithPhotos);
			}
			else if (pendingAction == PendingAction.SHARE)
			{
				performPublish(canPresentShareDialog);
			}
			else
			{
				handlePendingAction();
			}

		}

		@Override
		public void onCancel()
		{
			LogUtil.d(TAG, "login cancel!");
			// A cancelled login drops the waiting action and frees any photo.
			if (pendingAction != PendingAction.NONE)
			{
				recycleSharePhotos();
				pendingAction = PendingAction.NONE;
			}
		}

		@Override
		public void onError(FacebookException e)
		{
			LogUtil.d(TAG, "login error:" + e.getMessage());
			// Only authorization errors drop the pending work. Other errors keep pendingAction, so
			// a later successful login still resumes it.
			if (pendingAction != PendingAction.NONE && e instanceof FacebookAuthorizationException)
			{
				recycleSharePhotos();
				pendingAction = PendingAction.NONE;
			}
		}
	};

	/**
	 * One callback serves both ShareDialog and ShareApi results.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>()
	{
		@Override
		public void onCancel()
		{
			LogUtil.d(TAG, "share cancel");
			// A cancel dismisses the progress dialog but neither notifies failure nor recycles the
			// photo.
			if (shareProgressDialog != null && shareProgressDialog.isShowing())
				shareProgressDialog.dismiss();
		}

		@Override
		public void onError(FacebookException error)
		{
			LogUtil.d(TAG, error.getMessage() + "");
			// shareFailure notifies the listener, dismisses the dialog and frees the photo.
			shareFailure();
		}

		@Override
		public void onSuccess(Sharer.Result result)
		{
			if (shareProgressDialog != null && shareProgressDialog.isShowing())
				shareProgressDialog.dismiss();

			LogUtil.d(TAG, "share success!");
			shareSuccess();

			// The post id is only logged, and only when the SDK supplies one.
			if (result.getPostId() != null)
			{
				String postId = result.getPostId();
				LogUtil.d(TAG, "share success! no app\ufffd\ufffdpostId:" + postId);
			}
		}
	};

	/**
	 * The parameter shadows the field of the same name. The dialog cannot be cancelled, so only
	 * the share callbacks or shareFailure dismiss it.
	 */
	public void initShareDialog(Activity mActivity)
	{
		shareProgressDialog = new ProgressDialog(mActivity);
		shareProgressDialog.setMessage(mActivity.getString(R.string.com_weldavel_facebook_share_ing));
		shareProgressDialog.setCancelable(false);
		shareProgressDialog.setCanceledOnTouchOutside(false);
	}

	public void facebookLike(String ObjectId)
	{

		// Uses the same permission check as performPublish, but does nothing when there is no
		// token, and dispatches whatever action is pending.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null)
		{
			if (hasPublishPermission())
			{
				// Publish the post using the Share API
				handlePendingAction();
				LogUtil.d(TAG, "");
			}
			else
			{
				// Request publish permission
				loginManager.logInWithPublishPermissions(mActivity, Arrays.asList(PERMISSION_PUBLISH));
				LogUtil.d(TAG, "");
			}
		}
	}

	public void registerSharePhotoBroadcastReceiver()
	{
		LogUtil.d(TAG, "");
		mSharePhotoBroadcastReceiver = new SharePhotoBroadcastReceiver();
		// Receives the SDK's broadcast for native app call results, so the photo can be released
		// once the call finishes.
		IntentFilter intentFilter = new IntentFilter("com.facebook.platform.AppCallResultBroadcast");
		mActivity.registerReceiver(mSharePhotoBroadcastReceiver, intentFilter);

	}

	public class SharePhotoBroadcastReceiver extends FacebookBroadcastReceiver
	{
		@Override
		protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras)
		{
			LogUtil.d(TAG, String.format("Photo uploaded by call " + appCallId + " succeeded."));
			// Both outcomes recycle the bitmap, ending this helper's hold on it.
			recycleSharePhotos();
		}

		@Override
		protected void onFailedAppCall(String appCallId, String action, Bundle extras)
		{
			LogUtil.d(TAG, String.format("Photo uploaded by call " + appCallId + " failed."));
			recycleSharePhotos();
		}
	}
}
