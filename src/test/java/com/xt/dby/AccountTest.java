/*
 * Tests the account screen that opens after a member logs in. Each row must start its own screen,
 * and logout asks for confirmation before clearing the login. A password change is validated field
 * by field before the portal gives its answer.
 */
package com.xt.dby;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.xt.dby.ui.CheckVersionActivity;
import com.xt.dby.ui.MyAccountActivity;
import com.xt.dby.ui.PlatformActivity;
import com.xt.dby.ui.SecretActivity;
import com.xt.dby.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestSupport {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Logs in first, so the account screen finds a stored member to show.
     */
    private static MyAccountActivity account() throws Exception {
        login("zhangsan", "zs123456");
        return Robolectric.buildActivity(MyAccountActivity.class).setup().get();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MyAccountActivity account = account();
        assertEquals("张三", text(account, R.id.tv_nikename));
        assertEquals("华东钢材贸易有限公司", text(account, R.id.tv_compname));
        int[] rows = {R.id.rl_secret, R.id.rl_ysecret, R.id.rl_fsecret};
        // Rows and flags are matched by index: the three rows must start SecretActivity with the
        // flags A, B and C, in that order.
        String[] flags = {"A", "B", "C"};
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(account).getNextStartedActivity();
            assertEquals(SecretActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(flags[i], intent.getStringExtra("flag"));
        }
        account.findViewById(R.id.rl_checkupdate).performClick();
        // next builds the started activity from its own intent, so the version label is read from
        // a real screen.
        CheckVersionActivity version = next(account);
        assertEquals("当前版本：1.0.0", text(version, R.id.tv_version));
    }

    @Test
    public void logoutAfterConfirmOpensTheMyTab() throws Exception {
        MyAccountActivity account = account();
        account.findViewById(R.id.bt_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work that the dialog button queued; without it, the
        // assertions would still see the state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button leaves the login in place.
        assertEquals("Y", CommonUtil.get(account, "isLogin"));

        account.findViewById(R.id.bt_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears the login flag and empties the stored password. It then opens the
        // platform on tab index 3, which shows the logged-out label.
        assertFalse(CommonUtil.isLogin(account));
        assertEquals("", CommonUtil.get(account, "curpwd"));
        PlatformActivity platform = next(account);
        assertEquals(3, platform.getCurrentPagerIdx());
        assertEquals("请登录", text(platform, R.id.tv_username));
    }

    @Test
    public void passwordChangeChecksItsFieldsThenAsksThePortal() throws Exception {
        MyAccountActivity account = account();
        account.findViewById(R.id.rl_secret).performClick();
        SecretActivity secret = next(account);
        assertEquals("密码修改", text(secret, R.id.tv_title));
        // Each row holds the old, new and confirm passwords and the toast expected. The
        // wrong-password case must come before the successful one, because that last case changes
        // the password to n1.
        String[][] cases = {
                {"", "n1", "n1", "请输入旧密码"},
                {"zs123456", "", "n1", "请输入新密码"},
                {"zs123456", "n1", "", "请输入确认密码"},
                {"zs123456", "n1", "n2", "两次输入的密码不一致"},
                {"wrong", "n1", "n1", "密码修改失败！原密码不正确"},
                {"zs123456", "n1", "n1", "修改成功！"},
        };
        for (String[] c : cases) {
            ((EditText) secret.findViewById(R.id.et_old)).setText(c[0]);
            ((EditText) secret.findViewById(R.id.et_new)).setText(c[1]);
            ((EditText) secret.findViewById(R.id.et_sure)).setText(c[2]);
            secret.findViewById(R.id.bt_save).performClick();
            // This waits for the expected toast, not for any toast. Because consecutive
            // expectations differ, a stale toast left over from the previous case cannot pass.
            waitFor(() -> c[3].equals(toast()));
        }
        // Logging in with the new password shows that the portal kept the change.
        assertEquals(PlatformActivity.class, login("zhangsan", "n1").getClass());
    }
}
