/* Stand-in for the app's backend server (the real one cannot be had): organisation-life plans and
 * meetings, meeting chat records, the party circle (posts, praises, comments, followed subjects,
 * unread counters), the "pioneer" portal pages and the wish wall. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static backend.Backend.*;

class Life {
    static void register(Backend b) {
        b.on("getOrglifeDesigns", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : page(newest(b.where("designs", "orgid", me.get("orgId")), "designday"), r.i("pageNum", 1), 10)) l.add(design(b, d, me));
            return ok(l);
        });
        b.on("requireVideoRoom", r -> {
            JSONObject me = b.me(r), d = b.need("designs", r.s("designid"), "活动计划");
            if (!orgAdmin(me, d.getString("orgid"))) return err(1, "只有本组织管理员可以申请会议室");
            if ("已申请".equals(d.getString("roomStatus"))) return err(1, "已经申请过视频会议室");
            d.put("roomStatus", "已申请");
            d.put("roomId", String.valueOf(800000 + (++b.seq)));
            d.put("roomPwd", String.valueOf(1000 + b.seq % 9000));
            return ok(design(b, d, me), "会议室申请成功");
        });
        b.on("startActivity", r -> {
            JSONObject me = b.me(r), d = b.need("designs", r.s("designid"), "活动计划"), m = design(b, d, me);
            if (!orgAdmin(me, d.getString("orgid"))) return err(1, "只有本组织管理员可以开启活动");
            if (!"1".equals(m.getString("canStart"))) return err(1, "该计划已有进行中的活动或已完成全部次数");
            String id = b.nid("m");
            b.t("meetings").add(new JSONObject(true).fluentPut("id", id).fluentPut("meetingtitle", d.get("activitycontent"))
                .fluentPut("meetingtype", d.get("activitytype")).fluentPut("chairman", me.get("nickname")).fluentPut("begintime", now())
                .fluentPut("meetingadd", str(b.byId("orgs", d.getString("orgid")), "location")).fluentPut("orgid", d.get("orgid"))
                .fluentPut("managerid", me.get("id")).fluentPut("designid", d.get("id")).fluentPut("status", "进行中").fluentPut("partinuserid", "")
                .fluentPut("talkroomID", "room-" + id).fluentPut("roomId", str(d, "roomId")).fluentPut("roomPwd", str(d, "roomPwd"))
                .fluentPut("posType", "meeting").fluentPut("posStatus", "0").fluentPut("posX", "").fluentPut("posY", ""));
            return ok(design(b, d, me), "活动已开启");
        });
        b.on("getProcessMeetings", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : newest(b.where("meetings", "orgid", me.get("orgId")), "begintime"))
                if (r.s("status").equals(m.getString("status"))) l.add(m);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : page(l, r.i("pageNum", 1), 10)) out.add(meeting(b, m, me));
            return ok(out);
        });
        b.on("closeActivity", r -> {
            JSONObject me = b.me(r), m = b.need("meetings", r.s("meetingid"), "活动");
            if (!manages(b, me, m)) return err(1, "只有活动负责人可以结束活动");
            if (!"进行中".equals(m.getString("status"))) return err(1, "活动已经结束");
            m.put("status", "已完成");
            m.put("endtime", now());
            return ok(meeting(b, m, me), "活动已结束");
        });
        b.on("signActivity", r -> {
            JSONObject me = b.me(r), m = b.need("meetings", r.s("meetingid"), "活动");
            List<String> in = ids(m.getString("partinuserid"));
            if (!"进行中".equals(m.getString("status"))) return err(1, "活动不在进行中，不能签到");
            if (!str(me, "orgId").equals(m.getString("orgid"))) return err(1, "您不是该组织的成员");
            if (in.contains(me.getString("id"))) return err(1, "您已经签到过了");
            in.add(me.getString("id"));
            m.put("partinuserid", String.join(",", in));
            Users.award(b, me.getString("id"), "活动签到", 1);
            return ok(meeting(b, m, me), "签到成功");
        });
        b.on("orglifeMeetingNearby", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> on = new ArrayList<>();
            for (JSONObject m : b.where("meetings", "posStatus", "1")) if ("进行中".equals(m.getString("status"))) on.add(m);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : page(nearest(on, r.d("posX"), r.d("posY")), r.i("pageNo", 1), 10)) l.add(meeting(b, m, me));
            return ok(l);
        });
        b.on("findChatRecordList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : newest(b.where("chats", "meetingCode", r.s("meetingcode")), "createDate"))
                if (!r.has("chattype") || r.s("chattype").equals(c.getString("chatType"))) {
                    JSONObject u = b.byId("users", c.getString("saveUserId"));
                    l.add(copy(c).fluentPut("saveUsername", str(u, "nickname")).fluentPut("saveUserimage", str(u, "userImg")));
                }
            return ok(page(l, r.i("pageNo", 1), 10));
        });
        // party circle
        b.on("djCircleList", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : newest(b.t("posts"), "createDate")) {
                if (r.s("recommend").equals("1") ? !"1".equals(p.getString("recommend")) : r.has("groupId") && !r.s("groupId").equals(p.getString("groupId"))) continue;
                l.add(p);
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : page(l, r.i("pageNo", 1), 10)) out.add(post(b, p, me));
            return ok(out);
        });
        b.on("addCirclePraise", r -> {
            JSONObject me = b.me(r), p = b.need("posts", r.s("partycircleid"), "动态");
            String type = r.has("praisetype") ? r.s("praisetype") : "1";
            JSONObject row = null;
            for (JSONObject x : b.where("circlePraises", "partycircleid", p.get("id")))
                if (me.get("id").equals(x.get("userid")) && type.equals(x.getString("praisetype"))) row = x;
            boolean add = row == null;
            if (add) {
                row = new JSONObject(true).fluentPut("id", b.nid("cp")).fluentPut("userid", me.get("id")).fluentPut("partycircleid", p.get("id"))
                    .fluentPut("praisetype", type).fluentPut("createDate", now());
                b.t("circlePraises").add(row);
                dynamic(b, p.getString("userid"), me, p);
            } else b.t("circlePraises").remove(row);
            JSONObject post = post(b, p, me);
            return ok(new JSONObject(true).fluentPut("id", row.get("id")).fluentPut("partycircleid", p.get("id")).fluentPut("praisetype", type)
                .fluentPut("user", cuser(me)).fluentPut("content", "").fluentPut("active", add ? "1" : "0")
                .fluentPut("praiseCount", post.get("praiseCount")).fluentPut("caiCount", post.get("caiCount")), add ? "操作成功" : "已取消");
        });
        b.on("addCircleComment", r -> {
            JSONObject me = b.me(r), p = b.need("posts", r.s("partycircleid"), "动态");
            if (!r.has("commentcontent")) return err(1, "评论内容不能为空");
            JSONObject c = new JSONObject(true).fluentPut("id", b.nid("cc")).fluentPut("partycircleid", p.get("id")).fluentPut("userid", me.get("id"))
                .fluentPut("replierid", r.s("replierid")).fluentPut("content", r.s("commentcontent")).fluentPut("createDate", now());
            b.t("circleComments").add(c);
            dynamic(b, p.getString("userid"), me, p);
            if (r.has("replierid") && !r.s("replierid").equals(p.getString("userid"))) dynamic(b, r.s("replierid"), me, p);
            return ok(comment(b, c), "评论成功");
        });
        b.on("deleteComment", r -> {
            JSONObject me = b.me(r), c = b.need("circleComments", r.s("id"), "评论"), p = b.byId("posts", c.getString("partycircleid"));
            if (!me.get("id").equals(c.get("userid")) && !me.get("id").equals(str(p, "userid"))) return err(1, "只能删除自己的评论");
            b.t("circleComments").remove(c);
            return ok("", "删除成功");
        });
        b.on("searchPartyCircle", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : b.t("orgs")) if (str(o, "orgname").contains(r.s("mainpartname"))) l.add(body(b, o, me));
            return ok(page(l, r.i("pageNo", 1), 10));
        });
        b.on("addFocus", r -> {
            JSONObject me = b.me(r), o = b.need("orgs", r.s("mainpartid"), "主体");
            JSONObject f = focus(b, me, o);
            if (f != null) b.t("focus").remove(f);
            else b.t("focus").add(new JSONObject(true).fluentPut("userid", me.get("id")).fluentPut("mainpartid", o.get("id")).fluentPut("createDate", now()));
            return ok(body(b, o, me), f == null ? "关注成功" : "已取消关注");
        });
        b.on("searchFocus", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : newest(b.where("focus", "userid", me.get("id")), "createDate")) {
                JSONObject o = b.byId("orgs", f.getString("mainpartid"));
                if (o != null) l.add(body(b, o, me));
            }
            return ok(page(l, r.i("pageNo", 1), 10));
        });
        b.on("searchDynamicRecord", r -> ok(b.where("dynamics", "userid", b.me(r).get("id"))));
        b.on("deleteDynamicRecord", r -> {
            b.t("dynamics").removeAll(b.where("dynamics", "userid", b.me(r).get("id")));
            return ok("", "删除成功");
        });
        // pioneer portal
        b.on("getHomePage", r -> {
            JSONObject head = null;
            List<JSONObject> imgs = new ArrayList<>(), rec = new ArrayList<>();
            for (JSONObject c : newest(b.t("contents"), "activedate")) {
                if (head == null && "1".equals(c.getString("toutiao"))) head = c;
                if (!str(c, "banner").isEmpty()) imgs.add(new JSONObject(true).fluentPut("id", c.get("id")).fluentPut("text", c.get("title"))
                    .fluentPut("imageUrl", c.get("banner")).fluentPut("activatorName", str(c, "activatorName")).fluentPut("activedate", c.get("activedate")));
            }
            for (JSONObject m : b.t("menus")) for (Object s : m.getJSONArray("subMenus")) if ("1".equals(((JSONObject) s).getString("recommend"))) rec.add((JSONObject) s);
            return ok(new JSONObject(true).fluentPut("toutiaoTitle", str(head, "title")).fluentPut("toutiaoContext", str(head, "summary"))
                .fluentPut("toutiaoId", str(head, "id")).fluentPut("tuijieMenu", rec).fluentPut("menuList", b.t("menus")).fluentPut("imageList", imgs));
        });
        b.on("getSecondMenu", r -> {
            JSONObject m = menu(b.t("menus"), r.s("firstlistid"));
            if (m == null) return err(1, "栏目不存在");
            return ok(m.getJSONArray("subMenus"));
        });
        b.on("getListInSecondMenu", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : page(newest(b.where("contents", "menuId", r.s("secondlistid")), "activedate"), r.i("pageno", 1), 10)) {
                JSONObject m = copy(c);
                m.remove("html");
                if ("2".equals(c.getString("type"))) m.put("url", b.abs(str(c, "url")));
                l.add(m);
            }
            return ok(l);
        });
        b.on("getContents", r -> {
            JSONObject c = b.need("contents", r.s("contentid"), "内容");
            c.put("views", c.getIntValue("views") + 1);
            return ok(new JSONObject(true).fluentPut("id", c.get("id")).fluentPut("title", c.get("title")).fluentPut("subtitle", str(c, "subtitle"))
                .fluentPut("htmlContent", str(c, "html")).fluentPut("views", c.get("views")));
        });
        b.on("getWishes", r -> {
            List<JSONObject> l = nearest(b.t("wishes"), r.d("posX"), r.d("posY"));
            if (l.isEmpty()) return err(1, "附近没有心愿");
            int n = b.app.getIntValue("shakes");
            b.app.put("shakes", n + 1);
            return ok(l.get(n % l.size()));
        });
        b.on("getWishesNearby", r -> ok(page(nearest(b.t("wishes"), r.d("posX"), r.d("posY")), r.i("pageNo", 1), 10)));
    }

    /** The menu with the id at any level of the menu tree, or null. */
    static JSONObject menu(List<?> menus, String id) {
        JSONObject found = null;
        for (Object o : menus) {
            JSONObject m = (JSONObject) o;
            if (found == null) found = id.equals(m.getString("id")) ? m : m.getJSONArray("subMenus") == null ? null : menu(m.getJSONArray("subMenus"), id);
        }
        return found;
    }

    static boolean orgAdmin(JSONObject u, String orgId) { return Users.admin(u) && str(u, "orgId").equals(orgId); }

    static boolean manages(Backend b, JSONObject u, JSONObject m) {
        return str(u, "id").equals(m.getString("managerid")) || orgAdmin(u, m.getString("orgid"));
    }

    static List<String> ids(String s) {
        List<String> l = new ArrayList<>();
        if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    static JSONObject design(Backend b, JSONObject d, JSONObject me) {
        int done = 0;
        boolean going = false;
        for (JSONObject m : b.where("meetings", "designid", d.get("id"))) {
            if ("已完成".equals(m.getString("status"))) done++;
            if ("进行中".equals(m.getString("status"))) going = true;
        }
        boolean adm = orgAdmin(me, d.getString("orgid"));
        String id = d.getString("id");
        return copy(d).fluentPut("orgname", str(b.byId("orgs", d.getString("orgid")), "orgname")).fluentPut("completetimes", done)
            .fluentPut("canStart", adm && !going && done < d.getIntValue("wanchengcishu") ? "1" : "0")
            .fluentPut("canPrepare", adm ? "1" : "0").fluentPut("canRequire", adm && !"已申请".equals(d.getString("roomStatus")) ? "1" : "0")
            .fluentPut("canSign", "0").fluentPut("canWrite", "0").fluentPut("canViewChat", going)
            .fluentPut("url_view", "/orglife/viewDesign.action?id=" + id).fluentPut("url_edit", "/orglife/editDesign.action?id=" + id)
            .fluentPut("url_prepare", "/orglife/prepareDesign.action?id=" + id).fluentPut("url_viewdesign", "/orglife/viewDesign.action?id=" + id);
    }

    /** OrglifeMeetingModel with the "1"/"0" permission flags computed for the user. */
    static JSONObject meeting(Backend b, JSONObject m, JSONObject me) {
        boolean going = "进行中".equals(m.getString("status")), mgr = manages(b, me, m), member = str(me, "orgId").equals(m.getString("orgid"));
        List<String> in = ids(m.getString("partinuserid"));
        List<String> inNames = new ArrayList<>(), outIds = new ArrayList<>(), outNames = new ArrayList<>();
        List<JSONObject> members = b.where("users", "orgId", m.get("orgid"));
        for (JSONObject u : members) {
            if (in.contains(u.getString("id"))) inNames.add(u.getString("nickname"));
            else { outIds.add(u.getString("id")); outNames.add(u.getString("nickname")); }
        }
        String id = m.getString("id");
        JSONObject x = copy(m).fluentPut("orgunit", str(b.byId("orgs", m.getString("orgid")), "orgname")).fluentPut("partin", String.join(",", inNames))
            .fluentPut("absenceuserid", String.join(",", outIds)).fluentPut("absence", String.join(",", outNames)).fluentPut("planMembers", members.size())
            .fluentPut("canSign", going && member && !in.contains(me.getString("id")) ? "1" : "0").fluentPut("canWrite", going && mgr ? "1" : "0")
            .fluentPut("canVideo", going && !str(m, "roomId").isEmpty() ? "1" : "0").fluentPut("canTalk", member && !str(m, "talkroomID").isEmpty() ? "1" : "0")
            .fluentPut("canClose", going && mgr ? "1" : "0").fluentPut("canPosition", going && mgr ? "1" : "0").fluentPut("canUpload", mgr ? "1" : "0")
            .fluentPut("canEvaluate", !going && mgr ? "1" : "0").fluentPut("canComment", !going ? "1" : "0").fluentPut("canPraise", !going ? "1" : "0")
            .fluentPut("canRequire", "0").fluentPut("canPrepare", "0").fluentPut("canStart", "0")
            .fluentPut("url_view", "/orglife/viewMeeting.action?id=" + id).fluentPut("url_edit", "/orglife/editMeeting.action?id=" + id)
            .fluentPut("url_prepare", "/orglife/prepareMeeting.action?id=" + id).fluentPut("url_viewdesign", "/orglife/viewDesign.action?id=" + str(m, "designid"));
        for (String k : new String[]{"endtime", "roomId", "roomName", "roomPwd", "talkroomID", "posX", "posY", "posStatus", "posType"}) if (!x.containsKey(k)) x.put(k, "");
        return x;
    }

    static JSONObject cuser(JSONObject u) {
        return new JSONObject(true).fluentPut("id", str(u, "id")).fluentPut("name", str(u, "nickname")).fluentPut("nickname", str(u, "nickname"))
            .fluentPut("headUrl", str(u, "userImg")).fluentPut("userImg", str(u, "userImg"));
    }

    static JSONObject comment(Backend b, JSONObject c) {
        JSONObject m = new JSONObject(true).fluentPut("id", c.get("id")).fluentPut("partycircleid", c.get("partycircleid")).fluentPut("content", c.get("content"))
            .fluentPut("createDate", c.get("createDate")).fluentPut("user", cuser(b.byId("users", c.getString("userid"))));
        JSONObject to = b.byId("users", str(c, "replierid"));
        if (to != null) m.put("toReplyUser", cuser(to));
        return m;
    }

    /** CircleItem: the post with its author, pictures, praises ("1"), dislikes ("2") and comments. */
    static JSONObject post(Backend b, JSONObject p, JSONObject me) {
        JSONArray fav = new JSONArray(), cai = new JSONArray(), cs = new JSONArray();
        boolean isFav = false, isCai = false;
        for (JSONObject x : b.where("circlePraises", "partycircleid", p.get("id"))) {
            JSONObject f = new JSONObject(true).fluentPut("id", x.get("id")).fluentPut("user", cuser(b.byId("users", x.getString("userid"))));
            boolean mine = me.get("id").equals(x.get("userid"));
            if ("2".equals(x.getString("praisetype"))) { cai.add(f); isCai |= mine; } else { fav.add(f); isFav |= mine; }
        }
        for (JSONObject c : b.where("circleComments", "partycircleid", p.get("id"))) cs.add(comment(b, c));
        JSONArray photos = p.getJSONArray("photos") == null ? new JSONArray() : p.getJSONArray("photos");
        return copy(p).fluentPut("user", cuser(b.byId("users", p.getString("userid")))).fluentPut("orgName", str(b.byId("orgs", p.getString("groupId")), "orgname"))
            .fluentPut("type", photos.isEmpty() ? "1" : "2").fluentPut("photos", photos).fluentPut("favorters", fav).fluentPut("cais", cai).fluentPut("comments", cs)
            .fluentPut("praiseCount", fav.size()).fluentPut("caiCount", cai.size()).fluentPut("commentCount", cs.size())
            .fluentPut("isPraise", isFav ? "1" : "0").fluentPut("isCai", isCai ? "1" : "0");
    }

    /** One more unread event on a post for its owner (not for the actor himself). */
    static void dynamic(Backend b, String owner, JSONObject actor, JSONObject p) {
        if (owner == null || owner.equals(actor.getString("id"))) return;
        for (JSONObject d : b.where("dynamics", "userid", owner))
            if (p.get("id").equals(d.get("partycircleid"))) { d.put("djcount", d.getIntValue("djcount") + 1); return; }
        b.t("dynamics").add(new JSONObject(true).fluentPut("id", b.nid("dy")).fluentPut("partycircleid", p.get("id")).fluentPut("djcount", 1).fluentPut("userid", owner));
    }

    static JSONObject focus(Backend b, JSONObject me, JSONObject org) {
        for (JSONObject f : b.where("focus", "userid", me.get("id"))) if (org.get("id").equals(f.get("mainpartid"))) return f;
        return null;
    }

    static JSONObject body(Backend b, JSONObject org, JSONObject me) {
        JSONObject f = focus(b, me, org);
        return new JSONObject(true).fluentPut("id", org.get("id")).fluentPut("bodyName", org.get("orgname"))
            .fluentPut("isGz", f == null ? "0" : "1").fluentPut("createDate", f == null ? str(org, "createDate") : f.get("createDate"));
    }
}
