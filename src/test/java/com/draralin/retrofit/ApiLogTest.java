package com.draralin.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draralin.AppHost;
import com.draralin.utils.Util;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiLogTest {

    @Test
    public void loginRecordReachesLogWithPasswordMasked() {
        AppHost.backend();
        AppHost.grantAll();
        AppHost.logIn(1, "driver1", "pass1");
        List<JsonObject> logs = backend.BackendStandIn.state().logs;
        AppHost.idleUntil(() -> logs.stream().anyMatch(l -> l.get("module_interface").getAsString().equals("Login")));

        JsonObject record = logs.stream().filter(l -> l.get("module_interface").getAsString().equals("Login")).findFirst().get();
        String sent = record.get("request_sent").getAsString();
        assertTrue(sent, sent.contains("api/authorize") && sent.contains("PassWord=****"));
        assertFalse(sent.contains("pass1"));
        String token = Util.TOKEN.replace("\"", "");
        assertFalse(token.isEmpty() || record.toString().contains(token));
        assertTrue(record.get("event_action").getAsString().startsWith("userName: driver1"));
        assertEquals("NONE", record.get("assignment").getAsString());
    }
}
