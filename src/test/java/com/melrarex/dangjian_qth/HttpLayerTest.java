package com.melrarex.dangjian_qth;

import static org.junit.Assert.assertEquals;

import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.utils.DataStringCallback;

import org.junit.Test;

import java.util.HashMap;

/** The HTTP layer every screen rests on: a failed connection still answers the caller. */
public class HttpLayerTest extends BackendTest {

    @Test
    public void failedConnectionStillCallsBack() throws Exception {
        backend.stop();
        AjaxJson answer = get(MyApplication.app.url.getVersionInfo(), new HashMap<String, String>());
        assertEquals(DataStringCallback.NETWORK_ERROR, answer.getErrno());
        startBackend();
    }
}
