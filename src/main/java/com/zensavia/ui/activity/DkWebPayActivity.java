package com.zensavia.ui.activity;

import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.helper.jsbridge.WebJsBridge;
import com.zensavia.ui.http.HttpApi;
import com.zensavia.ui.http2.HttpRequestApi;
import com.zensavia.ui.listener.PayQueryListener;

/**
 * The pay page. The page names its order through dkPayOrderId; on dkClosePage the order is polled
 * and the page closes with the result: RESULT_OK when paid, else a toast with the reason.
 */
public class DkWebPayActivity extends DkWebActivity {

  private String orderId;

  @Override
  protected WebJsBridge createJsBridge() {
    return new WebJsBridge(this, (byte) 1);
  }

  @Override
  protected String getUrl() {
    return HttpApi.getWebSdkPay();
  }

  public void payOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void queryOrder() {
    HttpRequestApi.payQuery(this, orderId, new PayQueryListener() {
      @Override
      public void onSuccess(QueryOrderResultBean resultBean) {
        setResult(RESULT_OK);
        finish();
      }

      @Override
      public void onFailed(int code, String msg) {
        ToastHelper.l(msg);
        setResult(RESULT_CANCELED);
        finish();
      }
    }, 0, null);
  }
}
