/*
 * Exercises WebJsBridge, the object the web page screen exposes to its WebView under the name
 * "DkJsBridge". The test calls its methods straight from Java, as page script would, and checks
 * the screens, intents, account state, clipboard, toasts and SDK callbacks that follow. Every test
 * begins on the user agreement page, reached by clicking the first link in the consent text of the
 * launch screen. open points page and bridge at a newly started web page. js spaces each call a
 * second after the last one, then runs what the call posted before the test checks results.
 */
package com.zensavia.ui.helper.jsbridge;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavia.R;
import com.zensavia.SdkTestBase;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.PermissionActivity;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.data.AccountStore;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http2.HttpRequestApi;
import com.zensavia.ui.listener.RegisterListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

public class WebJsBridgeTest extends SdkTestBase {

    /**
     * page and bridge always describe the same screen, because open is the only place that sets
     * them and it sets both together.
     */
    private DkWebActivity page;
    private WebJsBridge bridge;

    /**
     * Opens the user agreement page from the consent panel's link, as a first launch does.
     */
    @Before
    public void openAgreementPage() {
        PermissionActivity first = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(100);
        TextView agree = first.findViewById(R.id.lcstv_agree);
        Spanned text = (Spanned) agree.getText();
        // Clicks the first clickable span of the consent text; the first test expects it to lead
        // to the page titled 用户协议 (user agreement).
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agree);
        open(nextStarted(first));
    }

    private void open(Intent intent) {
        page = start(intent);
        // The bridge comes from the WebView's Robolectric shadow, which keeps each object added
        // with addJavascriptInterface by its name, so calling it directly skips any script.
        bridge = (WebJsBridge) shadowOf((WebView) page.findViewById(R.id.wv_content)).getJavascriptInterface("DkJsBridge");
    }

    /**
     * Calls the bridge as the page would, long enough after the last call not to be a fast click.
     */
    private void js(Consumer<WebJsBridge> call) {
        idle(1000);
        call.accept(bridge);
        // idle(0) lets work the call posted run, such as a started activity or a title change,
        // before the caller checks.
        idle(0);
    }

    private String title() {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void pageOpensWithTitleBarAndParamsAndOpensAnother() {
        WebView webView = page.findViewById(R.id.wv_content);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded.startsWith(HttpApi.getWebUserAgree() + "?data="));
        assertEquals("用户协议", title());
        assertEquals(VISIBLE, page.findViewById(R.id.rl_title).getVisibility());
        assertEquals(GONE, page.findViewById(R.id.btn_close).getVisibility());
        js(b -> b.dkSetWebTitle("账号中心"));
        assertEquals("账号中心", title());

        // With these two flags the page that opens shows no title bar, unlike the agreement page.
        js(b -> b.dkOpenWebPage(HttpApi.getWebUser(), true, false));
        DkWebActivity first = page;
        open(nextStarted(first));
        assertEquals(GONE, page.findViewById(R.id.rl_title).getVisibility());
        String reloaded = shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertTrue(reloaded.startsWith(HttpApi.getWebUser() + "?data="));
        // Compares each URL from "&authkey" onward: the two loads must carry different authkey
        // values.
        assertNotEquals(loaded.substring(loaded.indexOf("&authkey")), reloaded.substring(reloaded.indexOf("&authkey")));
        js(b -> b.dkClosePage());
        // dkClosePage finishes only the page whose bridge was called; the page beneath it stays
        // open.
        assertTrue(page.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void passwordUpdateAndLogoutCalls() {
        js(b -> b.dkUpdatePassword("alice", "newpw"));
        assertTrue(AccountStore.getInstance(app).hasAccount("alice"));
        assertTrue(DkLoginActivity.isUpdatePassword);

        Sdk.getInstance().getDkResultCallback().add(recorder(DkResultCallback.class));
        // Each of the three calls is expected to log out. The loop logs a new account in before
        // each call. It then checks that login is gone, that onLogout reached the game and that
        // the page finished. Last, it opens a fresh user page for the next round, since the old
        // one is finishing.
        Consumer<WebJsBridge>[] logouts = new Consumer[] {
                (Consumer<WebJsBridge>) WebJsBridge::dkLogout,
                (Consumer<WebJsBridge>) WebJsBridge::dkTokenError,
                (Consumer<WebJsBridge>) WebJsBridge::dkSwitchAccount};
        for (int i = 0; i < logouts.length; i++) {
            // A new name per round, user0 to user2, since registering an existing name fails.
            HttpRequestApi.submitRegister(page, "user" + i, "pw", recorder(RegisterListener.class), null);
            HttpRequestApi.dealRegisterSuccess((RegisterResultBean) awaitCall("onSuccess").get(2));
            js(logouts[i]);
            assertFalse(LoginHelper.isLogin());
            awaitCall("onLogout");
            assertTrue(page.isFinishing());
            open(new Intent(app, DkWebActivity.class).putExtra("url", HttpApi.getWebUser()));
        }
    }

    /**
     * Runs one bridge call and gives the next intent started from the page, or null when the call
     * started nothing.
     */
    private Intent started(Consumer<WebJsBridge> call) {
        js(call);
        return nextStarted(page);
    }

    @Test
    public void phoneCallsStartTheirIntentsAndEmptyOrFastCallsAreIgnored() {
        assertTrue(started(b -> b.dkOpenQQGroup("k123")).getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", started(b -> b.dkOpenQQ("10001")).getDataString());
        Intent dial = started(b -> b.dkCallPhone("4000"));
        assertEquals(Intent.ACTION_DIAL + " tel:4000", dial.getAction() + " " + dial.getDataString());
        Intent browser = started(b -> b.dkOpenBrowser("https://a.example/"));
        assertEquals("https://a.example/", browser.getDataString());
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        js(b -> b.dkCopyText("code42"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        js(b -> b.dkToast("你好"));
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // dkIsInstallApp returns a value, so it is called directly rather than through js; the
        // test app's own package counts as installed.
        assertTrue(bridge.dkIsInstallApp(app.getPackageName()));
        assertFalse(bridge.dkIsInstallApp("no.such.app"));

        assertNull(started(b -> b.dkCallPhone("")));
        assertFalse(bridge.dkIsInstallApp(""));
        // Two calls inside one js step come with no pause between them. Only the first, to 1,
        // starts a dial; the second is dropped as a fast click.
        js(b -> {
            b.dkCallPhone("1");
            b.dkCallPhone("2");
        });
        assertEquals("tel:1", nextStarted(page).getDataString());
        assertNull(nextStarted(page));
    }

    @Test
    public void upgradeOpensTheTipsScreen() {
        // An upgrade call with -1 as its fifth argument starts nothing. With 3 it starts the tips
        // screen in its upgrade form, without the close button or the id card panel.
        assertNull(started(b -> b.dkUpgradeVersion("2.0", "修复", "新版本", "20M", -1, true)));
        DkTipsActivity tips = start(started(b -> b.dkUpgradeVersion("2.0", "修复", "新版本", "20M", 3, true)));
        assertEquals(VISIBLE, tips.findViewById(R.id.ll_upgrade).getVisibility());
        assertEquals("新版本", ((TextView) tips.findViewById(R.id.tv_upgrade_title)).getText().toString());
        assertEquals(GONE, tips.findViewById(R.id.btn_close).getVisibility());
        assertEquals(GONE, tips.findViewById(R.id.ll_idcard).getVisibility());
    }
}
