/*
 * Posts one feedback entry to the server and routes the outcome to an IFeedbackView. rxFeedBack
 * builds a JSON body and runs the request on an IO thread. It reduces the reply to its message
 * text and delivers that on the main thread, where an empty message means success and any other
 * text is a server error. A failed request goes to showErrorHandle.
 */
package com.sylarix.cs.me;

import android.content.Context;

import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpResponseBody;
import com.sylarix.cs.netIntf.NetWorkBean;
import com.sylarix.cs.netIntf.NetWorkTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackLogic {

    private Context mContext;
    private IFeedbackView iFeedbackView;

    public FeedbackLogic(Context context, IFeedbackView iFeedbackView) {
        this.mContext = context;
        this.iFeedbackView = iFeedbackView;
    }

    public void rxFeedBack(String title, String content) {

        NetWorkBean netWorkBean = new NetWorkBean();
        JSONObject param = new JSONObject();
        try {
            param.put("title", title);
            param.put("content", content);
            // priority is always sent as this fixed label.
            param.put("priority", "默认优先级");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netWorkBean.setJsonObject(param);

        netWorkBean.setPartUrl(HttpEnum.INTF_FEEDBACK.toString());
        netWorkBean.setFuncName("POST");
        netWorkBean.setContext(mContext);
        NetWorkTask netWorkTask = new NetWorkTask();
        netWorkTask.sendRequest(netWorkBean)
                .subscribeOn(Schedulers.io())
                .map(new Function<HttpResponseBody, String>() {
                    @Override
                    public String apply(HttpResponseBody httpResponseBody) throws Exception {
                        return httpResponseBody.getMessage();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String message) throws Exception {
                        // An empty string is the success signal, and any other text is shown to
                        // the user as the error.
                        if (message.equals(""))
                            iFeedbackView.showResultSuccess();
                        else
                            iFeedbackView.showResultError(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        iFeedbackView.showErrorHandle(throwable);
                    }
                });
    }
}
