/*
 * Hosts the Cocos2d-x game view and serves as the Java half of a bridge to native code. Static
 * native methods declared here carry results back. Public static methods reach the running
 * activity through the static getContext(), do their work on the Android UI thread and post
 * results onto the GL thread with runOnGLThread. Lifecycle events are forwarded in a fixed order
 * to SDKWrapper and a set of per-channel helper singletons, which onCreate initializes. Shared
 * state (appInfo, loginType, platformToken and the bar height) lives in static fields that the
 * bridge methods read or write. Gallery saving, image picking, IMEI reading and third-party login
 * check runtime permissions before acting.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hjq.permissions.b_2;
import com.hjq.permissions.f;
import com.luck.picture.lib.config.a_2;
import com.luck.picture.lib.d_2;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.j.j;

import java.io.File;
import java.util.List;

import org.cocos2dx.javascript.easypermissions.BasePermissionActivity;
import org.cocos2dx.javascript.util.AppInfo;
import org.cocos2dx.javascript.util.AppUtils;
import org.cocos2dx.javascript.util.BaiduUtils;
import org.cocos2dx.javascript.util.Base64Utils;
import org.cocos2dx.javascript.util.DeviceUtils;
import org.cocos2dx.javascript.util.GlideEngine;
import org.cocos2dx.javascript.util.HuaweiUtils;
import org.cocos2dx.javascript.util.LogUtils;
import org.cocos2dx.javascript.util.OPPOUtils;
import org.cocos2dx.javascript.util.OfficialUtils;
import org.cocos2dx.javascript.util.PackageUtil;
import org.cocos2dx.javascript.util.PermissionUtils;
import org.cocos2dx.javascript.util.SuningUtils;
import org.cocos2dx.javascript.util.TipJson;
import org.cocos2dx.javascript.util.ToastUtil;
import org.cocos2dx.javascript.util.VIVOUtils;
import org.cocos2dx.javascript.util.XiaomiUtils;
import org.cocos2dx.javascript.util.YYBUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

/**
 * Extends BasePermissionActivity so the permission helpers below can cast getContext() to it and
 * route their requests through this activity.
 */
public class AppActivity extends BasePermissionActivity {

	/**
	 * Stays -1 until thirdLoginByType handles code 10 or 11; the other login codes never write it,
	 * so it holds the last of those two codes or -1.
	 */
	public static int loginType = -1;
	/**
	 * Written only by setPlatformToken; starts as an empty string.
	 */
	public static String platformToken = "";

	/**
	 * Filled in onCreate, and only when this activity is the task root; getAppInfo reports "{}"
	 * while it is still null.
	 */
	public static AppInfo appInfo;


	/**
	 * onCreate calls setHotUpdateConfig directly. Every other native method this class invokes is
	 * queued with runOnGLThread, so those callbacks run on the GL thread, not on the UI thread.
	 */
	public static native void captureResult(boolean success);
	public static native void onImgSelectResult(String base64,String suffix);
	public static native void setHotUpdateConfig(boolean isOpen, String normalUrl);
	public static native void onDeviceIdCallBack(String deviceId);
	public static native void onHuaweiLoginCallBack(boolean isSuccess, String jsonData);
	public static native void onHuaweiPayCallBack(String isSuccess, String jsonData);
	public static native void onHuaweiPlayerExtraInfo(String playerExtraInfo);
	public static native void onHeaderSelectResult(String base64,String suffix);
	public static native void IMEICallBack(String imei);
    public static native void onThirdLoginCallBack(int loginType, String info);
	public static native void googlePaySuccess(String orderId, String info);
	public static native void googlePayFail(String orderId,int billingResponseCode);
	public static native void facebookLoginCallBack(boolean result, String token);
	public static native void reportException(String reason, String message, String className);
	public static native void onYSDKAntiAddict(String msg);
	public static native void onBaiduChangeAccount(boolean isBaiduChangeUser);
	public static native void onBaiduSessionInvalid();

	public static native void onAppInfoCallBack(String string);

    public static native void onFaceCallBack(String message);

    public static native void onAgeCallBack(boolean isAdult, int age);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screen-on and fullscreen window flags are applied before super.onCreate runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LogUtils.e("初始化App");
		super.onCreate(savedInstanceState);

		//防止后台缩进启动的APP
		if (!isTaskRoot()) {
			// An instance that is not the task root skips all SDK setup below; onDestroy repeats
			// the same test, so teardown happens only for an instance that ran this setup.
			return;
		}

		// The returned id is discarded here; getDeviceId_2 calls the same method again when the id
		// is actually needed.
		DeviceUtils.getDeviceId(getContext());
		// Must run before any bridge call to getAppInfo, or that call answers "{}".
		appInfo = AppUtils.getAppInfo(getContext());

		// Hands the hot-update flag and URL to native code synchronously on the main thread,
		// before any channel SDK starts.
		initHotUpdateConfig();

		// SDKWrapper is initialized first; the YYB helper then receives onCreate, the launch
		// intent through onNewIntent, and init, in that order.
		SDKWrapper.getInstance().init(this);
		YYBUtils.getInstance().onCreate(this);
		YYBUtils.getInstance().onNewIntent(this,getIntent());
		YYBUtils.getInstance().init(this);

		// Each channel helper is initialized unconditionally here; Suning gets init first and then
		// onCreate with the saved state.
		VIVOUtils.getInstance().init(this);
		BaiduUtils.getInstance().init2(this);
		HuaweiUtils.getInstance().initClient(this);
		OPPOUtils.getInstance().init(this);
		XiaomiUtils.getInstance().onMainActivityCreate(this);
		SuningUtils.getInstance().init(this);
		SuningUtils.getInstance().onCreate(savedInstanceState);

		// The last step either registers the inset listener (API 28 and up) or reads the system
		// dimension, and both feed getStatusBarHeight.
		initStatusBarHeight();
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The chooser arguments are red, green, blue, alpha, depth and stencil: RGB 5/6/5, no
		// alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onResume() {
		// super runs first, then SDKWrapper, then the channel helpers; the HuaweiUtils float
		// window shown here is hidden again in onPause.
		super.onResume();
		SDKWrapper.getInstance().onResume();

		YYBUtils.getInstance().onResume(this);

		BaiduUtils.getInstance().onResume(this);

		HuaweiUtils.getInstance().showFloatWindow(this);
		OfficialUtils.getInstance().onKSOnResume(this);

        SuningUtils.getInstance().onResume();

	}

	@Override
	protected void onPause() {
		// Mirrors onResume: super first, SDKWrapper next, then the YYB, Baidu, Huawei, Official
		// and Suning helpers.
		super.onPause();
		
		SDKWrapper.getInstance().onPause();
		

        YYBUtils.getInstance().onPause(this);

        BaiduUtils.getInstance().onPause(this);

		HuaweiUtils.getInstance().hideFloatWindow(this);
		OfficialUtils.getInstance().onKSOnPause(this);

		SuningUtils.getInstance().onPause();

	}
	
	@Override
	protected void onDestroy() {
		// super.onDestroy runs before the task-root guard, which matches the one in onCreate, so
		// helpers that were never set up for this instance are not torn down.
		super.onDestroy();

		if (!isTaskRoot()) {
			return;
		}

	    SDKWrapper.getInstance().onDestroy();

		YYBUtils.getInstance().onDestroy(this);

		XiaomiUtils.getInstance().onMainActivityDestroy();
		SuningUtils.getInstance().onDestroy();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Every result is passed on without filtering by requestCode; the HuaweiUtils variant
	    // receives no resultCode.
	    super.onActivityResult(requestCode, resultCode, data);
	    SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
		YYBUtils.getInstance().onActivityResult(this,requestCode, resultCode, data);


		HuaweiUtils.getInstance().onActivityResult(this,requestCode, data);

		SuningUtils.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// New intents go to SDKWrapper, the YYB helper and the Suning helper, after super.
		super.onNewIntent(intent);
		
		SDKWrapper.getInstance().onNewIntent(intent);

		YYBUtils.getInstance().onNewIntent(this,intent);

		SuningUtils.getInstance().onNewIntent(intent);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	    // Only SDKWrapper, the YYB helper and the Suning helper are told about restart and stop.
	    SDKWrapper.getInstance().onRestart();

		YYBUtils.getInstance().onRestart(this);

        SuningUtils.getInstance().onRestart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	    SDKWrapper.getInstance().onStop();

		YYBUtils.getInstance().onStop(this);

        SuningUtils.getInstance().onStop();

	}

	@Override
	public void onBackPressed() {
	    // super.onBackPressed is never called, so this override by itself never finishes the
	    // activity on back; SDKWrapper is told first, and then only the Suning channel is
	    // consulted.
	    SDKWrapper.getInstance().onBackPressed();

		if (PackageUtil.isSuning()) {
			if (!SuningUtils.getInstance().onBackPressed()) {
			}else {
				// A true result from the Suning helper only logs here; a false one takes no action
				// at all.
				LogUtils.e("苏宁渠道返回了需要自己处理退出");
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // SDKWrapper sees the new configuration before super; the Suning helper sees it after.
	    SDKWrapper.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);

		SuningUtils.getInstance().onConfigurationChange(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    // SDKWrapper restores its state before super does.
	    SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    // SDKWrapper writes into outState before super adds its own state.
	    SDKWrapper.getInstance().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
	    // Both helpers are notified before super.onStart, the reverse of the order used in
	    // onResume.
	    SDKWrapper.getInstance().onStart();
		SuningUtils.getInstance().onStart();
		super.onStart();
	}

	//----------------------------------------------------------------------------------------------------------------------------
    //---------------------------------------------JAVA BEGIN---------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------------

	private void initHotUpdateConfig() {
		// The flag is always false, so native code receives the URL together with a false switch.
		boolean isOpen = false;
		String normalUrl = "http://hotupdate.example/update";
		setHotUpdateConfig(isOpen,normalUrl);
	}

	private void exitProcess(){
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		System.exit(0);
		System.gc();
	}

	/**
	 * A pixel value that defaults to 0. It is written by the inset listener or by the pre-P branch
	 * and read through getStatusBarHeight.
	 */
	private static float screenBarHeight;
	private void initStatusBarHeight() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// getContext() is cast to Activity only to reach the window's decor view.
			Activity activity = (Activity) getContext();
			View decorView = activity.getWindow().getDecorView();

			// The listener runs each time insets are dispatched, so the value can change after
			// onCreate returns; until the first dispatch, getStatusBarHeight still reads 0.
			decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
					Log.e("notch", "onApplyWindowInsets");

					DisplayCutout cutout = null;
					// Null insets are returned as they are, with no logging and no change to
					// screenBarHeight.
					if (insets != null) {
						cutout = insets.getDisplayCutout();
					} else {
						return insets;
					}

					// With no cutout, or with an empty list of rectangles, screenBarHeight keeps
					// its previous value.
					if (cutout == null) {
						Log.e("notch", "cutout==null, is not notch screen");
					} else {
						List<Rect> rects = cutout.getBoundingRects();
						if (rects == null || rects.size() == 0) {
							Log.e("notch", "rects==null || rects.size()==0, is not notch screen");
						} else {
							Log.e("notch", "rect size:" + rects.size());
							// This loop only logs the rectangles; the value kept below depends on
							// the safe insets alone.
							for (Rect rect : rects) {
								Log.e("notch", "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop()
										+ ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom()
										+ ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft()
										+ ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight()
										+ ", cutout.rects:" + rect);
							}
							// Takes the left safe inset when it is positive, otherwise the right
							// one: left 0 and right 88 give 88, while left 96 and right 0 give 96.
							// Top and bottom insets are logged only.
							int barHeight = 0;
							if (cutout.getSafeInsetLeft() > 0) {
								barHeight = cutout.getSafeInsetLeft();
							} else {
								barHeight = cutout.getSafeInsetRight();
							}

							screenBarHeight = barHeight;
						}
					}
					// The insets are returned unchanged, so this listener only observes them and
					// consumes nothing.
					return insets;
				}
			});
		} else {
			// Below API 28, uses the platform dimension named status_bar_height, converted to
			// pixels.
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			screenBarHeight = statusBarHeight;
		}

	}

	//----------------------------------------------------------------------------------------------------------------------------
	//---------------------------------------------get set BEGIN---------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------------------------------------
	public static String getAppInfo() {
		// Answers twice: it returns the JSON string at once and also posts it to onAppInfoCallBack
		// via the UI and GL threads. The posted copy captures appInfo at the moment the UI-thread
		// task runs.
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppInfo info = appInfo;
				((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// A null appInfo is reported as "{}" on both paths, so the native side
						// always gets a JSON object string.
						if (info == null) {
							onAppInfoCallBack("{}");
						} else {
							onAppInfoCallBack(info.toString());
						}

					}
				});
			}
		});


		// This synchronous return reads appInfo on the calling thread, before the posted callback
		// has run.
		if (appInfo == null) {
			return "{}";
		} else {
			return appInfo.toString();
		}
	}

	public static String getLanguage() {
		// Always "zh", whatever the device locale is.
		return "zh";
	}
	public static String getDeviceId_2() {
		// Like getAppInfo, it returns the id directly and also posts it to onDeviceIdCallBack. The
		// id is read once on the UI thread for the callback and once on the calling thread for the
		// return value.
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String deviceId = DeviceUtils.getDeviceId(getContext());
				((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onDeviceIdCallBack(deviceId);
					}
				});
			}
		});

		return DeviceUtils.getDeviceId(getContext());
	}

	public static boolean copyStr(String str){
		try {
			// Any exception, such as a missing clipboard service, is printed and turned into
			// false; a normal run always returns true. Every clip carries the same fixed label.
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Buyu_Label",str);
			clipboard.setPrimaryClip(clip);
			return true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	public static void openUrl(String url,String title,int type){

		// Type 1 opens WebActivity and type 2 opens an external viewer; any other type does
		// nothing and gives no callback.
		switch (type){

			//内浏览器打开
			case 1:
				// Unlike openHtml, this path calls startActivity on whichever thread called
				// openUrl, without posting to the UI thread.
				Intent intent = new Intent(getContext(), WebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				getContext().startActivity(intent);
				break;

			case 2:
				//外部浏览器
				Intent IBrowser = new Intent();
				IBrowser.setAction(Intent.ACTION_VIEW);
				IBrowser.setData(Uri.parse(url));
				// The chooser opens only when some activity can handle ACTION_VIEW for the URI;
				// its title text comes from TipJson.
				if (IBrowser.resolveActivity(getContext().getPackageManager()) != null) {
					getContext().startActivity(Intent.createChooser(IBrowser,TipJson.getInstance(getContext()).getChoose_browser()));
				}else {
					((Cocos2dxActivity)getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.show(TipJson.getInstance(getContext()).getDownload_browser());
						}
					});

				}
				break;
		}
	}

	public static void openHtml(String html,String title){

		// The HTML is passed as the "html" extra, where openUrl uses "url"; WebActivity is started
		// from the UI thread.
		Cocos2dxActivity context = (Cocos2dxActivity) getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getContext(), WebActivity.class);
				intent.putExtra("html", html);
				intent.putExtra("title", title);
				getContext().startActivity(intent);

			}
		});
	}

	/**
	 * Returns the pixel value left by initStatusBarHeight, which is 0 if nothing has written it
	 * yet.
	 */
	public static float getStatusBarHeight(){
		return screenBarHeight;
	}

	public static void capture(final String path){
		// A null or empty path returns at once and never calls captureResult, so the native side
		// gets no answer in that case.
		if(path == null){
			return;
		}
		if(path.length() <= 0){
			return;
		}
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();

		// The permission check and the MediaStore insert both run on the UI thread.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only WRITE_EXTERNAL_STORAGE is checked here, while the request below asks for
				// both the read and write permissions.
				if((PermissionUtils.getInstance().checkPermission(getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE))){
					try {
						// The name is the text after the last slash: "/sdcard/shots/a.png" gives
						// "a.png", and a path with no slash gives the whole path, because -1 + 1 =
						// 0.
						String filesName = path.substring(path.lastIndexOf("/")+1);
						MediaStore.Images.Media.insertImage(getContext().getContentResolver(),path, filesName, null);
						// After the insert, a media-scanner broadcast for the same file is sent;
						// an exception in either step reports false.
						getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(path))));
						((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								captureResult(true);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
							@Override
							public void run() {
								captureResult(false);
							}
						});
					}
				}else {
					// The grant path repeats the insert above step for step; keep the two copies
					// in line when changing either.
					PermissionUtils.getInstance().checkPermission(new String[]{
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE
							}, (BasePermissionActivity) getContext(),
							TipJson.getInstance(getContext()).getPermission_tip(),
							new PermissionUtils.OnPermissionsResultListener() {
								@Override
								public void onPermissionGranted(int requestCode, String... permissions) {
									try {
										String filesName = path.substring(path.lastIndexOf("/")+1);
										MediaStore.Images.Media.insertImage(getContext().getContentResolver(),path, filesName, null);
										getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(path))));
										((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
											@Override
											public void run() {
												captureResult(true);
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
										((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
											@Override
											public void run() {
												captureResult(false);
											}
										});
									}
								}

								// A denial reports captureResult(false), so every attempt that
								// passes the path checks gets exactly one answer.
								@Override
								public void onPermissionDenied(int requestCode, String... permissions) {
									((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
										@Override
										public void run() {
											captureResult(false);
										}
									});
								}
							});
				}
			}
		});
	}

	public static void openImgSelector() {
		// The check runs on the calling thread, and both paths then move to the UI thread. Both
		// WRITE_EXTERNAL_STORAGE and CAMERA must already be granted to skip the request.
		if (PermissionUtils.getInstance().checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& PermissionUtils.getInstance().checkPermission(getContext(), Manifest.permission.CAMERA)
				) {
			Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openPictureSelector();
				}
			});
		} else {
			Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PermissionUtils.getInstance().checkPermission(new String[]{
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
							}, (BasePermissionActivity) getContext(),
							TipJson.getInstance(getContext()).getPermission_tip(),
							new PermissionUtils.OnPermissionsResultListener() {
								@Override
								public void onPermissionGranted(int requestCode, String... permissions) {
									((Cocos2dxActivity) AppActivity.getContext()).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											openPictureSelector();
										}
									});
								}

								// A denial sends no native callback, so the caller hears nothing.
								@Override
								public void onPermissionDenied(int requestCode, String... permissions) {
								}
							});
				}
			});

		}
	}

	private static void openPictureSelector() {

		// The builder calls are kept exactly as listed. openHeaderSelector repeats this chain with
		// three extra calls, so keep the two in step when changing either.
		d_2.a((Activity)getContext())
				.a(a_2.b())
				.a(GlideEngine.createGlideEngine())
				.a(1)
				.g(true)
				.h(false)
				.a(true)
				.c(30)
				.b(true)
				.c(true)
				.e(true)
				.f(true)
				.b(30)
				.d(30)
				.a(new j() {
					@Override
					public void a(List result) {
						// An empty result list is ignored, with no callback.
						if (result.size() > 0) {
							try {
								String base64;
								String path;
								// Only the first entry is used, even if more are returned.
								LocalMedia media = (LocalMedia) result.get(0);//取第一张
								//如果是压缩了 直接压缩路径
								if (media.l()) {
									LogUtils.e("压缩了");
									path = media.b();
								}else if (media.h()){
									LogUtils.e("没压缩,但是裁剪了");
									path = media.c();
								}else {
									LogUtils.e("没压缩,没裁剪");
									path = media.a();
								}
								base64 = Base64Utils.file2Base64(path);
								// The suffix is the text after the last dot: "/x/img.jpg" gives
								// "jpg". A path with no dot gives the whole path.
								String suffixStr = path.substring(path.lastIndexOf(".")+1);
                                ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onImgSelectResult(base64,suffixStr);
                                    }
                                });
							} catch (Exception e) {
								// Failures, such as an unreadable file, are printed only, and
								// onImgSelectResult is never called.
								e.printStackTrace();
							}

						}
					}

					@Override
					public void a() {
					}
				});
	}

    public static void openHeaderSelector() {
        ((Cocos2dxActivity) AppActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other selectors, this uses the f permission chain instead of
                // PermissionUtils, and it runs the request on the UI thread whether or not the
                // permissions are already granted.
                f.a(getContext())
                        .a(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .a(new b_2() {
                            @Override
                            public void a(List<String> permissions, boolean all) {
                                // The picker opens only when the callback reports all; a partial
                                // grant does nothing.
                                if (all) {
                                    // This is the same chain as openPictureSelector plus .b(512,
                                    // 512), .a(1, 1) and .d(true).
                                    d_2.a((Activity) getContext())
                                            .a(a_2.b())
                                            .a(GlideEngine.createGlideEngine())
                                            .a(1)
                                            .g(true)
                                            .h(false)
                                            .a(true)
                                            .c(30)
                                            .b(512, 512)
                                            .a(1, 1)
                                            .d(true)
                                            .c(true)
                                            .e(true)
                                            .f(true)
                                            .b(30)
                                            .d(30)
                                            .a(new j() {
                                                @Override
                                                public void a(List result) {
                                                    if (result.size() > 0) {
                                                        try {
                                                            String base64;
                                                            String path;
                                                            // Path choice and suffix extraction match
                                                            // openPictureSelector; the only difference is that
                                                            // the result goes to onHeaderSelectResult.
                                                            LocalMedia media = (LocalMedia) result.get(0);//取第一张
                                                            //如果是压缩了 直接压缩路径
                                                            if (media.l()) {
                                                                LogUtils.e("压缩了");
                                                                path = media.b();
                                                            }else if (media.h()){
                                                                LogUtils.e("没压缩,但是裁剪了");
                                                                path = media.c();
                                                            }else {
                                                                LogUtils.e("没压缩,没裁剪");
                                                                path = media.a();
                                                            }
                                                            base64 = Base64Utils.file2Base64(path);
                                                            String suffixStr = path.substring(path.lastIndexOf(".") + 1);
                                                            ((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    onHeaderSelectResult(base64, suffixStr);
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }

                                                @Override
                                                public void a() {
                                                }
                                            });
                                }
                            }

                            // A denial, permanent or not, leads to no callback.
                            @Override
                            public void b(List<String> permissions, boolean never) {
                            }
                        });
            }
        });
    }

	public static void setWebViewOrderId(String orderId){
	  // Writes the static field on WebActivity directly, so the value is shared by any WebActivity
	  // opened after this call.
	  WebActivity.orderId = orderId;
	}

	public static void setPlatformToken(String token){
		// Plain static write with no thread hop; it is readable from any thread through
		// platformToken.
		platformToken = token;
	}

	@SuppressLint("MissingPermission")
	public static void getIMEI(){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The IMEI is read only once READ_PHONE_STATE is granted, and then delivered
				// through IMEICallBack on the GL thread.
				if (PermissionUtils.getInstance().checkPermission(getContext(), Manifest.permission.READ_PHONE_STATE)) {
					String id = DeviceUtils.getIMEI(getContext());
					((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							IMEICallBack(id);
						}
					});
				} else {
					PermissionUtils.getInstance().checkPermission(new String[]{
									Manifest.permission.READ_PHONE_STATE
							}, (BasePermissionActivity) getContext(),
							TipJson.getInstance(getContext()).getPermission_tip(),
							new PermissionUtils.OnPermissionsResultListener() {
								@Override
								public void onPermissionGranted(int requestCode, String... permissions) {
									String id = DeviceUtils.getIMEI(getContext());
									((Cocos2dxActivity) AppActivity.getContext()).runOnGLThread(new Runnable() {
										@Override
										public void run() {
											IMEICallBack(id);
										}
									});
								}

								// A denial leaves IMEICallBack uncalled.
								@Override
								public void onPermissionDenied(int requestCode, String... permissions) {

								}
							});
				}
			}
		});

	}

	//----------------------------------------------------------------------------------------------------------------------------
	//---------------------------------------------渠道第三方的BEGIN---------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------------------------------------

	private static void thirdLoginByType(int type){
		// Maps login codes 10 to 17 to channel helpers; any other code does nothing.
		switch (type){
			case 10:
				// Only codes 10 and 11 record the static loginType, before the login call starts.
				loginType = type;
				YYBUtils.getInstance().loginWX();
				break;
			case 11:
				loginType = type;
				YYBUtils.getInstance().loginQQ();
				break;
			case 12:
				VIVOUtils.getInstance().login();
				break;
			case 13:
				BaiduUtils.getInstance().login();
				break;
			case 14:
				HuaweiUtils.getInstance().login((AppActivity) getContext());
				break;
			case 15:
				OPPOUtils.getInstance().login((AppActivity) getContext());
				break;
			case 16:
				XiaomiUtils.getInstance().login((AppActivity) getContext());
				break;
			case 17:
				// Code 17 falls through to default, which only breaks, so it behaves the same as a
				// separate break.
				SuningUtils.getInstance().login();
			default:
				break;
		}
	}

    /**
     * The parameter shadows the static loginType field, so this method never writes the field;
     * only thirdLoginByType does.
     */
    public static void openThirdLogin(int loginType){

		LogUtils.e("第三方登录",loginType+"");
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Every login code, even one with no handler, first requires READ_PHONE_STATE; a
				// denial drops the login silently.
				if ((PermissionUtils.getInstance().checkPermission(getContext(),Manifest.permission.READ_PHONE_STATE))){
					thirdLoginByType(loginType);
				}else {
					PermissionUtils.getInstance().checkPermission(new String[]{
							Manifest.permission.READ_PHONE_STATE}, (BasePermissionActivity) getContext(),
							TipJson.getInstance(getContext()).getPermission_tip(), new PermissionUtils.OnPermissionsResultListener() {
								@Override
								public void onPermissionGranted(int requestCode, String... permissions) {
									thirdLoginByType(loginType);
								}

								@Override
								public void onPermissionDenied(int requestCode, String... permissions) {
								}

							});
				}
			}
		});

    }

	public static void facebookLogin(){
	}

	public static void facebookLogout(){
	}


    public static void thirdLogout(){
		LogUtils.e("第三方","退出登录");
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the YYB, Baidu and Huawei helpers are asked to log out.
				YYBUtils.getInstance().logout(getContext());
				BaiduUtils.getInstance().logout();
				HuaweiUtils.getInstance().logout();
			}
		});
    }

	public static void mdsBuy(String productId,String wxAppId,String price){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The three strings are forwarded as-is to the YYB helper on the UI thread.
				YYBUtils.getInstance().buy(getContext(),productId,wxAppId,price);
			}
		});
	}

	public static void toggleAntiAddictGameTimer(boolean start){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The same flag goes to both the YYB and Huawei helpers, in that order.
				YYBUtils.getInstance().toggleTimer(getContext(),start);
				HuaweiUtils.getInstance().toggleTimer(start);
			}
		});
	}

    public static void exit(){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// All four exit calls run in turn on the UI thread, whatever the current channel.
				VIVOUtils.getInstance().exit(getContext());
				BaiduUtils.getInstance().exit((AppActivity) getContext());
				OPPOUtils.getInstance().exit((AppActivity) getContext());
				XiaomiUtils.getInstance().exit((AppActivity) getContext());
			}
		});
    }

	//-------------------------------华为聚合支付----------------------------
	public static void getHuaweiPlayerExtraInfo(){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The result comes back through the helper, not as a return value.
				HuaweiUtils.getInstance().getPlayerExtraInfo();
			}
		});
	}

	public static void huaweiPay(String orderInfo){

		LogUtils.e("buy",orderInfo);
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// orderInfo must be a JSON object string; a parse failure is printed and
					// neither pay method is called.
					JSONObject object = new JSONObject(orderInfo);
					// A non-empty thirdPartyId selects pay, while a missing or empty one selects
					// pay2: {"thirdPartyId":"a1"} goes to pay, and {"thirdPartyId":""} or {} goes
					// to pay2.
					if(object.has("thirdPartyId")){
						if(object.getString("thirdPartyId").length() > 0){
							HuaweiUtils.getInstance().pay((AppActivity) getContext(),object);
						}else {
							HuaweiUtils.getInstance().pay2((AppActivity) getContext(),object);
						}
					}else {
						HuaweiUtils.getInstance().pay2((AppActivity) getContext(),object);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void huaweiObtainOwnedPurchases(){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Hops to the UI thread and hands this activity to the helper.
				HuaweiUtils.getInstance().obtainOwnedPurchases((AppActivity) getContext());
			}
		});
	}

	//----------------------------------------------------------------------------------------------------------------------------
	//---------------------------------------------VIVO的BEGIN------------------------------------------------------------------------

	public static void vivoReportRoleInfo(String parms){
		// Like the other channel wrappers below, this only hops to the UI thread and forwards the
		// raw string without parsing it.
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VIVOUtils.getInstance().reportRoleInfo(parms);
			}
		});
	}

	public static void vivoBuy(String orderInfo){
		LogUtils.e("buy",orderInfo);
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// orderInfo is logged on the calling thread before the hop.
				VIVOUtils.getInstance().buy(orderInfo);
			}
		});
	}


	//----------------------------------------------------------------------------------------------------------------------------
	//---------------------------------------------百度的BEGIN------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------------------------------------

	public static void baiduPay(String orderInfo){
		LogUtils.e("buy",orderInfo);
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The order string is forwarded unparsed together with this activity.
				BaiduUtils.getInstance().pay((AppActivity) getContext(),orderInfo);
			}
		});
	}
	public static void baiduReportRoleInfo(final String jsonData){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The JSON string is passed on as-is.
				BaiduUtils.getInstance().reportUserData(jsonData);
			}
		});
	}

	public static void baiduOCPCReport(String action){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This report goes through OfficialUtils, not BaiduUtils.
				OfficialUtils.getInstance().reportBDAction(action);
			}
		});
	}

	//------------------------------------------华为自更新---------------------------
	public static void updateClient(){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both helpers are asked to check for updates in one call, Baidu first.
				BaiduUtils.getInstance().queryGameUpdateInfo((AppActivity) getContext());
				HuaweiUtils.getInstance().updateClient();
			}
		});
	}

	//------------------------------------------微信支付---------------------------------------
	public static void wxPay(String orderInfo){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// wxPay is served by OfficialUtils.
				OfficialUtils.getInstance().wxPay(orderInfo);
			}
		});
	}

	public static void reportGDTAction(String action){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This report goes through the YYB helper.
				YYBUtils.getInstance().reportGDTAction(action);
			}
		});
	}

	//--------------------------------------------OPPO相关-----------------------------------
	public static void oppoPay(String orderInfo){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The order string is passed with this activity to the OPPO helper.
				OPPOUtils.getInstance().pay((AppActivity) getContext(),orderInfo);
			}
		});
	}

	public static void oppoReportRoleInfo(String info){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The info string is forwarded unparsed.
				OPPOUtils.getInstance().ReportUserGameInfo(info);
			}
		});
	}

	//-------------------------------------------快手MMI------------------------------------
	public static void reportKSAction(String action){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This report goes through OfficialUtils, which also gets onResume and onPause
				// callbacks for the same feature.
				OfficialUtils.getInstance().reportKSAction(action);
			}
		});
	}

	//------------------------------------------小米渠道----------------------------------------
	public static void xiaomiReportRole(String parms){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The parameters are forwarded with this activity.
				XiaomiUtils.getInstance().reportRole((AppActivity) getContext(),parms);
			}
		});
	}

	public static void xiaomiPay(String orderInfo){

		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The order string is forwarded with this activity.
				XiaomiUtils.getInstance().pay((AppActivity) getContext(),orderInfo);
			}
		});
	}

	//--------------------------------苏宁渠道---------------------------

	public static void suningReportRoleInfo(String userName,String roleName){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both names are passed through unchanged on the UI thread.
				SuningUtils.getInstance().uploadRoleInfo((AppActivity) getContext(),userName,roleName);
			}
		});
	}

	public static void suningPay(String productId,String price){
		Cocos2dxActivity context = (Cocos2dxActivity) AppActivity.getContext();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// productId and price go to the Suning helper unchanged.
				SuningUtils.getInstance().buy(productId,price);
			}
		});
	}

	public static void googlePay(String productId,String orderInfo){
	}
}
