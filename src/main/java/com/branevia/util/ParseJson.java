/*
 * Static parsers that turn server JSON text into bean entities. List parsers parse a JSON array
 * and append one entity per element to a list the caller supplies. Object parsers fill an entity
 * the caller passes in. Each field is read with getString, which throws when a key is missing, so
 * one absent key stops the parse. Each catch rethrows the exception unchanged, so it reaches the
 * caller, and list entries appended before the failure stay in the list.
 */
package com.branevia.util;

import android.util.Log;

import com.branevia.bean.AddressUserEntity;
import com.branevia.bean.AttachmentEntity;
import com.branevia.bean.GmsAgencyEntity;
import com.branevia.bean.GmsDiaryrecEntity;
import com.branevia.bean.GmsGridEntity;
import com.branevia.bean.GmsSecuritycheckEntity;
import com.branevia.bean.OABNodeEntity;
import com.branevia.bean.OADaiInfoEntity;
import com.branevia.bean.OADaiListEntity;
import com.branevia.bean.OANodeEntity;
import com.branevia.bean.OAUserEntity;
import com.branevia.bean.OAYiListEntity;
import com.branevia.bean.OptionEntity;
import com.branevia.bean.TODOFormEntity;
import com.branevia.bean.ToReadEntity;
import com.branevia.bean.TraceEntity;
import com.branevia.bean.TypeEntity;
import com.branevia.bean.UserMessageEntity;
import com.branevia.bean.VersionEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseJson{
	//解析登录信息
	public static String parseLogin(String json) throws Exception {
		// Returns the top-level "result" member as text. Malformed JSON or a missing key throws to
		// the caller.
		try {
			JSONObject ob = new JSONObject(json);
			String result=ob.getString("result");
			return result;
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Reads the same "result" key in the same way as parseLogin, so both return the same value for
	 * the same input.
	 */
	public static String parseLoginTo(String json) throws Exception {
		try {
			JSONObject ob = new JSONObject(json);
			String result=ob.getString("result");
			return result;
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Returns the three counts in the order oanum, msgnum, yuenum. For example,
	 * {"oanum":"3","msgnum":"0","yuenum":"12"} gives [3, 0, 12]. Integer.valueOf throws
	 * NumberFormatException on non-integer text such as "3.0" and on values outside the int range.
	 */
	public static int[] parseOANum(String json) throws Exception {
		int[] num=new int[3];
		try {
			JSONObject ob = new JSONObject(json);
			num[0]=Integer.valueOf(ob.getString("oanum"));
			num[1]=Integer.valueOf(ob.getString("msgnum"));
			num[2]=Integer.valueOf(ob.getString("yuenum"));
			return num;
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Each array element becomes one OADaiListEntity with seven string fields. dailist is not
	 * cleared first, so repeated calls add to it. If element k lacks a key, elements 0 to k-1 stay
	 * in the list and the exception propagates.
	 */
	public static void parseOADaiList(String json,List<OADaiListEntity> dailist) throws Exception {
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				OADaiListEntity entity=new OADaiListEntity();
				JSONObject cob=ob.getJSONObject(i);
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
	//读取公文已阅列表
	public static void parseOAYiList(String json,List<OAYiListEntity> yilist) throws Exception {
		// Follows the same append pattern as parseOADaiList, but these entries carry kssj, wcsj
		// and assigneeName instead of commitorName, roleName and sTime.
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				OAYiListEntity entity=new OAYiListEntity();
				JSONObject cob=ob.getJSONObject(i);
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
	
	//读取OA待阅列表
	public static void parseOAYueList(String json,List<ToReadEntity> yuelist) throws Exception {
		// Read-pending entries also carry their own id and a single time field. They are appended
		// to yuelist without clearing it.
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				ToReadEntity entity=new ToReadEntity();
				JSONObject cob=ob.getJSONObject(i);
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
	
	
	
	//读取公文详细信息
	public static void parseOADaiInfo(String json,OADaiInfoEntity info) throws Exception {
		// The whole raw response is logged at error level under the tag "json" before parsing, so
		// it appears in the log even when parsing later fails.
		Log.e("json",json);
		try {
			JSONObject ob = new JSONObject(json);
			info.setBusinessId(ob.getString("businessId"));
			info.setModuleName(ob.getString("moduleName"));
			info.setProcessInstanceId(ob.getString("processInstanceId"));
			info.setTemplateId(ob.getString("templateId"));
			info.setWorkitemId(ob.getString("workitemId"));
			info.setEditButton(ob.getString("editButton"));
			// The forms, attlist, optionlist and tracelist members are each fetched with getString
			// and then parsed again as arrays. On Android, getString turns a nested array into its
			// JSON text, so this accepts either an embedded array or a string that holds array
			// text.
			JSONArray flist = new JSONArray(ob.getString("forms"));
			for (int i = 0; i < flist.length(); i++) {
				JSONObject fob = flist.getJSONObject(i);
				String key=fob.getString("key");
				String value=fob.getString("value");
				// A value that reads as the text "null" is stored as an empty string. All other
				// values pass through unchanged.
				if("null".equals(value)){
					value="";
				}
				TODOFormEntity entity=new TODOFormEntity(key, value);
				// Entries are added to the lists info returns from its getters, so those lists
				// must already exist, and any entries they already hold are kept.
				info.getForms().add(entity);
			}
			JSONArray alist = new JSONArray(ob.getString("attlist"));
			for (int i = 0; i < alist.length(); i++) {
				JSONObject aob = alist.getJSONObject(i);
				// The four attachment values are passed by position in the order name, link, size,
				// contentId.
				AttachmentEntity entity=new AttachmentEntity(aob.getString("name"), aob.getString("link"), aob.getString("size"), aob.getString("contentId"));
				info.getAttlist().add(entity);
			}
			JSONArray olist = new JSONArray(ob.getString("optionlist"));
			for (int i = 0; i < olist.length(); i++) {
				JSONObject oob = olist.getJSONObject(i);
				// Option entries receive seven values by position: xh, dfr, dfsj, rwmc, yj, sxyj,
				// bz.
				OptionEntity entity=new OptionEntity(oob.getString("xh"), oob.getString("dfr"), oob.getString("dfsj"), oob.getString("rwmc"), oob.getString("yj"), oob.getString("sxyj"), oob.getString("bz"));
				info.getOptionlist().add(entity);
			}
			JSONArray tlist = new JSONArray(ob.getString("tracelist"));
			for (int i = 0; i < tlist.length(); i++) {
				JSONObject tob = tlist.getJSONObject(i);
				// Trace entries receive five values by position: rw, kssj, qssj, wcsj, blr.
				TraceEntity entity=new TraceEntity(tob.getString("rw"), tob.getString("kssj"), tob.getString("qssj"), tob.getString("wcsj"), tob.getString("blr"));
				info.getTracelist().add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 约束节点列表
	 * @param json
	 * @param nodes 约束节点列表
	 * @throws Exception
	 */
	public static void parseOADaiBNode(String json,List<OABNodeEntity> nodes) throws Exception {
		// Constraint-node entries take four string fields each and are appended to nodes without
		// clearing it.
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				OABNodeEntity e=new OABNodeEntity();
				JSONObject cob=ob.getJSONObject(i);
				e.setActivityid(cob.getString("activityid"));
				e.setActivityname(cob.getString("activityname"));
				e.setUserid(cob.getString("userid"));
				e.setUsername(cob.getString("username"));
				nodes.add(e);
			}	
			
		} catch (Exception e) {
			throw e;
		}
		
	}
	
	/**
	 * 流程节点列表
	 * @param json
	 * @param nodes 流程节点列表
	 * @throws Exception
	 */
	public static void parseOADaiNode(String json,List<OANodeEntity> nodes) throws Exception {
		// Process-node fields, including multiuser and isauto, are kept as raw strings, with no
		// conversion to boolean or number here.
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				OANodeEntity e=new OANodeEntity();
				JSONObject cob=ob.getJSONObject(i);
				e.setActivityId(cob.getString("activityId"));
				e.setMultiuser(cob.getString("multiuser"));
				e.setWorkitmname(cob.getString("workitmname"));
				e.setIsauto(cob.getString("isauto"));
				e.setAssigneename(cob.getString("assigneename"));
				e.setParticipantIds(cob.getString("participantIds"));
				e.setSelectScope(cob.getString("selectScope"));
				nodes.add(e);
			}	
			
		} catch (Exception e) {
			throw e;
		}
		
	}
	
	/**
	 * 可选约束流程可选的人员列表
	 * @param json
	 * @param nodes 
	 * @throws Exception
	 */
	public static void parseOADaiUser(String json,List<OAUserEntity> nodes) throws Exception {
		// Selectable-user entries take type, name and id through setters, while parseQPUsers
		// builds the same entity type through a constructor.
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				OAUserEntity e=new OAUserEntity();
				JSONObject cob=ob.getJSONObject(i);
				e.setType(cob.getString("type"));
				e.setName(cob.getString("name"));
				e.setId(cob.getString("id"));
				nodes.add(e);
			}	
			
		} catch (Exception e) {
			throw e;
		}
		
	}
	
	/**
	 * Fills the six fields of an existing AddressUserEntity in place instead of returning a new
	 * object.
	 */
	public static void parseAddressUserInfo(String json,AddressUserEntity user) throws Exception {
		// Errors are rethrown; fields set before the failing key keep their new
		// values.
		try {
			JSONObject ob = new JSONObject(json);
			user.setDname(ob.getString("dname"));
			user.setUname(ob.getString("uname"));
			user.setUphone(ob.getString("uphone"));
			user.setUpassword(ob.getString("upassword"));
			user.setUmobile(ob.getString("umobile"));
			user.setUemail(ob.getString("uemail"));		
		} catch (Exception e) {
			throw e;
		}
		
	}
	
	//GMS
	public static void parseUserMsgList(String json,List<UserMessageEntity> msglist) throws Exception {
		// Each message element gives five strings (id, title, senderName, content, ctime) and is
		// appended to msglist.
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				UserMessageEntity entity=new UserMessageEntity();
				JSONObject cob=ob.getJSONObject(i);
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
		
	//在线更新	
	public static void parseVersion(String json,VersionEntity version) throws Exception {
		// Every element overwrites the same VersionEntity, so the last one wins. For
		// [{"VERSION":"1","FILENAME":"a"},{"VERSION":"2","FILENAME":"b"}], version ends as "2"
		// with file "b". An empty array leaves the entity untouched.
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				JSONObject cob=ob.getJSONObject(i);
				version.setVersion(cob.getString("VERSION"));
				version.setFname(cob.getString("FILENAME"));
			}
		} catch (Exception e) {
			throw e;
		}
	}
		
		
	//隐患通知黔平网格
	public static void parseQPUsers(String json,List<OAUserEntity> qpusers) throws Exception {
		// The type argument is an empty string, and id comes before name, matching the order in
		// which the three-argument constructor is called here.
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				JSONObject cob=ob.getJSONObject(i);
				OAUserEntity u=new OAUserEntity("", cob.getString("id"), cob.getString("name"));
				qpusers.add(u);
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	
	//入户日志
	public static void parseDiaryrecList(String json, List<GmsDiaryrecEntity> dailist) throws Exception {
		// pageCount and totalSize are read from every element, so each entity carries the paging
		// totals along with its record data.
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				GmsDiaryrecEntity entity=new GmsDiaryrecEntity();
				JSONObject cob=ob.getJSONObject(i);
				entity.setVisitedobjectname(cob.getString("visitedobjectname"));
				entity.setSfhm(cob.getString("sfhm"));
				entity.setMobile(cob.getString("mobile"));
				entity.setVisitday(cob.getString("visitday"));//走访日期
				entity.setBuildingno(cob.getString("buildingno"));
				entity.setVisitedcontent(cob.getString("visitedcontent"));//走访内容
				entity.setVisitedtype(cob.getString("visitedtype"));
				entity.setRealistic(cob.getString("realistic"));
				entity.setAdvise(cob.getString("advise"));
				entity.setGridmanagername(cob.getString("gridmanagername"));
				entity.setInspectorname(cob.getString("inspectorname"));
				entity.setInspectresult(cob.getString("inspectresult"));
				entity.setInspectday(cob.getString("inspectday"));
				entity.setUploadday(cob.getString("uploadday"));
				entity.setPageCount(cob.getString("pageCount"));
				entity.setTotalSize(cob.getString("totalSize"));
				entity.setVisitedcontent(cob.getString("visitedcontent"));
				entity.setId(cob.getString("id"));
				entity.setStatus(cob.getString("status"));
				entity.setGridname(cob.getString("gridname"));
				entity.setMemo(cob.getString("memo"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Agency entries use the same per-element paging fields as the diary list, plus client, date,
	 * building and contact values.
	 */
	public static void parseAgencyList(String json, List<GmsAgencyEntity> dailist) throws Exception {
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				GmsAgencyEntity entity=new GmsAgencyEntity();
				JSONObject cob=ob.getJSONObject(i);
				
				entity.setClientname(cob.getString("clientname"));
				entity.setAgencyday(cob.getString("agencyday"));
				entity.setBuildingno(cob.getString("buildingno"));
				entity.setAgencycontent(cob.getString("agencycontent"));
				entity.setGridmanagername(cob.getString("gridmanagername"));
				entity.setMobile(cob.getString("mobile"));
				entity.setPageCount(cob.getString("pageCount"));
				entity.setTotalSize(cob.getString("totalSize"));
				entity.setId(cob.getString("id"));
				entity.setStatus(cob.getString("status"));
				entity.setGridname(cob.getString("gridname"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	
	/**
	 * Security-check entries store unit, contact, date and hazard text with the per-element paging
	 * fields.
	 */
	public static void parseCheckList(String json, List<GmsSecuritycheckEntity> dailist) throws Exception {
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				GmsSecuritycheckEntity entity=new GmsSecuritycheckEntity();
				JSONObject cob=ob.getJSONObject(i);
				
				entity.setId(cob.getString("id"));
				entity.setUnitname(cob.getString("unitname"));
				entity.setLinkman(cob.getString("linkman"));
				entity.setCheckday(cob.getString("checkday"));
				entity.setHiddendanger(cob.getString("hiddendanger"));
				entity.setPageCount(cob.getString("pageCount"));
				entity.setTotalSize(cob.getString("totalSize"));
				entity.setId(cob.getString("id"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Grid entries carry only manager, sort and community or committee names and numbers, with no
	 * paging fields.
	 */
	public static void parseCcgList(String json, List<GmsGridEntity> dailist) throws Exception {
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				GmsGridEntity entity=new GmsGridEntity();
				JSONObject cob=ob.getJSONObject(i);
				
				entity.setGridmanagername(cob.getString("gridmanagername"));
				entity.setSortid(cob.getString("sortid"));
				entity.setCommunityname(cob.getString("communityname"));
				entity.setCommunityno(cob.getString("communityno"));
				entity.setCommitteename(cob.getString("committeename"));
				entity.setCommitteeno(cob.getString("committeeno"));
				dailist.add(entity);
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Unlike the other list parsers, this one builds and returns its own new list of TypeEntity,
	 * typed as a raw List. On any failure the partly filled list is dropped and the exception is
	 * rethrown.
	 */
	public static List parseTypeList(String json) throws Exception {
		List<TypeEntity> dailist = new ArrayList<TypeEntity>();
		try {
			JSONArray ob = new JSONArray(json);
			for (int i = 0; i < ob.length(); i++) {
				TypeEntity entity=new TypeEntity();
				JSONObject cob=ob.getJSONObject(i);
				entity.setType(cob.getString("type"));
				entity.setSubtype(cob.getString("subtype"));
				entity.setItem(cob.getString("item"));
				dailist.add(entity);
			}
			return dailist;
		} catch (Exception e) {
			throw e;
		}
	}
}
