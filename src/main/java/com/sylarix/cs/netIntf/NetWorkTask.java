/*
 * Wraps one POST through HttpSendMessage in an RxJava Observable that emits a parsed
 * HttpResponseBody. A reply whose "success" is "true" yields a successful body holding the
 * "result" array. Any other reply yields a failed body carrying the joined "messages", and either
 * case then completes. Network failures and unparseable replies surface as onError with fixed
 * user-facing text in place of the raw detail.
 */
package com.sylarix.cs.netIntf;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkTask {
    /**
     * Nothing is sent until subscription. Each subscription builds a new HttpSendMessage and
     * thread, so two subscribers send the request twice. At most one body is emitted.
     */
    public Observable  sendRequest(final NetWorkBean netWorkBean){

        return  Observable.create(new ObservableOnSubscribe<HttpResponseBody>() {
            @Override
            public void subscribe(final ObservableEmitter<HttpResponseBody> emitter) throws Exception {
                HttpMsgHandleIntf httpMsgHandleIntf= new HttpMsgHandleIntf() {
                    @Override
                    public void SuccessHandle(Object object) {
                        HttpResponseBody httpResponseBody=new HttpResponseBody();
                        try {
                            JSONObject resultJson= new JSONObject(object.toString());
                            // A true reply must carry a "result" array. If it is missing or not an
                            // array, JSONException ends the stream in onError rather than emitting
                            // an empty success.
                            if(resultJson.getString("success").equals("true")) {
                                httpResponseBody.setSuccess(true);
                                JSONArray jsonArray=resultJson.getJSONArray("result");
                                httpResponseBody.setJsonArray(jsonArray);
                                emitter.onNext(httpResponseBody);
                            }else{
                                JSONArray error = resultJson.getJSONArray("messages");
                                // Server messages are joined with a newline between them, e.g.
                                // ["a","b"] gives "a\nb".
                                StringBuffer sb = new StringBuffer();
                                for(int i=0; i<error.length(); i++){
                                    if(i != error.length()-1){
                                        sb.append(error.get(i)+"\n");
                                    }else{
                                        sb.append(error.get(i));
                                    }
                                }
                                // An empty "messages" array still yields a failed body, with an
                                // empty message.
                                httpResponseBody.setSuccess(false);
                                httpResponseBody.setMessage(sb.toString());
                                emitter.onNext(httpResponseBody);
                            }
                            emitter.onComplete();
                        } catch (JSONException e) {
                            // If parsing fails before onNext, no body is emitted; only this fixed
                            // error reaches the subscriber.
                            emitter.onError(new Throwable("服务器端返回错误。"));
                        }
                    }
                    @Override
                    public void ErroHandle(String messages) {
                        // The transport error text is replaced by a fixed network hint. A disposed
                        // subscription receives no error.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable("请检查当前网络情况并重试。"));
                        }
                    }
                };
                // The context supplies the base address, partUrl becomes the endpoint and
                // jsonObject the body.
                HttpSendMessage httpSendMessage=HttpSendMessage.getInstance(netWorkBean.getContext());
                httpSendMessage.setMsgHandle(httpMsgHandleIntf);
                httpSendMessage.setFlagV(netWorkBean.getPartUrl());
                httpSendMessage.setParam(netWorkBean.getJsonObject());
                httpSendMessage.send();;
            }
        });
    }
}
