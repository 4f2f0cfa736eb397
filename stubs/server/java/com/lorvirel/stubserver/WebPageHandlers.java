package com.lorvirel.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The web pages the app's browser screens open (paths under /SL_EFS/mweb/, /SL_LES/mweb/,
 * /EX_EFS/mweb/): one plain HTML page for every such path, titled after it. Its buttons call the
 * app's bridge (window.androidAppJsObj) the way the real pages do, with data of the signed-in user
 * (the face check and OCR of their identity, the e-signature and visit of their first policy to
 * visit, the first live class); the functions the app calls back (verifaceComparationResult,
 * getElectronicSignature, submitOcrScanResult, ...) show what the app handed back. Also the app
 * icon the web screens share with a page (a plain placeholder).
 */
final class WebPageHandlers {
	static final String[] ROOTS = { "/SL_EFS/mweb/", "/SL_LES/mweb/", "/EX_EFS/mweb/" };

	/** The functions the app calls in the page. */
	static final String[] CALLBACKS = { "getCurrentStepFun", "saveImageToGalleryResult", "healthyGoFunction", "shareCompleted",
			"getElectronicSignature", "OCRComparationResult", "OCRBankScanResult", "wxShareResult", "verifaceComparationResult",
			"takePhotoBackCall", "wxPayResult", "passPortResult", "setBase64Data", "submitQrScanResult", "submitOcrScanResult",
			"originLorvirelShare", "MSPShare" };

	private WebPageHandlers() {
	}

	/** The app icon the web screens put on the pages they share. */
	static final String SHARE_ICON = "/point/shareImg/ic_launcher.png";

	static void register(Routes r) {
		for (String root : ROOTS) {
			r.prefix(root, WebPageHandlers::page);
		}
		r.path(SHARE_ICON, c -> Reply.bytes("image/png", Png.solid(144, 144, c.state.config("share.iconColor", "D9363E"))));
	}

	static Reply page(Call c) {
		User u = c.user();
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(ContentHandlers.esc(c.path))
				.append("</title></head><body><h3>").append(ContentHandlers.esc(c.path)).append("</h3><p>")
				.append(u == null ? "未登录" : ContentHandlers.esc(u.clientName)).append("</p>");
		button(html, "登录", "loginReq()");
		button(html, "在线客服", "gotoRobotservice()");
		button(html, "PK答题", "gotoPkAnswerIndex()");
		button(html, "我的回访", "gotoPolicyVister()");
		button(html, "拍照", "takePhoto(" + js(Json.obj("photoType", "1")) + ")");
		button(html, "身份证识别", "getOcrScanInfo(" + js(Json.obj("scanType", "01", "isNeedUpLoad", "N", "nowDate", Json.today().replace('-', '.'))) + ")");
		button(html, "分享给好友", "getShareFriend(" + js(Json.obj("param", Json.obj("shareFriend", Json.obj("share_title", "推荐", "share_content",
				c.path, "image_small", "", "share_url", c.root() + c.path, "image_base64", "")))) + ")");
		if (u != null) {
			button(html, "人脸识别", "getVerifaceComparation(" + js(Json.obj("idNo", u.idNo, "sexCode", u.sexCode, "idType", u.idType, "birthday",
					u.birthday, "businessNo", u.userId, "clientName", u.clientName, "businessType", "51", "branchCode", "")) + ")");
			for (JsonObject p : VisitHandlers.visitPolicies(c.state, u)) {
				button(html, "电子签名", "showElecSignature(" + js(Json.obj("outJson", Json.obj("productName", Json.str(p, "productName"), "policyNo",
						Json.str(p, "policyNo"), "effectDate", Json.str(p, "effectDate"), "policyPrice", Json.str(p, "prem"), "clientName", u.clientName,
						"birthday", u.birthday, "phone", u.mobileNo, "idNo", u.idNo, "idType", u.idType, "userId", u.userId, "sex", u.sexCode,
						"answerMap", Json.arr(java.util.Arrays.asList("是", "是"))))) + ")");
				break;
			}
			for (JsonObject l : c.state.table("lives")) {
				button(html, "进入直播", "gotoLiveRoom(" + js(Json.obj("playType", "1", "channelNo", Json.str(l, "channelNo"), "liveKey",
						Json.str(l, "liveKey"), "isOld", "N", "liveName", Json.str(l, "title"))) + ")");
				break;
			}
		}
		button(html, "关闭", "close()");
		html.append("<pre id=\"out\"></pre><script>function show(n,a){document.getElementById('out').textContent+=n+': '"
				+ "+Array.prototype.slice.call(a).join(', ')+'\\n';}");
		for (String f : CALLBACKS) {
			html.append("function ").append(f).append("(){show('").append(f).append("',arguments);}");
		}
		html.append("</script></body></html>\n");
		return Reply.bytes("text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void button(StringBuilder html, String label, String call) {
		html.append("<p><button onclick=\"window.androidAppJsObj.").append(ContentHandlers.esc(call)).append("\">").append(label)
				.append("</button></p>");
	}

	/** A JSON argument as a JavaScript string literal. */
	private static String js(JsonObject o) {
		return Json.GSON.toJson(Json.GSON.toJson(o));
	}
}
