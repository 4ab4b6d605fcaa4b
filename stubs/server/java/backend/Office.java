/* Stand-in for the app's backend server (the real one cannot be had): to-dos and OA documents
 * (list, detail, submit, return, sign-off, to-read), notices, the social-governance lists (visit
 * diaries, proxy services, safety checks) with their area and type lookups, attachment upload and
 * the news portal's hot pictures. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.Backend.*;

class Office {
    static final String[] DIARY = {"visitedobjectname", "sfhm", "mobile", "visitday", "buildingno", "visitedcontent", "visitedtype", "realistic", "advise",
        "gridmanagername", "inspectorname", "inspectresult", "inspectday", "uploadday", "id", "status", "gridname", "memo"};
    static final String[] AGENCY = {"clientname", "agencyday", "buildingno", "agencycontent", "gridmanagername", "mobile", "id", "status", "gridname", "type", "subtype", "sfhm"};
    static final String[] CHECK = {"id", "unitname", "linkman", "linkmanmobile", "checkday", "hiddendanger", "status", "gridname"};

    static void register(Backend b) {
        // to-dos: the main app sends type/pageNum and reads the envelope; the office part reads a bare array
        b.on("todoList", r -> {
            if (!r.phone && (r.has("type") || r.has("pageNum"))) {
                JSONObject me = b.me(r);
                String type = r.has("type") ? r.s("type") : "dai";
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject t : page(docs(b, me, type), r.i("pageNum", 1), 10)) l.add(todo(t));
                return ok(l);
            }
            JSONArray a = new JSONArray();
            for (JSONObject t : docs(b, b.who(r), "dai")) a.add(todo(t));
            return a;
        });
        b.on("completeList", r -> rows(docs(b, b.who(r), "yi")));
        b.on("toReadList", r -> rows(docs(b, b.who(r), "yue")));
        b.on("toReadListYi", r -> rows(docs(b, b.who(r), "yueyi")));
        b.on("todoListNum", r -> {
            JSONObject u = b.who(r);
            int unread = 0;
            for (JSONObject m : inbox(b, u)) if ("dai".equals(m.getString("readFlag"))) unread++;
            return new JSONObject(true).fluentPut("oanum", String.valueOf(docs(b, u, "dai").size())).fluentPut("msgnum", String.valueOf(unread))
                .fluentPut("yuenum", String.valueOf(docs(b, u, "yue").size()));
        });
        b.on("toReaded", r -> {
            JSONObject d = byWorkitem(b, r.s("workitemId"));
            if (d == null || !"yue".equals(d.getString("type"))) return err(1, "没有待阅文件");
            d.put("type", "yueyi");
            d.put("wcsj", now());
            return ok("true", "已阅");
        });
        b.on("todoInfo", r -> {
            String u = r.p.getOrDefault("url", "");
            JSONObject d = null;
            for (JSONObject t : b.t("todos")) {
                String key = "orkitemId=" + t.getString("workitemId");
                int at = u.indexOf(key), end = at + key.length();
                if (at >= 0 && (end == u.length() || "A&".indexOf(u.charAt(end)) >= 0)) d = t;
            }
            if (d == null) return new JSONObject();
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"businessId", "moduleName", "processInstanceId", "templateId", "workitemId", "title"}) o.put(k, str(d, k));
            o.put("editButton", "dai".equals(d.getString("type")) ? str(d, "editButton") : "false");
            for (String k : new String[]{"forms", "attlist", "optionlist", "tracelist"}) o.put(k, d.getJSONArray(k) == null ? new JSONArray() : d.getJSONArray(k));
            return o;
        });
        b.on("todoNode", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject n : b.t("oanodes")) a.add(n);
            return a;
        });
        b.on("backUser", r -> {
            JSONObject d = byWorkitem(b, r.s("workItemId")), me = b.who(r);
            JSONArray a = new JSONArray();
            Set<String> seen = new HashSet<>();
            if (d != null) for (Object o : list(d, "tracelist")) {
                JSONObject t = (JSONObject) o;
                String uid = str(t, "userid");
                if (uid.isEmpty() || uid.equals(str(me, "id")) || !seen.add(uid)) continue;
                a.add(new JSONObject(true).fluentPut("activityid", "back-" + uid).fluentPut("activityname", t.get("rw")).fluentPut("userid", uid).fluentPut("username", t.get("blr")));
            }
            return a;
        });
        b.on("todoSub", r -> {
            JSONObject me = b.who(r), d = byWorkitem(b, r.s("workitemId"));
            if (me == null || d == null || !"dai".equals(d.getString("type"))) return err(1, "提交失败：待办不存在");
            JSONObject node = null;
            for (JSONObject n : b.t("oanodes")) if (n.getString("activityId").equals(r.s("activityid"))) node = n;
            finish(b, d, me, r.s("useropinion"), r.s("userHandopinion"));
            d.put("assigneeName", r.s("participantNames"));
            if (node == null || !"end".equals(node.getString("isauto")))
                handOn(b, d, me, r.s("participantIds"), node == null ? str(d, "rwName") : node.getString("workitmname"));
            return ok("true", "提交成功");
        });
        b.on("todoBackSub", r -> {
            JSONObject me = b.who(r), d = byWorkitem(b, r.s("workitemId"));
            if (me == null || d == null || !"dai".equals(d.getString("type"))) return err(1, "回退失败：待办不存在");
            String to = r.s("participantIds"), rw = str(d, "rwName");
            for (Object o : list(d, "tracelist")) if (to.equals(((JSONObject) o).getString("userid"))) rw = ((JSONObject) o).getString("rw");
            finish(b, d, me, "回退：" + r.s("useropinion"), r.s("handopinion"));
            handOn(b, d, me, to, rw);
            return ok("true", "回退成功");
        });
        b.on("saveQP", r -> {
            JSONObject d = null;
            for (JSONObject t : b.where("todos", "businessId", r.s("businessId"))) if ("dai".equals(t.getString("type"))) d = t;
            if (d == null) return err(1, "待办不存在");
            list(d, "forms").removeIf(f -> "签发人".equals(((JSONObject) f).getString("key")) || "qfid".equals(((JSONObject) f).getString("key")));
            list(d, "forms").add(new JSONObject(true).fluentPut("key", "签发人").fluentPut("value", r.s("name")));
            list(d, "forms").add(new JSONObject(true).fluentPut("key", "qfid").fluentPut("value", r.s("id")));
            d.put("qpUserid", r.s("id"));
            d.put("qpComment", r.s("comment"));
            return ok("true", "保存成功");
        });
        // notices: the main app sends readFlag/msgType/pageNum; the office part only userid
        b.on("msgList", r -> {
            if (r.has("readFlag") || r.has("msgType") || r.has("pageNum")) {
                JSONObject me = b.me(r);
                List<JSONObject> l = new ArrayList<>();
                if (r.s("readFlag").equals("send")) {
                    for (JSONObject m : newest(b.where("msgs", "senderid", me.get("id")), "ctime")) l.add(push(b, m).fluentPut("msgType", "send"));
                } else for (JSONObject m : inbox(b, me)) {
                    if (r.has("msgType") && !r.s("msgType").equals(m.getString("msgType"))) continue;
                    if (r.has("readFlag") && !r.s("readFlag").equals("all") && !r.s("readFlag").equals(m.getString("readFlag"))) continue;
                    l.add(push(b, m));
                }
                return ok(page(l, r.i("pageNum", 1), 10));
            }
            return notices(b, b.who(r), "dai", "", "", "");
        });
        b.on("msgListYi", r -> notices(b, b.who(r), "yi", "", "", ""));
        b.on("msgSearch", r -> notices(b, b.who(r), "yi", r.s("title"), r.s("fromTime"), r.s("toTime")));
        b.on("msgOpen", r -> {
            JSONObject m = b.need("msgs", r.s("msgid"), "消息");
            m.put("readFlag", "yi");
            return ok(push(b, m), "已读");
        });
        // social governance lists
        b.on("diaryList", r -> gms(b, r, "diaries", DIARY, new String[][]{{"visitedobjectname", "visitedobjectname"}, {"sfhm", "sfhm"}, {"mobile", "mobile"}, {"inspectorname", "inspectorname"}}));
        b.on("agencyList", r -> gms(b, r, "agencies", AGENCY, new String[][]{{"visitedobjectname", "clientname"}, {"sfhm", "sfhm"}, {"mobile", "mobile"},
            {"inspectorname", "agencyday"}, {"type_NO", "type="}, {"subtype_NO", "subtype="}}));
        b.on("checkList", r -> gms(b, r, "checks", CHECK, new String[][]{{"unitname", "unitname"}, {"linkman", "linkman"}, {"linkmanmobile", "linkmanmobile"}, {"checkday", "checkday"}}));
        b.on("deleteDiary", r -> delete(b, r, "diaries"));
        b.on("deleteAgency", r -> delete(b, r, "agencies"));
        b.on("deleteCheck", r -> delete(b, r, "checks"));
        b.on("getCommunity", r -> area(b, r.s("gridNo"), "communityno"));
        b.on("getCommittee", r -> area(b, r.s("gridNo"), "committeeno"));
        b.on("getGrid", r -> area(b, r.s("gridNo"), "sortid"));
        b.on("getType", r -> types(b, "category", r.s("type_No"), "type"));
        b.on("getSubtype", r -> types(b, "type", r.s("type_No"), "subtype"));
    }


    static JSONArray list(JSONObject d, String key) {
        if (d.getJSONArray(key) == null) d.put(key, new JSONArray());
        return d.getJSONArray(key);
    }

    /** The user's documents in one state (dai, yi, yue, yueyi), newest first. */
    static List<JSONObject> docs(Backend b, JSONObject u, String type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : b.where("todos", "userid", str(u, "id"))) if (type.equals(t.getString("type"))) l.add(t);
        return newest(l, "sTime");
    }

    static JSONObject byWorkitem(Backend b, String wi) {
        for (JSONObject t : b.t("todos")) if (wi.equals(t.getString("workitemId"))) return t;
        return null;
    }

    static String url(JSONObject t) {
        return "/businessworkitem/viewWorkitem.action?processInstanceId=" + str(t, "processInstanceId") + "&workitemId=" + str(t, "workitemId") + "&businessId=" + str(t, "businessId");
    }

    static JSONObject todo(JSONObject t) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "title", "roleName", "type", "level", "processName", "rwName", "commitorName", "sTime", "businessId", "workitemId"}) o.put(k, str(t, k));
        return o.fluentPut("url", url(t)).fluentPut("finally", !"dai".equals(t.getString("type"))).fluentPut("started", str(t, "sTime"))
            .fluentPut("businessid", str(t, "businessId")).fluentPut("workitemid", str(t, "workitemId"));
    }

    static JSONArray rows(List<JSONObject> docs) {
        JSONArray a = new JSONArray();
        for (JSONObject t : docs) a.add(todo(t).fluentPut("kssj", str(t, "sTime")).fluentPut("wcsj", str(t, "wcsj"))
            .fluentPut("assigneeName", str(t, "assigneeName")).fluentPut("time", str(t, "sTime")));
        return a;
    }

    /** Closes a to-do: moves it to done, records the opinion and the trace step. */
    static void finish(Backend b, JSONObject d, JSONObject me, String opinion, String hand) {
        String now = now();
        d.put("type", "yi");
        d.put("wcsj", now);
        JSONArray ops = list(d, "optionlist");
        ops.add(new JSONObject(true).fluentPut("xh", String.valueOf(ops.size() + 1)).fluentPut("dfr", me.get("nickname")).fluentPut("dfsj", now)
            .fluentPut("rwmc", str(d, "rwName")).fluentPut("yj", opinion).fluentPut("sxyj", hand).fluentPut("bz", ""));
        list(d, "tracelist").add(new JSONObject(true).fluentPut("rw", str(d, "rwName")).fluentPut("kssj", str(d, "sTime")).fluentPut("qssj", str(d, "sTime"))
            .fluentPut("wcsj", now).fluentPut("blr", me.get("nickname")).fluentPut("userid", me.get("id")));
    }

    /** New to-dos for the next handlers (ids separated by ; or ,), sharing the document's history. */
    static void handOn(Backend b, JSONObject d, JSONObject me, String to, String step) {
        for (String uid : to.split("[;,]")) {
            JSONObject u = b.byId("users", uid.trim());
            if (u == null) continue;
            JSONObject n = copy(d);
            n.put("id", b.nid("td"));
            n.put("workitemId", b.nid("wi"));
            n.put("userid", u.get("id"));
            n.put("type", "dai");
            n.put("rwName", step);
            n.put("commitorName", me.get("nickname"));
            n.put("sTime", now());
            n.put("wcsj", "");
            for (String k : new String[]{"forms", "attlist", "optionlist", "tracelist"}) n.put(k, new JSONArray(new ArrayList<>(list(d, k))));
            b.t("todos").add(n);
        }
    }

    static List<JSONObject> inbox(Backend b, JSONObject u) { return newest(b.where("msgs", "userid", str(u, "id")), "ctime"); }

    static JSONObject push(Backend b, JSONObject m) {
        return copy(m).fluentPut("senderName", str(b.byId("users", m.getString("senderid")), "nickname"))
            .fluentPut("username", str(b.byId("users", m.getString("userid")), "nickname"));
    }

    static JSONArray notices(Backend b, JSONObject u, String flag, String title, String from, String to) {
        JSONArray a = new JSONArray();
        for (JSONObject m : inbox(b, u)) {
            String t = str(m, "ctime");
            if (!flag.equals(m.getString("readFlag")) || !str(m, "title").contains(title)) continue;
            if ((!from.isEmpty() && t.compareTo(from) < 0) || (!to.isEmpty() && t.substring(0, Math.min(10, t.length())).compareTo(to) > 0)) continue;
            JSONObject p = push(b, m), o = new JSONObject(true);
            for (String k : new String[]{"id", "title", "senderName", "content", "ctime"}) o.put(k, str(p, k));
            a.add(o);
        }
        return a;
    }

    /**
     * One of the three governance lists: text filters ("key=" in the column name means an exact match),
     * the most specific area code, the user's own area, 20 rows a page with pageCount/totalSize on each row.
     */
    static JSONArray gms(Backend b, Req r, String table, String[] keys, String[][] filters) {
        JSONObject u = b.who(r);
        String area = r.has("grid_No") ? r.s("grid_No") : r.has("committee_No") ? r.s("committee_No") : r.s("community_No");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : b.t(table)) {
            boolean keep = str(o, "gridno").startsWith(area) && str(o, "gridno").startsWith(str(u, "gridno"));
            for (String[] f : filters) {
                String want = r.s(f[0]), col = f[1].replace("=", ""), have = str(o, col);
                if (!want.isEmpty() && (f[1].endsWith("=") ? !have.equals(want) : !have.contains(want))) keep = false;
            }
            if (keep) l.add(o);
        }
        l = newest(l, table.equals("diaries") ? "visitday" : table.equals("agencies") ? "agencyday" : "checkday");
        String pages = String.valueOf((l.size() + 19) / 20), total = String.valueOf(l.size());
        JSONArray a = new JSONArray();
        for (JSONObject o : page(l, r.i("pageNo", 1), 20)) {
            JSONObject grid = null;
            for (JSONObject g : b.t("grids")) if (g.getString("sortid").equals(o.getString("gridno"))) grid = g;
            JSONObject row = new JSONObject(true);
            for (String k : keys) row.put(k, str(o, k));
            row.put("gridname", str(grid, "gridname"));
            row.put("gridmanagername", str(grid, "gridmanagername"));
            a.add(row.fluentPut("pageCount", pages).fluentPut("totalSize", total));
        }
        return a;
    }

    static JSONObject delete(Backend b, Req r, String table) {
        JSONObject o = b.need(table, r.s("businessId"), "记录");
        if (!"nocommit".equals(o.getString("status"))) return err(1, "已提交的记录不能删除");
        b.t(table).remove(o);
        return ok("true", "删除成功");
    }

    /** Grid rows whose code column starts with the given code, one per distinct code, all six keys. */
    static JSONArray area(Backend b, String code, String col) {
        JSONArray a = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (JSONObject g : b.t("grids")) {
            if (!g.getString(col).startsWith(code) || !seen.add(g.getString(col))) continue;
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"gridmanagername", "sortid", "communityname", "communityno", "committeename", "committeeno"}) o.put(k, str(g, k));
            a.add(o);
        }
        return a;
    }

    static JSONArray types(Backend b, String col, String val, String out) {
        JSONArray a = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (JSONObject t : b.t("agencyTypes")) {
            if (!val.isEmpty() && !val.equals(t.getString(col))) continue;
            if (str(t, out).isEmpty() || !seen.add(str(t, out))) continue;
            JSONObject o = new JSONObject(true).fluentPut("type", str(t, "type")).fluentPut("subtype", "").fluentPut("item", "");
            if (!out.equals("type")) o.put("subtype", str(t, "subtype"));
            a.add(o);
        }
        return a;
    }

    /** News portal: /news/article/getSubcolmns (sub-columns of a column name) and articleinfo/video (a column's articles, offset and size). */
    static JSONObject news(Backend b, Req r) {
        JSONArray a = new JSONArray();
        JSONObject o = new JSONObject(true);
        if (r.path.endsWith("/getSubcolmns")) {
            for (JSONObject c : b.where("newsColumns", "parent", r.s("column"))) a.add(copy(c));
            return o.fluentPut("content", a);
        }
        List<JSONObject> l = newest(b.where("articles", "column", r.s("column")), "agencyCode");
        int size = Math.max(1, r.i("size", 10)), off = Math.max(0, r.i("offset", 0));
        for (JSONObject x : l.subList(Math.min(off, l.size()), Math.min(off + size, l.size()))) a.add(copy(x).fluentPut("artPhoto", b.abs(str(x, "artPhoto"))));
        return o.fluentPut("number", String.valueOf(off / size + 1)).fluentPut("totalPage", String.valueOf((l.size() + size - 1) / size)).fluentPut("content", a);
    }

    /** News portal hot pictures: the newest articles with a photo as [{id, image, title}], three at most (the gallery holds three). */
    static JSONArray hotPics(Backend b) {
        JSONArray a = new JSONArray();
        for (JSONObject x : newest(b.t("articles"), "agencyCode"))
            if (!str(x, "artPhoto").isEmpty() && a.size() < 3) a.add(new JSONObject(true).fluentPut("id", str(x, "id")).fluentPut("image", b.abs(str(x, "artPhoto"))).fluentPut("title", str(x, "artTitle")));
        return a;
    }

    /** Multipart upload of a document attachment (field contentFile); answers 200 "true". */
    static Reply upload(Backend b, Req r) {
        byte[] data = r.f.containsKey("contentFile") ? r.f.get("contentFile") : r.f.isEmpty() ? null : r.f.values().iterator().next();
        if (data == null) return new Reply(400, "text/plain;charset=UTF-8", "false".getBytes(StandardCharsets.UTF_8));
        String fn = r.fnames.getOrDefault("contentFile", r.s("contentFile"));
        fn = fn.substring(Math.max(fn.lastIndexOf('/'), fn.lastIndexOf('\\')) + 1);
        if (fn.isEmpty()) fn = "file.doc";
        String cid = r.has("contentId") ? r.s("contentId") : b.nid("ct");
        if (fn.startsWith(cid + ";")) fn = fn.substring(cid.length() + 1);   // the app's local copy is named contentId;name
        String link = "/attachment/" + cid + "/" + fn;
        b.files.put(link, data);
        for (JSONObject d : b.where("todos", "businessId", r.s("businessId"))) {
            JSONArray atts = list(d, "attlist");
            JSONObject att = null;
            for (Object o : atts) if (cid.equals(((JSONObject) o).getString("contentId"))) att = (JSONObject) o;
            if (att == null) atts.add(att = new JSONObject(true).fluentPut("contentId", cid));
            att.fluentPut("name", fn).fluentPut("link", link).fluentPut("size", String.valueOf(data.length));
        }
        return new Reply(200, "text/plain;charset=UTF-8", "true".getBytes(StandardCharsets.UTF_8));
    }
}
