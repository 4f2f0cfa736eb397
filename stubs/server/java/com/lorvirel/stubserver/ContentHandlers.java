package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Content and configuration asked for at start-up: the CMS files (modulesVersion.xml, one XML
 * per module type, appUpdateVersion.xml) and their JSON form (queryResourceModuleV4 /
 * queryResourceModule), the placeholder images they point to, the downloads (app package,
 * product packages), appUpdate, pageSwtich and getMicroInsuranceCount. All built from State (seed.json "app", "config", "modules", "orders").
 */
final class ContentHandlers {
	/** The module types of the app's modulesVersion.xml (DynamicModulesXmlParse). */
	static final List<String> APP_MODULE_TYPES = Arrays.asList("welcomeAdFiles", "popupScreenAd", "salemanAlert",
			"commonActivity", "homeTopBanner", "homeProduct", "homeHotProduct", "homeBtmBanner", "messageActivity",
			"serverItems", "agentServiceItem", "peopleExclusiveService", "healthTopBanner", "healthFourGrid",
			"healthBotmFiles", "healthTestItems", "healthScrollText", "conductItems", "memberItems");
	/** Module types only eb asks for (its ModuleOp). */
	static final List<String> EB_MODULE_TYPES = Arrays.asList("homeServer", "jifenBanner");

	private ContentHandlers() {
	}

	static void register(Routes r) {
		r.suffix(".xml", ContentHandlers::xmlFile);
		r.prefix(UrlPaths.DOWNLOAD, ContentHandlers::download);
		r.path(UrlPaths.PAGE_SWTICH, ContentHandlers::pageSwtich);
		r.efs("pageSwtich", ContentHandlers::pageSwtich);
		r.mas("appUpdate", ContentHandlers::appUpdate);
		r.efs("getMicroInsuranceCount", ContentHandlers::getMicroInsuranceCount);
		r.mas("queryResourceModuleV4", ContentHandlers::queryResourceModule);
	}

	static boolean knownModuleType(String t) {
		return APP_MODULE_TYPES.contains(t) || EB_MODULE_TYPES.contains(t);
	}

	// ---------------------------------------------------------------- XML files

	/** GET &lt;module url&gt;NAME.xml: modulesVersion, appUpdateVersion or a module type. */
	static Reply xmlFile(Call c) {
		String file = c.path.substring(c.path.lastIndexOf('/') + 1);
		String name = file.substring(0, file.length() - ".xml".length());
		if ("modulesVersion".equals(name)) {
			return c.finish(Reply.xml(modulesVersionXml(c.state)));
		}
		if ("appUpdateVersion".equals(name)) {
			return c.finish(Reply.xml(appUpdateXml(c)));
		}
		if (knownModuleType(name)) {
			return c.finish(Reply.xml(moduleXml(c, name)));
		}
		return Reply.notFound(c.path);
	}

	/** &lt;modulesVersion version="N"&gt; with one element per module type that holds modules. */
	static String modulesVersionXml(State state) {
		StringBuilder body = new StringBuilder();
		int global = 0;
		for (String type : APP_MODULE_TYPES) {
			String v = state.moduleVersion(type);
			if (v != null) {
				body.append("\t<").append(type).append('>').append(esc(v)).append("</").append(type).append(">\n");
				global += versionNumber(v);
			}
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<modulesVersion version=\"" + global + "\">\n" + body
				+ "</modulesVersion>\n";
	}

	static String appUpdateXml(Call c) {
		Seed.AppInfo app = c.state.seed.app;
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<modulesVersion>\n"
				+ "\t<downloadUrl>" + esc(c.server.secureUrl() + app.downloadPath) + "</downloadUrl>\n"
				+ "\t<newestVersion>" + esc(app.newestVersion) + "</newestVersion>\n"
				+ "\t<adaptVersion>" + esc(app.adaptVersion) + "</adaptVersion>\n"
				+ "\t<updateContent>" + esc(app.updateContent) + "</updateContent>\n"
				+ "\t<fileSize>" + esc(app.fileSize) + "</fileSize>\n"
				+ "</modulesVersion>\n";
	}

	/** &lt;TYPE version&gt; &lt;subType name&gt; title… &lt;content&gt;&lt;module&gt;…; an empty root when the type holds nothing. */
	static String moduleXml(Call c, String type) {
		Seed.ModuleType m = c.state.module(type);
		String v = c.state.moduleVersion(type);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(type);
		if (v != null) {
			sb.append(" version=\"").append(esc(v)).append('"');
		}
		sb.append(">\n");
		if (v != null) {
			for (Seed.SubType st : m.subTypes) {
				sb.append("\t<subType name=\"").append(esc(st.name)).append("\">\n");
				leaf(sb, 2, "titleName", st.titleName);
				leaf(sb, 2, "titlePicUrl", titlePicUrl(c, type, st));
				leaf(sb, 2, "titlePicByte", "");
				leaf(sb, 2, "titlePicWidth", String.valueOf(st.titlePicWidth));
				leaf(sb, 2, "titlePicHeight", String.valueOf(st.titlePicHeight));
				sb.append("\t\t<content>\n");
				for (Seed.ModuleItem it : st.content) {
					sb.append("\t\t\t<module>\n");
					JsonObject j = moduleJson(c, type, it, false);
					for (String k : j.keySet()) {
						leaf(sb, 4, k, j.get(k).getAsString());
					}
					sb.append("\t\t\t</module>\n");
				}
				sb.append("\t\t</content>\n\t</subType>\n");
			}
		}
		return sb.append("</").append(type).append(">\n").toString();
	}

	private static void leaf(StringBuilder sb, int indent, String tag, String text) {
		for (int i = 0; i < indent; i++) {
			sb.append('\t');
		}
		sb.append('<').append(tag).append('>').append(esc(text)).append("</").append(tag).append(">\n");
	}

	/** One module's fields as the clients read them; icon and run URLs made absolute on this server. */
	static JsonObject moduleJson(Call c, String type, Seed.ModuleItem it, boolean withIconBytes) {
		String id = id(it);
		JsonObject j = new JsonObject();
		j.addProperty("moduleId", id);
		j.addProperty("moduleName", it.moduleName);
		j.addProperty("moduleDesc", it.moduleDesc);
		j.addProperty("moduleCode", it.moduleCode);
		j.addProperty("moduleRunType", it.moduleRunType);
		j.addProperty("moduleRunUrl", absolute(c, it.moduleRunUrl));
		j.addProperty("moduleNeedLogin", it.moduleNeedLogin);
		j.addProperty("moduleOrder", it.moduleOrder);
		j.addProperty("moduleOther", it.moduleOther);
		j.addProperty("moduleShowTitle", it.moduleShowTitle);
		j.addProperty("moduleSellTime", it.moduleSellTime);
		j.addProperty("moduleSellCounts", it.moduleSellCounts);
		j.addProperty("moduleReserve1", it.moduleReserve1);
		j.addProperty("moduleReserve2", it.moduleReserve2);
		j.addProperty("moduleReserve3", it.moduleReserve3);
		j.addProperty("moduleIconUrl", c.root() + UrlPaths.STUB_IMAGES + type + "/" + id + ".png");
		j.addProperty("moduleIconWidth", String.valueOf(it.iconWidth));
		j.addProperty("moduleIconHeight", String.valueOf(it.iconHeight));
		j.addProperty("moduleIconByte", withIconBytes
				? Base64.getEncoder().encodeToString(Png.solid(it.iconWidth, it.iconHeight, it.iconColor)) : "");
		return j;
	}

	private static String id(Seed.ModuleItem it) {
		return it.moduleId != null && !it.moduleId.isEmpty() ? it.moduleId : it.moduleCode;
	}

	private static String titlePicUrl(Call c, String type, Seed.SubType st) {
		return st.titleColor == null ? "" : c.root() + UrlPaths.STUB_IMAGES + type + "/title-" + st.name + ".png";
	}

	/** "/path" becomes root + path; absolute URLs and local targets stay as they are. */
	static String absolute(Call c, String url) {
		return url != null && url.startsWith("/") ? c.root() + url : (url == null ? "" : url);
	}

	/** GET /stub/img/TYPE/ID.png or /stub/img/TYPE/title-SUBTYPE.png. */
	static Reply image(Call c) {
		String rest = c.path.substring(UrlPaths.STUB_IMAGES.length());
		int slash = rest.indexOf('/');
		if (slash < 0 || !rest.endsWith(".png")) {
			return Reply.notFound(c.path);
		}
		Seed.ModuleType m = c.state.module(rest.substring(0, slash));
		String name = rest.substring(slash + 1, rest.length() - ".png".length());
		if (m == null) {
			return Reply.notFound(c.path);
		}
		for (Seed.SubType st : m.subTypes) {
			if (name.equals("title-" + st.name) && st.titleColor != null) {
				return Reply.bytes("image/png", Png.solid(st.titlePicWidth, st.titlePicHeight, st.titleColor));
			}
			for (Seed.ModuleItem it : st.content) {
				if (name.equals(id(it))) {
					return Reply.bytes("image/png", Png.solid(it.iconWidth, it.iconHeight, it.iconColor));
				}
			}
		}
		return Reply.notFound(c.path);
	}

	// ---------------------------------------------------------------- downloads

	/**
	 * GET /download/...: the app package of seed "app" (downloadPath; a zip holding its version,
	 * a stand-in for an APK) and the product packages of seed "products" (url; product.xml,
	 * index.html, pay.html built from the product).
	 */
	static Reply download(Call c) throws java.io.IOException {
		Seed.AppInfo app = c.state.seed.app;
		if (c.path.equals(app.downloadPath)) {
			return Reply.bytes("application/vnd.android.package-archive", zip("version.txt", "versionName=" + app.newestVersion
					+ "\nversionCode=" + app.newestVersionCode + "\n"));
		}
		JsonObject p = c.state.find("products", "url", c.path);
		if (p == null) {
			return Reply.notFound(c.path);
		}
		String code = Json.str(p, "productCode");
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<product><id>" + esc(code) + "</id><name>" + esc(Json.str(p, "name", code))
				+ "</name><code>" + esc(code) + "</code><detail>" + esc(Json.str(p, "detail", "")) + "</detail><status>1</status><price>"
				+ esc(Json.str(p, "price", "0")) + "</price><version>" + Json.integer(p, "productVersion", 1)
				+ "</version><html>index.html</html><type>" + esc(Json.str(p, "type", "")) + "</type><typeName>"
				+ esc(Json.str(p, "typeName", "")) + "</typeName></product>\n";
		String page = "<html><head><meta charset=\"UTF-8\"></head><body><h1>" + esc(Json.str(p, "name", code)) + "</h1><p>"
				+ esc(Json.str(p, "detail", "")) + "</p></body></html>\n";
		return Reply.bytes("application/zip", zip("product.xml", xml, "index.html", page, "pay.html", page));
	}

	/** A zip of name/text pairs. */
	static byte[] zip(String... entries) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(out)) {
			for (int i = 0; i + 1 < entries.length; i += 2) {
				z.putNextEntry(new java.util.zip.ZipEntry(entries[i]));
				z.write(entries[i + 1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
				z.closeEntry();
			}
		}
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- JSON module query

	/**
	 * {moduleVers,moduleType,rscVer,userId}: the module tree when the client's version differs
	 * from the server's (first element {"version"}, then one element per sub type), else only the
	 * type name.
	 */
	static Reply queryResourceModule(Call c) {
		String type = c.p("moduleType");
		if (type == null || type.isEmpty()) {
			return c.masError(3, "moduleType为空");
		}
		JsonObject p = Json.obj("moduleTypeName", type);
		JsonArray res = new JsonArray();
		String v = c.state.moduleVersion(type);
		if (v != null && !v.equals(c.p("moduleVers"))) {
			res.add(Json.obj("version", v));
			for (Seed.SubType st : c.state.module(type).subTypes) {
				JsonArray content = new JsonArray();
				for (Seed.ModuleItem it : st.content) {
					content.add(moduleJson(c, type, it, true));
				}
				JsonObject title = Json.obj("titleName", st.titleName, "titlePicUrl", titlePicUrl(c, type, st), "titlePicByte", "",
						"titlePicWidth", String.valueOf(st.titlePicWidth), "titlePicHeight", String.valueOf(st.titlePicHeight));
				res.add(Json.obj("name", st.name, "title", title, "content", content));
			}
		}
		p.add("queryResource", res);
		return c.mas(p);
	}

	// ---------------------------------------------------------------- app configuration

	/**
	 * {appName,version (installed versionName),...}: flag 1 = forced (installed below
	 * adaptVersion), 2 = optional (below newestVersion), 0 = none.
	 */
	static Reply appUpdate(Call c) {
		String installed = c.p("version");
		if (installed == null || installed.isEmpty()) {
			return c.masError(3, "version为空");
		}
		Seed.AppInfo app = c.state.seed.app;
		int have = versionNumber(installed);
		int flag = have < versionNumber(app.adaptVersion) ? 1 : have < versionNumber(app.newestVersion) ? 2 : 0;
		return c.mas(Json.obj("flag", flag, "version", app.newestVersionCode, "versionName", app.newestVersion,
				"url", c.server.secureUrl() + app.downloadPath, "content", app.updateContent));
	}

	/** The feature switch, top-level {"switchFlag"} (config "pageSwtich.switchFlag"). */
	static Reply pageSwtich(Call c) {
		return c.top(Json.obj("switchFlag", c.state.config("pageSwtich.switchFlag", "OFF")));
	}

	/** Micro-insurance orders sold by the signed-in agent (orders with "micro":true and its empNo). */
	static Reply getMicroInsuranceCount(Call c) {
		User u = c.user();
		if (u == null) {
			return c.efsFail(SignInHandlers.MSG_NOT_LOGGED_IN);
		}
		int count = 0;
		for (JsonObject o : c.state.seed.orders) {
			boolean micro = o.has("micro") && o.get("micro").getAsBoolean();
			if (micro && u.empNo != null && u.empNo.equals(Json.str(o, "agentEmpNo"))) {
				count++;
			}
		}
		return c.efs(Json.obj("resultCode", "Y", "orderCount", count));
	}

	/** "a.b.c" as a*10000 + b*100 + c (the clients' own comparison); unparsable parts count 0. */
	static int versionNumber(String v) {
		if (v == null) {
			return 0;
		}
		String[] parts = v.trim().split("\\.");
		int n = 0;
		for (int i = 0; i < 3; i++) {
			n *= 100;
			if (i < parts.length) {
				try {
					n += Integer.parseInt(parts[i].trim());
				} catch (NumberFormatException e) {
					// counts 0
				}
			}
		}
		return n;
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
