/*
 * Carries one content item: its folder, path, state and creation date, group and level-group ids
 * and names, reader fields and two visibility ints, keyword, title, link and image fields,
 * permission and public-mode settings, author, last-modifier and activator data, a weight, a size,
 * a page count and a list of AttachmentEntity objects. Fields are filled through the 38-argument
 * constructor or through setters and read back through getters, and no method touches more than
 * one field. Attachments are not constructor arguments. They change only through setAttlist or
 * through the list that getAttlist hands out.
 */
package com.allanex.bean;

import com.branevia.bean.AttachmentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no equals or hashCode, so two entities with the same id compare equal only when they
 * are the same object.
 */
public class XelHaoshutuijianEntity {
	private String id;
	private String contentid;
	private String folderid; // 图书分组id
	private String path;
	private String state; // 状态
	/**
	 * ceatedate, lastmodifieddate and activedate are plain Strings that are never parsed here.
	 * Their format is whatever the caller stores, and sorting them is textual, so any date order
	 * depends on that format.
	 */
	private String ceatedate;
	private String groupid;
	private String groupname;
	private String levelgroupid;
	private String levelgroupname;
	/**
	 * readers and readerids are stored independently. Nothing keeps them in step, so a caller that
	 * changes one has to update the other.
	 */
	private String readers;
	private String readerids;
	/**
	 * showreader, shownotreader and weight are primitive ints, so the no-argument constructor
	 * leaves each at 0 rather than null. A stored 0 cannot be told apart from a value that was
	 * never set.
	 */
	private int showreader;

	private int shownotreader;

	private String type;

	private String keyword;
	private String title;
	private String htmllink;
	private String imgpath;

	private String imgurl;
	private String imgname;
	private String permissiontype;

	private int weight;
	/**
	 * author, lastmodifier and activator each have a separate Name field. Setting the id does not
	 * refresh its name, and the reverse holds too.
	 */
	private String author;
	private String authorName;
	private String lastmodifieddate;
	private String lastmodifier;

	private String lastmodifierName;

	private String publicmode;
	private String levelPermission;

	private String activator;
	private String activatorName;
	private String activedate;
	private String principalid;

	/**
	 * Because the accessors are get_img, set_img, get_imgname and set_imgname, JavaBeans naming
	 * yields properties called _img and _imgname, with the underscore kept.
	 */
	private String _img;
	private String _imgname;
	/**
	 * totalSize and pageCount are Strings, so a non-numeric value is accepted and callers must
	 * parse before doing arithmetic.
	 */
	private String totalSize;
	private String pageCount;
	
	/**
	 * This is initialized here rather than in a constructor, so both constructors yield a
	 * non-null, empty list.
	 */
	private List<AttachmentEntity> attlist = new ArrayList<AttachmentEntity>();

	/**
	 * super() only runs Object's constructor. Afterwards the String fields are null, the three
	 * ints are 0 and attlist is empty.
	 */
	public XelHaoshutuijianEntity() {
		super();
	}

	/**
	 * Assigns its 38 arguments to the same-named fields in declaration order, and attlist keeps
	 * its empty initial list. 35 of the parameters are Strings, so swapping two of them still
	 * compiles and stores values in the wrong fields.
	 */
	public XelHaoshutuijianEntity(String id, String contentid, String folderid,
			String path, String state, String ceatedate, String groupid,
			String groupname, String levelgroupid, String levelgroupname,
			String readers, String readerids, int showreader,
			int shownotreader, String type, String keyword, String title,
			String htmllink, String imgpath, String imgurl, String imgname,
			String permissiontype, int weight, String author,
			String authorName, String lastmodifieddate, String lastmodifier,
			String lastmodifierName, String publicmode, String levelPermission,
			String activator, String activatorName, String activedate,
			String principalid, String _img, String _imgname, String totalSize,
			String pageCount) {
		super();
		this.id = id;
		this.contentid = contentid;
		this.folderid = folderid;
		this.path = path;
		this.state = state;
		this.ceatedate = ceatedate;
		this.groupid = groupid;
		this.groupname = groupname;
		this.levelgroupid = levelgroupid;
		this.levelgroupname = levelgroupname;
		this.readers = readers;
		this.readerids = readerids;
		this.showreader = showreader;
		this.shownotreader = shownotreader;
		this.type = type;
		this.keyword = keyword;
		this.title = title;
		this.htmllink = htmllink;
		this.imgpath = imgpath;
		this.imgurl = imgurl;
		this.imgname = imgname;
		this.permissiontype = permissiontype;
		this.weight = weight;
		this.author = author;
		this.authorName = authorName;
		this.lastmodifieddate = lastmodifieddate;
		this.lastmodifier = lastmodifier;
		this.lastmodifierName = lastmodifierName;
		this.publicmode = publicmode;
		this.levelPermission = levelPermission;
		this.activator = activator;
		this.activatorName = activatorName;
		this.activedate = activedate;
		this.principalid = principalid;
		this._img = _img;
		this._imgname = _imgname;
		this.totalSize = totalSize;
		this.pageCount = pageCount;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this entity. After
	 * setAttlist(null) it returns null.
	 */
	public List<AttachmentEntity> getAttlist() {
		return attlist;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show
	 * through getAttlist.
	 */
	public void setAttlist(List<AttachmentEntity> attlist) {
		this.attlist = attlist;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getFolderid() {
		return folderid;
	}

	public void setFolderid(String folderid) {
		this.folderid = folderid;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCeatedate() {
		return ceatedate;
	}

	public void setCeatedate(String ceatedate) {
		this.ceatedate = ceatedate;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getLevelgroupid() {
		return levelgroupid;
	}

	public void setLevelgroupid(String levelgroupid) {
		this.levelgroupid = levelgroupid;
	}

	public String getLevelgroupname() {
		return levelgroupname;
	}

	public void setLevelgroupname(String levelgroupname) {
		this.levelgroupname = levelgroupname;
	}

	public String getReaders() {
		return readers;
	}

	public void setReaders(String readers) {
		this.readers = readers;
	}

	public String getReaderids() {
		return readerids;
	}

	public void setReaderids(String readerids) {
		this.readerids = readerids;
	}

	public int getShowreader() {
		return showreader;
	}

	public void setShowreader(int showreader) {
		this.showreader = showreader;
	}

	public int getShownotreader() {
		return shownotreader;
	}

	public void setShownotreader(int shownotreader) {
		this.shownotreader = shownotreader;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHtmllink() {
		return htmllink;
	}

	public void setHtmllink(String htmllink) {
		this.htmllink = htmllink;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgname() {
		return imgname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public String getPermissiontype() {
		return permissiontype;
	}

	public void setPermissiontype(String permissiontype) {
		this.permissiontype = permissiontype;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getLastmodifieddate() {
		return lastmodifieddate;
	}

	public void setLastmodifieddate(String lastmodifieddate) {
		this.lastmodifieddate = lastmodifieddate;
	}

	public String getLastmodifier() {
		return lastmodifier;
	}

	public void setLastmodifier(String lastmodifier) {
		this.lastmodifier = lastmodifier;
	}

	public String getLastmodifierName() {
		return lastmodifierName;
	}

	public void setLastmodifierName(String lastmodifierName) {
		this.lastmodifierName = lastmodifierName;
	}

	public String getPublicmode() {
		return publicmode;
	}

	public void setPublicmode(String publicmode) {
		this.publicmode = publicmode;
	}

	public String getLevelPermission() {
		return levelPermission;
	}

	public void setLevelPermission(String levelPermission) {
		this.levelPermission = levelPermission;
	}

	public String getActivator() {
		return activator;
	}

	public void setActivator(String activator) {
		this.activator = activator;
	}

	public String getActivatorName() {
		return activatorName;
	}

	public void setActivatorName(String activatorName) {
		this.activatorName = activatorName;
	}

	public String getActivedate() {
		return activedate;
	}

	public void setActivedate(String activedate) {
		this.activedate = activedate;
	}

	public String getPrincipalid() {
		return principalid;
	}

	public void setPrincipalid(String principalid) {
		this.principalid = principalid;
	}

	public String get_img() {
		return _img;
	}

	public void set_img(String _img) {
		this._img = _img;
	}

	public String get_imgname() {
		return _imgname;
	}

	public void set_imgname(String _imgname) {
		this._imgname = _imgname;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
}
