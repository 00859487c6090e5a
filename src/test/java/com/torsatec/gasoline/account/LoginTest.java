package com.torsatec.gasoline.account;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTest {

    /** U1: phone and SMS code, first login on the device, lands on the user main screen. */
    @Test
    public void logsInWithSmsCode() throws Exception {
        server.answer("/api/UserInfos/UserSMSLogin", "{\"UserId\":\"42\",\"IsBusiness\":false,\"UserLevel\":1}");
        server.answer("/api/Umeng/InstertUserDeviceToken", "\"ok\"");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_username, "13800138000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);

        waitForToast("登陆成功");
        assertEquals("13800138000", request("/api/UserInfos/UserSMSLogin").params.get("Phone"));
        assertEquals("123456", server.last("/api/UserInfos/UserSMSLogin").params.get("Code"));
        assertEquals("42", app().spUtil.getString("user_id", "1"));
        assertEquals(1, app().spUtil.getInt("user_UserLevel", 0));
        assertEquals(MainUserActivity.class, started(login));
    }
}
