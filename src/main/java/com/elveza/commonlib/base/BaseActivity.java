/*
 * Gives screens a common base: onCreate wraps the subclass layout in a top bar through
 * ToolBarHelper, binds views, runs initData, tints the status bar and registers the activity with
 * RxActivityUtils. A presenter of type P is built lazily by getP from newP and attached to this
 * view. onDestroy detaches and releases it, along with the toast VDelegate, the event-bus
 * registration and the view bindings. Subclasses adjust behaviour by overriding hooks such as
 * getLayoutId, getOptionsMenuId, useEventBus, newP and getStatusBarColor, and by setting
 * isHidenTitle before the layout is set. Shared helpers cover loading dialogs, a login prompt,
 * runtime permissions and popups anchored below a view.
 */
package com.elveza.commonlib.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.mvp.VDelegate;
import cn.droidlover.xdroidmvp.mvp.VDelegateBase;
import cn.droidlover.xdroidmvp.utils.RxActivityUtils;
import cn.droidlover.xdroidmvp.weight.dialog.RxDialogLoading;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.elveza.commonlib.R;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.DrawableTextView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;
import com.zhouyou.http.subsciber.IProgressDialog;

/**
 * @description Activity基类
 */
public abstract class BaseActivity<P extends IPresent> extends AppCompatActivity
        implements IView<P>, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    protected String TAG = "BaseActivity";


    /**
     * Read only on the first setContentView call, so a subclass must set it before onCreate runs,
     * for example in a field initializer. When true, no top bar is set up and the content has no
     * status-bar padding.
     */
    protected boolean isHidenTitle = false;
    protected boolean isAddAppBarLine = true;//标题栏是否添加线
    private Unbinder unbinder;
    private VDelegate vDelegate;
    private P p;
    protected Activity activity;
    private RxDialogLoading rxDialogLoading;
    protected QMUITopBar toolbar;
    protected ToolBarHelper mToolBarHelper;
    protected OnDestroyListener onDestroyListener;
    private RxPermissions rxPermissions;

    /**
     * Each getDialog call builds a new ProgressDialog on the activity field, which is only
     * assigned in onCreate, so this must not be used before then.
     */
    public IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("请稍候...");
            return dialog;
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // With a non-positive layout id, no layout is set and neither bindUI nor bindEvent runs,
        // but initData still runs.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
            bindEvent();
        }
        initData(savedInstanceState);
        Log.d(TAG, "onCreate: " + getLocalClassName());
        // Runs after initData, so a subclass may work out its status bar colour in initData.
        setStatusBarColor(getStatusBarColor());
        RxActivityUtils.addActivity(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The first call builds the wrapper: ToolBarHelper receives the layout id and produces a
        // container holding the top bar and the user view. The last step passes that container to
        // the View overload, not back into this method. Later calls keep the wrapper and only swap
        // the user view, detaching the old one from its parent first.
        if (mToolBarHelper == null) {
            super.setContentView(layoutResID);
            mToolBarHelper = new ToolBarHelper(this, layoutResID, isHidenTitle, isAddAppBarLine);
            toolbar = mToolBarHelper.getToolBar();
            //load 布局
            if (!isHidenTitle) {
                // With a visible top bar, the content is pushed below the status bar by padding of
                // the status bar height.
                fitsSystemWindows(true);
                initTopBar();
            } else {
                fitsSystemWindows(false);
            }
            setContentView(mToolBarHelper.getContentView());

        } else {
            removeParent(mToolBarHelper.getmUserView());
            mToolBarHelper.initUserView(layoutResID);
        }
    }


    /**
     * Centres the title, hides the subtitle and adds a back button that finishes the activity with
     * a slide-out-right exit animation.
     */
    protected void initTopBar() {
        toolbar.setTitleGravity(Gravity.CENTER);
        toolbar.showSubTitleView(false);
        toolbar.addLeftImageButton(R.drawable.back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                    }
                });
    }


    /**
     * 设置顶部栏颜色效果
     *
     * @param ColorResId
     */
    protected void setStatusBar(int ColorResId) {
        // Both the toolbar and the wrapping content view get the same colour resource, so the area
        // behind the bar matches.
        toolbar.setBackgroundColor(getResources().getColor(ColorResId));
        mToolBarHelper.getContentView().setBackgroundResource(ColorResId);
    }

    /**
     * Does nothing when the view has no parent or its parent is not a ViewGroup.
     */
    public void removeParent(View v) {
        ViewParent vp = v.getParent();
        if (vp instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(v);
        }
    }


    @Override
    public void bindUI(View rootView) {
        unbinder = KnifeKit.bind(this);
    }

    /**
     * Lazily creates the VDelegate on first use. onDestroy clears it, so a later call would create
     * a fresh one.
     */
    protected VDelegate getToast() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(activity);
        }
        return vDelegate;
    }

    //MVP 相关
    protected P getP() {
        // Builds the presenter once through newP and attaches this view whenever it has none. With
        // the default newP this stays null and every call returns null.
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

    //Activity 生命周期相关
    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens in onStart and unregistration in onDestroy, and both depend on the
        // same useEventBus answer.
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        getToast().resume();
    }




    @Override
    protected void onPause() {
        super.onPause();
        getToast().pause();
        // The status bar padding is set again on every pause, following isHidenTitle.
        fitsSystemWindows(!isHidenTitle);
    }


    @Override
    protected void onDestroy() {
        // Teardown order: leave the bus, detach the presenter from the view, destroy the toast
        // delegate, drop references, unbind views, notify the listener, and only then call the
        // platform onDestroy.
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if (getP() != null) {
            getP().detachV();
        }
        getToast().destory();
        p = null;
        vDelegate = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (onDestroyListener != null)
            onDestroyListener.onDestroy();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only a positive menu id inflates a menu. The default of 0 leaves the menu empty.
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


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


    /**
     * Empty defaults for the item-click and refresh or load-more listeners this class implements,
     * so subclasses override only what they use.
     */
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
     * Creates a new RxPermissions with logging turned on at every call, replacing the stored field
     * each time.
     */
    protected RxPermissions getRxPermissions() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        return rxPermissions;
    }

    @Override
    public void showToast(String msg) {
        getToast().toastShort(msg);
    }

    public interface OnDestroyListener {
        void onDestroy();
    }

    /**
     * After the platform finish, RxActivityUtils.finishActivity is also called, matching the
     * addActivity call made in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        RxActivityUtils.finishActivity();
    }


    /**
     * Cancel only closes the dialog. Confirm starts an implicit intent whose action is the package
     * name plus ".login", so some activity must declare that action.
     */
    public void showNoLogin() {
        new QMUIDialog.MessageDialogBuilder(activity)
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
                        Intent intent = new Intent(getPackageName() + ".login");
                        startActivity(intent);
                    }
                })
                .show();
    }

    public void getPermission() {
        // Requests four permissions together. RxPermissions reports one combined result that is
        // true only when every permission is granted.
        getRxPermissions().request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        super.onNext(granted);
                        // On denial it shows a toast and asks again only while the system would
                        // still show a rationale for at least one of the four. Once none of them
                        // qualifies, for example after "don't ask again", the retries stop.
                        if (!granted) {
                            showToast("未授权");
                            if (canRequestPermissionAgain()) {
                                getPermission();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {

                    }
                });

    }

    /**
     * Returns true as soon as any of the four permissions needs a rationale, and false otherwise,
     * which includes permissions never requested or permanently denied.
     */
    private boolean canRequestPermissionAgain() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 适配7.0 popuwindow显示在尾部
     *
     * @param popupWindow
     * @param anchor
     * @param xOff
     * @param yOff
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        // From Android N on, the popup height is capped at the space below the anchor on screen.
        // With a 1920-pixel display and an anchor whose visible bottom is at 400, the height is
        // 1920 - 400 = 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        } else {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    /**
     * 改变显示状态
     */
    public static void changePopuwindowState(PopupWindow popupWindow, final DrawableTextView filter, View anchor) {

        // Toggles the popup. Dismissing restores the normal text colour and the "no" icon, while
        // showing switches to the theme colour and the "yes" icon, then drops the popup below the
        // anchor.
        final Context context = Latte.getApplicationContext();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            filter.setTextColor(context.getResources().getColor(R.color.common_text_color));
            filter.setDrawable(2
                    , context.getResources().getDrawable(R.drawable.icon_screen_no)
                    , QMUIDisplayHelper.dpToPx(7)
                    , QMUIDisplayHelper.dpToPx(5));
        } else {
            filter.setTextColor(context.getResources().getColor(R.color.theme_color));
            filter.setDrawable(2
                    , context.getResources().getDrawable(R.drawable.icon_screen_yes)
                    , QMUIDisplayHelper.dpToPx(7)
                    , QMUIDisplayHelper.dpToPx(5));
            showAsDropDown(popupWindow, anchor, 0, 0);
        }
        // The dismiss listener is set again on every call. It also restores the normal styling
        // when the popup closes some other way, such as a touch outside it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filter.setTextColor(context.getResources().getColor(R.color.common_text_color));
                filter.setDrawable(2
                        , context.getResources().getDrawable(R.drawable.icon_screen_no)
                        , QMUIDisplayHelper.dpToPx(7)
                        , QMUIDisplayHelper.dpToPx(5));
            }
        });
    }

    public void showLoading() {
        // The loading dialog is created once and its colour is set only at creation. Later calls
        // just show it again.
        if (rxDialogLoading == null) {
            rxDialogLoading = new RxDialogLoading(activity);
            rxDialogLoading.setLoadingColor(Color.parseColor("#ff8342"));
        }
        rxDialogLoading.show();
    }

    public void closeLoading() {
        // Dismisses only if the dialog exists and is showing, so it is harmless before showLoading
        // or after the dialog has already closed.
        if (rxDialogLoading != null && rxDialogLoading.isShowing())
            rxDialogLoading.dismiss();
    }

    /**
     * 状态栏浅色模式
     */
    protected void setStatusBarColor(@ColorInt int statusColor) {
        // From Android M on, the status and navigation bars both take the colour.
        // setSystemUiVisibility replaces all flags rather than adding to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(statusColor);
            getWindow().setNavigationBarColor(statusColor);
            // A light colour gets dark status bar icons. The default white has a luminance of 1.0,
            // which is at least 0.5, so SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is used.
            if (isLightColor(statusColor)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 是否为浅色模式
     *
     * @param color
     * @return
     */
    private boolean isLightColor(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 一些设置
     */
    protected void fitsSystemWindows(boolean use) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pads the android.R.id.content container, not the decor itself, and only from
            // Lollipop on.
            ViewGroup diorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            if (use) {
                diorView.setPadding(0, getStatusBarHeight(), 0, 0);
            } else {
                //取消状态栏透明
                diorView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    protected int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name and returns 0 when it is not found, so the
        // padding then becomes zero.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected
    @ColorInt
    int getStatusBarColor() {
        return Color.WHITE;
    }

    public boolean isLogin() {
        // Login state comes entirely from the TokenManager singleton.
        return TokenManager.getInstance().isLogin();

    }
}
