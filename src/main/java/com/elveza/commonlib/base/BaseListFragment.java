/*
 * Base for list screens held in a fragment: onAttach keeps the host Activity, onCreateView
 * inflates and binds the layout, and onActivityCreated registers on the bus and then calls
 * initData, so subclasses can rely on bound views there. The presenter and the toast delegate are
 * made lazily on first use, and onDestroy drops both. The fragment is itself the refresh,
 * load-more and item-click listener with empty bodies, so a subclass can pass this to its widgets
 * and override only the calls it needs. Most helpers build on the Activity kept in onAttach.
 */
package com.elveza.commonlib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.mvp.VDelegate;
import cn.droidlover.xdroidmvp.mvp.VDelegateBase;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.DrawableTextView;

/**
 * @description Fragment基类: the fragment counterpart of BaseActivity (layout, ButterKnife
 * binding, presenter, event bus, refresh/load-more and item clicks, toast and login prompt).
 * The view is built and bound in onCreateView; initData runs once the activity exists.
 */
public abstract class BaseListFragment<P extends IPresent> extends Fragment
        implements IView<P>, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set only when the fragment attaches to an Activity, so it is null before onAttach or for any
     * other Context. The toast delegate, the permissions helper and the login dialog are all built
     * on it.
     */
    protected Activity context;
    protected View rootView;
    private Unbinder unbinder;
    private VDelegate vDelegate;
    private P p;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of zero or less skips inflating and binding, so the fragment returns a null
        // view and unbinder stays null, which onDestroyView checks.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            bindUI(rootView);
            bindEvent();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is matched by the unregister in onDestroy, so useEventBus has to give
        // the same answer both times.
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * Made once from the host activity and then reused; getvDelegate returns this same instance.
     * After onDestroy clears it, a later call creates a fresh one.
     */
    protected VDelegate getToast() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(context);
        }
        return vDelegate;
    }

    protected VDelegate getvDelegate() {
        return getToast();
    }

    /**
     * Returns null while newP is not overridden. Otherwise the presenter is created on the first
     * call and attached to this view whenever it has none, so callers never need a separate attach
     * step.
     */
    protected P getP() {
        if (p == null) {
            p = newP();
        }
        if (p != null) {
            if (!p.hasV()) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    public void onResume() {
        super.onResume();
        getToast().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getToast().pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Nulling the unbinder afterwards makes a second call do nothing.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        // Going through getP means that a presenter that was never used is still created and
        // attached here, just before it is detached.
        if (getP() != null) {
            getP().detachV();
        }
        getToast().destory();
        // Clearing both means a later getP or getToast builds new ones instead of returning the
        // detached presenter or the destroyed delegate.
        p = null;
        vDelegate = null;
        super.onDestroy();
    }

    /**
     * Off by default. A subclass that returns true is registered in onActivityCreated and
     * unregistered in onDestroy.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public P newP() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    /**
     * Builds a new instance on every call, from the host activity, with logging switched on.
     */
    protected RxPermissions getRxPermissions() {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.setLogging(true);
        return rxPermissions;
    }

    @Override
    public void showToast(String msg) {
        getToast().toastShort(msg);
    }

    public boolean isLogin() {
        return TokenManager.getInstance().isLogin();
    }

    /** The same prompt as BaseActivity.showNoLogin: the login screen is the "<package>.login" action. */
    public void showNoLogin() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("您未登录或登录超时!")
                .setMessage("确定要登录吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        startActivity(new Intent(context.getPackageName() + ".login"));
                    }
                })
                .show();
    }

    /** Opens or closes a list filter's popup, as BaseActivity.changePopuwindowState does. */
    public static void changePopuwindowState(PopupWindow popupWindow, DrawableTextView filter, View anchor) {
        BaseActivity.changePopuwindowState(popupWindow, filter, anchor);
    }

    /**
     * Pads the host's content below the status bar (true) or lets it run under it (false), as
     * BaseActivity.fitsSystemWindows does for the whole window.
     */
    protected void fitsSystemWindows(boolean use) {
        // Nothing changes before Lollipop or when no host activity is attached.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ViewGroup content = context.getWindow().getDecorView().findViewById(android.R.id.content);
        if (use) {
            int result = 0;
            // Looks up the platform's status bar height resource by name. If it is not found,
            // resourceId is 0 and the top padding stays 0. For example, a 24dp status bar on a 3x
            // density screen gives 72 px of top padding.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            content.setPadding(0, result, 0, 0);
        } else {
            // Clears all four sides, including any left, right or bottom padding the content view
            // had.
            content.setPadding(0, 0, 0, 0);
        }
    }
}
