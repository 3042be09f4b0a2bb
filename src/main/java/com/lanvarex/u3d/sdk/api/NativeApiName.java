/*
 * Holds the callback name strings exchanged with Unity, grouped as SDK-to-Unity events, general
 * SDK notifications and interface calls. Almost every value equals its constant name. The two
 * exceptions are OnExtraCallback, whose value is OnExtraAPI, and OnPurchased, whose value is
 * OnPurchase. A search by name or by string finds only one side, so both must be checked when
 * renaming.
 */
package com.lanvarex.u3d.sdk.api;

/**
 * No constructor is declared, so Java supplies a public default one. The class can be instantiated
 * even though it holds only constants.
 */
public final class NativeApiName {
	/**
	 * This sits outside both commented groups below.
	 */
	public static final String QuickFixClient = "QuickFixClient";

	// -------------------- sdk调用 unity3d --------------------

	// 接收到通知
	public static final String OnPushNotifedCallback = "OnPushNotifedCallback";
	// 通用的回调， 传输的数据都放到一个字段中
	public static final String OnGeneralCallback0 = "OnGeneralCallback0";

	// 电池电量变化 回调
	public static final String OnBatteryLevelChanged = "OnBatteryLevelChanged";
	// 电池状态变化回调
	public static final String OnBatteryStateChanged = "OnBatteryStateChanged";
	// 网络状态变化回调
	public static final String OnNetworkChanged = "OnNetworkChanged";
	// 屏幕方向改变回调
	public static final String OnScreenRotated = "OnScreenRotated";
	// 清理存储空间回调
	public static final String OnCleanDiskCallback = "OnCleanDiskCallback";

	//陀螺仪数据
	public static final String OnGyroscopeCallBack = "OnGyroscopeCallBack";
	//加速仪数据
	public static final String OnAccelerometerCallBack = "OnAccelerometerCallBack";

	// 分级图标 展示成功回调
	public static final String OnAgeAppropriateIconSuccess = "OnAgeAppropriateIconSuccess";
	// 分级图标 展示失败回调
	public static final String OnAgeAppropriateIconFail = "OnAgeAppropriateIconFail";

	/**
	 * This value differs from its constant name. Code that receives the callback sees OnExtraAPI,
	 * not OnExtraCallback.
	 */
	public static final String OnExtraCallback = "OnExtraAPI";

	// -------------------- sdk普通回调 --------------------

	// 通知：初始化成功
	public static final String OnInitSuccess = "OnInitSuccess";
	// 通知：初始化错误
	public static final String OnInitFail = "OnInitFail";
	//通知：是否弹出四大金刚
	public static final String OnHasUserCenter = "OnHasUserCenter";
	//通知：弹出四大金刚界面
	public static final String OnOpenUserCenter = "OnOpenUserCenter";
	// 通知：切换账号成功
	public static final String OnChangeAccountSuccess = "OnChangeAccountSuccess";
	// 通知：切换账号失败
	public static final String OnChangeAccountFail = "OnChangeAccountFail";
	// 通知：弹出退出游戏界面
	public static final String OnExitConfirm = "OnExitConfirm";
	// 通知：取消退出游戏
	public static final String OnExitCancel = "OnExitCancel";
	// 通知：强制更新
	public static final String OnForceUpdate = "OnForceUpdate";
	//登录成功
	public static final String OnLoginSuccess = "OnLoginSuccess";
	//登录失败
	public static final String OnLoginFail = "OnLoginFail";
	//注销函数
	public static final String OnLogout = "OnLogout";
	//登录取消
	public static final String OnLoginCancel = "OnLoginCancel";
	// 拍照回调
	public static final String OnOpenCameraResult = "OnOpenCameraResult";
	// 开始录屏回调
	public static final String OnStartRecordCallBack = "OnStartRecordCallBack";
	//正式开始录屏回调
	public static final String OnRealStartRecordCallBack = "OnRealStartRecordCallBack";
	// 从相册获取回调
	public static final String OnOpenAlbumResult = "OnOpenAlbumResult";
	// 结束录屏回调
	public static final String OnStopRecordCallBack = "OnStopRecordCallBack";
	// 截屏回调
	public static final String OnCaptureScreenResult = "OnCaptureScreenResult";
	// 视频播放回调
	public static final String OnStartPlayRecordCallBack = "OnStartPlayRecordCallBack";
	// 结束视频播放回调
	public static final String OnStopPlayRecordCallBack = "OnStopPlayRecordCallBack";
	
	// 初始化接口
	public static final String OnInit = "OnInit";
	// 支付接口
	public static final String OnPurchased = "OnPurchase";
	// 登录接口
	public static final String OnLogin = "OnLogin";
	//退出游戏(无界面)
	public static final String OnExitNoUI = "OnExitNoUI";
	//支付成功
	public static final String OnPaySuccess = "OnPaySuccess";
	//支付失败
	public static final String OnPayFail = "OnPayFail";
	// 获取支付方式
	public static final String OnGetPayType = "OnGetPayType";
}
