/*
 * Loads the whole chapter list for bookId in one request and keeps it twice. list feeds the rows,
 * and songInfos holds one SongInfo per chapter in the same order, with its id, cover, title, play
 * count and full URL. A tap picks the reader by bookFormat and passes songInfos along, so the
 * readers can find the chapter's file by its id or, for audio, by the tapped position. There is no
 * paging or refresh; the data is fetched once in initData.
 */
package com.elveza.book;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's chapters (extras: "id" the book, "type" its bookFormat 0-3, "bookname", "number" of
 * chapters); a tapped chapter opens in the reader of the book's format.
 */
public class CatalogueActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;
    @BindView(R.id.stateview)
    XLoadingView xloading;
    private final List<CatalogueBean.DatasBean> list = new ArrayList<>();
    private final ArrayList<SongInfo> songInfos = new ArrayList<>();
    private BaseQuickAdapter<CatalogueBean.DatasBean, BaseViewHolder> adapter;
    private String bookId;
    private String bookname;
    private int bookFormat;

    @Override
    public int getLayoutId() {
        return R.layout.book_list_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bookId = getIntent().getStringExtra("id");
        bookFormat = getIntent().getIntExtra("type", 0);
        bookname = getIntent().getStringExtra("bookname");
        // The title joins the book name with the "number" extra, which defaults to 0 when absent.
        toolbar.setTitle(bookname + " 共" + getIntent().getIntExtra("number", 0) + "章");
        adapter = new BaseQuickAdapter<CatalogueBean.DatasBean, BaseViewHolder>(R.layout.book_catalogue_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, CatalogueBean.DatasBean item) {
                helper.setText(R.id.title_tv, item.getTitle());
                helper.setText(R.id.read_num_tv, String.valueOf(item.getBrowseNo()));
            }
        };
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("bookId", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/app-appChapterList").upJson(json.toString())
                .execute(CatalogueBean.class)
                .subscribe(new ProgressSubscriber<CatalogueBean>(activity) {
                    @Override
                    public void onSuccess(CatalogueBean bean) {
                        // A null reply, a null datas field and an empty list all end at the empty
                        // view, leaving both lists empty.
                        if (bean == null || bean.getDatas() == null || bean.getDatas().isEmpty()) {
                            xloading.showEmpty();
                            return;
                        }
                        list.addAll(bean.getDatas());
                        // Runs over list right after it was first filled, so songInfos ends with
                        // exactly one entry per chapter, and position i in one matches position i
                        // in the other.
                        for (CatalogueBean.DatasBean item : list) {
                            SongInfo songInfo = new SongInfo();
                            songInfo.setSongId(item.getId());
                            songInfo.setSongCover(item.getCover());
                            // Chapter urls are joined to Constants.BASE_URL here, and
                            // AudioReadActivity and PDFReadActivity use the joined string as the
                            // full address.
                            songInfo.setSongUrl(Constants.BASE_URL + item.getUrl());
                            songInfo.setSongName(item.getTitle());
                            songInfo.setPlayCount(item.getBrowseNo());
                            songInfos.add(songInfo);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        String id = list.get(position).getId();
        Router router = Router.newIntent(activity).putString("id", id).putString("bookname", bookname);
        switch (bookFormat) {
            case 0:
                // Formats 0 and 1 get the chapter id plus songInfos; PDFReadActivity looks the id
                // up among the SongInfo ids set above to find the file.
                router.putParcelableArrayList("songInfos", songInfos).to(TxtReadActivity.class);
                break;
            case 1:
                router.putParcelableArrayList("songInfos", songInfos).to(PDFReadActivity.class);
                break;
            case 2:
                router.putParcelableArrayList("songInfos", songInfos).putString("bookId", bookId)
                        .putInt("acFlag", 1).putInt("position", position).to(AudioReadActivity.class);
                break;
            default:
                // Any format other than 0, 1 or 2 goes to the video reader, which gets the book id
                // and the chapter count instead of songInfos.
                router.putString("bookId", bookId).putInt("chapterNo", list.size()).to(VideoReadActivity.class);
                break;
        }
        router.launch();
    }
}
