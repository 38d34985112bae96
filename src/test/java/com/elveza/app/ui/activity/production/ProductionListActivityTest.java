/*
 * Robolectric tests of the art-exchange list, its category editor, the publish flow and the
 * real-name gate, all run against the in-process TestServer. Each test builds activities directly
 * and reads which screen one asked to open through started(), which drains the shadow's queue of
 * started intents. Views are looked up with find(), a depth-first search of the view tree. Clicks
 * go through tap() or click(): tap() runs the main looper around the click, and click() lays a
 * list out before clicking one of its items. undo(), tap() and find() are public, and the details
 * test reuses them.
 */
package com.elveza.app.ui.activity.production;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.bean.AppreciateBean;
import com.elveza.app.ui.activity.user.CertificationActivity;
import com.elveza.commonlib.TestServer;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.bean.CategoryBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.server.ApiServer;
import com.elveza.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Art exchange (menu /ysjl): works by category, my category tabs, publishing a work. */
@RunWith(RobolectricTestRunner.class)
public class ProductionListActivityTest {

    /**
     * Runs before every test, so each one starts with the authenticated server up.
     */
    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @Test
    public void worksAreBrowsedByCategory() {
        ProductionListActivity activity = open();
        // With no one logged in, the tabs are the first, unfiltered tab followed by three
        // categories in this order.
        assertEquals(Arrays.asList("推荐", "舞蹈", "书法", "绘画"), tabs(activity));

        // Tab 0 lists all three works, while tab 2 ("书法") lists only one.
        List<String> all = titles(activity, 0);
        assertEquals(3, all.size());
        assertEquals(Arrays.asList("行书《将进酒》"), titles(activity, 2));
    }

    @Test
    public void categoryTabChangesPersist() throws Exception {
        TestServer.login("lisi", "123456");
        ProductionListActivity list = open();
        list.findViewById(R.id.add_btn).performClick();
        // The intent the add button produced is reused to build the editor as if it had been
        // launched.
        Intent next = started(list, AddChannelActivity.class);
        ActivityController<AddChannelActivity> channels = Robolectric.buildActivity(AddChannelActivity.class, next).setup();
        AddChannelActivity screen = channels.get();

        // Edit mode is entered first; the two list clicks below rely on it.
        tap(screen.findViewById(R.id.edit_tv));
        click(screen.findViewById(R.id.recommend_recyclerview), 0);   // + 摄影
        click(screen.findViewById(R.id.mchannel_recyclerview), 0);    // - 舞蹈
        // The new category list reaches the server once the editor pauses, so the test waits after
        // pause() for u2's categoryCustoms record.
        channels.pause();
        TestServer.waitFor(() -> ApiServer.store().find("categoryCustoms", "userId", "u2") != null);

        // After dropping the first category and adding the recommended one, the stored ids are the
        // two that remain followed by the new one at the end. Reopening the list shows the same
        // order, which proves the change persisted.
        assertEquals("[\"artc2\",\"artc3\",\"artc4\"]", Store.str(ApiServer.store().find("categoryCustoms", "userId", "u2"), "categoryList"));
        assertEquals(Arrays.asList("推荐", "书法", "绘画", "摄影"), tabs(open()));
    }

    @Test
    public void aCategoryTappedAmongMyCategoriesOpensItsWorks() throws Exception {
        TestServer.login("lisi", "123456");
        ProductionListActivity list = open();
        // The my-channel list has no entry for the first, unfiltered tab, so the pager index is
        // one more than the list position. With tabs [推荐, 舞蹈, 书法, 绘画], tab is 2 and item 1 is
        // clicked.
        int tab = tabs(list).indexOf("书法");
        list.findViewById(R.id.add_btn).performClick();
        ActivityController<AddChannelActivity> channels = Robolectric.buildActivity(AddChannelActivity.class,
                started(list, AddChannelActivity.class)).setup();
        click(channels.get().findViewById(R.id.mchannel_recyclerview), tab - 1);
        channels.pause();
        // Runs the main looper so the editor's pause reaches the list before its current page is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(tab, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("行书《将进酒》"), titles(list, tab));
    }

    @Test
    public void aWorkIsPublishedWithPicturesLabelsAndACover() throws Exception {
        TestServer.login("zhangsan", "abc123");
        PublishProductionActivity publish = Robolectric.buildActivity(PublishProductionActivity.class,
                new Intent().putExtra("isImg", true)).setup().get();
        // A file named a-work.png is put in the picker folder under the app's external files dir.
        // The wait after the add-resource tap passes once the resource list becomes visible.
        File folder = new File(publish.getExternalFilesDir(null), "picker");
        folder.mkdirs();
        Files.write(new File(folder, "a-work.png").toPath(), new byte[]{1, 2, 3});

        ((EditText) publish.findViewById(R.id.title_et)).setText("楷书《岳阳楼记》");
        ((EditText) publish.findViewById(R.id.et_content)).setText("新作");
        chooseCategoryAndLabel(publish, "书法", "楷书");
        tap(publish.findViewById(R.id.add_resource_iv));
        TestServer.waitFor(() -> publish.findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE);
        // The top bar's next button opens the cover screen and passes the chosen category id and
        // label as extras.
        tap(next(publish));
        Intent cover = started(publish, SettingCoverActivity.class);
        // The 书法 category is sent as the classification artc2.
        assertEquals("artc2", cover.getStringExtra("classification"));
        assertEquals("楷书", cover.getStringExtra("label"));
        SettingCoverActivity setting = Robolectric.buildActivity(SettingCoverActivity.class, cover).setup().get();
        tap(setting.findViewById(R.id.publish_btn));
        // Publishing finishes the cover screen, so waiting for that means the work has reached the
        // store.
        TestServer.waitFor(() -> setting.isFinishing());

        JsonObject work = ApiServer.store().find("works", "title", "楷书《岳阳楼记》");
        assertEquals("u1", Store.str(work, "userId"));
        assertEquals("[\"楷书\"]", Store.str(work, "labelList"));
        // No cover was picked, so the stored cover equals the first image path passed to the cover
        // screen.
        assertEquals(cover.getStringArrayListExtra("imgList").get(0), Store.str(work, "frontCover"));
        assertNotNull(started(setting, ProductionListActivity.class));
        // The new work comes first on the 书法 tab.
        assertEquals("楷书《岳阳楼记》", titles(open(), 2).get(0));
        String[] homepage = new String[1];
        // Calls the user home-page endpoint directly with u1 and type 1. The one-element array
        // lets the callback hand its body to the waiting lambda.
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserIndexList").upJson("{\"userId\":\"u1\",\"type\":1}")
                .execute(String.class).subscribe(body -> homepage[0] = body);
        TestServer.waitFor(() -> homepage[0] != null);
        assertTrue(homepage[0].contains("楷书《岳阳楼记》"));
        // Removes the published work so that other tests still count three works, as
        // worksAreBrowsedByCategory does.
        ApiServer.store().remove("works", work);
    }

    @Test
    public void onlyAUserWithARealNamePublishes() throws Exception {
        TestServer.login("lisi", "123456");
        ProductionListActivity unconfirmed = open();
        // lisi has no confirmed real name, so the fab shows a dialog, and confirming it opens
        // CertificationActivity with isAuth false. The default of true makes a missing extra fail
        // the check.
        tap(unconfirmed.findViewById(R.id.fab));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(false, started(unconfirmed, CertificationActivity.class).getBooleanExtra("isAuth", true));

        TestServer.login("zhangsan", "abc123");
        ProductionListActivity confirmed = open();
        tap(confirmed.findViewById(R.id.fab));
        // zhangsan passes the check. The video menu button opens the publish screen with isImg
        // false, and a default of true again catches a missing extra.
        tap(confirmed.findViewById(R.id.publish_menu_button_video));
        assertEquals(false, started(confirmed, PublishProductionActivity.class).getBooleanExtra("isImg", true));
    }

    @Test
    public void publishingWithoutTitleOrPicturesGivesTheCodesMessages() throws Exception {
        TestServer.login("zhangsan", "abc123");
        PublishProductionActivity publish = Robolectric.buildActivity(PublishProductionActivity.class,
                new Intent().putExtra("isImg", true)).setup().get();
        // With nothing filled in, the title check is the one that fires.
        tap(next(publish));
        assertEquals("请填写标题!", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.title_et)).setText("无图作品");
        ((EditText) publish.findViewById(R.id.et_content)).setText("描述");
        chooseCategoryAndLabel(publish, "绘画", "国画");
        tap(next(publish));
        // Everything is filled in except a resource, so the resource check is the one left to
        // fire.
        assertEquals("请添加作品资源!", ShadowToast.getTextOfLatestToast());
    }

    private static void chooseCategoryAndLabel(PublishProductionActivity publish, String category, String label) {
        // The category dialog fills in asynchronously, so each poll clicks the layout again until
        // a row with the category's text appears, and only then clicks that row.
        TestServer.waitFor(() -> {
            publish.findViewById(R.id.select_category_layout).performClick();
            View row = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), category);
            if (row != null) {
                row.performClick();
            }
            return row != null;
        });
        tap(publish.findViewById(R.id.add_label_iv));
        // The label screen is built from the intent the add-label button produced.
        Intent labels = started(publish, AddLabelActivity.class);
        AddLabelActivity adding = Robolectric.buildActivity(AddLabelActivity.class, labels).setup().get();
        // Positions in the label list are taken to match positions in the non-selected list
        // carried by the "bean" extra, so the label is clicked by its index there.
        List<CategoryBean.SelectedListBean> offered = ((CategoryBean) labels.getSerializableExtra("bean")).getNonSelectedList();
        for (int i = 0; i < offered.size(); i++) {
            if (offered.get(i).getDisplayName().equals(label)) {
                click(adding.findViewById(R.id.label_recyclerview), i);
            }
        }
        tap(adding.findViewById(R.id.finish_btn));
        // The label screen was built separately, so its result intent is handed to the publish
        // screen by hand, as an OK result for the label request.
        shadowOf(publish).receiveResult(labels, Activity.RESULT_OK, shadowOf(adding).getResultIntent());
    }

    /** The intent of the activity of class cls that the activity started (waiting for it). */
    public static Intent started(Activity activity, Class<?> cls) {
        // A one-element array so the polling lambda can store the match.
        Intent[] found = new Intent[1];
        TestServer.waitFor(() -> {
            // Each poll drains every queued intent. The last intent that matches cls is kept and
            // all others are discarded, so a later call cannot see them.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Builds the list screen with its title extra and returns once the pager has an adapter, so
     * tabs() and titles() can read it.
     */
    static ProductionListActivity open() {
        ProductionListActivity activity = Robolectric.buildActivity(ProductionListActivity.class,
                new Intent().putExtra("title", "艺术交流")).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    /**
     * Page titles in pager order, taken from the pager's adapter.
     */
    private static List<String> tabs(ProductionListActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return tabs;
    }

    /** The titles the tab's fragment shows. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(ProductionListActivity activity, int tab) {
        // Selecting the tab first lets its fragment create its view. The second wait needs loaded
        // data, so a tab with no works never satisfies it.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        View page = ((FragmentAdapter) pager.getAdapter()).getItem(tab).getView();
        TestServer.waitFor(() -> page != null && page.findViewById(R.id.recyclerview) != null);
        BaseQuickAdapter<AppreciateBean.ListBean, ?> adapter = (BaseQuickAdapter<AppreciateBean.ListBean, ?>)
                ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter();
        TestServer.waitFor(() -> !adapter.getData().isEmpty());
        List<String> titles = new ArrayList<>();
        for (AppreciateBean.ListBean bean : adapter.getData()) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    /**
     * Measures and lays out the list at 1080x1920 so that view holders exist for the visible
     * positions. A position that was not laid out yields a null holder, and the click then throws.
     */
    static void click(View recyclerView, int position) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Takes back the user's likes, collects and follows of the objects (the store is shared by all tests). */
    public static void undo(String userId, String... objectIds) {
        // For each of the three collections, removes every record of the user whose objectId is
        // one of the given ids. Ids with no records are skipped without error.
        List<String> ids = Arrays.asList(objectIds);
        for (String collection : new String[]{"likes", "collects", "attents"}) {
            for (JsonObject mark : ApiServer.store().where(collection, o -> userId.equals(Store.str(o, "userId"))
                    && ids.contains(Store.str(o, "objectId")))) {
                ApiServer.store().remove(collection, mark);
            }
        }
    }

    /** A click between runs of the main looper (ButterKnife's clicks are debounced until it runs). */
    public static void tap(View view) {
        // The looper is run before the click so an earlier click's debounce has ended, and after
        // it so the click's queued work is done.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The top bar's "next" button (id 2). */
    private static View next(Activity activity) {
        // The first ImageButton with id 2 in depth-first order, or null if there is none.
        return find(activity.getWindow().getDecorView(), v -> v instanceof android.widget.ImageButton && v.getId() == 2);
    }

    /**
     * Needs an exact text match and returns the first such view in depth-first order, or null.
     */
    static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Checks the root itself before its children, so a matching root is returned at once. Children
     * are searched in index order and the first match wins; the result is null if nothing matches.
     */
    public static View find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
