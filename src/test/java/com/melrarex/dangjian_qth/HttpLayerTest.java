package com.melrarex.dangjian_qth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.VersionModel;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;

import org.junit.Test;

import backend.Backend;

import java.util.HashMap;
import java.util.Map;

/** The HTTP layer every screen rests on: answer envelope, parsing, errors, failed connections. */
public class HttpLayerTest extends BackendTest {

    private AjaxJson get(String url, Map<String, String> params) {
        final AjaxJson[] got = new AjaxJson[1];
        BaseHttpUtils.HttpGet(url, params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                got[0] = ajaxJson;
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void versionAnswerParsesIntoTheModel() {
        Map<String, String> params = new HashMap<>();
        params.put("osType", "android");
        AjaxJson answer = get(MyApplication.app.url.getVersionInfo(), params);
        assertEquals(NetRequestCode.SUCCEED, answer.getErrno());
        VersionModel model = DataStringJson.getVersionModel(answer.getData().toString());
        assertEquals("1.0", model.getVersion());
    }

    @Test
    public void errorAnswerCarriesTheServersMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("username", "zhangsan");
        params.put("password", "wrong");
        AjaxJson answer = get(MyApplication.app.url.getUserLogin(), params);
        assertNotEquals(NetRequestCode.SUCCEED, answer.getErrno());
        assertFalse(answer.getErrmsg().isEmpty());
    }

    @Test
    public void failedConnectionStillCallsBack() throws Exception {
        backend.stop();
        AjaxJson answer = get(MyApplication.app.url.getVersionInfo(), new HashMap<String, String>());
        assertEquals(DataStringCallback.NETWORK_ERROR, answer.getErrno());
        backend = Backend.start(18765);
    }
}
