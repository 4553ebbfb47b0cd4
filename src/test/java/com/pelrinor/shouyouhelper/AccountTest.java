/*
 * Robolectric tests of the account screens: registration, login, renaming, password change and
 * reset, logout, avatar upload, feedback, input checks, the user agreement, the account cipher and
 * the device id. setUp starts the shared ContentServer, clears any stored login and reads the
 * device id that serves as the cipher key. Tests drive the screens by clicks and typed text.
 * next() builds each following screen from the Intent the previous one started, asserting its
 * class. Network results arrive on the main looper, so each step that waits on the server goes
 * through AppTestSupport.waitUntil.
 */
package com.pelrinor.shouyouhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.util.AccountCipher;
import com.pelrinor.shouyouhelper.util.AesEncryptor;
import com.pelrinor.shouyouhelper.util.BitmapUtil;
import com.pelrinor.shouyouhelper.util.DeviceId;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;

import stubs.server.ContentServer;

/** 账号：注册、登录、用户中心、昵称、密码、头像、反馈 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private ContentServer server;
    private PreferenceHelper prefs;
    /**
     * Stored account fields are ciphertext; tests decrypt them with this cipher and the device key
     * to compare them with plain values.
     */
    private final AccountCipher cipher = new AesEncryptor();
    private String key;

    @Before
    public void setUp() {
        // The server is started once per JVM, and the proxy properties route the app's HTTP
        // requests to it.
        server = AppTestSupport.startServer();
        prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        // Clearing here as well as after each test means no test starts with a login left in the
        // shared preferences.
        logOut();
        // This must be the same key the app uses, otherwise the decrypt calls below would return
        // null.
        key = DeviceId.getUniqueId(RuntimeEnvironment.getApplication());
    }

    /** PreferenceHelper 是进程内单例，不把登录状态留给其他测试 */
    @After
    public void logOut() {
        // These five keys hold the login state; the logout test later expects user, account and
        // nickname to read back as null.
        for (String name : new String[] {"user", "account", "password", "nickname", "icon"}) {
            prefs.putString(name, null);
        }
    }

    /** 注册新账号，登录，查看并修改昵称，修改密码，退出 */
    @Test
    public void newAccountRegistersLogsInRenamesAndLogsOut() {
        // Builds an 11-digit number starting with 139. For example, 0.01234567 × 1e8 gives
        // 1234567, "%08d" pads it to 01234567, and the result is 13901234567.
        String mobile = "139" + String.format("%08d", (int) (Math.random() * 1e8));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerTextView).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        assertEquals("注册", text(register, R.id.titleBarTextView));
        sendCodeAndSubmit(register, mobile, "pass123");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.accountEditText, mobile);
        type(login, R.id.passwordEditText, "pass123");
        login.loginButton.performClick();
        // The button label changes as soon as the request starts, before any answer arrives.
        assertEquals("正在登录…", login.loginButton.getText().toString());
        AppTestSupport.waitUntil(login::isFinishing);
        // The account is kept encrypted: it decrypts back to the number, yet the stored text
        // differs from it.
        assertEquals(mobile, cipher.decrypt(key, prefs.getString("account")));
        assertNotEquals(mobile, prefs.getString("account"));

        // A successful login starts UserActivity, and the test builds that screen from the same
        // Intent.
        Intent toUser = shadowOf(login).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), toUser.getComponent().getClassName());
        ActivityController<UserActivity> userScreen = Robolectric.buildActivity(UserActivity.class, toUser).setup();
        UserActivity user = userScreen.get();
        // The default nickname is "玩家" plus the last four digits; for 13901234567, substring(7)
        // gives "4567".
        String nickname = "玩家" + mobile.substring(7);
        assertEquals(nickname, text(user, R.id.nicknameTextView));

        user.findViewById(R.id.nicknameRelativeLayout).performClick();
        NicknameActivity rename = next(user, NicknameActivity.class);
        assertEquals(nickname, text(rename, R.id.contentEditText));
        type(rename, R.id.contentEditText, "新名字");
        rename.findViewById(R.id.applyButton).performClick();
        AppTestSupport.waitUntil(rename::isFinishing);
        // Pausing and resuming makes the user screen show the nickname saved by NicknameActivity.
        userScreen.pause().resume();
        assertEquals("新名字", text(user, R.id.nicknameTextView));

        user.findViewById(R.id.passwordRelativeLayout).performClick();
        // Password change reuses RegisterActivity with the account already filled in and disabled,
        // so the helper is passed a null mobile.
        RegisterActivity password = next(user, RegisterActivity.class);
        EditText account = password.findViewById(R.id.accountEditText);
        assertFalse(account.isEnabled());
        assertEquals(mobile, account.getText().toString());
        sendCodeAndSubmit(password, null, "newpass1");
        assertEquals("修改账户密码成功", ShadowToast.getTextOfLatestToast());

        File avatar = new File(user.getFilesDir(), mobile + ".png");
        // The avatar file is written under the account's name before logout, so the test can check
        // that logout deletes it.
        BitmapUtil.saveBitmap(user, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), mobile + ".png");
        user.findViewById(R.id.logoutButton).performClick();
        assertTrue(user.isFinishing());
        assertNull(prefs.getString("user"));
        assertNull(prefs.getString("account"));
        assertNull(prefs.getString("nickname"));
        assertFalse(avatar.exists());
    }

    /** 相册选图，裁成方形上传，再从服务器取回显示 */
    @Test
    public void avatarFromGalleryIsUploadedAndFetchedBack() throws Exception {
        // Logs in without the login screen by storing an encrypted user id and account directly.
        prefs.putString("user", cipher.encrypt(key, "1001"));
        prefs.putString("account", cipher.encrypt(key, "13800138000"));
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.findViewById(R.id.avatarRelativeLayout).performClick();
        // The avatar row's Intent is kept: it builds UserHeaderActivity and later carries the
        // result back to UserActivity.
        Intent pick = shadowOf(user).getNextStartedActivity();
        UserHeaderActivity header = Robolectric.buildActivity(UserHeaderActivity.class, pick).setup().get();

        header.findViewById(R.id.galleryTextView).performClick();
        Intent gallery = shadowOf(header).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(header.getCacheDir(), "photo.png");
        // A solid 300×100 picture means any square crop keeps the same colour, so the centre pixel
        // can be checked after cropping and scaling.
        Bitmap wide = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(0xFF3366CC);
        wide.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        // The gallery result points at the PNG file, and the header screen then finishes with
        // RESULT_OK.
        shadowOf(header).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(header.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(header).getResultCode());

        File downloaded = new File(user.getFilesDir(), "13800138000.png");
        // Delivering the result triggers the upload and download; the wait ends once the shown
        // avatar is 200 pixels wide.
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, null);
        AppTestSupport.waitUntil(() -> ((BitmapDrawable) user.avatarView.getDrawable()).getBitmap().getWidth() == 200);
        // The server path starts with the account number, and the same path is stored encrypted
        // under "icon".
        assertTrue(user.iconPath.startsWith("/uploads/avatar/13800138000_"));
        assertEquals(user.iconPath, cipher.decrypt(key, prefs.getString("icon")));
        // The fetched copy is saved in the files directory as <account>.png and must be a 200×200
        // square of the original colour.
        Bitmap back = BitmapFactory.decodeFile(downloaded.getPath());
        assertEquals(200, back.getWidth());
        assertEquals(200, back.getHeight());
        assertEquals(0xFF3366CC, back.getPixel(100, 100));
    }

    /** 意见反馈：字数、提交成功、内容为空时不提交 */
    @Test
    public void feedbackCountsWordsAndSubmits() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.feedbackRelativeLayout).performClick();
        FeedbackActivity feedback = next(setting, FeedbackActivity.class);
        Button apply = feedback.findViewById(R.id.applyButton);
        // Whitespace-only feedback is not sent: the label stays "提交" and the screen stays open.
        type(feedback, R.id.contentEditText, "   ");
        apply.performClick();
        assertEquals("提交", apply.getText().toString());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.contentEditText, "希望多些攻略");
        // The counter shows characters typed over the 200 limit; "希望多些攻略" has 6 characters.
        assertEquals("6/200", text(feedback, R.id.wordCountTextView));
        apply.performClick();
        assertEquals("提交...", apply.getText().toString());
        AppTestSupport.waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
    }

    /** 登录与注册的输入检查，错误密码和错误验证码显示服务器的提示 */
    @Test
    public void inputChecksAndServerMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row lists the number, the password and the toast expected: empty number, a 10-digit
        // number starting with 2, empty password, and a 5-character password containing '-'.
        String[][] cases = {
                {"", "abc123", "请先输入手机号码"},
                {"2380013800", "abc123", "您输入了一个无效的手机号码"},
                {"13800138000", "", "请先输入您的密码"},
                {"13800138000", "ab-12", "密码需要为6-24位的数字或字母"},
        };
        for (String[] c : cases) {
            assertFalse(LoginActivity.validateInput(login, c[0], c[1]));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }

        type(login, R.id.accountEditText, "13800138000");
        type(login, R.id.passwordEditText, "wrong123");
        login.loginButton.performClick();
        // A failed login leaves the screen open, so the wait is on the loggingIn flag rather than
        // on isFinishing.
        AppTestSupport.waitUntil(() -> !login.loggingIn);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("登录", login.loginButton.getText().toString());
        assertFalse(login.isFinishing());
        assertNull(prefs.getString("user"));

        // Password reset reuses RegisterActivity with the title "找回密码".
        login.findViewById(R.id.forgotPasswordTextView).performClick();
        RegisterActivity reset = next(login, RegisterActivity.class);
        assertEquals("找回密码", text(reset, R.id.titleBarTextView));
        type(reset, R.id.accountEditText, "13800138000");
        type(reset, R.id.passwordEditText, "abc123");
        reset.applyButton.performClick();
        // A missing code is reported right after the click with no wait, so this check happens
        // before any request.
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        // "000000" is not the code the server sent, so the server's "验证码错误" message is shown and
        // the button label goes back to "提交".
        type(reset, R.id.identifyingCodeEditText, "000000");
        reset.applyButton.performClick();
        AppTestSupport.waitUntil(() -> !reset.submitting);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("提交", reset.applyButton.getText().toString());
    }

    /** 注册页的用户协议 */
    @Test
    public void agreementShowsAssetText() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("title", "注册").putExtra("agreement", true)).setup().get();
        register.findViewById(R.id.userAgreementLinearLayout).performClick();
        UserAgreementActivity agreement = next(register, UserAgreementActivity.class);
        // The agreement text is loaded after the screen opens, so the test waits for it to begin
        // with "用户协议".
        AppTestSupport.waitUntil(() -> text(agreement, R.id.agreementTextView).startsWith("用户协议"));
    }

    /** 密文每次不同，同一密钥可解回，其他密钥或 null 得到 null */
    @Test
    public void cipherRoundTrip() {
        String secret = cipher.encrypt("device-key", "13800138000");
        // Two encryptions of the same text differ, yet both decrypt with the same key.
        assertNotEquals(secret, cipher.encrypt("device-key", "13800138000"));
        assertEquals("13800138000", cipher.decrypt("device-key", secret));
        assertEquals("昵称", cipher.decrypt("k", cipher.encrypt("k", "昵称")));
        // A wrong key or null input yields null instead of throwing.
        assertNull(cipher.decrypt("other-key", secret));
        assertNull(cipher.decrypt("device-key", null));
        assertNull(cipher.encrypt("device-key", null));
    }

    /** 设备号（账号密文的密钥）在 Wi-Fi 关着时和开着时一样，算它时不去开关用户的 Wi-Fi */
    @Test
    @Config(shadows = WifiSwitchRecorder.class)
    public void deviceIdWithWifiOffLeavesItOff() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, the id must equal the key computed in setUp, and no Wi-Fi switching may
        // have been recorded.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        WifiSwitchRecorder.switches = 0;
        assertEquals(key, DeviceId.getUniqueId(RuntimeEnvironment.getApplication()));
        assertEquals(0, WifiSwitchRecorder.switches);
    }

    /** 数应用开关 Wi-Fi 的次数 */
    @Implements(WifiManager.class)
    public static class WifiSwitchRecorder extends ShadowWifiManager {
        /**
         * Static so the test can read the count, since Robolectric creates the shadow instance
         * itself; the test resets it before use.
         */
        static int switches;

        @Implementation
        @Override
        protected boolean setWifiEnabled(boolean enabled) {
            // Counts each call and then keeps the normal shadow behaviour.
            switches++;
            return super.setWifiEnabled(enabled);
        }
    }

    /** 取验证码（倒计时开始），填写后提交，等页面关闭；mobile 为 null 时号码已填好 */
    private void sendCodeAndSubmit(RegisterActivity register, String mobile, String password) {
        if (mobile != null) {
            type(register, R.id.accountEditText, mobile);
        }
        // Read from the field, so the null-mobile case uses the prefilled number.
        String number = text(register, R.id.accountEditText);
        Button codeButton = register.findViewById(R.id.identifyingCodeButton);
        codeButton.performClick();
        // Waits until the server has recorded a code for the number and the countdown shows "60";
        // the button stays disabled while it runs.
        AppTestSupport.waitUntil(() -> server.smsCode(number) != null && "60".equals(codeButton.getText().toString()));
        assertFalse(codeButton.isEnabled());
        // The code is read back from the server, as a user would read it from the SMS.
        type(register, R.id.identifyingCodeEditText, server.smsCode(number));
        type(register, R.id.passwordEditText, password);
        register.applyButton.performClick();
        assertEquals("正在提交…", register.applyButton.getText().toString());
        AppTestSupport.waitUntil(register::isFinishing);
    }

    /**
     * Fails if the last started Intent is for another screen, then builds the named screen from
     * that Intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
