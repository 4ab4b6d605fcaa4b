/* Stand-in for the app's backend server (the real one cannot be had): courses, course resources
 * and study progress, discussions, notes, study plans and tasks, rankings, exams and the video
 * pop-up quiz. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static backend.Backend.*;

class Learn {
    static void register(Backend b) {
        b.on("courseTypeList", r -> {
            JSONObject me = b.me(r);
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject t : b.t("courseTypes")) {
                String g = str(t, "group");
                groups.computeIfAbsent(g, k -> new JSONObject(true).fluentPut("courseTitle", k).fluentPut("dataTypeList", new JSONArray()))
                    .getJSONArray("dataTypeList").add(new JSONObject(true).fluentPut("id", t.get("id"))
                        .fluentPut("courseTypeName", t.get("courseTypeName")).fluentPut("courseTitle", g));
            }
            List<JSONObject> rec = new ArrayList<>();
            for (JSONObject c : b.where("courses", "recommend", "1")) rec.add(course(b, c, me));
            return ok(new JSONObject(true).fluentPut("dataList", new ArrayList<>(groups.values())).fluentPut("coutseList", rec));
        });
        b.on("class_list", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> cs = new ArrayList<>();
            if (r.has("courseid")) cs = b.where("courses", "typeId", r.s("courseid"));
            else if (r.has("taskid")) cs = courses(b, Collections.singletonList(b.need("tasks", r.s("taskid"), "任务")));
            else {
                Set<String> mine = new HashSet<>();
                for (JSONObject p : b.where("progress", "userid", me.get("id"))) mine.add(str(b.byId("resources", p.getString("resId")), "courseId"));
                for (JSONObject c : b.t("courses")) if (mine.contains(c.getString("id"))) cs.add(c);
            }
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : cs) l.add(course(b, c, me));
            return ok(l);
        });
        b.on("courseInfo", r -> ok(Collections.singletonList(course(b, b.need("courses", r.s("courseid"), "课程"), b.me(r)))));
        b.on("courseDetails", r -> {
            JSONObject me = b.me(r);
            Map<String, JSONObject> ch = new LinkedHashMap<>();
            for (JSONObject res : b.where("resources", "courseId", r.s("courseid")))
                ch.computeIfAbsent(str(res, "chapterTitle"), k -> new JSONObject(true).fluentPut("chapterTitle", k).fluentPut("dataList", new JSONArray()))
                    .getJSONArray("dataList").add(resource(b, res, me));
            return ok(new ArrayList<>(ch.values()));
        });
        b.on("updateUserCourseResourse", r -> {
            JSONObject me = b.me(r), res = b.need("resources", r.s("courseResourseId"), "课程资源");
            JSONObject p = progress(b, me, res.getString("id"), true);
            int old = p.getIntValue("resoursePro"), pro = Math.min(100, Math.max(old, r.i("resoursePro", 0)));
            p.put("resoursePro", pro);
            if (r.has("progressDate")) p.put("progressDate", r.i("progressDate", 0));
            p.put("updateDate", now());
            if (old < 100 && pro == 100) Users.award(b, me.getString("id"), "学习", 2);
            return ok(resource(b, res, me));
        });
        b.on("discussList", r -> {
            b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : newest(b.where("discusses", "courseid", r.s("courseid")), "createDate")) l.add(discuss(b, d));
            return ok(l);
        });
        b.on("addDiscuss", r -> {
            JSONObject me = b.me(r), c = b.need("courses", r.s("courseid"), "课程");
            if (!r.has("content")) return err(1, "内容不能为空");
            JSONObject d = new JSONObject(true).fluentPut("id", b.nid("d")).fluentPut("courseid", c.get("id")).fluentPut("courseTitle", c.get("title"))
                .fluentPut("content", r.s("content")).fluentPut("userid", me.get("id")).fluentPut("createDate", now());
            b.t("discusses").add(d);
            return ok(discuss(b, d), "发表成功");
        });
        b.on("commentList", r -> {
            b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : b.where("comments", "discussid", r.s("discussid"))) {
                JSONObject u = b.byId("users", c.getString("userid"));
                l.add(copy(c).fluentPut("nickname", str(u, "nickname")).fluentPut("userimg", str(u, "userImg")));
            }
            return ok(l);
        });
        b.on("addComment", r -> {
            JSONObject me = b.me(r), d = b.need("discusses", r.s("discussid"), "讨论");
            if (!r.has("content")) return err(1, "评论内容不能为空");
            JSONObject c = new JSONObject(true).fluentPut("id", b.nid("cm")).fluentPut("discussid", d.get("id"))
                .fluentPut("content", r.s("content")).fluentPut("userid", me.get("id")).fluentPut("createDate", now());
            b.t("comments").add(c);
            return ok(copy(c).fluentPut("nickname", me.get("nickname")).fluentPut("userimg", str(me, "userImg")), "评论成功");
        });
        b.on("praiseList", r -> {
            b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : b.where("praises", "discussid", r.s("discussid")))
                l.add(copy(p).fluentPut("nickname", str(b.byId("users", p.getString("userid")), "nickname")));
            return ok(l);
        });
        b.on("addPraise", r -> {
            JSONObject me = b.me(r), d = b.need("discusses", r.s("discussid"), "讨论");
            for (JSONObject p : b.where("praises", "discussid", d.get("id"))) if (me.get("id").equals(p.get("userid"))) return err(1, "您已经点过赞了");
            JSONObject p = new JSONObject(true).fluentPut("id", b.nid("pr")).fluentPut("discussid", d.get("id")).fluentPut("userid", me.get("id")).fluentPut("createDate", now());
            b.t("praises").add(p);
            return ok(p, "点赞成功");
        });
        b.on("noteList", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject n : newest(b.where("notes", "userid", me.get("id")), "createDate"))
                if (!r.has("courseid") || r.s("courseid").equals(n.getString("courseid"))) l.add(n);
            return ok(l);
        });
        b.on("addNote", r -> {
            JSONObject me = b.me(r);
            if (r.has("id")) {
                JSONObject n = b.need("notes", r.s("id"), "笔记");
                if (!me.get("id").equals(n.get("userid"))) return err(1, "只能修改自己的笔记");
                if (r.s("isdelete").equals("-1")) { b.t("notes").remove(n); return ok("", "删除成功"); }
                if (!r.has("content")) return err(1, "笔记内容不能为空");
                n.put("content", r.s("content"));
                n.put("updateDate", now());
                return ok(n, "修改成功");
            }
            if (!r.has("content")) return err(1, "笔记内容不能为空");
            JSONObject c = b.byId("courses", r.s("courseid"));
            JSONObject n = new JSONObject(true).fluentPut("id", b.nid("n")).fluentPut("courseid", r.s("courseid"))
                .fluentPut("courseTitle", c == null ? r.s("courseTitle") : c.get("title")).fluentPut("content", r.s("content"))
                .fluentPut("userid", me.get("id")).fluentPut("createDate", now());
            b.t("notes").add(n);
            return ok(n, "保存成功");
        });
        b.on("myPlanList", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : newest(plans(b, me), "startDate")) {
                JSONObject m = copy(p);
                m.remove("orgIds");
                m.put("compulsoryPeriod", round1(earned(b, me, courses(b, tasks(b, p, "必修")))));
                m.put("electivePeriod", round1(earned(b, me, courses(b, tasks(b, p, "选修")))));
                l.add(m);
            }
            return ok(l);
        });
        b.on("taskList", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : b.where("tasks", "planId", r.s("planid"))) {
                List<JSONObject> cs = courses(b, Collections.singletonList(t));
                double sum = 0;
                for (JSONObject c : cs) sum += num(c, "period");
                JSONObject m = copy(t);
                m.remove("courseIds");
                l.add(m.fluentPut("planid", t.get("planId")).fluentPut("courseCount", cs.size())
                    .fluentPut("taskPeriod", round1(sum)).fluentPut("userPeriod", round1(earned(b, me, cs))));
            }
            return ok(l);
        });
        b.on("rankForPerson", r -> {
            JSONObject me = b.me(r), plan = b.byId("plans", r.s("planid"));
            boolean rate = r.s("type").equals("1");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : b.t("users")) {
                if (r.s("isOrg").equals("1") && !str(u, "orgId").equals(str(me, "orgId"))) continue;
                double[] m = measure(b, u, plan);
                rows.add(new JSONObject(true).fluentPut("id", u.get("id")).fluentPut("userid", u.get("id")).fluentPut("nickname", u.get("nickname"))
                    .fluentPut("orgName", str(b.byId("orgs", str(u, "orgId")), "orgname")).fluentPut("imageUrl", b.abs(str(u, "userImg")))
                    .fluentPut("getXueshi", round1(m[0])).fluentPut("studyComplete", String.valueOf(round1(m[1]))).fluentPut("v", rate ? m[1] : m[0]));
            }
            JSONObject mine = rank(rows, "exceedPersonCount", me.getString("id"));
            return ok(new JSONObject(true).fluentPut("model", mine).fluentPut("listModel", page(rows, r.i("pageNo", 1), 10)));
        });
        b.on("rankForGroup", r -> {
            JSONObject me = b.me(r), plan = b.byId("plans", r.s("planid"));
            boolean rate = r.s("type").equals("1");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : b.t("orgs")) {
                List<JSONObject> us = b.where("users", "orgId", o.get("id"));
                if (us.isEmpty()) continue;
                double e = 0, c = 0;
                for (JSONObject u : us) { double[] m = measure(b, u, plan); e += m[0]; c += m[1]; }
                e /= us.size();
                c /= us.size();
                rows.add(new JSONObject(true).fluentPut("id", o.get("id")).fluentPut("orgid", o.get("id")).fluentPut("orgName", o.get("orgname"))
                    .fluentPut("assessCount", us.size()).fluentPut("meanStudyComplete", String.valueOf(round1(c))).fluentPut("perCapita", round1(e)).fluentPut("v", rate ? c : e));
            }
            JSONObject mine = rank(rows, "exceedOrgCount", str(me, "orgId"));
            for (JSONObject o : rows) o.put("exceedOrgCount", o.getString("exceedOrgCount"));
            return ok(new JSONObject(true).fluentPut("orgModel", mine).fluentPut("listModel", page(rows, r.i("pageNo", 1), 10)));
        });
        b.on("getExaminfos", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject e : newest(b.t("exams"), "examCreationTime")) {
                JSONObject a = answer(b, me, e.getString("id"));
                l.add(copy(e).fluentPut("isAnswer", a == null ? "1" : "2").fluentPut("a0107", a == null ? "" : a.getString("score")));
            }
            return ok(l);
        });
        b.on("getTestOfExam", r -> {
            b.me(r);
            b.need("exams", r.s("examid"), "试卷");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject q : b.where("questions", "examId", r.s("examid"))) l.add(question(q));
            return ok(l);
        });
        b.on("submitExam", r -> {
            JSONObject me = b.me(r), e = b.need("exams", r.s("examid"), "试卷");
            if (answer(b, me, e.getString("id")) != null) return err(1, "您已提交过该试卷");
            JSONObject given = new JSONObject(true);
            for (String part : r.s("result").split(";")) {
                String[] f = part.split(",", 3);
                if (f.length == 3) given.put(f[1], f[2].equals("null") ? "" : f[2]);
            }
            double score = 0;
            for (JSONObject q : b.where("questions", "examId", e.get("id"))) if (right(q, given.getString(q.getString("id")))) score += num(q, "score");
            JSONObject a = new JSONObject(true).fluentPut("id", b.nid("ea")).fluentPut("userid", me.get("id")).fluentPut("examid", e.get("id"))
                .fluentPut("answers", given).fluentPut("score", score).fluentPut("clientScore", r.s("totalScore")).fluentPut("starttime", r.s("starttime"))
                .fluentPut("endtime", r.s("endtime")).fluentPut("usetime", r.i("usetime", 0)).fluentPut("createDate", now());
            b.t("examAnswers").add(a);
            return ok(a, "交卷成功，得分" + score);
        });
        b.on("getResultOfExam", r -> {
            JSONObject me = b.me(r), a = answer(b, me, r.s("examid"));
            if (a == null) return err(1, "您还没有参加该考试");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject q : b.where("questions", "examId", r.s("examid"))) {
                String given = str(a.getJSONObject("answers"), q.getString("id"));
                List<String> picks = new ArrayList<>();
                for (char c : given.toCharArray()) picks.add(String.valueOf(c));
                l.add(question(q).fluentPut("yxAnswer", given).fluentPut("yxAnswers", picks)
                    .fluentPut("isResult", right(q, given) ? "1" : "0").fluentPut("requestState", "1"));
            }
            return ok(l);
        });
        // the quiz of the course videos: bare JSON, no envelope
        b.on("examList", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject q : b.where("quiz", "resId", r.s("curriculumNumber")))
                if (r.s("zu").equals(q.getString("zu"))) a.add(copy(q).fluentPut("sort", a.size() + 1));
            return a;
        });
        b.on("commitExamResult", r -> {
            JSONObject u = b.who(r);
            String cur = r.s("curriculumNumber"), zu = r.s("choosedzu"), time = r.s("usetime");
            int score = r.i("resultscore", 0), sort = 1;
            for (JSONObject x : b.t("quizResults"))
                if (cur.equals(x.get("curriculumNumber")) && zu.equals(x.get("zu")))
                    if (x.getIntValue("resultscore") > score || (x.getIntValue("resultscore") == score && str(x, "usetime").compareTo(time) < 0)) sort++;
            JSONObject x = new JSONObject(true).fluentPut("id", b.nid("qr")).fluentPut("userid", str(u, "id")).fluentPut("curriculumNumber", cur)
                .fluentPut("zhang", r.s("choosedzhang")).fluentPut("jie", r.s("choosedjie")).fluentPut("zu", zu)
                .fluentPut("usetime", time).fluentPut("resultscore", score).fluentPut("resourceTypeNo", r.s("resourceTypeNo"))
                .fluentPut("memo", r.s("memo")).fluentPut("createDate", now());
            b.t("quizResults").add(x);
            return new JSONObject(true).fluentPut("resultid", x.get("id")).fluentPut("sortno", String.valueOf(sort));
        });
        b.on("commitErrorExam", r -> {
            JSONObject u = b.who(r), x = new JSONObject(true).fluentPut("id", b.nid("qe")).fluentPut("userid", str(u, "id"));
            for (String k : new String[]{"resultid", "curriculumNumber", "resourceTypeNo", "sort", "testId", "title", "testContent", "ansR", "answer", "testResult"}) x.put(k, r.s(k));
            x.put("zu", r.s("choosedzu"));
            x.put("createDate", now());
            b.t("quizErrors").add(x);
            return new JSONObject().fluentPut("result", "true");
        });
    }

    static List<JSONObject> plans(Backend b, JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : b.t("plans")) {
            JSONArray orgs = p.getJSONArray("orgIds");
            if (orgs == null || orgs.isEmpty() || orgs.contains(str(u, "orgId"))) l.add(p);
        }
        return l;
    }

    static List<JSONObject> tasks(Backend b, JSONObject plan, String type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : b.where("tasks", "planId", plan.get("id"))) if (type == null || type.equals(t.getString("type"))) l.add(t);
        return l;
    }

    /** Distinct courses of the given tasks. */
    static List<JSONObject> courses(Backend b, List<JSONObject> tasks) {
        LinkedHashSet<JSONObject> s = new LinkedHashSet<>();
        for (JSONObject t : tasks) for (Object id : t.getJSONArray("courseIds")) { JSONObject c = b.byId("courses", (String) id); if (c != null) s.add(c); }
        return new ArrayList<>(s);
    }

    static JSONObject progress(Backend b, JSONObject u, String resId, boolean create) {
        for (JSONObject p : b.where("progress", "userid", u.get("id"))) if (resId.equals(p.getString("resId"))) return p;
        if (!create) return null;
        JSONObject p = new JSONObject(true).fluentPut("userid", u.get("id")).fluentPut("resId", resId).fluentPut("resoursePro", 0).fluentPut("progressDate", 0);
        b.t("progress").add(p);
        return p;
    }

    /** Study hours the user earned in the courses: each course's hours times its mean resource progress. */
    static double earned(Backend b, JSONObject u, List<JSONObject> courses) {
        double sum = 0;
        for (JSONObject c : courses) {
            List<JSONObject> rs = b.where("resources", "courseId", c.get("id"));
            if (rs.isEmpty()) continue;
            double pro = 0;
            for (JSONObject res : rs) { JSONObject p = progress(b, u, res.getString("id"), false); if (p != null) pro += p.getIntValue("resoursePro"); }
            sum += num(c, "period") * pro / (100.0 * rs.size());
        }
        return sum;
    }

    /** {earned hours, completion %} of a user, within a plan's courses or over all courses. */
    static double[] measure(Backend b, JSONObject u, JSONObject plan) {
        List<JSONObject> cs = plan == null ? b.t("courses") : courses(b, tasks(b, plan, null));
        double e = earned(b, u, cs), need = 0;
        if (plan != null) need = num(plan, "requireComPeriod") + num(plan, "requireElePeriod");
        else for (JSONObject c : cs) need += num(c, "period");
        return new double[]{e, need <= 0 ? 0 : Math.min(100, e * 100 / need)};
    }

    /** Sorts rows by "v" (best first), numbers them, counts the rows each one beats; returns the row with the id. */
    static JSONObject rank(List<JSONObject> rows, String exceedKey, String id) {
        rows.sort((x, y) -> Double.compare(y.getDoubleValue("v"), x.getDoubleValue("v")));
        JSONObject mine = null;
        for (int i = 0; i < rows.size(); i++) {
            JSONObject o = rows.get(i);
            int lower = 0;
            for (JSONObject x : rows) if (x.getDoubleValue("v") < o.getDoubleValue("v")) lower++;
            o.put("ranking", i + 1);
            o.put(exceedKey, lower);
            if (o.getString("id").equals(id)) mine = o;
        }
        for (JSONObject o : rows) o.remove("v");
        return mine == null ? new JSONObject() : mine;
    }

    static JSONObject course(Backend b, JSONObject c, JSONObject u) {
        JSONObject m = copy(c);
        String planid = "";
        for (JSONObject p : plans(b, u)) if (courses(b, tasks(b, p, null)).contains(c)) { planid = p.getString("id"); break; }
        JSONObject type = b.byId("courseTypes", str(c, "typeId"));
        String resId = "", at = ""; // the resource the user studied last: the course screen offers to continue it
        for (JSONObject p : b.where("progress", "userid", u.get("id")))
            if (str(b.byId("resources", p.getString("resId")), "courseId").equals(c.getString("id")) && str(p, "updateDate").compareTo(at) >= 0) { resId = p.getString("resId"); at = str(p, "updateDate"); }
        m.put("courseResId", resId);
        m.put("planid", planid);
        m.put("sumPeriod", num(c, "period"));
        m.put("period", round1(earned(b, u, Collections.singletonList(c))));
        m.put("courseTypeName", str(type, "courseTypeName"));
        m.put("resourceCount", b.where("resources", "courseId", c.get("id")).size());
        return m;
    }

    static JSONObject resource(Backend b, JSONObject res, JSONObject u) {
        JSONObject m = copy(res);
        String url = b.abs(str(res, "file")), type = str(res, "type");
        m.remove("file");
        m.put("courseid", res.get("courseId"));
        m.put("videoUrl", type.equals("视频") ? url : "");
        m.put("imageUrl", type.equals("图片") ? url : "");
        m.put("pdfUrl", type.equals("文档") ? url : "");
        JSONObject p = progress(b, u, res.getString("id"), false);
        m.put("resoursePro", p == null ? 0 : p.getIntValue("resoursePro"));
        m.put("progressDate", p == null ? 0 : p.getIntValue("progressDate"));
        m.put("isDown", -2);
        if (!m.containsKey("topicDate")) m.put("topicDate", new JSONArray());
        return m;
    }

    static JSONObject discuss(Backend b, JSONObject d) {
        JSONObject u = b.byId("users", d.getString("userid"));
        return copy(d).fluentPut("nickname", str(u, "nickname")).fluentPut("userName", str(u, "username")).fluentPut("userImage", str(u, "userImg"))
            .fluentPut("commentCount", b.where("comments", "discussid", d.get("id")).size())
            .fluentPut("praiseCount", b.where("praises", "discussid", d.get("id")).size());
    }

    static JSONObject answer(Backend b, JSONObject u, String examId) {
        for (JSONObject a : b.where("examAnswers", "examid", examId)) if (u.get("id").equals(a.get("userid"))) return a;
        return null;
    }

    static JSONObject question(JSONObject q) {
        JSONObject m = copy(q).fluentPut("stId", q.get("id")).fluentPut("sjId", q.get("examId"));
        if (!m.containsKey("dxAnswer")) m.put("dxAnswer", "");
        if (!m.containsKey("answerArr")) m.put("answerArr", new JSONArray());
        return m;
    }

    static boolean right(JSONObject q, String given) {
        if (given == null || given.isEmpty()) return false;
        if (q.getIntValue("testType") != 2) return given.equals(q.getString("dxAnswer"));
        char[] g = given.toCharArray();
        Arrays.sort(g);
        List<String> want = new ArrayList<>(q.getJSONArray("answerArr").toJavaList(String.class));
        Collections.sort(want);
        return new String(g).equals(String.join("", want));
    }
}
