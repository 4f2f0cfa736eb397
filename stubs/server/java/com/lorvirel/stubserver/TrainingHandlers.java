package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Newcomer training (seed "trainings": classes with their trainees, course items and
 * messages): the classes of the signed-in trainee, the training lists of the "me" tab, class
 * messages and their read state, QR and location check-in, the office attendance (rules from
 * the branch's "attendance", punches kept per user and day), in-class tests and the daily
 * encouragement text.
 */
final class TrainingHandlers {
	private TrainingHandlers() {
	}

	static void register(Routes r) {
		r.efsUser("getTrainById", TrainingHandlers::getTrainById);
		r.efsUser("getTrainingByTraineeEmpNo", TrainingHandlers::getTrainById);
		r.efsUser("queryTrainingListByEmpNo", TrainingHandlers::queryTrainingList);
		r.efsUser("queryTrainMessage", (c, u) -> messages(c, u, traineesOf(c.state, u), c.pi("pageNum", 1), c.pi("pageSize", 10)));
		r.efsUser("queryTrainMessByEmpNo", (c, u) -> messages(c, u, traineesByEmplId(c.state, c.p("empNo")), c.pi("page", 1),
				c.pi("rows", 10)));
		r.efsUser("updateMessageStatus", TrainingHandlers::updateMessageStatus);
		r.efsUser("checkIn", TrainingHandlers::checkIn);
		r.efsUser("addCheckInByLocation", TrainingHandlers::addCheckInByLocation);
		r.efsUser("queryCheckInRecord", (c, u) -> c.efsOk("list", Json.arrOf(checkIns(c.state, u, c.p("trainNo")))));
		r.efsUser("queryCheckInRule", TrainingHandlers::queryCheckInRule);
		r.efsUser("appAttendanceRecording", TrainingHandlers::appAttendanceRecording);
		r.efsUser("appAttendancePunch", TrainingHandlers::appAttendancePunch);
		r.efsUser("submitTest", TrainingHandlers::submitTest);
		r.efsUser("insertTest", TrainingHandlers::submitTest);
		r.efs("queryEncourageText", TrainingHandlers::queryEncourageText);
	}

	/** A trainee of a class: the trainee row and its class. */
	static final class Trainee {
		final JsonObject train;
		final JsonObject row;

		Trainee(JsonObject train, JsonObject row) {
			this.train = train;
			this.row = row;
		}

		String pk() {
			return Json.str(row, "pkSerial");
		}

		String trainNo() {
			return Json.str(train, "trainNo");
		}
	}

	/** The trainee rows matching the empNo and/or phone (null: not compared). */
	static List<Trainee> trainees(State state, String empNo, String phone) {
		List<Trainee> out = new ArrayList<>();
		for (JsonObject t : state.table("trainings")) {
			for (JsonObject row : Json.objects(t, "trainees")) {
				boolean emp = empNo == null || empNo.equals(Json.str(row, "empNo"));
				boolean ph = phone == null || phone.equals(Json.str(row, "phone"));
				if ((empNo != null || phone != null) && emp && ph) {
					out.add(new Trainee(t, row));
				}
			}
		}
		return out;
	}

	/**
	 * The trainee rows of the id the training screen sends as empNo: "empNo-mobile" (an agent), an
	 * employee number or a mobile (a recruit).
	 */
	static List<Trainee> traineesByEmplId(State state, String id) {
		if (id != null && id.contains("-")) {
			String[] parts = id.split("-", 2);
			return trainees(state, parts[0], parts[1]);
		}
		List<Trainee> out = trainees(state, id, null);
		return out.isEmpty() ? trainees(state, null, id) : out;
	}

	/** The signed-in user's trainee rows (by userId). */
	static List<Trainee> traineesOf(State state, User u) {
		List<Trainee> out = new ArrayList<>();
		for (JsonObject t : state.table("trainings")) {
			for (JsonObject row : Json.objects(t, "trainees")) {
				if (u.userId.equals(Json.str(row, "userId"))) {
					out.add(new Trainee(t, row));
				}
			}
		}
		return out;
	}

	/** The trainee with the pkSerial (in the class, when trainNo is given), or null. */
	static Trainee trainee(State state, String pkSerial, String trainNo) {
		for (JsonObject t : state.table("trainings")) {
			for (JsonObject row : Json.objects(t, "trainees")) {
				if (pkSerial != null && pkSerial.equals(Json.str(row, "pkSerial"))
						&& (trainNo == null || trainNo.isEmpty() || trainNo.equals(Json.str(t, "trainNo")))) {
					return new Trainee(t, row);
				}
			}
		}
		return null;
	}

	static boolean ended(JsonObject train) {
		return Json.str(train, "endDate", "9999").compareTo(Json.today()) < 0;
	}

	/** The signed-in trainee's classes with their course items (trainList). */
	static Reply getTrainById(Call c, User u) {
		JsonArray list = new JsonArray();
		for (Trainee t : traineesOf(c.state, u)) {
			JsonArray details = new JsonArray();
			for (JsonObject d : Json.objects(t.train, "details")) {
				details.add(Json.obj("pushTime", Json.str(d, "pushTime"), "bizNo", Json.str(d, "bizNo"), "bizType", Json.str(d, "bizType"),
						"status", Json.str(d, "status")));
			}
			list.add(Json.obj("pkSerial", t.pk(), "isStartExam", Json.str(t.train, "isStartExam", "N"), "startDate",
					Json.str(t.train, "startDate"), "headteacherName", Json.str(t.train, "headTeacher"), "status", ended(t.train) ? "2" : "1",
					"endDate", Json.str(t.train, "endDate"), "isStartQuestion", Json.str(t.train, "isStartQuestion", "N"), "trainNo",
					t.trainNo(), "liveChannel", Json.str(t.train, "liveChannel", ""), "trainName", Json.str(t.train, "trainName"),
					"trainDetailList", details));
		}
		return c.efsOk("trainList", list);
	}

	/**
	 * {empNo/phone by traineeType ("1" both, "3" phone, else empNo),traineeType,trainStatus
	 * ("ongoing", "end", "recently"),page,rows}: the trainee's classes.
	 */
	static Reply queryTrainingList(Call c, User u) {
		String type = c.p("traineeType", "");
		List<Trainee> all = trainees(c.state, "3".equals(type) ? null : c.p("empNo"), "2".equals(type) ? null : c.p("phone"));
		String status = c.p("trainStatus", "");
		List<Trainee> chosen = new ArrayList<>();
		for (Trainee t : all) {
			if (("ongoing".equals(status) && !ended(t.train)) || ("end".equals(status) && ended(t.train))
					|| (!"ongoing".equals(status) && !"end".equals(status))) {
				chosen.add(t);
			}
		}
		chosen.sort(Comparator.comparing((Trainee t) -> Json.str(t.train, "startDate", "")).reversed());
		int rows = c.pi("rows", 10);
		JsonArray list = new JsonArray();
		for (Trainee t : Json.pageNo(chosen, c.pi("page", 1), rows)) {
			String no = t.trainNo();
			String base = "/SL_EFS/mweb/newcomerclass/";
			list.add(Json.obj("startDate", Json.time(Json.str(t.train, "startDate")), "endDate", Json.time(Json.str(t.train, "endDate")),
					"lastTime", Json.time(lastCheckIn(c.state, t)), "isPlan", ended(t.train) ? "N" : "Y", "trainNo", no, "trainName",
					Json.str(t.train, "trainName"), "detailUrl", base + "separatePages/html/timetables.html?trainNo=" + no, "courseUrl",
					base + "trainingcourse/html/index.html?trainNo=" + no, "visibleDetail", "Y", "onLine", Json.str(t.train, "onLine", "N"),
					"openType", Json.str(t.train, "openType", "1"), "homeWorkCount", String.valueOf(Json.objects(t.train, "details").size()),
					"courseCount", String.valueOf(Json.objects(t.train, "details").size()), "headTeacher", Json.str(t.train, "headTeacher"),
					"attendanceUrl", base + "perfManage/html/index.html?trainNo=" + no, "DXTestUrl", base + "onlineExam/html/index.html?trainNo="
							+ no, "hasDXTest", Json.str(t.train, "isStartExam", "N"), "trainType", Json.str(t.train, "trainType", "1")));
		}
		return c.efsOk("hasTraining", all.isEmpty() ? "N" : "Y", "trainInfoList", list);
	}

	/** The messages of the trainees' classes, newest first, with the user's read state; pageNum from 1. */
	static Reply messages(Call c, User u, List<Trainee> trainees, int pageNum, int pageSize) {
		List<JsonObject> all = new ArrayList<>();
		for (Trainee t : trainees) {
			for (JsonObject m : Json.objects(t.train, "messages")) {
				if (!all.contains(m)) {
					all.add(m);
				}
			}
		}
		all.sort(Comparator.comparing((JsonObject m) -> Json.str(m, "planTime", "")).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject m : Json.pageNo(all, pageNum, pageSize)) {
			list.add(Json.obj("pkSerial", Json.str(m, "pkSerial"), "isRead", Json.contains(m, "readBy", u.userId) ? "Y" : "N", "content",
					Json.str(m, "content"), "contentDetail", Json.str(m, "contentDetail", ""), "messageType", Json.str(m, "messageType", "1"),
					"planTime", Json.time(Json.str(m, "planTime"))));
		}
		return c.efsOk("messageList", list);
	}

	/** {messageNum}: marks a class message read for the user. */
	static Reply updateMessageStatus(Call c, User u) {
		for (JsonObject t : c.state.table("trainings")) {
			for (JsonObject m : Json.objects(t, "messages")) {
				if (Json.str(m, "pkSerial", "").equals(c.p("messageNum"))) {
					Json.addOnce(m, "readBy", u.userId);
					return c.efsOk();
				}
			}
		}
		return c.efsFail("消息不存在");
	}

	static List<JsonObject> checkIns(State state, User u, String trainNo) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : state.table("checkIns")) {
			if (u.userId.equals(Json.str(r, "userId")) && (trainNo == null || trainNo.equals(Json.str(r, "trainNo")))) {
				out.add(r);
			}
		}
		return out;
	}

	static String lastCheckIn(State state, Trainee t) {
		String last = null;
		for (JsonObject r : state.table("checkIns")) {
			if (t.pk().equals(Json.str(r, "pkSerial"))) {
				last = Json.str(r, "time");
			}
		}
		return last;
	}

	/**
	 * {trainNo,validateTime} from the class QR code: a trainee of the class checks in once a day
	 * while the code is valid (validateTime: its expiry).
	 */
	static Reply checkIn(Call c, User u) {
		Trainee t = traineesOf(c.state, u).stream().filter(x -> x.trainNo().equals(c.p("trainNo"))).findFirst().orElse(null);
		if (t == null) {
			return c.efsFail("您不是该班级学员");
		}
		long valid = Json.millis(c.p("validateTime"));
		if (valid < 0 || valid < System.currentTimeMillis()) {
			return c.efsFail("二维码已失效");
		}
		return recordCheckIn(c, u, t, "QR", null, null);
	}

	static Reply recordCheckIn(Call c, User u, Trainee t, String way, String lng, String lat) {
		String today = Json.today();
		if (checkIns(c.state, u, t.trainNo()).stream().anyMatch(r -> Json.str(r, "time", "").startsWith(today))) {
			return c.efsFail("今日已签到");
		}
		c.state.insert("checkIns", Json.obj("userId", u.userId, "pkSerial", t.pk(), "trainNo", t.trainNo(), "way", way, "lng", lng,
				"lat", lat, "time", Json.now()));
		return c.efsOk("resultMsg", "签到成功");
	}

	/** {traineeType,trainNo,longitude,latitude}: a check-in within the range of the class's branch office. */
	static Reply addCheckInByLocation(Call c, User u) {
		List<Trainee> mine = traineesOf(c.state, u);
		Trainee t = mine.stream().filter(x -> x.trainNo().equals(c.p("trainNo"))).findFirst().orElse(mine.isEmpty() ? null : mine.get(0));
		if (t == null) {
			return c.efsFail("您不是该班级学员");
		}
		JsonObject b = c.state.find("branches", "branchCode", Json.str(t.row, "branchCode"));
		JsonObject rule = b == null ? Json.obj() : Json.objOrEmpty(b, "attendance");
		if (b != null && InfoHandlers.distance(Json.number(c.param, "latitude"), Json.number(c.param, "longitude"), Json.number(b, "lat"),
				Json.number(b, "lng")) > Json.integer(rule, "range", 500)) {
			return c.efsFail("不在签到范围内");
		}
		return recordCheckIn(c, u, t, "LOCATION", c.p("longitude"), c.p("latitude"));
	}

	static Reply queryCheckInRule(Call c, User u) {
		List<Trainee> mine = traineesOf(c.state, u);
		JsonObject b = mine.isEmpty() ? null : c.state.find("branches", "branchCode", Json.str(mine.get(0).row, "branchCode"));
		return b == null ? c.efsFail("暂无签到规则") : c.efsOk("rule", Json.objOrEmpty(b, "attendance"), "address", Json.str(b, "address"));
	}

	// ---------------------------------------------------------------- office attendance

	/** The branch whose office the user punches at (own branch, else the first one). */
	static JsonObject office(State state, User u) {
		JsonObject b = state.find("branches", "branchCode", ServiceHandlers.branchCode(state, u));
		return b != null ? b : state.table("branches").isEmpty() ? null : state.table("branches").get(0);
	}

	static List<JsonObject> punchesToday(State state, User u) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : state.table("punches")) {
			if (u.userId.equals(Json.str(p, "userId")) && Json.str(p, "time", "").startsWith(Json.today())) {
				out.add(p);
			}
		}
		return out;
	}

	/** The rules (address, work group) and today's punches: "S" the first, "E" the last after it. */
	static Reply appAttendanceRecording(Call c, User u) {
		JsonObject b = office(c.state, u);
		if (b == null) {
			return c.efs(Json.obj("flag", "N", "message", "未配置考勤规则"));
		}
		JsonObject a = Json.objOrEmpty(b, "attendance");
		JsonObject address = Json.obj("LNG", Json.str(b, "lng"), "BRANCHCODE", Json.str(b, "branchCode"), "LAT", Json.str(b, "lat"),
				"BRANCHNAME", Json.str(b, "branchName"), "ADDRESSID", Json.str(a, "addressId", Json.str(b, "branchCode")), "BRANCHADDRESS",
				Json.str(b, "address"));
		JsonObject group = Json.obj("ENDWORKSTART", Json.str(a, "endWorkStart", "12:00"), "BRANCHNAME", Json.str(b, "branchName"),
				"STARTWORKSTART", Json.str(a, "startWorkStart", "06:00"), "ENDWORKEND", Json.str(a, "endWorkEnd", "23:59"), "GROUPID",
				Json.str(a, "groupId", "G1"), "BRANCHCODE", Json.str(b, "branchCode"), "GROUPNAME", Json.str(a, "groupName", ""), "WORKEND",
				Json.str(a, "workEnd", "17:30"), "STARTWORKEND", Json.str(a, "startWorkEnd", "12:00"), "ATTENDRANGE",
				Json.str(a, "range", "500"), "WORKSTART", Json.str(a, "workStart", "09:00"));
		JsonArray details = new JsonArray();
		for (JsonObject p : punchesToday(c.state, u)) {
			details.add(Json.obj("ATTENDADDRESS", Json.str(p, "address"), "STATUS", Json.str(p, "status"), "ATTENDTIME",
					Json.time(Json.str(p, "time"))));
		}
		return c.efs(Json.obj("flag", "Y", "message", "", "addressList", Json.arrOf(List.of(address)), "groupList",
				Json.arrOf(List.of(group)), "detailList", details));
	}

	/**
	 * {addressId,groupId,lng,lat,attendAddress}: a punch within ATTENDRANGE metres of the office;
	 * the first of the day is the start ("S"), later ones replace the end ("E").
	 */
	static Reply appAttendancePunch(Call c, User u) {
		JsonObject b = office(c.state, u);
		if (b == null) {
			return c.efs(Json.obj("flag", "N", "message", "未配置考勤规则"));
		}
		double d = InfoHandlers.distance(Json.number(c.param, "lat"), Json.number(c.param, "lng"), Json.number(b, "lat"), Json.number(b, "lng"));
		if (d > Json.integer(Json.objOrEmpty(b, "attendance"), "range", 500)) {
			return c.efs(Json.obj("flag", "N", "message", "不在考勤范围内，距离" + Math.round(d) + "米"));
		}
		List<JsonObject> today = punchesToday(c.state, u);
		String status = today.isEmpty() ? "S" : "E";
		c.state.table("punches").removeIf(p -> "E".equals(status) && today.contains(p) && "E".equals(Json.str(p, "status")));
		c.state.insert("punches", Json.obj("userId", u.userId, "status", status, "address", c.p("attendAddress", Json.str(b, "address")),
				"time", Json.now()));
		return c.efs(Json.obj("flag", "Y", "message", "打卡成功"));
	}

	/** {examNo}: in-class test answers (the app sends what the quiz page gave it). */
	static Reply submitTest(Call c, User u) {
		if (AccountHandlers.isEmpty(c.p("examNo"))) {
			return c.efsFail("答案为空");
		}
		c.state.insert("tests", Json.obj("userId", u.userId, "method", c.method, "examNo", c.p("examNo"), "time", Json.now()));
		return c.efsOk("resultMsg", "提交成功");
	}

	/** The text of the day (config encourageTexts, "|"-separated), as the top-level string param. */
	static Reply queryEncourageText(Call c) {
		String[] texts = c.state.config("encourageTexts", "").split("\\|");
		int day = java.time.LocalDate.now().getDayOfYear();
		return c.top(Json.obj("param", texts[day % texts.length]));
	}
}
