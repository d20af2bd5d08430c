package com.sylarix.cs.me;

import com.sylarix.cs.StandInServer;

import org.json.JSONObject;

/** The server's record of a user, as the tests check what the app sent. */
public final class Backend {
    private Backend() {
    }

    /** The server's record of the user with this phone number, or null. */
    public static JSONObject user(String phone) throws Exception {
        return StandInServer.record("users", "phoneNo", phone);
    }
}
