package com.sylarix.cs.common.model.net;

import io.reactivex.Observer;

/**
 * Receives the result of one request made through RetrofitUtil.getApiService().
 */
public abstract class HttpObserver<T> implements Observer<T> {
}
