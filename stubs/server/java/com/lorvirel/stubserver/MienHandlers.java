package com.lorvirel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The trainee show ("mien") and the PK quiz of a training class. Trainees are the rows of seed
 * "trainings" (pkSerial = trainTraineePk = traineeNo). Shows, likes and PK matches are kept in
 * the tables "shows" and "pkMatches"; questions come from seed "pkSubjects".
 */
final class MienHandlers {
	/** Points of a first show, of a like, and the PK rounds a trainee has per day. */
	static final int SHOW_POINTS = 10;
	static final int LIKE_POINTS = 1;
	static final int PK_PER_DAY = 5;
	static final int PK_SUBJECTS = 5;

	private MienHandlers() {
	}

	static void register(Routes r) {
		r.efsUser("uploadFileForTMS", MienHandlers::uploadFileForTMS);
		r.efsUser("publishPersonalShow", MienHandlers::publishPersonalShow);
		r.efsUser("updateCadetStyle", MienHandlers::updateCadetStyle);
		r.efsUser("queryPersonalCadetStyle", MienHandlers::queryPersonalCadetStyle);
		r.efsUser("queryPersonalShow", MienHandlers::queryPersonalShow);
		r.efsUser("selectPopularityList", MienHandlers::selectPopularityList);
		r.efsUser("queryLikeRanking", MienHandlers::queryLikeRanking);
		r.efsUser("likeTrainee", MienHandlers::likeTrainee);
		r.efsUser("isAbleToChallenge", (c, u) -> c.efsOk("remainingTimes", String.valueOf(Math.max(0,
				PK_PER_DAY - matchesOf(c.state, c.p("traineeNo"), Json.today()).size()))));
		r.efsUser("searchPkRival", MienHandlers::searchPkRival);
		r.efsUser("getPkSubject", MienHandlers::getPkSubject);
		r.efsUser("saveChallengeResult", MienHandlers::saveChallengeResult);
		r.efsUser("getPersonalPkRanking", MienHandlers::getPersonalPkRanking);
		r.efsUser("getClassPkRanking", MienHandlers::getClassPkRanking);
		r.efsUser("getHistoricalRecord", MienHandlers::getHistoricalRecord);
		r.efsUser("getPkMessage", MienHandlers::getPkMessage);
	}

	/** {base64Str}: stores a photo or voice clip; its fileId serves it back (file download / voice). */
	static Reply uploadFileForTMS(Call c, User u) {
		byte[] bytes = Crypto.base64(c.p("base64Str"));
		if (bytes == null || bytes.length == 0) {
			return c.efsFail("文件为空");
		}
		return c.efsOk("fileId", c.state.putFile(bytes));
	}

	/** The signed-in user's trainee row with this pk (a user may only act as themselves). */
	static TrainingHandlers.Trainee me(Call c, User u, String pk, String trainNo) {
		TrainingHandlers.Trainee t = TrainingHandlers.trainee(c.state, pk, trainNo);
		return t != null && u.userId.equals(Json.str(t.row, "userId")) ? t : null;
	}

	static String name(TrainingHandlers.Trainee t) {
		return Json.str(t.row, "name", "");
	}

	// ---------------------------------------------------------------- shows

	static JsonObject showOf(State state, String traineePk) {
		return state.find("shows", "traineePk", traineePk);
	}

	static void putStyle(JsonObject show, Call c) {
		for (String k : new String[] { "photo1FileId", "photo2FileId", "photo3FileId", "signature", "voiceFileId" }) {
			show.addProperty(k, c.p(k, ""));
		}
	}

	/** {trainTraineePk,trainNo,photo1..3FileId,signature,voiceFileId}: the trainee's show (one per trainee). */
	static Reply publishPersonalShow(Call c, User u) {
		TrainingHandlers.Trainee t = me(c, u, c.p("trainTraineePk"), c.p("trainNo"));
		if (t == null) {
			return c.efsFail("您不是该班级学员");
		}
		if (showOf(c.state, t.pk()) != null) {
			return c.efsFail("您已发布过风采，请在我的风采中修改");
		}
		JsonObject show = Json.obj("showId", c.state.nextId("SHOW"), "traineePk", t.pk(), "trainNo", t.trainNo(), "time", Json.now());
		putStyle(show, c);
		c.state.insert("shows", show);
		AccountHandlers.addPoints(u, SHOW_POINTS);
		return c.efsOk("points", String.valueOf(SHOW_POINTS));
	}

	/** {trainTraineePk,photo1..3FileId,signature,voiceFileId}: edits the trainee's show. */
	static Reply updateCadetStyle(Call c, User u) {
		TrainingHandlers.Trainee t = me(c, u, c.p("trainTraineePk"), null);
		JsonObject show = t == null ? null : showOf(c.state, t.pk());
		if (show == null) {
			return c.efsFail("尚未发布风采");
		}
		putStyle(show, c);
		return c.efsOk("resultMsg", "修改成功");
	}

	/** {traineeNo}: isCadetStyle "Y" with the trainee's own show in personalCadetStyleList. */
	static Reply queryPersonalCadetStyle(Call c, User u) {
		JsonObject show = showOf(c.state, c.p("traineeNo"));
		if (show == null) {
			return c.efsOk("isCadetStyle", "N");
		}
		JsonObject style = Json.obj("photoId1", Json.str(show, "photo1FileId"), "photoId2", Json.str(show, "photo2FileId"), "photoId3",
				Json.str(show, "photo3FileId"), "signature", Json.str(show, "signature"), "voiceId", Json.str(show, "voiceFileId"));
		return c.efs(Json.merge(Json.obj("isCadetStyle", "Y", "personalCadetStyleList", style), style));
	}

	/** The shows of a class, most liked first (ranking) or newest first. */
	static List<JsonObject> shows(State state, String trainNo, boolean byLikes) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : state.table("shows")) {
			if (trainNo == null || trainNo.isEmpty() || trainNo.equals(Json.str(s, "trainNo"))) {
				out.add(s);
			}
		}
		Comparator<JsonObject> newest = Comparator.comparing((JsonObject s) -> Json.str(s, "time", "")).reversed();
		out.sort(byLikes ? Comparator.comparingInt((JsonObject s) -> -likes(s)).thenComparing(newest) : newest);
		return out;
	}

	static int likes(JsonObject show) {
		return Json.array(show, "likedBy").size();
	}

	static int rank(State state, JsonObject show) {
		return shows(state, Json.str(show, "trainNo"), true).indexOf(show) + 1;
	}

	/** A list row of a show; the keys both lists read (the popularity list names the trainee PK_SERIAL, the newest list the show). */
	static JsonObject showRow(State state, JsonObject s, String viewerPk, boolean popularity) {
		TrainingHandlers.Trainee t = TrainingHandlers.trainee(state, Json.str(s, "traineePk"), null);
		JsonObject row = Json.obj("VOICE_ID", Json.str(s, "voiceFileId"), "RECRUIT_NAME", t == null ? "" : name(t), "PHONE",
				t == null ? "" : Json.str(t.row, "phone", ""), "EMP_NO", t == null ? "" : Json.str(t.row, "empNo", ""), "SIGNATURE",
				Json.str(s, "signature"), "PHOTO_ID1", Json.str(s, "photo1FileId"), "PHOTO_ID2", Json.str(s, "photo2FileId"), "PHOTO_ID3",
				Json.str(s, "photo3FileId"), "LIKEFLAG", Json.contains(s, "likedBy", viewerPk) ? "Y" : "N", "LIKENUM",
				String.valueOf(likes(s)), "THUMBCOUNT", String.valueOf(likes(s)), "RANKING", String.valueOf(rank(state, s)),
				"TRAIN_TRAINEE_PK", Json.str(s, "traineePk"));
		row.addProperty("PK_SERIAL", popularity ? Json.str(s, "traineePk") : Json.str(s, "showId"));
		row.addProperty("PK_SERIAL_SHOW", Json.str(s, "showId"));
		return row;
	}

	static Reply showList(Call c, String viewerPk, boolean popularity) {
		int size = c.pi("pageSize", 10);
		JsonArray list = new JsonArray();
		for (JsonObject s : Json.pageNo(shows(c.state, c.p("trainNo"), popularity), c.pi("pageNum", 1), size)) {
			list.add(showRow(c.state, s, viewerPk, popularity));
		}
		return c.efsOk("sysTime", System.currentTimeMillis(), "list", list);
	}

	/** {trainTraineePk,trainNo,pageNum,pageSize}: the class's shows, newest first. */
	static Reply queryPersonalShow(Call c, User u) {
		return showList(c, c.p("trainTraineePk"), false);
	}

	/** {traineeNo,trainNo,pageNum,pageSize}: the class's shows, most liked first. */
	static Reply selectPopularityList(Call c, User u) {
		return showList(c, c.p("traineeNo"), true);
	}

	/** {trainNo,pageNum,pageSize}: trainees by likes received. */
	static Reply queryLikeRanking(Call c, User u) {
		int size = c.pi("pageSize", 10);
		JsonArray list = new JsonArray();
		List<JsonObject> ranked = shows(c.state, c.p("trainNo"), true);
		for (JsonObject s : Json.pageNo(ranked, c.pi("pageNum", 1), size)) {
			TrainingHandlers.Trainee t = TrainingHandlers.trainee(c.state, Json.str(s, "traineePk"), null);
			list.add(Json.obj("thumbCount", String.valueOf(likes(s)), "TRIAN_NO", Json.str(s, "trainNo"), "TTPK_LIKED",
					Json.str(s, "traineePk"), "branchName", t == null ? "" : Json.str(t.row, "branchName", ""), "recruitName",
					t == null ? "" : name(t), "empNo", t == null ? "" : Json.str(t.row, "empNo", ""), "ranking",
					String.valueOf(ranked.indexOf(s) + 1), "branchCode", t == null ? "" : Json.str(t.row, "branchCode", "")));
		}
		return c.efsOk("list", list);
	}

	/**
	 * {trainNo,likeRecruitNo (the liker's pk),voteLikeRecruitNo (the liked trainee),voteShowNo}:
	 * one like per trainee and show; the liker earns points.
	 */
	static Reply likeTrainee(Call c, User u) {
		TrainingHandlers.Trainee liker = me(c, u, c.p("likeRecruitNo"), null);
		if (liker == null) {
			return c.efsFail("您不是该班级学员");
		}
		JsonObject show = c.state.find("shows", "showId", c.p("voteShowNo"));
		if (show == null) {
			show = showOf(c.state, c.p("voteLikeRecruitNo"));
		}
		if (show == null) {
			return c.efsFail("风采不存在");
		}
		if (liker.pk().equals(Json.str(show, "traineePk"))) {
			return c.efsFail("不能为自己点赞");
		}
		if (!Json.addOnce(show, "likedBy", liker.pk())) {
			return c.efsFail("您已为TA点过赞");
		}
		AccountHandlers.addPoints(u, LIKE_POINTS);
		return c.efsOk("points", String.valueOf(LIKE_POINTS));
	}

	// ---------------------------------------------------------------- PK

	static List<JsonObject> matchesOf(State state, String traineePk, String day) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : state.table("pkMatches")) {
			if (traineePk != null && traineePk.equals(Json.str(m, "challenger")) && Json.flag(m, "finished")
					&& (day == null || Json.str(m, "time", "").startsWith(day))) {
				out.add(m);
			}
		}
		return out;
	}

	static String photo(State state, String traineePk) {
		JsonObject show = showOf(state, traineePk);
		return show == null ? "" : Json.str(show, "photo1FileId", "");
	}

	/**
	 * {traineeNo,trainNo}: a match against another trainee of the class — the one with the
	 * fewest matches against this trainee. A rival who has played before answers as in their
	 * last finished match; one who has not is a robot (isRobot "Y").
	 */
	static Reply searchPkRival(Call c, User u) {
		TrainingHandlers.Trainee me = me(c, u, c.p("traineeNo"), c.p("trainNo"));
		if (me == null) {
			return c.efsFail("您不是该班级学员");
		}
		if (matchesOf(c.state, me.pk(), Json.today()).size() >= PK_PER_DAY) {
			return c.efsFail("今日挑战次数已用完");
		}
		TrainingHandlers.Trainee rival = null;
		long fewest = Long.MAX_VALUE;
		for (JsonObject row : Json.objects(me.train, "trainees")) {
			String pk = Json.str(row, "pkSerial");
			long n = c.state.table("pkMatches").stream().filter(m -> me.pk().equals(Json.str(m, "challenger"))
					&& pk.equals(Json.str(m, "rival"))).count();
			if (!pk.equals(me.pk()) && n < fewest) {
				rival = new TrainingHandlers.Trainee(me.train, row);
				fewest = n;
			}
		}
		String rivalPk = rival == null ? "" : rival.pk();
		boolean robot = rival == null || matchesOf(c.state, rivalPk, null).isEmpty();
		JsonObject match = c.state.insert("pkMatches", Json.obj("pkNo", c.state.nextId("PK"), "challenger", me.pk(), "rival", rivalPk,
				"robot", robot ? "Y" : "N", "trainNo", me.trainNo(), "time", Json.now()));
		JsonObject personal = Json.obj("branchName", Json.str(me.row, "branchName", ""), "recruitName", name(me), "photoId1",
				photo(c.state, me.pk()));
		JsonObject rivalMsg = Json.obj("branchName", rival == null ? "" : Json.str(rival.row, "branchName", ""), "recruitName",
				rival == null ? "答题机器人" : name(rival), "isRobot", robot ? "Y" : "N", "pkNo", Json.str(match, "pkNo"), "photoId1",
				photo(c.state, rivalPk));
		return c.efsOk("personalData", personal, "pkRivalMessage", rivalMsg);
	}

	/** The client's points for an answer given with s seconds left. */
	static int points(int secondsLeft) {
		return secondsLeft > 8 ? 200 : secondsLeft > 6 ? 180 : secondsLeft > 4 ? 160 : secondsLeft > 2 ? 140 : secondsLeft > 0 ? 120 : 0;
	}

	/**
	 * {pkNo,trainNo}: PK_SUBJECTS questions, each with the rival's answer and time: a real
	 * rival's from their last finished match, a robot's drawn from the match number. The rival's
	 * total is againstScore (the client adds its running score up from againstScoreInt 0).
	 */
	static Reply getPkSubject(Call c, User u) {
		JsonObject match = c.state.find("pkMatches", "pkNo", c.p("pkNo"));
		if (match == null) {
			return c.efsFail("对战不存在");
		}
		List<JsonObject> bank = c.state.table("pkSubjects");
		if (bank.isEmpty()) {
			return c.efsFail("题库为空");
		}
		Map<String, JsonObject> rivalAnswers = new LinkedHashMap<>();
		List<JsonObject> rivalMatches = matchesOf(c.state, Json.str(match, "rival"), null);
		if (!"Y".equals(Json.str(match, "robot")) && !rivalMatches.isEmpty()) {
			for (JsonObject a : Json.objects(rivalMatches.get(rivalMatches.size() - 1), "answers")) {
				rivalAnswers.put(Json.str(a, "subjectNo"), a);
			}
		}
		java.util.Random rnd = new java.util.Random(Json.str(match, "pkNo").hashCode());
		int start = rnd.nextInt(bank.size());
		int total = 0;
		JsonArray list = new JsonArray();
		for (int i = 0; i < Math.min(PK_SUBJECTS, bank.size()); i++) {
			JsonObject q = bank.get((start + i) % bank.size());
			String no = Json.str(q, "subjectNo");
			JsonObject a = rivalAnswers.get(no);
			String answered = a != null ? Json.str(a, "answer", "") : rnd.nextInt(4) < 3 ? Json.str(q, "answer") : "ABCD".substring(rnd.nextInt(4)).substring(0, 1);
			int time = a != null ? Json.integer(a, "answerTime", 10) : 2 + rnd.nextInt(7);
			if (answered.equals(Json.str(q, "answer"))) {
				total += points(10 - time);
			}
			list.add(Json.obj("content", Json.str(q, "content"), "option1", Json.str(q, "option1"), "option2", Json.str(q, "option2"),
					"option3", Json.str(q, "option3"), "option4", Json.str(q, "option4"), "subjectNo", no, "answerTime", time, "answer",
					Json.str(q, "answer"), "answered", answered, "opponent", Json.str(match, "rival"), "againstScore", "", "againstScoreInt", 0));
		}
		match.addProperty("rivalScore", total);
		return c.efsOk("pkSubjectList", list, "opponent", Json.str(match, "rival"), "againstScore", String.valueOf(total), "againstScoreInt", 0);
	}

	/**
	 * The client's ChallengeData {challengeResult{challenger,score,pkNo,...},answerList[]}: the
	 * score is recomputed from the answers (the client's points for the time taken), the result
	 * from both scores.
	 */
	static Reply saveChallengeResult(Call c, User u) {
		JsonObject res = Json.objOrEmpty(c.param, "challengeResult");
		JsonObject match = c.state.find("pkMatches", "pkNo", Json.str(res, "pkNo"));
		if (match == null || me(c, u, Json.str(match, "challenger"), null) == null) {
			return c.efsFail("对战不存在");
		}
		if (Json.flag(match, "finished")) {
			return c.efsFail("该对战已提交");
		}
		JsonArray answers = new JsonArray();
		int score = 0;
		for (JsonObject a : Json.objects(c.param, "answerList")) {
			JsonObject q = c.state.find("pkSubjects", "subjectNo", Json.str(a, "subjectNo"));
			int time = Json.integer(a, "answerTimeInt", Json.integer(a, "answerTime", 10));
			if (q != null && Json.str(q, "answer", "").equals(Json.str(a, "answer"))) {
				score += points(10 - time);
			}
			answers.add(Json.obj("subjectNo", Json.str(a, "subjectNo"), "answer", Json.str(a, "answer", ""), "answerTime", time));
		}
		int rival = Json.integer(match, "rivalScore", 0);
		match.add("answers", answers);
		match.addProperty("score", score);
		match.addProperty("result", score > rival ? "Y" : score == rival ? "D" : "N");
		match.addProperty("finished", "Y");
		return c.efsOk("score", String.valueOf(score), "result", Json.str(match, "result"));
	}

	/** Total PK score per trainee of the class, highest first. */
	static List<Map.Entry<String, Integer>> totals(State state, JsonObject train) {
		Map<String, Integer> totals = new LinkedHashMap<>();
		for (JsonObject row : Json.objects(train, "trainees")) {
			totals.put(Json.str(row, "pkSerial"), 0);
		}
		for (JsonObject m : state.table("pkMatches")) {
			if (Json.flag(m, "finished") && totals.containsKey(Json.str(m, "challenger"))) {
				totals.merge(Json.str(m, "challenger"), Json.integer(m, "score", 0), Integer::sum);
			}
		}
		List<Map.Entry<String, Integer>> list = new ArrayList<>(totals.entrySet());
		list.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
		return list;
	}

	static JsonObject rankRow(State state, TrainingHandlers.Trainee t, List<Map.Entry<String, Integer>> totals) {
		int i = 0;
		while (i < totals.size() && !totals.get(i).getKey().equals(t.pk())) {
			i++;
		}
		return Json.obj("ranking", i + 1, "ROWNO", i + 1, "trainNo", t.trainNo(), "trainName", Json.str(t.train, "trainName"),
				"totalScore", i < totals.size() ? totals.get(i).getValue() : 0, "branchName", Json.str(t.row, "branchName", ""), "recruitName",
				name(t), "challenger", t.pk(), "photoId1", photo(state, t.pk()));
	}

	static Reply getPersonalPkRanking(Call c, User u) {
		TrainingHandlers.Trainee t = me(c, u, c.p("traineeNo"), null);
		return t == null ? c.efsFail("您不是该班级学员") : c.efsOk("personalPkRanking", rankRow(c.state, t, totals(c.state, t.train)));
	}

	/** {trainNo,pageNum,pageSize}: the class ranking. */
	static Reply getClassPkRanking(Call c, User u) {
		JsonObject train = c.state.find("trainings", "trainNo", c.p("trainNo"));
		if (train == null) {
			return c.efsFail("班级不存在");
		}
		List<Map.Entry<String, Integer>> totals = totals(c.state, train);
		int size = c.pi("pageSize", 10);
		JsonArray list = new JsonArray();
		for (Map.Entry<String, Integer> e : Json.pageNo(totals, c.pi("pageNum", 1), size)) {
			list.add(rankRow(c.state, TrainingHandlers.trainee(c.state, e.getKey(), c.p("trainNo")), totals));
		}
		return c.efsOk("totalPkRanking", list);
	}

	static Reply getHistoricalRecord(Call c, User u) {
		JsonArray list = new JsonArray();
		for (JsonObject m : matchesOf(c.state, c.p("traineeNo"), null)) {
			list.add(Json.obj("score", Json.str(m, "score"), "pkTime", Json.str(m, "time")));
		}
		return c.efsOk("historicalRecordList", list);
	}

	/** {trainNo}: the ticker — the trainees of the class's latest won rounds (the client adds the words). */
	static Reply getPkMessage(Call c, User u) {
		JsonArray list = new JsonArray();
		List<JsonObject> all = c.state.table("pkMatches");
		for (int i = all.size() - 1; i >= 0 && list.size() < 10; i--) {
			JsonObject m = all.get(i);
			TrainingHandlers.Trainee t = TrainingHandlers.trainee(c.state, Json.str(m, "challenger"), c.p("trainNo"));
			if (t != null && Json.flag(m, "finished") && "Y".equals(Json.str(m, "result"))) {
				list.add(name(t));
			}
		}
		return c.efsOk("pkMessageList", list);
	}
}
