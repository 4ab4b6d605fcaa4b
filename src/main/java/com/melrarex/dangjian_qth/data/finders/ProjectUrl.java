/*
 * Turns settings from a Project.properties file into server addresses. The constructor loads the
 * file once through PropertyUtils, and every getter reads from that Properties object. getBaseUrl,
 * getCookieName and getZYFWUrl return raw values, getHttpUrl joins baseUrl and httpUrl, and most
 * endpoint getters append a fixed .action path to getHttpUrl. Several exam getters also build a
 * query string from their arguments. Because loading happens in the constructor, any getter can be
 * called as soon as the object exists.
 */
package com.melrarex.dangjian_qth.data.finders;

import android.content.Context;

import java.util.Properties;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 读取项目Project.properties文件得到服务器地址等信息
 */
@EBean
public class ProjectUrl {

    /**
     * Filled once in the constructor and never reassigned here. A missing key makes getProperty
     * return null, and string concatenation then puts the text "null" into any URL built from it.
     */
    Properties properties;

    /**
     * The AndroidAnnotations generated subclass injects this again, but the properties depend only
     * on the context given to the constructor.
     */
    @RootContext
    Context context;

    public ProjectUrl(Context context) {
        this.context = context;
        properties = PropertyUtils.getProperties("Project.properties", context);
    }

    /**
     * Runs after AndroidAnnotations injection; nothing is left to set up because the constructor
     * already loaded the properties.
     */
    @AfterInject
    void init() {

    }

    public String getCookieName() {
        return properties.getProperty("cookieName");
    }

    public String getBaseUrl() {
        return properties.getProperty("baseUrl");
    }

    public String getHttpUrl() {
        // With baseUrl B and httpUrl P, this returns B followed directly by P, with no separator
        // added, so the stored values must already fit together. getCourseList would then yield B
        // + P + "/class_list.action".
        return getBaseUrl() + properties.getProperty("httpUrl");
    }

    public String getZYFWUrl() {
        // Unlike the endpoint getters, zyfuwuUrl is returned as stored, with neither baseUrl nor
        // httpUrl in front.
        return properties.getProperty("zyfuwuUrl");
    }

    public String getCourseList() {
        return getHttpUrl() + "/class_list.action";
    }

    public String getCourseTypeList() {
        return getHttpUrl() + "/courseTypeList.action";
    }

    public String getCourseResourseDetails() {
        return getHttpUrl() + "/courseDetails.action";
    }

    public String getUpdateCourseResourse() {
        return getHttpUrl() + "/updateUserCourseResourse.action";
    }

    public String getDiscussList() {
        return getHttpUrl() + "/discussList.action";
    }

    public String getAddDiscuss() {
        return getHttpUrl() + "/addDiscuss.action";
    }

    public String getCommentList() {
        return getHttpUrl() + "/commentList.action";
    }

    public String getAddComment() {
        return getHttpUrl() + "/addComment.action";
    }

    public String getPraiseList() {
        return getHttpUrl() + "/praiseList.action";
    }

    public String getAddPraise() {
        return getHttpUrl() + "/addPraise.action";
    }

    public String getNoteList() {
        return getHttpUrl() + "/noteList.action";
    }

    public String getAddOrUpdateNotes() {
        return getHttpUrl() + "/addNote.action";
    }

    public String getCourseInfoDetails() {
        return getHttpUrl() + "/courseInfo.action";
    }

    public String getPlanList() {
        return getHttpUrl() + "/myPlanList.action";
    }

    public String getTaskList() {
        return getHttpUrl() + "/taskList.action";
    }

    public String getUserLogin() {
        return getHttpUrl() + "/userLogin.action";
    }

    public String getTopicExam() {
        // Uses examlist.action in lower case, while getExamList uses examList.action; the two
        // paths differ only by letter case.
        return getHttpUrl() + "/examlist.action";
    }

    public String getExamList(String userid, String curriculumNumber, String resourceTypeNo, String zu){
        // Arguments are placed as query values in the order userid, curriculumNumber,
        // resourceTypeNo, zu. Nothing escapes them, so callers must pass text already valid in a
        // query string, and a null argument becomes the text null.
        return getHttpUrl() + "/examList.action?userid=" + userid + "&curriculumNumber=" + curriculumNumber + "&resourceTypeNo=" + resourceTypeNo + "&zu=" + zu;
    }

    public String getExampleList(String userid, String curriculumNumber, String resourceTypeNo, String zu){
        // Same query layout as getExamList, sent to exampleList.action instead.
        return getHttpUrl() + "/exampleList.action?userid=" + userid + "&curriculumNumber=" + curriculumNumber + "&resourceTypeNo=" + resourceTypeNo + "&zu=" + zu;
    }

    public String getExamErrorList(String userid, String curriculumNumber, String resourceTypeNo, String zhang, String jie){
        // In place of zu, the two values zhang and jie are appended in that order after
        // resourceTypeNo.
        return getHttpUrl() + "/examErrorList.action?userid=" + userid + "&curriculumNumber=" + curriculumNumber + "&resourceTypeNo=" + resourceTypeNo + "&zhang=" + zhang + "&jie=" + jie;
    }

    public String getExamErrorList_record(String userid, String curriculumNumber, String resourceTypeNo, String zhang, String jie){
        // Same parameters and order as getExamErrorList, sent to examErrorListRecord.action.
        return getHttpUrl() + "/examErrorListRecord.action?userid=" + userid + "&curriculumNumber=" + curriculumNumber + "&resourceTypeNo=" + resourceTypeNo + "&zhang=" + zhang + "&jie=" + jie;
    }

    public String commitErrorExam(){
        return getHttpUrl() + "/commitErrorExam.action";
    }

    public String commitExamResult() {
        return getHttpUrl() + "/commitExamResult.action";
    }

    public String getOrglifeDesign(){
        return getHttpUrl() + "/getOrglifeDesigns.action";
    }

    public String getHuiyiShenqing(){
        return getHttpUrl() + "/requireVideoRoom.action";
    }

    public String getKaiqihuodong(){
        // The name refers to the server path startActivity.action, not to Android's
        // Context.startActivity.
        return getHttpUrl() + "/startActivity.action";
    }

    public String getProcessMeetings(){
        return getHttpUrl() + "/getProcessMeetings.action";
    }

    public String getCloseActivity(){
        return getHttpUrl() + "/closeActivity.action";
    }

    public String getorgLifeSignin(){
        return getHttpUrl() + "/signActivity.action";
    }

    public String getTodoList(){
        return getHttpUrl() + "/todoList.action";
    }

    public String getPersonRanking(){
        return getHttpUrl() + "/rankForPerson.action";
    }

    public String getGroupRanking(){
        return getHttpUrl() + "/rankForGroup.action";
    }

    public String getNotificationList(){
        return getHttpUrl() + "/msgList.action";
    }

    public String getUpdateUserInfo(){
        return getHttpUrl() + "/userInfoUp.action";
    }

    public String getUploadImage(){
        // Ends with an empty userid= parameter, so the caller must append the user id to the
        // returned string before using it.
        return getHttpUrl()+"/updatePhoto.action?type=photo&userid=";
    }

    public String getSearchUser(){
        return getHttpUrl()+"/searchUser.action";
    }

    public String getVersionInfo(){
        return getHttpUrl()+"/versionCheck.action";
    }

    public String getUpdateUserLocation(){
        return getHttpUrl()+"/setPosition.action";
    }

    public String getCircleDangjianList(){
        return getHttpUrl()+"/djCircleList.action";
    }

    public String getUserInfo(){
        return getHttpUrl()+"/searchUserById.action";
    }

    public String getAddCirclePraise(){
        return getHttpUrl()+"/addCirclePraise.action";
    }

    public String getAddCircleComment(){
        return getHttpUrl()+"/addCircleComment.action";
    }

    public String getDeleteCircleComment(){
        return getHttpUrl()+"/deleteComment.action";
    }

    public String getCircleSearchZhuti(){
        return getHttpUrl()+"/searchPartyCircle.action";
    }

    public String getCircleAddFocus(){
        return getHttpUrl()+"/addFocus.action";
    }

    public String getCircleDynamicdList(){
        return getHttpUrl()+"/searchPartyCircleDynamic.action";
    }

    public String getNearbydangjian(){
        return getHttpUrl()+"/partyCircleNearby.action";
    }

    public String getCircleDynamicCount(){
        // Despite "Count" in the name, this only returns the searchDynamicRecord.action address;
        // no counting is done here.
        return getHttpUrl()+"/searchDynamicRecord.action";
    }

    public String getDeleteCirclrDynamicCount(){
        // Pairs with getCircleDynamicCount: same base, but the deleteDynamicRecord.action path.
        return getHttpUrl()+"/deleteDynamicRecord.action";
    }

    public String getNearbyOrg(){
        return getHttpUrl()+"/partyCircleOrgNearby.action";
    }

    public String getAttentionSubject(){
        return getHttpUrl()+"/searchFocus.action";
    }


    public String getCheckIn(){
        return getHttpUrl()+"/checkIn.action";
    }

    public String getIntegralFind(){
        return getHttpUrl()+"/searchIntegral.action";
    }

    public String getChatRecordList(){
        return getHttpUrl()+"/findChatRecordList.action";
    }

    public String getAddChatRecord(){
        return getHttpUrl()+"/addChatRecord.action";
    }

    public String getMsgOpen(){
        return getHttpUrl()+"/msgOpen.action";
    }

    public String getXianfengHome(){
        return getHttpUrl()+"/getHomePage.action";
    }


    public String getXianfengContentList(){
        return getHttpUrl()+"/getListInSecondMenu.action";
    }

    public String getXianfengmenuList(){
        return getHttpUrl()+"/getSecondMenu.action";
    }

    public String getXianfengContentHtml(){
        return getHttpUrl()+"/getContents.action";
    }

    public String getNearbyActivity(){
        return getHttpUrl()+"/orglifeMeetingNearby.action";
    }

    public String getWeixinyuan(){
        return getHttpUrl()+"/getWishes.action";
    }

    public String getXinyuanList(){
        return getHttpUrl()+"/getWishesNearby.action";
    }

    public String getShijuanList(){
        return getHttpUrl()+"/getExaminfos.action";
    }

    public String getShiTiList(){
        return getHttpUrl()+"/getTestOfExam.action";
    }

    public String getSubmitExam(){
        return getHttpUrl()+"/submitExam.action";
    }

    public String getResultExam(){
        // Like every argument-free getter here, this rebuilds the string on each call from the
        // loaded properties; nothing beyond the Properties object is cached.
        return getHttpUrl()+"/getResultOfExam.action";
    }

}
