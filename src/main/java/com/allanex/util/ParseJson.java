/*
 * Turns JSON response bodies into entity objects, lists and small arrays through independent
 * static methods that share no state. Each method builds an org.json JSONObject or JSONArray from
 * the text, reads fixed keys with the strict getters, and copies the values into setters or
 * constructors. Some methods fill a list or entity that the caller passes in, and others return a
 * new list or array. No key has a default: a missing key, a value of the wrong shape, or text that
 * is not valid JSON raises an exception, and each catch block rethrows it unchanged. Methods that
 * fill a caller's list only append to it, and an empty JSON array leaves the list as it was.
 */
package com.allanex.util;

import android.util.Log;

import com.branevia.bean.AddressUserEntity;
import com.branevia.bean.AttachmentEntity;
import com.branevia.bean.OABNodeEntity;
import com.allanex.bean.OADaiInfoEntity;
import com.allanex.bean.OADaiListEntity;
import com.allanex.bean.OANodeEntity;
import com.branevia.bean.OAUserEntity;
import com.allanex.bean.OAYiListEntity;
import com.allanex.bean.OptionEntity;
import com.branevia.bean.TODOFormEntity;
import com.branevia.bean.ToReadEntity;
import com.allanex.bean.TraceEntity;
import com.branevia.bean.UserMessageEntity;
import com.branevia.bean.VersionEntity;
import com.allanex.bean.XelCurriculum;
import com.allanex.bean.XelHaoshutuijianEntity;
import com.allanex.bean.XelResource;
import com.allanex.bean.Xel_Exam_Entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * No fields are declared, so every method depends only on its arguments and on the objects it is
 * handed.
 */
public class ParseJson {
	// 解析用户登录返回
	public static String parseLogin(String result) throws Exception {
		// Reads the top-level "result" key. getString also turns a number or boolean into its
		// text, so {"result":1} yields "1", while a missing key throws, so the null start value is
		// never returned.
		String login = null;
		JSONObject ob;
		try {
			ob = new JSONObject(result);
			login = ob.getString("result");
		} catch (Exception e) {
			// Catching and rethrowing keeps the exception's type, so the caller receives the
			// JSONException itself rather than a wrapper.
			throw e;
		}
		return login;
	}

	/**
	 * Reads "result" exactly as parseLogin does, so the two return the same string, or throw the
	 * same way, for the same input.
	 */
	public static String parseLoginTo(String result) throws Exception {
		String login = null;
		JSONObject ob;
		try {
			ob = new JSONObject(result);
			login = ob.getString("result");
		} catch (Exception e) {
			throw e;
		}
		return login;
	}

	/**
	 * Same single-key read as the login parsers. A reply that is a JSON array rather than an
	 * object fails in the JSONObject constructor.
	 */
	public static String parseRegister(String result) throws Exception {
		String reg = null;
		JSONObject ob;
		try {
			ob = new JSONObject(result);
			reg = ob.getString("result");
		} catch (Exception e) {
			throw e;
		}
		return reg;
	}

	public static int[] parseOANum(String result) throws Exception {
		// Slot order is fixed and callers index by it: 0 holds "oanum", 1 holds "msgnum" and 2
		// holds "yuenum".
		int[] num = new int[3];
		JSONObject ob;
		try {
			ob = new JSONObject(result);
			// Each value passes through getString and then Integer.valueOf, so both {"oanum":5}
			// and {"oanum":"5"} give 5. An empty or non-numeric value throws
			// NumberFormatException, and no array is returned at all.
			num[0] = Integer.valueOf(ob.getString("oanum"));
			num[1] = Integer.valueOf(ob.getString("msgnum"));
			num[2] = Integer.valueOf(ob.getString("yuenum"));
		} catch (Exception e) {
			throw e;
		}
		return num;
	}

	public static void parseOADaiList(String result,
			List<OADaiListEntity> dailist) throws Exception {
		JSONArray ob;
		try {
			// The body must be a JSON array at its top level; an object there makes the JSONArray
			// constructor throw before anything is added.
			ob = new JSONArray(result);
			// Every element must be an object carrying all seven keys. The entity is appended only
			// after all its setters have run, so a bad element adds no half-filled entry, but
			// entries added before it stay in dailist.
			for (int i = 0; i < ob.length(); i++) {
				OADaiListEntity entity = new OADaiListEntity();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCommitorName(cob.getString("commitorName"));
				entity.setProcessName(cob.getString("processName"));
				entity.setRwName(cob.getString("rwName"));
				entity.setTitle(cob.getString("title"));
				entity.setUrl(cob.getString("url"));
				entity.setRoleName(cob.getString("roleName"));
				entity.setsTime(cob.getString("sTime"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static void parseOAYiList(String result, List<OAYiListEntity> yilist)
			throws Exception {
		JSONArray ob;
		try {
			// Same pattern as parseOADaiList over a different key set. kssj and wcsj are copied as
			// plain strings with no date parsing, and entities are appended in array order.
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				OAYiListEntity entity = new OAYiListEntity();
				JSONObject cob = ob.getJSONObject(i);
				entity.setProcessName(cob.getString("processName"));
				entity.setRwName(cob.getString("rwName"));
				entity.setTitle(cob.getString("title"));
				entity.setUrl(cob.getString("url"));
				entity.setKssj(cob.getString("kssj"));
				entity.setWcsj(cob.getString("wcsj"));
				entity.setAssigneeName(cob.getString("assigneeName"));
				yilist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static void parseOAYueList(String result, List<ToReadEntity> yuelist)
			throws Exception {
		JSONArray ob;
		try {
			// Appends one entity per element in array order. id is read with getString, so a
			// numeric id arrives as its decimal text, e.g. 42 becomes "42".
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				ToReadEntity entity = new ToReadEntity();
				JSONObject cob = ob.getJSONObject(i);
				entity.setProcessName(cob.getString("processName"));
				entity.setRwName(cob.getString("rwName"));
				entity.setTitle(cob.getString("title"));
				entity.setUrl(cob.getString("url"));
				entity.setId(cob.getString("id"));
				entity.setCommitorName(cob.getString("commitorName"));
				entity.setTime(cob.getString("time"));
				yuelist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static void parseOADaiInfo(String result, OADaiInfoEntity info)
			throws Exception {
		// The raw body goes to the error log under tag "json" before parsing, so it is logged even
		// when parsing then fails.
		Log.e("json", result);
		JSONObject ob;
		try {
			ob = new JSONObject(result);
			// Scalar fields are set first. If a later list fails to parse, info keeps these values
			// plus any list entries already added.
			info.setBusinessId(ob.getString("businessId"));
			info.setModuleName(ob.getString("moduleName"));
			info.setProcessInstanceId(ob.getString("processInstanceId"));
			info.setTemplateId(ob.getString("templateId"));
			info.setWorkitemId(ob.getString("workitemId"));
			info.setEditButton(ob.getString("editButton"));
			// forms is read with getString and parsed a second time. This accepts either an
			// embedded array, whose JSON text getString returns, or a string value that holds
			// array JSON.
			JSONArray flist = new JSONArray(ob.getString("forms"));
			for (int i = 0; i < flist.length(); i++) {
				JSONObject fob = flist.getJSONObject(i);
				String key = fob.getString("key");
				String value = fob.getString("value");
				// getString yields the text "null" for a JSON null, so this line maps both a JSON
				// null and the literal string "null" to empty; {"key":"a","value":null} gives the
				// value "".
				value = "null".equals(value) ? "" : value;
				TODOFormEntity entity = new TODOFormEntity(key, value);
				// Entries go into the collection returned by getForms, so info must already hold a
				// modifiable list there. Nothing here clears that list before adding.
				info.getForms().add(entity);
			}
			// The attachment, option and trace lists use the same getString-then-reparse step and
			// are filled in that order. Unlike forms, their values get no mapping from "null" to
			// empty.
			JSONArray alist = new JSONArray(ob.getString("attlist"));
			for (int i = 0; i < alist.length(); i++) {
				JSONObject aob = alist.getJSONObject(i);
				AttachmentEntity entity = new AttachmentEntity(
						aob.getString("name"), aob.getString("link"),
						aob.getString("size"), aob.getString("contentId"));
				info.getAttlist().add(entity);
			}
			JSONArray olist = new JSONArray(ob.getString("optionlist"));
			for (int i = 0; i < olist.length(); i++) {
				JSONObject oob = olist.getJSONObject(i);
				// The seven values are passed by position, so their order here must match the
				// order of the OptionEntity constructor's parameters.
				OptionEntity entity = new OptionEntity(oob.getString("xh"),
						oob.getString("dfr"), oob.getString("dfsj"),
						oob.getString("rwmc"), oob.getString("yj"),
						oob.getString("sxyj"), oob.getString("bz"));
				info.getOptionlist().add(entity);
			}
			JSONArray tlist = new JSONArray(ob.getString("tracelist"));
			for (int i = 0; i < tlist.length(); i++) {
				JSONObject tob = tlist.getJSONObject(i);
				// The five trace values are likewise passed by position; a missing key in any
				// element stops the trace list at that element.
				TraceEntity entity = new TraceEntity(tob.getString("rw"),
						tob.getString("kssj"), tob.getString("qssj"),
						tob.getString("wcsj"), tob.getString("blr"));
				info.getTracelist().add(entity);
			}

		} catch (Exception e) {
			throw e;
		}
	}

	public static void parseOADaiBNode(String result,
			List<OABNodeEntity> nodes) throws Exception {
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			// Appends one node per element in array order; an empty array adds nothing to nodes.
			for (int i = 0; i < ob.length(); i++) {
				OABNodeEntity entity = new OABNodeEntity();
				JSONObject cob = ob.getJSONObject(i);
				entity.setActivityid(cob.getString("activityid"));
				entity.setActivityname(cob.getString("activityname"));
				entity.setUserid(cob.getString("userid"));
				entity.setUsername(cob.getString("username"));
				nodes.add(entity);
			}
		} catch (Exception e) {
			// As in the other parsers here, errors are rethrown. A malformed body leaves nodes
			// holding whatever was added before the failure, and the exception reaches the caller.
			throw e;
		}
	}

	public static void parseOADaiNode(String result, List<OANodeEntity> nodes)
			throws Exception {
		JSONArray ob;
		try {
			// These keys differ from those in parseOADaiBNode (activityId here, activityid there),
			// so a body meant for one parser fails in the other. multiuser and isauto stay
			// strings, so a JSON true arrives as "true".
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				OANodeEntity entity = new OANodeEntity();
				JSONObject cob = ob.getJSONObject(i);
				entity.setActivityId(cob.getString("activityId"));
				entity.setMultiuser(cob.getString("multiuser"));
				entity.setWorkitmname(cob.getString("workitmname"));
				entity.setIsauto(cob.getString("isauto"));
				entity.setAssigneename(cob.getString("assigneename"));
				entity.setParticipantIds(cob.getString("participantIds"));
				entity.setSelectScope(cob.getString("selectScope"));
				nodes.add(entity);
			}
		} catch (Exception e) {
			// A bad element stops the loop, the earlier nodes remain, and the exception propagates.
			throw e;
		}
	}

	public static void parseOADaiUser(String result, List<OAUserEntity> nodes)
			throws Exception {
		JSONArray ob;
		try {
			// All three keys are required in each element, so a missing type throws here, whereas
			// parseQPUsers builds the same entity type without reading it.
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				OAUserEntity entity = new OAUserEntity();
				JSONObject cob = ob.getJSONObject(i);
				entity.setType(cob.getString("type"));
				entity.setName(cob.getString("name"));
				entity.setId(cob.getString("id"));
				nodes.add(entity);
			}
		} catch (Exception e) {
			// On failure the caller's list may be left partly filled, and the exception propagates.
			throw e;
		}
	}

	public static void parseAddressUserInfo(String result, AddressUserEntity user)
			throws Exception {
		JSONObject ob;
		try {
			// Expects one JSON object, not an array, and copies six fields in order. A failure at
			// a later key leaves the earlier ones already set.
			ob = new JSONObject(result);
			user.setDname(ob.getString("dname"));
			user.setUname(ob.getString("uname"));
			user.setUphone(ob.getString("uphone"));
			user.setUpassword(ob.getString("upassword"));
			user.setUmobile(ob.getString("umobile"));
			user.setUemail(ob.getString("uemail"));
		} catch (Exception e) {
			// A failure partway leaves user with only the fields set before the missing key, and
			// the exception propagates.
			throw e;
		}
	}

	public static void parseUserMsgList(String result,
			List<UserMessageEntity> msglist) throws Exception {
		JSONArray ob;
		try {
			// content and ctime are copied verbatim; ctime is not parsed as a time, and the list
			// keeps the order of the array.
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				UserMessageEntity entity = new UserMessageEntity();
				JSONObject cob = ob.getJSONObject(i);
				entity.setId(cob.getString("id"));
				entity.setTitle(cob.getString("title"));
				entity.setSenderName(cob.getString("senderName"));
				entity.setContent(cob.getString("content"));
				entity.setCtime(cob.getString("ctime"));
				msglist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static void parseVersion(String result, VersionEntity version)
			throws Exception {
		JSONArray ob;
		try {
			// The keys here are upper case, unlike the other parsers.
			ob = new JSONArray(result);
			// Every element overwrites the same two fields, so with several elements only the last
			// one's VERSION and FILENAME remain. An empty array leaves version unchanged.
			for (int i = 0; i < ob.length(); i++) {
				JSONObject cob = ob.getJSONObject(i);
				version.setVersion(cob.getString("VERSION"));
				version.setFname(cob.getString("FILENAME"));
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 解析人员JSON数据
	 * 
	 * @param result
	 * @param qpusers
	 * @throws Exception
	 */
	public static void parseQPUsers(String result, List<OAUserEntity> qpusers)
			throws Exception {
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				JSONObject cob = ob.getJSONObject(i);
				// Each user comes from the three-argument constructor with an empty string as its
				// first argument and the element's id and name as the others, so no "type" key is
				// needed in the body.
				OAUserEntity u = new OAUserEntity("", cob.getString("id"),
						cob.getString("name"));
				qpusers.add(u);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static void parseZhangjieList(String result,
			List<XelCurriculum> dailist) throws Exception {
		JSONArray ob;
		try {
			// Each element needs all eleven keys. Both parseZhangjieAosaiList overloads and
			// parseZhangjie_eng_List read this same key set.
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelCurriculum entity = new XelCurriculum();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCurriculumName(cob.getString("curriculumName"));
				entity.setCurriculumNumber(cob.getString("curriculumNumber"));
				entity.setShibm(cob.getString("shibm"));
				entity.setGrade(cob.getString("grade"));
				entity.setTerm(cob.getString("term"));
				entity.setSubject(cob.getString("subject"));
				entity.setCurriculumTypeId(cob.getString("curriculumTypeId"));
				entity.setZhang(cob.getString("zhang"));
				entity.setZhangname(cob.getString("zhangname"));
				entity.setJie(cob.getString("jie"));
				entity.setJiename(cob.getString("jiename"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static void parseZhangjieAosaiList(String result,
			List<XelCurriculum> dailist_aosai) throws Exception {
		JSONArray ob;
		try {
			// Reads exactly as parseZhangjieList does and appends to the caller's dailist_aosai.
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelCurriculum entity = new XelCurriculum();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCurriculumName(cob.getString("curriculumName"));
				entity.setCurriculumNumber(cob.getString("curriculumNumber"));
				entity.setShibm(cob.getString("shibm"));
				entity.setGrade(cob.getString("grade"));
				entity.setTerm(cob.getString("term"));
				entity.setSubject(cob.getString("subject"));
				entity.setCurriculumTypeId(cob.getString("curriculumTypeId"));
				entity.setZhang(cob.getString("zhang"));
				entity.setZhangname(cob.getString("zhangname"));
				entity.setJie(cob.getString("jie"));
				entity.setJiename(cob.getString("jiename"));
				dailist_aosai.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static List<XelCurriculum> parseZhangjieAosaiList(String result)
			throws Exception {
		JSONArray ob;
		// This overload creates its own ArrayList, so every call returns a new list. On failure
		// the exception propagates and the partly built list is never returned.
		List<XelCurriculum> dailist_aosai = new ArrayList<XelCurriculum>();
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelCurriculum entity = new XelCurriculum();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCurriculumName(cob.getString("curriculumName"));
				entity.setCurriculumNumber(cob.getString("curriculumNumber"));
				entity.setShibm(cob.getString("shibm"));
				entity.setGrade(cob.getString("grade"));
				entity.setTerm(cob.getString("term"));
				entity.setSubject(cob.getString("subject"));
				entity.setCurriculumTypeId(cob.getString("curriculumTypeId"));
				entity.setZhang(cob.getString("zhang"));
				entity.setZhangname(cob.getString("zhangname"));
				entity.setJie(cob.getString("jie"));
				entity.setJiename(cob.getString("jiename"));
				dailist_aosai.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
		return dailist_aosai;
	}

	public static void parseZhangjieErrorList(String result,
			List<XelCurriculum> dailist) throws Exception {
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelCurriculum entity = new XelCurriculum();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCurriculumName(cob.getString("curriculumName"));
				entity.setCurriculumNumber(cob.getString("curriculumNumber"));
				// clickNum is read with getInt, which accepts a number or a numeric string such as
				// "7", but throws on a missing key or on text that is not a number.
				entity.setClickNum(cob.getInt("clickNum"));
				entity.setZhang(cob.getString("zhang"));
				entity.setZhangname(cob.getString("zhangname"));
				entity.setJie(cob.getString("jie"));
				entity.setJiename(cob.getString("jiename"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	public static List parseZhangjieErrorList(String result) throws Exception {
		// Unlike the list-filling overload, this one does not read zhangname, so that field keeps
		// the entity's default and a body without zhangname still parses.
		List<XelCurriculum> dailist = new ArrayList<XelCurriculum>();
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelCurriculum entity = new XelCurriculum();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCurriculumName(cob.getString("curriculumName"));
				entity.setCurriculumNumber(cob.getString("curriculumNumber"));
				entity.setClickNum(cob.getInt("clickNum"));
				entity.setZhang(cob.getString("zhang"));
				entity.setJie(cob.getString("jie"));
				entity.setJiename(cob.getString("jiename"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
		return dailist;
	}

	public static List parseResourceList(String result) throws Exception {
		// Reads only curriculumName, curriculumNumber and zu from each element into a new list.
		List<XelResource> list_zu = new ArrayList<XelResource>();
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelResource entity = new XelResource();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCurriculumName(cob.getString("curriculumName"));
				entity.setCurriculumNumber(cob.getString("curriculumNumber"));
				entity.setZu(cob.getString("zu"));
				list_zu.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
		return list_zu;
	}

	public static void parseExamList(String result,
			List<Xel_Exam_Entity> dailist) throws Exception {
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				Xel_Exam_Entity entity = new Xel_Exam_Entity();
				JSONObject cob = ob.getJSONObject(i);
				// sort is the element's 1-based position in the array, not a value from the JSON:
				// the first element gets "1" and the third gets "3".
				entity.setSort("" + (i + 1));
				entity.setTestId(cob.getString("id"));
				entity.setTestContent(cob.getString("testContent"));
				// testContent fills both the content and the title. The test id comes from the
				// "id" key.
				entity.setTitle(cob.getString("testContent"));
				entity.setTestAns1(cob.getString("testAns1"));
				entity.setTestAns2(cob.getString("testAns2"));
				entity.setTestAns3(cob.getString("testAns3"));
				entity.setTestAns4(cob.getString("testAns4"));
				entity.setAnsR(cob.getString("ansR"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static void parseExamList_record(String result,
			List<Xel_Exam_Entity> dailist) throws Exception {
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				Xel_Exam_Entity entity = new Xel_Exam_Entity();
				JSONObject cob = ob.getJSONObject(i);
				// Here sort comes from the body's own "sort" key rather than the array position,
				// and examContent fills both content and title.
				entity.setSort(cob.getString("sort"));
				entity.setTestId(cob.getString("id"));
				entity.setTestContent(cob.getString("examContent"));
				entity.setTitle(cob.getString("examContent"));
				// rightAnswer, answer and testResult are kept as strings, and no comparison
				// between the answers is made here.
				entity.setAnsR(cob.getString("rightAnswer"));
				entity.setAnswer(cob.getString("answer"));
				entity.setTestResult(cob.getString("testResult"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static List<Xel_Exam_Entity> parseExamList_record(String result)
			throws Exception {
		// Reads the same seven keys as the list-filling overload but collects them into a new list
		// that it returns.
		List<Xel_Exam_Entity> dailist = new ArrayList<Xel_Exam_Entity>();
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				Xel_Exam_Entity entity = new Xel_Exam_Entity();
				JSONObject cob = ob.getJSONObject(i);
				entity.setSort(cob.getString("sort"));
				entity.setTestId(cob.getString("id"));
				entity.setTestContent(cob.getString("examContent"));
				entity.setTitle(cob.getString("examContent"));
				entity.setAnsR(cob.getString("rightAnswer"));
				entity.setAnswer(cob.getString("answer"));
				entity.setTestResult(cob.getString("testResult"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
		return dailist;
	}

	// ---------------------------解析资源列表-------------------------------
	public static void parseExampleList(String result,
			List<XelResource> dailist_aosai) throws Exception {
		JSONArray ob;
		try {
			// Each element needs all nine string keys listed below; the entities are appended to
			// the caller's list in array order.
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelResource entity = new XelResource();
				JSONObject cob = ob.getJSONObject(i);
				entity.setId(cob.getString("id"));
				entity.setResourceLinkID(cob.getString("resourceLinkID"));
				entity.setResourcePath(cob.getString("resourcePath"));
				entity.setResourceContent(cob.getString("resourceContent"));
				entity.setZu(cob.getString("zu"));
				entity.setResourceTypeNo(cob.getString("resourceTypeNo"));
				entity.setMemo(cob.getString("memo"));
				entity.setMenu(cob.getString("menu"));
				entity.setResourcePinYin(cob.getString("resourcePinYin"));
				// number is the 1-based array position, e.g. "1" for the first element, and is
				// independent of the element's id.
				entity.setNumber(""+ (i+1));
				dailist_aosai.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	// ----------------------------解析考试返回-------------------------------
	public static String[] parseCommitResult(String result) throws Exception {
		// Index 0 holds resultid and index 1 holds sortno. String.valueOf on the String that
		// getString returns leaves it unchanged, so a numeric JSON value such as 12 arrives as
		// "12".
		String[] num = new String[2];
		JSONObject ob;
		try {
			ob = new JSONObject(result);
			num[0] = String.valueOf(ob.getString("resultid"));
			num[1] = String.valueOf(ob.getString("sortno"));
		} catch (Exception e) {
			throw e;
		}
		return num;
	}

	// 解析英语听说课挂接内容
	public static List parseZhangjie_eng_List(String result) throws Exception {
		// Reads the same eleven keys as parseZhangjieList, but into a new list that it returns.
		List<XelCurriculum> dailist = new ArrayList<XelCurriculum>();
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelCurriculum entity = new XelCurriculum();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCurriculumName(cob.getString("curriculumName"));
				entity.setCurriculumNumber(cob.getString("curriculumNumber"));
				entity.setShibm(cob.getString("shibm"));
				entity.setGrade(cob.getString("grade"));
				entity.setTerm(cob.getString("term"));
				entity.setSubject(cob.getString("subject"));
				entity.setCurriculumTypeId(cob.getString("curriculumTypeId"));
				entity.setZhang(cob.getString("zhang"));
				entity.setZhangname(cob.getString("zhangname"));
				entity.setJie(cob.getString("jie"));
				entity.setJiename(cob.getString("jiename"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
		return dailist;
	}

	// 解析英语原文
	public static List parseEngTextList(String result) throws Exception {
		// Five fields per element; zu and the type fields are not read here, so they keep the
		// entity's defaults.
		List<XelResource> list_zu = new ArrayList<XelResource>();
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelResource entity = new XelResource();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCurriculumName(cob.getString("curriculumName"));
				entity.setCurriculumNumber(cob.getString("curriculumNumber"));
				entity.setResourcePath(cob.getString("resourcePath"));
				entity.setResourceContent(cob.getString("resourceContent"));
				entity.setMemo(cob.getString("memo"));
				list_zu.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
		return list_zu;
	}

	// 解析英语生字
	public static List parseEngWordList(String result) throws Exception {
		List<XelResource> list_zu = new ArrayList<XelResource>();
		JSONArray ob;
		try {
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelResource entity = new XelResource();
				JSONObject cob = ob.getJSONObject(i);
				entity.setCurriculumName(cob.getString("curriculumName"));
				entity.setCurriculumNumber(cob.getString("curriculumNumber"));
				entity.setResourcePath(cob.getString("resourcePath"));
				entity.setResourceContent(cob.getString("resourceContent"));
				entity.setZu(cob.getString("zu"));
				// resourcetimes is the only integer field and is read with getInt, so a
				// non-numeric value throws. examplecontent is stored through setExamplle.
				entity.setResourcetimes(cob.getInt("resourcetimes"));
				entity.setResourceTypeNo(cob.getString("resourceTypeNo"));
				entity.setResourcePinYin(cob.getString("resourcePinYin"));
				entity.setMemo(cob.getString("memo"));
				entity.setHanzifill(cob.getString("hanzifill"));
				entity.setHanziline(cob.getString("hanziline"));
				entity.setExamplle(cob.getString("examplecontent"));
				list_zu.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
		return list_zu;
	}

	// 公告详情
	public static List parseDetailed_List(String result,
			List<XelHaoshutuijianEntity> dailist) throws Exception {
		JSONArray ob;
		try {
			// Every element must supply all the keys read below; the caller's dailist receives one
			// entity per element in order.
			ob = new JSONArray(result);
			for (int i = 0; i < ob.length(); i++) {
				XelHaoshutuijianEntity entity = new XelHaoshutuijianEntity();
				JSONObject cob = ob.getJSONObject(i);
			entity.setId(cob.getString("id"));
			entity.setContentid(cob.getString("contentid"));
			entity.setFolderid(cob.getString("folderid"));
			entity.setPath(cob.getString("path"));
			entity.setState(cob.getString("state"));
			entity.setCeatedate(cob.getString("ceatedate"));
			entity.setGroupid(cob.getString("groupid"));
			entity.setGroupname(cob.getString("groupname"));
			entity.setLevelgroupid(cob.getString("levelgroupid"));
			entity.setLevelgroupname(cob.getString("levelgroupname"));
			entity.setReaders(cob.getString("readers"));
			entity.setReaderids(cob.getString("readerids"));
			entity.setType(cob.getString("type"));
			entity.setKeyword(cob.getString("keyword"));
			entity.setTitle(cob.getString("title"));
			entity.setHtmllink(cob.getString("htmllink"));
			entity.setImgpath(cob.getString("imgpath"));
			entity.setImgname(cob.getString("imgname"));
			entity.setImgurl(cob.getString("imgurl"));
			entity.setPermissiontype(cob.getString("permissiontype"));
			// weight is read with getInt, so a weight that is neither a number nor numeric text
			// throws and stops the loop.
			entity.setWeight(cob.getInt("weight"));
			entity.setAuthor(cob.getString("author"));
			entity.setActivatorName(cob.getString("activatorName"));
			entity.setLastmodifieddate(cob.getString("lastmodifieddate"));
			entity.setLastmodifier(cob.getString("lastmodifier"));
			entity.setLastmodifierName(cob.getString("lastmodifierName"));
			entity.setPublicmode(cob.getString("publicmode"));
			entity.setLevelPermission(cob.getString("levelPermission"));
			entity.setActivator(cob.getString("activator"));
			entity.setActivatorName(cob.getString("activatorName"));
			entity.setActivedate(cob.getString("activedate"));
			entity.setPrincipalid(cob.getString("principalid"));
			entity.setTotalSize(cob.getString("totalSize"));
			entity.setPageCount(cob.getString("pageCount"));
            // Each element carries its own attlist, which is reparsed from its getString text as
            // in parseOADaiInfo. This AttachmentEntity constructor takes a fifth argument, read
            // from "edit".
            JSONArray alist = new JSONArray(cob.getString("attlist"));
            for (int j = 0; j < alist.length(); j++) {
                JSONObject aob = alist.getJSONObject(j);
                AttachmentEntity entity_a = new AttachmentEntity(aob.getString("name"),aob.getString("link"),aob.getString("size"),aob.getString("contentId"),aob.getString("edit"));
                entity.getAttlist().add(entity_a);
            }
				// The element is appended only after all its attachments are added, so a bad
				// attachment drops the whole element along with everything after it.
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
		// Returns the same list the caller passed in, now extended, so the return value and the
		// argument are one object.
		return dailist;
	}
}
