/*
 * Supplies fixed menu and sample-article data from hard-coded string arrays. Each getter builds a
 * fresh list of new Category or Article objects on every call, so callers can change the result
 * without touching the arrays. getCategory_p, getCategory_w and getCategory_z split entries on the
 * colon into name, target and sometimes webcode, while the other getters pair arrays by index, so
 * those parallel arrays must keep matching order and at least the same length as the array that
 * drives the loop.
 */
package com.branevia.utilehelp;

import com.branevia.service.Article;
import com.branevia.service.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Description:栏目及示例数据的Help
 * </p>
 * 
 */
public class UtilHelp {

	/**
	 * 
	 * <p>
	 * Description:<b>信息中心</b>
	 * </p>
	 * 
	 */

	private static String[] title = new String[] { "太钢专题研究民主接待工作",
			"2013年度“感动太钢”人物揭晓", "太钢中层以上领导干部培训开班",
			"高祥明会见南京钢铁董事长杨思明", "太钢举行纪念“三八”节主题活动",
			"李晓波代表——科技企业的税收优惠政策应与国际接轨", };
	/**
	 * Paired with title by index: getArticles reads description[i] for each title, so both hold
	 * six entries.
	 */
	private static String[] description = new String[] { "3月18日，公", "3月14日，",
			"3月13日，", "3月11日，", "3月6日，", "政府工作报告中", };

	/**
	 * 
	 * <p>
	 * Description:<b>党建动态</b>
	 * </p>
	 * 
	 */

	private static String[] outsideWork = new String[] { "党建动态", "最新公告",
			"机关单位党建", "社区党建", "党员教育管理", "发展党员公示", "办事指南" };
	/**
	 * Read at the same index as outsideWork in getCategory; entry 0 sends 党建动态 to target 22.
	 */
	private static String[] outsideWork_id = new String[] { "22", "30", "3",
			"4", "16", "17", "21" };
	private static String[] outsideWork_webcode = new String[] { "1", "1", "1",
			"1", "1", "1", "1" };
	/**
	 * Holds eight entries; the loop over outsideWork reads only the first seven.
	 */
	private static String[] outsideWork_db = new String[] { "1", "1", "1", "1",
			"1", "1", "1", "1" };	
	/**
	 * 
	 * <p>
	 * Description:<b>内部资讯</b>
	 * </p>
	 * 
	 */

	private static String[] insideWork = new String[] { "公告", "内部资讯", "专业管理",
			"党群工作", "电子读物" };
	/**
	 * Same text as insideWork, so getInsideNetwork gives each entry a target equal to its name.
	 */
	private static String[] insideWork_id = new String[] { "公告", "内部资讯", "专业管理",
			"党群工作", "电子读物" };

	/**
	 * 
	 * <p>
	 * Description:<b>新媒体，手机报，办公，一卡通，股票行情</b>
	 * </p>
	 * 
	 */

	public static String[] bigTitleLeft = new String[] { "新媒体", "手机报", "办公",
			"一卡通", "股票行情", "反馈", "设置", "关于" };
	public static String[] bigTitleRightBottom = new String[] { "新媒体",
			"办公", "一卡通", "手机报" };

	/**
	 * 
	 * <p>
	 * Description:<b>个人信息中心</b>
	 * </p>
	 * 
	 */

	private static String[] personal = new String[] {
			"个人信息:/djpartyculturepartyapply/viewUserByPersonal.action?moduleName=ff8080814636c3d4014636cc9ed00003",
			"活动情况:/partyduesrec/personalActivityjilu.action?pageId=frmQuery&moduleName=4028058145a3c61b0145a42be4a0000f",
			"我的积分:/partyduesrec/searchPersonalJifen.action?pageId=frmQuery&moduleName=4028058145ac9d560145acc592f70006",
			"已缴党费:/partyduesrec/listPartyduesrecpersonal.action?pageId=frmQuery&moduleName=4028058145ac55d30145ac687d340003",
			"我的报告:/djpartyculturereport/listDjPartycultureReport.action?pageId=frmQuery&moduleName=4028058145afa1b20145afb0494d0006",
			"我的写实:/djpartyculturerealistic/listCulturerRealistic.action?pageId=frmQuery&moduleName=ff808081466466920146650e74fb0019",
			"网络投票:/djvoteproject/searchforvote.action?pageId=frmQuery&applytype=vote&moduleName=4028058145ee6c8d0145ee7117500006"
	};

	/**
	 * 
	 * <p>
	 * Description:<b>项目发布与参与</b>
	 * </p>
	 * 
	 */

	private static String[] wangtao = new String[] {
			"需求项目:/sfhinfoissue/listRequire.action",
			"服务项目:/sfhinfoissue/listService.action",
			"我的积分:/partyduesrec/searchPersonalJifen.action?pageId=frmQuery&moduleName=4028058145ac9d560145acc592f70006",
			"发布项目:/sfhinfoissue/registerInfoIssue.action",
			"我的发布:/sfhinfoissue/listPublic.action",
			"我的参与:/sfhinfoissue/listApply.action",
			"个人信息:/sfhuserinfo/view.action" };

	/**
	 * 
	 * <p>
	 * Description:<b>在线学习</b>
	 * </p>
	 * 
	 */

	private static String[] zaixian = new String[] { "在线视频:在线视频:5",
			"网络书院:网络书院:6", "必修课程:必修课程:1", "选修课程:选修课程:0" };

	/**
	 * getCategory_course uses each of these names as both name and target.
	 */
	private static String[] zxxyColumn = new String[] { "时事政治", "经济哲学",
			"法律法规", "现代管理", "财经要闻", "本地新闻" };

	/**
	 * 
	 * <p>
	 * Description:<b>社会基础信息</b>
	 * </p>
	 * 
	 */

	private static String[] baseInfo = new String[] {
			"户籍信息:/sfhinfoissue/listRequire.action",
			"服务项目:/sfhinfoissue/listService.action",
			"我的积分:/partyduesrec/searchPersonalJifen.action?pageId=frmQuery&moduleName=4028058145ac9d560145acc592f70006",
			"发布项目:/sfhinfoissue/registerInfoIssue.action",
			"我的发布:/sfhinfoissue/listPublic.action",
			"我的参与:/sfhinfoissue/listApply.action",
			"个人信息:/sfhuserinfo/view.action" };

	/**
	 * 
	 * <p>
	 * Description:获取个人信息中心栏目，名称与地址以冒号分隔
	 * </p>
	 * 
	 * 
	 */
	public static List<Category> getCategory_p() {

		List<Category> outside = new ArrayList<Category>();
		for (int i = 0; i < personal.length; i++) {
			Category category = new Category();
			// split splits on every colon, so "我的积分:/partyduesrec/..." gives the name and the
			// path; an entry with no colon would throw ArrayIndexOutOfBoundsException at index 1,
			// and a second colon would cut the path short.
			String personal_name_id[] = personal[i].split(":");
			category.setName(personal_name_id[0]);
			category.setTarget(personal_name_id[1]);
			// Every entry gets the fixed webcode "url", while getCategory takes its webcodes from
			// outsideWork_webcode.
			category.setWebcode("url");
			outside.add(category);
		}
		return outside;
	}

	/**
	 * 
	 * <p>
	 * Description:获取项目栏目，名称与地址以冒号分隔
	 * </p>
	 * 
	 * 
	 */
	public static List<Category> getCategory_w() {

		List<Category> outside = new ArrayList<Category>();
		for (int i = 0; i < wangtao.length; i++) {
			Category category = new Category();
			// Same split as getCategory_p over wangtao: "需求项目:/sfhinfoissue/listRequire.action"
			// gives name 需求项目 and target /sfhinfoissue/listRequire.action.
			String personal_name_id[] = wangtao[i].split(":");
			category.setName(personal_name_id[0]);
			category.setTarget(personal_name_id[1]);
			category.setWebcode("url");
			outside.add(category);
		}
		return outside;
	}

	/**
	 * 
	 * <p>
	 * Description:获取大标题（在线视频，网络书院，必修课程，选修课程）
	 * </p>
	 * 
*/
	public static List<Category> getCategory_z() {

		List<Category> outside = new ArrayList<Category>();
		for (int i = 0; i < zaixian.length; i++) {
			Category category = new Category();
			// Each zaixian entry has three fields: "在线视频:在线视频:5" gives name 在线视频, target and
			// module 在线视频, and webcode 5.
			String zaixian_name_id[] = zaixian[i].split(":");
			category.setName(zaixian_name_id[0]);
			category.setTarget(zaixian_name_id[1]);
			category.setWebcode(zaixian_name_id[2]);
			category.setModule(zaixian_name_id[1]);
			outside.add(category);
		}
		return outside;
	}

	/**
	 * 
	 * <p>
	 * Description:<b>获取大标题（党建动态，最新公告，机关单位党建，社区党建，党员教育管理，发展党员公示，办事指南）</b>
	 * </p>
	 * 
	 */

	public static List<Category> getCategory() {

		List<Category> outside = new ArrayList<Category>();
		for (int i = 0; i < outsideWork.length; i++) {
			Category category = new Category();
			category.setName(outsideWork[i]);
			// id is the list position 0 to 6, while the value from outsideWork_id goes to target;
			// for i = 0 that means id 0, target 22, webcode 1 and db 1.
			category.setId(i);
			category.setTarget(outsideWork_id[i]);
			category.setWebcode(outsideWork_webcode[i]);
			category.setDb(outsideWork_db[i]);

			outside.add(category);
		}
		return outside;
	}

	public static List<Category> getCategory_course() {

		List<Category> outside = new ArrayList<Category>();
		for (int i = 0; i < zxxyColumn.length; i++) {
			Category category = new Category();
			category.setName(zxxyColumn[i]);
			category.setId(i);
			category.setTarget(zxxyColumn[i]);
			// Every course column gets webcode 1 and db 2, whereas all getCategory entries carry
			// db 1.
			category.setWebcode("1");
			category.setDb("2");

			outside.add(category);
		}
		return outside;
	}

	/**
	 * 
	 * <p>
	 * Description:获取文章
	 * </p>
	 * 
	 */

	public static List<Article> getArticles() {

		List<Article> articles = new ArrayList<Article>();
		for (int i = 0; i < title.length; i++) {
			Article ar = new Article();
			ar.setTitle(title[i]);
			ar.setId(i);
			// Prints each index to standard output, which Android sends to logcat.
			System.out.println("---article.getId---" + ar.getId());
			ar.setDescription(description[i]);
			articles.add(ar);
		}
		return articles;
	}

	public static List<Category> getOutsideNetwork() {

		List<Category> outside = new ArrayList<Category>();
		for (int i = 0; i < outsideWork.length; i++) {
			Category category = new Category();
			// Same names and ids as getCategory, but target, webcode and db stay unset.
			category.setName(outsideWork[i]);
			category.setId(i);
			outside.add(category);
		}
		return outside;
	}

	public static List<Category> getInsideNetwork() {

		List<Category> inside = new ArrayList<Category>();
		for (int i = 0; i < insideWork.length; i++) {
			Category category = new Category();
			category.setName(insideWork[i]);
			category.setId(i);
			// Target comes from insideWork_id at the same index, which here equals the name.
			category.setTarget(insideWork_id[i]);
			inside.add(category);
		}
		return inside;
	}

}
