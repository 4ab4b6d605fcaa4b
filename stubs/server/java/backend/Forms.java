/* Stand-in for the app's backend server (the real one cannot be had): the server's form pages that
 * the app opens in its web screen for entering data (meeting minutes, governance records, handling a
 * to-do, sending and reading a notice). Each page shows its record's fields as a plain HTML form; a POST to the
 * page stores them in the table the app's lists read (a new row where the page adds one). */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static backend.Backend.*;

class Forms {
    interface Hook { void on(Backend b, Req r, JSONObject row, JSONObject me); }

    interface Open { boolean test(JSONObject row, JSONObject me); }

    /**
     * A page: its path, table, key ("column" or "column|other query name"; "" for none), whether it
     * adds rows, its fields ("name:label"; "-name:label" shown only, taken from the query on a new row),
     * who may change a row (null: anyone), what a save does besides storing the fields.
     */
    static class Form {
        final String path, table, key, fields;
        final boolean adds;
        final Open open;
        final Hook saved;

        Form(String path, String table, String key, boolean adds, String fields, Open open, Hook saved) {
            this.path = path; this.table = table; this.key = key; this.adds = adds; this.fields = fields; this.open = open; this.saved = saved;
        }
    }

    static final Form[] FORMS = {
        new Form("/orglife/viewMeeting.action", "meetings", "id", false, "-meetingtitle:活动主题,-meetingtype:活动类型,-chairman:主持人,-begintime:开始时间,"
            + "-meetingadd:活动地点,-status:状态,-recorder:记录人,-summary:会议记录", (m, me) -> false, null),
        new Form("/orglife/editMeeting.action", "meetings", "id", false, "-meetingtitle:活动主题,recorder:记录人,summary:会议记录", null, null),
        new Form("/gmsdiaryrec/viewGmsDiaryrec.action", "diaries", "id", true, "gridno:所属网格,visitedobjectname:走访对象,sfhm:身份证号,mobile:联系电话,"
            + "visitday:走访日期,buildingno:楼栋门牌,visitedtype:走访类型,visitedcontent:走访内容,realistic:实际情况,advise:意见建议,status:状态", null, null),
        new Form("/gmsagency/viewGmsAgency.action", "agencies", "id", true, "gridno:所属网格,-type:代办类型,subtype:代办子类,clientname:委托人,sfhm:身份证号,"
            + "mobile:联系电话,agencyday:代办日期,buildingno:楼栋门牌,agencycontent:代办内容,status:状态", null, null),
        new Form("/gmssecuritycheck/viewGmsSecuritycheck.action", "checks", "id", true, "gridno:所属网格,unitname:单位名称,linkman:联系人,"
            + "linkmanmobile:联系电话,checkday:检查日期,hiddendanger:隐患情况,status:状态", null, null),
        new Form("/businessworkitem/viewWorkitem.action", "todos", "workitemId|currentWorkitemId", false, "-title:标题,-processName:流程,-rwName:环节,"
            + "-commitorName:提交人,-sTime:收到时间,opinion:办理意见", (d, me) -> "dai".equals(d.getString("type")) && str(me, "id").equals(d.getString("userid")),
            (b, r, d, me) -> Office.finish(b, d, me, r.s("opinion"), "")),
        new Form("/personalwork/sendMsg.action", "msgs", "", true, "userid:接收人,msgType:通知类型,title:标题,content:内容", null,
            (b, r, m, me) -> m.fluentPut("senderid", me.get("id")).fluentPut("url", "/personalwork/viewMsg.action?id=" + m.get("id"))
                .fluentPut("readFlag", "dai").fluentPut("ctime", now())),
        new Form("/personalwork/viewMsg.action", "msgs", "id", false, "-msgType:通知类型,-title:标题,-content:内容", (m, me) -> false, null),
    };

    /** Appends the form page of the request's path to h; false when the path has none. */
    static boolean page(Backend b, Req r, StringBuilder h) {
        Form f = null;
        for (Form x : FORMS) if (x.path.equals(r.path)) f = x;
        if (f == null) return false;
        String[] keys = f.key.split("\\|");
        String id = "";
        for (String k : keys) if (id.isEmpty()) id = r.s(k);
        JSONObject row = null;
        for (JSONObject o : b.t(f.table)) if (!id.isEmpty() && id.equals(o.getString(keys[0]))) row = o;
        if (row == null && (!id.isEmpty() || !f.adds)) {
            h.append("<p>记录不存在</p>");
            return true;
        }
        boolean open = row == null || f.open == null || f.open.test(row, r.user);
        if (open && "POST".equals(r.method)) {
            boolean fresh = row == null;
            if (fresh) b.t(f.table).add(row = new JSONObject(true).fluentPut("id", b.nid(f.table.substring(0, 2))));
            for (String fl : f.fields.split(",")) {
                String name = fl.split(":")[0].replace("-", "");
                if (r.p.containsKey(name) && (fresh || !fl.startsWith("-"))) row.put(name, r.s(name));
            }
            if (f.saved != null) f.saved.on(b, r, row, r.user);
            h.append("<p>提交成功</p>");
            open = f.open == null || f.open.test(row, r.user);
            if (f.key.isEmpty()) row = null;
        }
        if (open) h.append("<form method=\"post\" action=\"").append(esc(row == null ? r.path + (r.query == null ? "" : "?" + r.query)
            : r.path + "?" + keys[0] + "=" + str(row, keys[0]))).append("\">");
        for (String fl : f.fields.split(",")) {
            String name = fl.split(":")[0].replace("-", ""), label = fl.split(":")[1], v = row == null ? (fl.startsWith("-") ? r.s(name) : "") : str(row, name);
            h.append("<p>").append(esc(label)).append("：");
            Map<String, String> opts = options(b, r.user, name);
            if (!open || fl.startsWith("-")) h.append(esc(opts.getOrDefault(v, v)));
            else if (opts.isEmpty()) h.append("<input name=\"").append(name).append("\" value=\"").append(esc(v)).append("\">");
            else {
                h.append("<select name=\"").append(name).append("\">");
                opts.forEach((k, t) -> h.append("<option value=\"").append(esc(k)).append(k.equals(v) ? "\" selected>" : "\">").append(esc(t)).append("</option>"));
                h.append("</select>");
            }
            h.append("</p>");
        }
        if (open) h.append("<button type=\"submit\">提交</button></form>");
        return true;
    }

    /** The choices of a field that has them (value → text): the user's grids, states, users, notice types. */
    static Map<String, String> options(Backend b, JSONObject me, String name) {
        Map<String, String> m = new LinkedHashMap<>();
        switch (name) {
            case "gridno": for (JSONObject g : b.t("grids")) if (str(g, "sortid").startsWith(str(me, "gridno"))) m.put(str(g, "sortid"), str(g, "gridname")); break;
            case "status": m.put("nocommit", "未提交"); m.put("commit", "已提交"); break;
            case "userid": for (JSONObject u : b.t("users")) m.put(str(u, "id"), str(u, "nickname")); break;
            case "msgType": for (String t : new String[]{"个人", "系统", "定时", "待办"}) m.put(t, t); break;
            default:
        }
        return m;
    }
}
