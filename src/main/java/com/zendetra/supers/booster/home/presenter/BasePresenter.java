package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.Lifecycle;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.DialogQueue.DialogPopUper;
import com.zendetra.supers.booster.home.DialogQueue.DialogState;

/**
 * Base class for presenters in constructor.
 */
public abstract class BasePresenter extends BasePresenter2 implements Lifecycle, DialogPopUper {

    /**
     * 弹窗状态, 优先级高
     */
    protected DialogState state = DialogState.pending;

    /**
     * Constructs a presenter.
     *
     * @param home The home context.
     */
    public BasePresenter(HomeContext home) {
        // Enqueueing and registering happen inside this constructor, before subclass fields are
        // assigned. Code reached from them must not rely on those fields.
        super(home);
        // 弹窗队列
        getHome().getDialogQueue().enqueue(this);
        getHome().getActivity().getLifecycle().add(this);
    }

    @Override
    public void onResume() {
        // A presenter is shown on resume only when it is next in the queue. Subclasses that
        // override onResume must call super to keep this.
        if (getHome().getDialogQueue().isNextDialog(this)) {
            onShow();
        }
    }

    protected abstract void onShow();
}
