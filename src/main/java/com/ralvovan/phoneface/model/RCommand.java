/*
 * Plain mutable holder for one capture request; every field starts at Java's default (null or
 * false) until a setter runs, and no getter or setter checks or converts its value.
 */
package com.ralvovan.phoneface.model;

import com.ralvovan.phoneface.ui.fragment.CameraFragment;

/**
 * 采集命令：调用方设置人脸编号、动作和界面选项，CameraFragment 校验参数时再写入
 * 活体、语音和距离提示开关
 */
public class RCommand {

	/**
	 * Kept as given, including null; no format is checked here.
	 */
	private String faceId;
	/**
	 * The type is CameraFragment's nested FaceAction, so this model depends on the UI fragment
	 * class.
	 */
	private CameraFragment.FaceAction faceAction;
	private boolean showConfirmMenu; // 拍到照片后是否弹出确认对话框
	private boolean netMode; // true 网络模式，false 本地模式
	private boolean checkLive; // 是否做活体检测
	private boolean voiceTip; // 是否语音提示
	private boolean distanceTip; // 是否提示远近

	public String getFaceId() {
		return faceId;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}

	public CameraFragment.FaceAction getFaceAction() {
		return faceAction;
	}

	public void setFaceAction(CameraFragment.FaceAction faceAction) {
		this.faceAction = faceAction;
	}

	public boolean isShowConfirmMenu() {
		return showConfirmMenu;
	}

	public void setShowConfirmMenu(boolean showConfirmMenu) {
		this.showConfirmMenu = showConfirmMenu;
	}

	public boolean isNetMode() {
		return netMode;
	}

	public void setNetMode(boolean netMode) {
		this.netMode = netMode;
	}

	public boolean isCheckLive() {
		return checkLive;
	}

	public void setCheckLive(boolean checkLive) {
		this.checkLive = checkLive;
	}

	public boolean isVoiceTip() {
		return voiceTip;
	}

	public void setVoiceTip(boolean voiceTip) {
		this.voiceTip = voiceTip;
	}

	public boolean isDistanceTip() {
		return distanceTip;
	}

	public void setDistanceTip(boolean distanceTip) {
		this.distanceTip = distanceTip;
	}
}
