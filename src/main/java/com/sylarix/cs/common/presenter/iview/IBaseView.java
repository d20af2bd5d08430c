/*
 * Views expose a subject that emits their lifecycle events to presenters.
 */
package com.sylarix.cs.common.presenter.iview;

import com.sylarix.cs.common.model.net.LifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public interface IBaseView {
    PublishSubject<LifeCycleEvent> getLifeSubject();
}
