/* Stand-in for the app's backend server (the real one cannot be had): users, login sessions,
 * version check, profile and password changes, avatar upload, positions and "nearby" searches,
 * check-ins and points. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.*;

import static backend.Backend.*;

class Users {
    static void register(Backend b) {
        Api login = r -> {
            JSONObject u = null;
            for (JSONObject x : b.t("users")) if (r.s("username").equals(x.getString("username"))) u = x;
            JSONObject res;
            if (u == null) res = err(1, "用户名不存在");
            else if (!r.s("password").equals(str(u, "password"))) res = err(2, "密码错误");
            else res = ok(session(b, r, u), "登录成功");
            res.put("result", res.getIntValue("errno") == 0 ? "success" : "fail");
            return res;
        };
        b.on("userLogin", login);
        b.on("userLoginTo", r -> {
            JSONObject u = b.byId("users", r.s("userid"));
            JSONObject res = u == null ? err(1, "用户不存在") : ok(session(b, r, u));
            res.put("result", u == null ? "fail" : "success");
            return res;
        });
        b.on("versionCheck", r -> {
            if (r.phone) {
                JSONArray a = new JSONArray();
                a.add(new JSONObject().fluentPut("VERSION", str(b.app, "version")).fluentPut("FILENAME", str(b.app, "apkName")));
                return a;
            }
            JSONObject v = new JSONObject(true);
            v.put("version", str(b.app, "version"));
            v.put("fname", "/download/" + str(b.app, "apkName"));
            v.put("osType", r.s("osType"));
            v.put("deviceType", r.s("deviceType"));
            v.put("VERSION", v.get("version"));
            v.put("FILENAME", str(b.app, "apkName"));
            return ok(v);
        });
        b.on("userInfoUp", r -> {
            if (!r.p.containsKey("oldPwd")) {           // office part: form post, answer containing "true"
                JSONObject u = b.who(r);
                if (u == null) return err(5001, "用户信息修改失败");
                put(u, "nickname", r, "uname");
                put(u, "mobile", r, "umobile");
                put(u, "phone", r, "uphone");
                put(u, "email", r, "uemail");
                return ok("true", "修改成功");
            }
            JSONObject u = b.me(r);
            if (!r.s("oldPwd").equals(str(u, "password"))) return err(-1, "原密码不正确");
            if (r.p.containsKey("newPwd")) {
                if (r.s("newPwd").length() < 6) return err(5003, "密码修改失败：新密码至少6位");
                u.put("password", r.s("newPwd"));
            }
            put(u, "nickname", r, "username");
            put(u, "mobile", r, "mobile");
            put(u, "phone", r, "phone");
            put(u, "email", r, "email");
            return ok(user(b, u), "修改成功");
        });
        b.on("userPwdUp", r -> {
            JSONObject u = b.who(r);
            if (u == null || r.s("password").isEmpty()) return err(1, "密码修改失败");
            u.put("password", r.s("password"));
            return ok("true", "修改成功");
        });
        b.on("userInfo", r -> {
            JSONObject u = b.byId("users", r.s("userid"));
            if (u == null) u = b.who(r);
            JSONObject o = new JSONObject(true);
            o.put("dname", str(b.byId("orgs", str(u, "orgId")), "orgname"));
            o.put("uname", str(u, "nickname"));
            o.put("uphone", str(u, "phone"));
            o.put("upassword", str(u, "password"));
            o.put("umobile", str(u, "mobile"));
            o.put("uemail", str(u, "email"));
            return o;
        });
        b.on("updatePhoto", r -> {
            JSONObject u = b.me(r);
            if (r.f.isEmpty()) return err(1, "没有收到图片");
            String key = r.f.keySet().iterator().next();
            byte[] data = r.f.get(key);
            String fn = r.fnames.getOrDefault(key, ""), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.') + 1).toLowerCase() : "";
            if (!ext.matches("png|jpg|jpeg|gif")) ext = data.length > 3 && data[1] == 'P' && data[2] == 'N' ? "png" : "jpg";
            String path = "/upload/photo/" + u.getString("id") + "_" + (++b.seq) + "." + ext;
            b.files.put(path, data);
            u.put("userImg", path);
            return ok(path, "上传成功");
        });
        b.on("searchUser", r -> {
            JSONObject me = b.me(r);
            String q = r.s("searchcxt"), g = r.s("groupId");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject u : b.t("users")) {
                if (u == me || (!g.isEmpty() && !g.equals(u.getString("orgId")))) continue;
                if (q.isEmpty() || (str(u, "nickname") + "|" + str(u, "username") + "|" + str(u, "mobile")).contains(q)) l.add(user(b, u));
            }
            return ok(page(l, r.i("pageNum", 1), 10));
        });
        b.on("setPosition", r -> {
            JSONObject me = b.me(r);
            String type = r.s("posType"), id = r.s("posBusinessid");
            boolean on = r.s("posStatus").equals("1");
            if (type.equals("user")) {
                me.put("posStatus", on ? "1" : "0");
                if (r.has("posX")) { me.put("posX", r.s("posX")); me.put("posY", r.s("posY")); }
                return ok(user(b, me), "定位状态已更新");
            }
            if (type.equals("org")) {
                JSONObject org = b.need("orgs", id.isEmpty() ? str(me, "orgId") : id, "组织");
                if (!admin(me) || !org.getString("id").equals(me.getString("orgId"))) return err(1, "只有本组织管理员可以设置组织位置");
                org.put("posStatus", on ? "1" : "0");
                if (r.has("posX")) { org.put("posX", r.d("posX")); org.put("posY", r.d("posY")); }
                return ok(group(org), "定位状态已更新");
            }
            JSONObject m = b.need("meetings", id, "活动");
            if (!Life.manages(b, me, m)) return err(1, "只有活动负责人可以设置活动位置");
            m.put("posStatus", on ? "1" : "0");
            if (r.has("posX")) { m.put("posX", r.s("posX")); m.put("posY", r.s("posY")); }
            return ok(Life.meeting(b, m, me), "定位状态已更新");
        });
        b.on("partyCircleNearby", r -> {
            JSONObject me = b.me(r);
            List<JSONObject> on = new ArrayList<>();
            for (JSONObject u : b.t("users")) if (u != me && "1".equals(u.getString("posStatus"))) on.add(u);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject u : page(nearest(on, r.d("posX"), r.d("posY")), r.i("pageNo", 1), 10)) l.add(user(b, u));
            return ok(l);
        });
        b.on("partyCircleOrgNearby", r -> {
            double max = r.d("distance");
            String name = r.s("searchName");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : nearest(b.where("orgs", "posStatus", "1"), r.d("posX"), r.d("posY"))) {
                if (!Double.isNaN(max) && o.getLongValue("distance") > max * 1000) continue;
                if (!name.isEmpty() && !str(o, "orgname").contains(name)) continue;
                l.add(group(o));
            }
            return ok(page(l, r.i("pageNo", 1), 10));
        });
        b.on("checkIn", r -> {
            JSONObject me = b.me(r);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            boolean done = false;
            for (JSONObject c : b.where("checkins", "userid", me.get("id"))) done |= today.equals(c.getString("date"));
            if (!done) {
                b.t("checkins").add(new JSONObject().fluentPut("userid", me.get("id")).fluentPut("date", today));
                award(b, me.getString("id"), "签到", 1);
            }
            TreeMap<String, JSONObject> months = new TreeMap<>();
            for (JSONObject c : b.where("checkins", "userid", me.get("id"))) {
                String d = c.getString("date"), ym = d.substring(0, 7);
                JSONObject m = months.computeIfAbsent(ym, k -> new JSONObject(true)
                    .fluentPut("currentDate", k.substring(0, 4) + "年" + k.substring(5) + "月").fluentPut("month", k).fluentPut("day", new TreeSet<Integer>()));
                ((TreeSet<Integer>) m.get("day")).add(Integer.parseInt(d.substring(8, 10)));
            }
            return ok(new ArrayList<>(months.values()), done ? "今天已签到" : "签到成功");
        });
        b.on("searchIntegral", r -> {
            JSONObject me = b.me(r);
            String year = r.has("niandu") ? r.s("niandu") : new SimpleDateFormat("yyyy").format(new Date());
            int all = 0, cur = 0, give = 0;
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject i : newest(b.where("integrals", "userid", me.get("id")), "createDate")) {
                int v = i.getIntValue("zIntegral");
                all += v;
                if (!str(i, "createDate").startsWith(year)) continue;
                cur += v;
                if ("组织奖励".equals(i.getString("type"))) give += v;
                l.add(i);
            }
            return ok(new JSONObject(true).fluentPut("zJifen", all).fluentPut("currentJifen", cur)
                .fluentPut("currentGiveJifen", give).fluentPut("niandu", year).fluentPut("integralList", l));
        });
        b.on("todoUser", r -> {
            String dept = r.s("deptId");
            JSONArray a = new JSONArray();
            for (JSONObject o : b.t("orgs")) if (dept.equals(str(o, "parentId")))
                a.add(new JSONObject(true).fluentPut("type", "group").fluentPut("name", o.get("orgname")).fluentPut("id", o.get("id")));
            if (!dept.isEmpty()) for (JSONObject u : b.where("users", "orgId", dept))
                a.add(new JSONObject(true).fluentPut("type", "user").fluentPut("name", u.get("nickname")).fluentPut("id", u.get("id")));
            return a;
        });
        b.on("qpUsers", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject u : b.t("users")) if (admin(u) || str(u, "role").contains("书记"))
                a.add(new JSONObject(true).fluentPut("id", u.get("id")).fluentPut("name", u.get("nickname")));
            return a;
        });
    }

    static JSONObject session(Backend b, Req r, JSONObject u) {
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        b.sessions.put(sid, u.getString("id"));
        r.newSid = sid;
        r.user = u;
        JSONObject m = user(b, u);
        m.put("sessionid", sid);
        return m;
    }

    /** UserModel: the user's fields without the password, plus organisation name and location state. */
    static JSONObject user(Backend b, JSONObject u) {
        JSONObject m = copy(u);
        m.remove("password");
        JSONObject org = b.byId("orgs", str(u, "orgId"));
        m.put("orgName", str(org, "orgname"));
        m.put("posStatus_org", str(org, "posStatus"));
        m.put("userid", u.get("id"));
        return m;
    }

    /** GroupModel of an organisation (coordinates as numbers). */
    static JSONObject group(JSONObject o) {
        JSONObject g = new JSONObject(true);
        g.put("orgid", o.get("id"));
        g.put("orgname", str(o, "orgname"));
        g.put("location", str(o, "location"));
        g.put("phone", str(o, "phone"));
        g.put("orgInfo", "/organization/orgInfo.action?orgid=" + o.get("id"));
        g.put("posX", num(o, "posX"));
        g.put("posY", num(o, "posY"));
        g.put("distance", o.getLongValue("distance"));
        return g;
    }

    static boolean admin(JSONObject u) { return str(u, "role").contains("管理员"); }

    static void award(Backend b, String uid, String type, int pts) {
        b.t("integrals").add(new JSONObject(true).fluentPut("id", b.nid("jf")).fluentPut("userid", uid)
            .fluentPut("type", type).fluentPut("createDate", now()).fluentPut("zIntegral", pts));
    }

    /** Copies the first present parameter of keys into field of u. */
    private static void put(JSONObject u, String field, Req r, String... keys) {
        for (String k : keys) if (r.p.containsKey(k)) { u.put(field, r.s(k)); return; }
    }
}
