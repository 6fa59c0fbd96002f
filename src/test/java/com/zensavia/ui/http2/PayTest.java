/*
 * Tests HttpRequestApi's channel orders and order queries against the test server. Each test
 * starts from the game's MainActivity with a recording DkResultCallback and a freshly registered,
 * logged-in "payer" account. order posts a channel pay order and returns the CustomData in which
 * the SDK places the new order id; the server keeps each order unpaid until markPaid.
 * assertDelivered checks what a paid order leads to: the game gets cpstatus "1" through
 * extendMethod, and the paid amount is kept as the report_money tracking value.
 */
package com.zensavia.ui.http2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.webkit.WebView;

import com.mygame.sword.MainActivity;
import com.zensavia.R;
import com.zensavia.SdkTestBase;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.helper.jsbridge.WebJsBridge;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.listener.ChannelPayOrderListener;
import com.zensavia.ui.listener.ChannelPayQueryListener;
import com.zensavia.ui.listener.PayQueryListener;
import com.zensavia.ui.listener.RegisterListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {

    private MainActivity activity;

    @Before
    public void logIn() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sdk.getInstance().getDkResultCallback().add(recorder(DkResultCallback.class));
        HttpRequestApi.submitRegister(activity, "payer", "pw", recorder(RegisterListener.class), null);
        HttpRequestApi.dealRegisterSuccess((RegisterResultBean) awaitCall("onSuccess").get(2));
    }

    private CustomData order(String channelData) {
        ChannelOrderPayRequestBean bean = new ChannelOrderPayRequestBean();
        bean.setChannel_json_data(channelData);
        CustomData customData = new CustomData();
        HttpRequestApi.channelPayOrder(activity, customData, bean, recorder(ChannelPayOrderListener.class), null);
        return customData;
    }

    private void assertDelivered() {
        assertEquals("1", ((CustomData) awaitCall("extendMethod").get(0)).getString("cpstatus"));
        assertEquals("6.00", Sdk.getInstance().getTrackConfigInfo("report_money"));
    }

    @Test
    public void channelOrderThenPolledUntilPaid() {
        // Empty channel data makes the server answer status "1", which the SDK turns into
        // onSwitchPay.
        order("");
        awaitCall("onSwitchPay");
        // Data without money gets status "0" but no order id, so the SDK fails with its own code
        // -107.
        order("{\"item\":\"gem\"}");
        assertEquals(-107, awaitCall("onFailed").get(0));
        CustomData customData = order("{\"money\":\"6.00\"}");
        // The listener gets back a CustomData equal to the one passed in, which now holds the
        // order_id the server made.
        assertEquals(customData, awaitCall("onSuccess").get(0));
        String orderId = customData.getString("order_id");

        QueryOrderRequestBean query = new QueryOrderRequestBean();
        query.setOrder_id(orderId);
        HttpRequestApi.channelPayQuery(activity, query, recorder(ChannelPayQueryListener.class), 0, null);
        // The order is still unpaid when first queried; marking it paid 1.5 s later still ends in
        // onPaid, so the query keeps going past unpaid answers.
        idle(1500);
        server.markPaid(orderId);
        awaitCall("onPaid");
        assertDelivered();
    }

    @Test
    public void payQueryGivesUpAfterFourQueriesThenSeesThePayment() {
        CustomData customData = order("{\"money\":\"6.00\"}");
        awaitCall("onSuccess");
        String orderId = customData.getString("order_id");
        long start = SystemClock.uptimeMillis();
        HttpRequestApi.payQuery(activity, orderId, recorder(PayQueryListener.class), 0, null);
        assertEquals(-106, awaitCall("onFailed").get(0));
        // Four unpaid answers end in -106, and at least 6 s of uptime pass on the way.
        assertTrue(SystemClock.uptimeMillis() - start >= 6000);

        QueryOrderRequestBean channelQuery = new QueryOrderRequestBean();
        channelQuery.setOrder_id(orderId);
        // The channel query given 3 also ends in -106 on the still unpaid order.
        HttpRequestApi.channelPayQuery(activity, channelQuery, recorder(ChannelPayQueryListener.class), 3, null);
        assertEquals(-106, awaitCall("onFailed").get(0));

        server.markPaid(orderId);
        HttpRequestApi.payQuery(activity, orderId, recorder(PayQueryListener.class), 0, null);
        // Once paid, the server reports status "2" and the game gets the delivery.
        assertEquals("2", ((QueryOrderResultBean) awaitCall("onSuccess").get(0)).getStatus());
        assertDelivered();
    }

    @Test
    public void payPageQueriesItsOrderOnClose() {
        CustomData customData = order("{\"money\":\"6.00\"}");
        awaitCall("onSuccess");
        server.markPaid(customData.getString("order_id"));
        // Runs once with the paid order and once with an id the server does not know.
        for (String orderId : new String[] {customData.getString("order_id"), "unknown"}) {
            Intent intent = new Intent(app, DkWebPayActivity.class).putExtra("params", "a=1");
            DkWebPayActivity page = Robolectric.buildActivity(DkWebPayActivity.class, intent).setup().get();
            WebView webView = page.findViewById(R.id.wv_content);
            assertEquals(HttpApi.getWebSdkPay() + "?a=1", shadowOf(webView).getLastLoadedUrl());
            WebJsBridge bridge = (WebJsBridge) shadowOf(webView).getJavascriptInterface("DkJsBridge");
            // Each bridge call comes a second after the last, so it is not dropped as a fast
            // click.
            idle(1000);
            bridge.dkPayOrderId(orderId);
            idle(1000);
            bridge.dkClosePage();
            waitFor(page::isFinishing);
            boolean paid = !orderId.equals("unknown");
            // A paid order sets RESULT_OK. An unknown one sets RESULT_CANCELED and shows the
            // server's NO_ORDER message as a toast.
            assertEquals(paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
            if (!paid) {
                idle(0);
                assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
