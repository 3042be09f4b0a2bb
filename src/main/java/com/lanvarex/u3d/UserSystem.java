/*
 * Connects the game's Unity side to QuickSDK. I_init loads this build's parameters from an asset
 * JSON, registers notifiers for init, login, logout, account switch, payment and exit, then starts
 * SDK init. The notifiers turn SDK events into OnInit, OnLogin, OnLogout and OnPurchase messages
 * for the game. Calls from the game (login, logout, purchase, quitGame and most extraAPI cases)
 * are posted to the UI thread and forwarded to the SDK. mInited becomes true only after init
 * succeeds and the privacy policy is accepted, and it decides whether hot-update status and
 * privacy agreement are acted on at once or kept in fields. I_init must run first, because every
 * other path uses mActivity and quickSdkParams.
 */
package com.lanvarex.u3d;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.sdk.api.ConstCode;
import com.lanvarex.u3d.sdk.api.IUserSystem;
import com.lanvarex.u3d.utils.LanguageUtil;
import com.lanvarex.u3d.utils.LogUtil;
import com.lanvarex.u3d.utils.ResourceLoader;
import com.lanvarex.u3d.utils.UtilsHelper;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the game-facing IUserSystem contract on top of QuickSDK. One instance holds the
 * activity, the init state and the parsed parameters that every callback shares.
 */
public class UserSystem implements IUserSystem {
	private static final String TAG = "QuickSdk";

	protected Activity mActivity = null;
	protected boolean mInited = false;
	/**
	 * Counts calls to doInitSdk, which raises it after each init request. The init failure handler
	 * retries while it is below 10, so the first call plus nine retries give ten attempts at most
	 * before the fatal dialog.
	 */
	protected int mInitSdkTimes = 0;

	/**
	 * Holds the entry for this build taken from the asset file. It stays null if parsing the asset
	 * throws.
	 */
	protected JSONObject quickSdkParams = null;

	/**
	 * Keeps a hot-update status that arrives before init completes, and -100 until then.
	 */
	private int gameResStatus = -100;
	/**
	 * Keeps a privacy agreement that arrives before init completes, and -1 until then.
	 */
	private int agreePrivacy = -1;

	public UserSystem() {
	}

	public boolean isInited() {
		return this.mInited;
	}

	/**
	 * Reports whether the SDK shows its own exit dialog. quitGame uses the same check to choose
	 * between that dialog and the game's own.
	 */
	public boolean closeSDKUI() {
		return QuickSDK.getInstance().isShowExitDialog();
	}

	/**
	 * Order matters: parameters supply productCode and productKey to doInitSdk, and the notifiers
	 * must be registered before init so that its result callback is delivered.
	 */
	@Override
	public void I_init(Activity activity) {
		mActivity = activity;

		initQuickSdkParams();
		initQkNotifiers();
		doInitSdk();
	}

	/**
	 * The asset is one JSON object keyed by flavor, and the manifest meta-data QUICKSDK_PARAM_KEY
	 * picks the entry. A parse error is only logged and leaves the field unchanged.
	 */
	void initQuickSdkParams() {
		String fileName = "quicksdk_flavor_params.txt";
		String all = ResourceLoader.getAssetString(fileName);
		try {
			quickSdkParams = new JSONObject(all);
			quickSdkParams = quickSdkParams.optJSONObject(UtilsHelper.getMetaDataByKey("QUICKSDK_PARAM_KEY"));
			LogUtil.LOGD("quickSdkParams: %s", quickSdkParams.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initQkNotifiers() {
		InitNotifier initNotifier = new InitNotifier() {
			@Override
			public void onSuccess() {
				LogUtil.LOGW("init sdk onSuccess");

				{
					// A stored value of 1 in the "config" preferences means the policy was
					// accepted on an earlier launch, so the dialog is skipped and OnInit is sent
					// at once.
					int flag = getPreferenceInt("sp_showPrivace", 0);
					if (flag == 1) {
						mInited = true;
						UnityMessageSender.sendToGame("OnInit");
						return;
					}
				}

				// 弹出隐私政策
				Sdk.getInstance().showPrivace(mActivity, new BaseCallBack() {
					@Override
					public void onFailed(Object... args) {
						// Declining the policy ends the process, so the game never receives
						// OnInit.
						LogUtil.LOGE("[showPrivace] onFailed");

						// 不同意，退出游戏
						mActivity.finish();
						System.exit(0);
					}

					@Override
					public void onSuccess(Object... args) {
						LogUtil.LOGW("[showPrivace] onSuccess");

						// The flag is committed before OnInit is sent, so the next launch takes
						// the skip path above.
						setPreferenceInt("sp_showPrivace", 1);

						// 同意了隐私政策
						mInited = true;
						UnityMessageSender.sendToGame("OnInit");
					}
				});
			}

			@Override
			public void onFailed(String message, String trace) {
				mInited = false;

				// Each failure calls doInitSdk again until the counter reaches 10. After that the
				// dialog is not cancelable, and its only button finishes the activity and exits
				// with status 1.
				if (mInitSdkTimes >= 10) {
					new AlertDialog.Builder(mActivity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
							.setTitle(LanguageUtil.getString("jy_hint"))
							.setMessage(LanguageUtil.getString("jy_sdk_init_failed"))
							.setCancelable(false)
							.setPositiveButton(LanguageUtil.getString("jy_confirm"), (dialog, which) -> {
								dialog.dismiss();
								// 结束本进程
								if (!mActivity.isFinishing()) {
									mActivity.finish();
								}
								System.exit(1);
							})
							.show();
				} else {
					LogUtil.LOGW("init sdk failed, retry");
					doInitSdk();
				}
			}
		};

		LoginNotifier loginNotifier = new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo info) {
				// A null user produces no OnLogin message at all, so the game gets no reply for
				// that event.
				if (info == null) {
					return;
				}
				LogUtil.LOGD("login userInfo = " + info.toString());

				// If building the JSON throws, msg stays empty and the game still receives OnLogin
				// with an empty payload.
				String msg = "";
				try {
					JSONObject phpReqParams = new JSONObject();
					// The SDK token and uid are nested under phpReqParams, next to app_id taken
					// from the productCode parameter.
					phpReqParams.put("app_id", getQuickParam("productCode"));
					phpReqParams.put("session_id", info.getToken());
					phpReqParams.put("uid", info.getUID());

					JSONObject param = new JSONObject();
					param.put("type", "xinyou");
					param.put("url_type", "jyLogin");
					param.put("phpReqParams", phpReqParams);
					msg = param.toString();
				} catch (JSONException e) {
					LogUtil.LOGD("json异常,登陆失败!!");
					e.printStackTrace();
				}
				UnityMessageSender.sendToGame("OnLogin", msg);
			}

			@Override
			public void onFailed(final String message, String trace) {
				String jsonStr = "";
				try {
					JSONObject result = new JSONObject();
					// Failure and cancel both go to OnLogin and differ only in the type field:
					// "failed" here, "cancelLogin" below.
					result.put("type", "failed");
					jsonStr = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UnityMessageSender.sendToGame("OnLogin", jsonStr);
			}

			@Override
			public void onCancel() {
				String jsonStr = "";
				try {
					JSONObject result = new JSONObject();
					result.put("type", "cancelLogin");
					jsonStr = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UnityMessageSender.sendToGame("OnLogin", jsonStr);
			}

		};

		LogoutNotifier logoutNotifier = new LogoutNotifier() {

			// Only a successful logout is reported. A failure sends the game nothing.
			@Override
			public void onSuccess() { // 账号退出接口
				UnityMessageSender.sendToGame("OnLogout", "");
			}

			@Override
			public void onFailed(String message, String trace) {

			}

		};

		// Account-switch results are only logged. No message reaches the game.
		SwitchAccountNotifier switchAccountNotifier = new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo info) {
				if (info == null) {
					return;
				}
				LogUtil.LOGD("switch succeed userInfo = " + info.toString());

			}

			@Override
			public void onFailed(String message, String trace) {
				LogUtil.LOGD("switch failed message = " + message);
			}

			@Override
			public void onCancel() {
				LogUtil.LOGD("switch canceled");
			}
		};

		PayNotifier payNotifier = new PayNotifier() {
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				LogUtil.LOGD("支付成功：" + cpOrderID);
				try {
					JSONObject result = new JSONObject();
					result.put("result", 1);
					UnityMessageSender.sendToGame("OnPurchase", result.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				LogUtil.LOGD("支付失败,cpOrderID:" + cpOrderID + ",message:" + message);
				try {
					// Failure reports result 0 together with the SDK message. Cancellation below
					// is only logged, so the game gets no OnPurchase for it.
					JSONObject result = new JSONObject();
					result.put("result", 0);
					result.put("msg", message);
					UnityMessageSender.sendToGame("OnPurchase", result.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel(String cpOrderID) {
				LogUtil.LOGD("支付取消，cpOrderID:" + cpOrderID);
			}
		};

		ExitNotifier exitNotifier = new ExitNotifier() {

			@Override
			public void onSuccess() {
				// The SDK confirmed exit, so the activity is finished and the process ends with
				// status 0.
				mActivity.finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String message, String trace) {
				LogUtil.LOGE("exit失败,message:" + message);
			}
		};

		// The setters chain, so all six notifiers are registered on the QuickSDK singleton in one
		// statement.
		QuickSDK.getInstance().setInitNotifier(initNotifier).setLoginNotifier(loginNotifier)
				.setLogoutNotifier(logoutNotifier).setSwitchAccountNotifier(switchAccountNotifier)
				.setPayNotifier(payNotifier).setExitNotifier(exitNotifier);
	}

	/**
	 * optString returns an empty string for a missing key.
	 */
	String getQuickParam(String key) {
		return quickSdkParams.optString(key);
	}

	void doInitSdk() {
		String productCode = getQuickParam("productCode");
		String productKey = getQuickParam("productKey");
		Sdk.getInstance().init(mActivity, productCode, productKey);
		// The counter rises only after the init request is made, so the log shows this attempt's
		// number, starting at 1.
		mInitSdkTimes++;
		LogUtil.LOGD("init sdk, times=%d, productCode=%s, productKey=%s",
				mInitSdkTimes, productCode, productKey);
	}

	@Override
	public void login() {
		// SDK login is called on the UI thread, and its result comes back through loginNotifier.
		mActivity.runOnUiThread(() -> User.getInstance().login(mActivity));

	}

	@Override
	public void logout() {
		mActivity.runOnUiThread(() -> User.getInstance().logout(mActivity));

	}

	@Override
	public void purchase(String productJson) {
		mActivity.runOnUiThread(() -> {
			try {
				LogUtil.LOGE("purchase productJson: %s", productJson);

				JSONObject payParams = new JSONObject(productJson);

				String orderId = payParams.optString("orderId");
				int payMoney = payParams.optInt("payMoney");
				String roleId = payParams.optString("roleId");
				String roleName = payParams.optString("roleName");
				String roleLevel = payParams.optString("roleLevel");
				String serverId = payParams.optString("serverId");
				String serverName = payParams.optString("serverName");
				String vipLv = payParams.optString("vipLv");
				String remainGold = payParams.optString("remainGold");
				String guildName = payParams.optString("guildName");
				String roleCreateTime = payParams.optString("roleCreateTime");
				String productId = payParams.optString("productId");
				String productName = payParams.optString("productName");
				String productDesc = payParams.optString("productDesc");
				int productCount = payParams.optInt("productCount");
				String extrasParams = payParams.optString("extrasParams");

				// The role ID appears twice, so roleId "r1" and serverId "s9" give "r1_r1_s9". It
				// is used only when the caller sends no extrasParams.
				String fallbackExtrasParams = String.format("%s_%s_%s", roleId, roleId, serverId);

				GameRoleInfo role = new GameRoleInfo();
				role.setServerID(serverId); // 服务器id
				role.setServerName(serverName); // 服务器名称
				role.setGameRoleID(roleId); // 游戏角色id
				role.setGameRoleName(roleName); // 游戏角色名
				role.setGameUserLevel(roleLevel); // 角色等级
				role.setVipLevel(vipLv);
				role.setGameBalance(remainGold); // 角色游戏内货币余额；
				role.setPartyName(guildName); // 帮派或者公会名称；
				role.setRoleCreateTime(roleCreateTime);

				OrderInfo order = new OrderInfo();
				order.setCpOrderID(orderId);
				order.setGoodsName(productName);
				order.setGoodsDesc(productDesc);
				order.setCount(productCount);
				// payMoney arrives in hundredths of the unit the order amount uses, so 650 gives an
				// amount of 6.5 and 99 gives 0.99.
				order.setAmount(payMoney / 100.0);
				order.setGoodsID(productId);
				// optString never returns null, so in practice only the empty-string case selects
				// the fallback.
				if (extrasParams == null || extrasParams.isEmpty()) {
					order.setExtrasParams(fallbackExtrasParams);
				} else {
					order.setExtrasParams(extrasParams);
				}

				Payment.getInstance().pay(mActivity, order, role);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		});
	}

	@Override
	public void quitGame(boolean noUI) {
		mActivity.runOnUiThread(() -> {
			if (noUI) {
				Sdk.getInstance().exit(mActivity);
			} else {
				// 需要自己处理，当前可添加是否退出游戏的弹出窗
				if (QuickSDK.getInstance().isShowExitDialog()) {
					Sdk.getInstance().exit(mActivity);
				} else {
					((MainActivity) mActivity)
							.showAlertDialog(
									LanguageUtil.getString("jy_hint"),
									LanguageUtil.getString("jy_hint_quit_game"),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Confirming calls the SDK exit, and its success
											// callback ends the process.
											Sdk.getInstance().exit(mActivity);
										}
									},
									LanguageUtil.getString("jy_error_quit_game"),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											LogUtil.LOGD("取消退出");
										}
									},
									LanguageUtil.getString("permission_cancel"));
				}
			}
		});
	}

	/**
	 * Both preference helpers use the private "config" file. commit writes synchronously, so the
	 * value is stored before the caller goes on.
	 */
	protected int getPreferenceInt(String key, int defVal) {
		return mActivity.getSharedPreferences("config", Context.MODE_PRIVATE).getInt(key, defVal);
	}

	protected void setPreferenceInt(String key, int val) {
		SharedPreferences.Editor editor = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putInt(key, val);
		editor.commit();
	}

	@Override
	public void extraAPI(int iType, String exInfo) {
		switch (iType) {
			case ConstCode.SDK_RECORD_CREATE_ROLE:
			case ConstCode.SDK_RECORD_ENTER_SERVER:
			case ConstCode.SDK_RECORD_LEVEL_UPDATE:
				LogUtil.LOGD("[%s extraAPI] [%d]", TAG, iType);
				try {
					final JSONObject gameRoleInfo = new JSONObject(exInfo);
					final String serverID = gameRoleInfo.optString("uServerId");
					final String serverName = gameRoleInfo.optString("serverName");
					final String gameRoleName = gameRoleInfo.optString("roleName");
					final String gameRoleID = gameRoleInfo.optString("roleId");
					final String gameUserLevel = gameRoleInfo.optString("roleLevel");
					final String vipLevel = gameRoleInfo.optString("vipLevel");
					final String roleCreateTime = gameRoleInfo.optString("roleCreateTime");
					final String gameBalance = gameRoleInfo.optString("remainGold");
					final String guildId = gameRoleInfo.optString("guildId");
					final String partyName = gameRoleInfo.optString("guildName");
					final String gamePower = gameRoleInfo.optString("fightCap");
					final String gameGender = gameRoleInfo.optString("sex");

					GameRoleInfo roleInfo = new GameRoleInfo();
					roleInfo.setServerID(serverID); // 服务器id
					roleInfo.setServerName(serverName); // 服务器名称
					roleInfo.setGameRoleName(gameRoleName); // 游戏角色名字
					roleInfo.setGameRoleID(gameRoleID); // 游戏角色id
					roleInfo.setGameUserLevel(gameUserLevel);// 游戏角色等级
					roleInfo.setVipLevel(vipLevel);
					roleInfo.setGameBalance(gameBalance);
					roleInfo.setPartyName(partyName);
					roleInfo.setRoleCreateTime(roleCreateTime); // 角色创建时间
					roleInfo.setPartyId(guildId);
					// Only "1" maps to 男. Any other value, including a missing sex field read as
					// "", maps to 女.
					roleInfo.setGameRoleGender(gameGender.equals("1") ? "男" : "女");
					roleInfo.setGameRolePower(gamePower);

					boolean firstCreated = (iType == ConstCode.SDK_RECORD_CREATE_ROLE);
					User.getInstance().setGameRoleInfo(mActivity, roleInfo, firstCreated);
					LogUtil.LOGW("[setGameRoleInfo] [%d]", iType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case ConstCode.EXTRA_KEY_AGREE_PRIVACY: // 是否已经同意隐私政策 {"agree":1} 1：已经同意  0：未同意隐私政策
				// A missing agree field reads as 0. Before init the value is only stored in
				// agreePrivacy; after init it goes to setAgreePrivacy.
				mActivity.runOnUiThread(() -> {
					try {
						final JSONObject privacyInfo = new JSONObject(exInfo);
						final int agree = privacyInfo.optInt("agree");
						if (mInited) {
							setAgreePrivacy(agree);
						} else {
							agreePrivacy = agree;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				});

				break;
			case ConstCode.SDK_SHOW_PRIVACY_POLICY:
				LogUtil.LOGW("[showPrivace] start");
				mActivity.runOnUiThread(() -> {
					// This on-demand display exits on refusal like the init path, but acceptance
					// here does not write the sp_showPrivace flag.
					Sdk.getInstance().showPrivace(mActivity, new BaseCallBack() {
						@Override
						public void onFailed(Object... args) {
							LogUtil.LOGE("[showPrivace] onFailed");
							// 不同意，退出游戏
							mActivity.finish();
							System.exit(0);
						}

						@Override
						public void onSuccess(Object... args) {
							LogUtil.LOGW("[showPrivace] onSuccess");

						}
					});
				});

				break;

			case ConstCode.SDK_HOTUPDATE_STATUS:
				// The status is held back until init when the SDK is not ready.
				setGameResStatus(exInfo);
				break;

			default:
				break;
		}
	}

	void setGameResStatus(String exInfo) {
		try {
			final JSONObject obj = new JSONObject(exInfo);
			// A missing status field reads as 0. Before init it is kept in gameResStatus;
			// afterwards it goes straight to submitLoadingResult.
			int status = obj.optInt("status");
			LogUtil.LOGD("[%s gameInit] [%s]", TAG, status);

			if (mInited) {
				submitLoadingResult(status);
			} else {
				gameResStatus = status;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void submitLoadingResult(int iStatus) {
	}

	void setAgreePrivacy(int agree) {
	}

	void requestPermission() {
		// Asks for READ_PHONE_STATE with a localized rationale, through PermissionHelper on the
		// current activity.
		final ArrayList<PermissionParam> permissionParamList = new ArrayList<>();
		PermissionParam phoneState = new PermissionParam(Manifest.permission.READ_PHONE_STATE,
				LanguageUtil.getString("permission_phone_state"));
		permissionParamList.add(phoneState);
		PermissionHelper.requestPermission(new IAction() {
			@Override
			public void onAction(int permissionCode, List<PermissionParam> grantedPermissionParamList,
								 List<PermissionParam> deniedPermissionParamList) {
			}
		}, mActivity, permissionParamList);
	}

	@Override
	public String checkFunc_User(String feature) {
		return "";
	}

	@Override
	public boolean openWebView(String urls) {
		return false;
	}

	@Override
	public String getChannel() {
		// The package name serves as the channel, so CHANNEL_VAR_CHANNEL_ID and
		// CHANNEL_VAR_PACKAGE_ID return the same string.
		return mActivity.getPackageName();
	}

	@Override
	public String getChannelVar(int iType) {
		// Unknown types fall through to the default and return an empty string.
		String retV = "";

		switch (iType) {
			case ConstCode.CHANNEL_VAR_APP_ID:
				retV = getQuickParam("productCode");
				LogUtil.LOGD("appId: %s", retV);
				break;
			case ConstCode.CHANNEL_VAR_PACKAGE_ID: // 包名
				retV = mActivity.getPackageName();
				break;
			case ConstCode.CHANNEL_VAR_CHANNEL_ID: // 渠道
				retV = getChannel();
				break;
			// These two keys return manifest meta-data values as strings.
			case ConstCode.EXTRA_KEY_HIDE_CP_PRIVACY://弱权限控制cp不显示隐私协议
				retV = UtilsHelper.getMetaDataByKey("HIDE_CP_PRIVACY");
				break;
			case ConstCode.EXTRA_KEY_SUB_PACKAGE_TYPE:
				retV = UtilsHelper.getMetaDataByKey("SUB_PACKAGE_TYPE");
				break;
			case ConstCode.CHANNEL_VAR_APP_NAME:
				retV = mActivity.getString(R.string.app_name);
				break;
			default:
				break;
		}

		return retV;
	}

	@Override
	public String invokeFunc_User(String feature) {
		return "";
	}

	@Override
	public String getExtraKey(int type) {
		// Returns null for every type, unlike the other string queries here, which return "".
		return null;
	}

	public String getSDKVersion() {
		return "";
	}
}
