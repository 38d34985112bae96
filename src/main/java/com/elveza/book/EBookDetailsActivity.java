/*
 * Shows the detail page for an e-book, audio book or video course, and routes the user to the
 * matching reader, player, catalogue or comment screen. initData reads the type and id extras,
 * builds one comment list whose header holds the book facts and whose footer holds the
 * all-comments card and a horizontal list of liked books, then asks the presenter for book info,
 * comments, liked books and catalogue. The public load methods take those results and fill fields
 * that later taps read: bookFormat picks the reader, catalogueId and songInfos are passed on, and
 * detailsBean supplies name and counts. Opening a liked book starts a new instance of this same
 * screen.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.book.adapter.BookDetailsLikeAdapter;
import com.elveza.book.bean.BookDetailsBean;
import com.elveza.book.bean.BookListBean;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.book.bean.SongInfo;
import com.elveza.book.present.DetailsPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子书,有声书,课件详情页
 */
public class EBookDetailsActivity extends BaseActivity<DetailsPresent>
        implements View.OnClickListener {
    @BindView(R2.id.xloading)
    XLoadingView xloading;
    @BindView(R2.id.book_recyclerview)
    PRecyclerView bookRecyclerview;
    @BindView(R2.id.content_layout)
    SmartRefreshLayout contentLayout;
    /**
     * Filled only by loadCommentData and held by commentAdapter, so the adapter sees appended
     * items once it is notified.
     */
    private List<CommentBean.comment> commentList;
    private List<BookListBean.DatasBean> likeBookList;
    private CommentAdapter commentAdapter;
    private BookDetailsLikeAdapter likeAdapter;
    private ImageView coverHeadImg, back, shareIv;
    private QMUIRadiusImageView coverImg;
    private TextView titleTv;
    private TextView authorTv;
    private TextView sectionTv;
    private TextView section2Tv;
    private CustomRatingBar ratingbar;
    private TextView evaluateNumTv;
    private TextView readNumTv;
    private TextView introduceTv;
    private TextView commentNumTv;
    private TextView writeCommentTv;
    private TextView allCommentNumTv;
    private PRecyclerView likeRecyclerview;
    private LinearLayout labelLayout;
    private RelativeLayout catalogueLayout;
    private CardView allCommentLayout;
    /**
     * Set from the book record or by addBookCallback; while true, the join button sends no request
     * and only shows the joined state again.
     */
    private boolean isMyBookcase = false;
    @BindView(R2.id.join_bookrack_tv)
    TextView joinBookrackTv;
    @BindView(R2.id.go_read_tv)
    TextView goReadTv;
    //-1阅读,2收听,3观看
    private int type;
    private String catalogueId;
    private String bookId;
    //阅读页面标识    0文本，1图书，2有声，3视频
    private int bookFormat = -1;
    /**
     * One entry per catalogue chapter, built in loadCatalogueListData and handed whole to the
     * text, PDF and audio screens.
     */
    private ArrayList<SongInfo> songInfos;
    private BookDetailsBean detailsBean;

    @Override
    public DetailsPresent newP() {
        return new DetailsPresent();
    }

    @Override
    public int getLayoutId() {
        // Sets the inherited isHidenTitle flag to true as part of returning the layout.
        isHidenTitle = true;
        return R.layout.activity_ebook_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // type must be read before initRecyclerView, because the liked-books adapter is built with
        // the value type holds at that moment.
        type = getIntent().getIntExtra("type", -1);
        bookId = getIntent().getStringExtra("id");
        initRecyclerView();
        // The four requests are only started here; the page content is filled later by the public
        // load methods below.
        getP().getBookInfo(bookId);
        getP().getComment(bookId);
        getP().getGoodBookList(bookId);
        getP().getCatalogueListData(bookId);
        //动态修改按钮文字
        switch (type){
            case -1:
                //电子书
                goReadTv.setText("开始阅读");
                break;
            case 3:
                goReadTv.setText("开始播放");
                break;
            case 2:
                goReadTv.setText("开始收听");
                break;
        }

    }

    private void initRecyclerView() {
        commentList = new ArrayList<>();
        likeBookList = new ArrayList<>();
        songInfos = new ArrayList<>();
        // The header and footer are inflated with no parent and handed to the comment adapter, so
        // the book facts, comments and liked books all scroll as one list.
        View headView = LayoutInflater.from(activity).inflate(R.layout.activity_book_details_head, null);
        View footView = LayoutInflater.from(activity).inflate(R.layout.activity_book_details_bottom, null);
        initHeadFooterView(headView, footView);
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList, true, true);
        commentAdapter.setHeaderView(headView);
        commentAdapter.setFooterView(footView);
        bookRecyclerview.verticalLayoutManager(activity);
        bookRecyclerview.setAdapter(commentAdapter);
        // Comment row taps go to this activity's onItemClick, which passes them to the superclass
        // and opens nothing itself.
        commentAdapter.setOnItemClickListener(this);
    }

    private void initHeadFooterView(View headView, View footView) {
        coverHeadImg = (ImageView) headView.findViewById(R.id.cover_head_img);
        back = (ImageView) headView.findViewById(R.id.back);
        shareIv = (ImageView) headView.findViewById(R.id.share_iv);
        back = (ImageView) headView.findViewById(R.id.back);
        coverImg = (QMUIRadiusImageView) headView.findViewById(R.id.cover_img);
        titleTv = (TextView) headView.findViewById(R.id.title_tv);
        authorTv = (TextView) headView.findViewById(R.id.author_tv);
        sectionTv = (TextView) headView.findViewById(R.id.section_tv);
        section2Tv = (TextView) headView.findViewById(R.id.section2_tv);
        ratingbar = (CustomRatingBar) headView.findViewById(R.id.ratingbar);
        evaluateNumTv = (TextView) headView.findViewById(R.id.evaluate_num_tv);
        readNumTv = (TextView) headView.findViewById(R.id.read_num_tv);
        introduceTv = (TextView) headView.findViewById(R.id.introduce_tv);
        commentNumTv = (TextView) headView.findViewById(R.id.comment_num_tv);
        writeCommentTv = (TextView) headView.findViewById(R.id.write_comment_tv);
        labelLayout = (LinearLayout) headView.findViewById(R.id.label_layout);
        catalogueLayout = (RelativeLayout) headView.findViewById(R.id.catalogue_layout);
        allCommentLayout = (CardView) footView.findViewById(R.id.all_comment_layout);
        allCommentNumTv = (TextView) footView.findViewById(R.id.all_comment_num_tv);
        likeRecyclerview = (PRecyclerView) footView.findViewById(R.id.like_recyclerview);
        // The liked-books adapter is handed the current type, and shares likeBookList, so
        // loadGoodList only needs to append and notify.
        likeAdapter = new BookDetailsLikeAdapter(R.layout.activity_booke_details_like_list_item, likeBookList, type);
        likeRecyclerview.addItemDecoration(new DividerItemDecoration(activity, -1));
        likeRecyclerview.horizontalLayoutManager(activity);
        likeRecyclerview.setAdapter(likeAdapter);
        // Liked-book taps reach the same onItemClick as comment taps; the adapter identity check
        // there tells them apart.
        likeAdapter.setOnItemClickListener(this);
        back.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        catalogueLayout.setOnClickListener(this);
        writeCommentTv.setOnClickListener(this);
        allCommentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {//返回
            finish();
        } else if (viewId == R.id.catalogue_layout) {//点击目录跳转到目录页面
            // Uses detailsBean and passes bookFormat, not type, as "type"; it needs loadBookInfo
            // to have run first.
            Router.newIntent(activity)
                    .putString("id", bookId)
                    .putInt("type", bookFormat)
                    .putString("bookname", detailsBean.getBookName())
                    .putInt("number", detailsBean.getChapterNo())
                    .to(CatalogueActivity.class)
                    .launch();
        } else if (viewId == R.id.write_comment_tv) {//填写评论
            if (isLogin()) {
                // Only a logged-in user reaches the evaluate screen; the book id is sent both as
                // "id" and as "orderId", with a fixed type of 27.
                ARouter.getInstance().build("/evaluate/go").withString("id", bookId).withString("orderId", bookId).withInt("type", 27).withBoolean("isBook", true).navigation();
            } else {
                showNoLogin();
            }
        } else if (viewId == R.id.all_comment_layout) {//点击查看全部评论
            // Viewing all comments needs no login; the comment list gets the book id as objectId
            // with type 2.
            ARouter.getInstance().build("/comment/list").withString("objectId", bookId).withInt("type", 2).withBoolean("isBook", true).navigation();
        }
    }


    @OnClick({R2.id.go_read_tv, R2.id.join_bookrack_tv})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.go_read_tv) {
            // Chooses the screen by the format from the book record, not by the launch type. For
            // example, a book opened with type -1 whose record has format 2 opens
            // AudioReadActivity.
            switch (bookFormat) {
                case 0://文本/txt
                    // catalogueId is the first chapter's id. It is still null if the catalogue has
                    // not arrived, and songInfos is then empty.
                    Router.newIntent(activity)
                            .putString("id", catalogueId)
                            .putString("bookname", detailsBean.getBookName())
                            .putParcelableArrayList("songInfos", songInfos)
                            .to(TxtReadActivity.class)
                            .launch();
                    break;
                case 1://图书/pdf
                    Router.newIntent(activity)
                            .putString("id", catalogueId)
                            .putString("bookname", detailsBean.getBookName())
                            .putParcelableArrayList("songInfos", songInfos)
                            .to(PDFReadActivity.class)
                            .launch();
                    break;
                case 2://有声 音频
                    // The audio player gets the whole chapter list rather than catalogueId, so it
                    // can play through every chapter.
                    Router.newIntent(activity)
                            .putParcelableArrayList("songInfos", songInfos)
                            .putString("bookname", detailsBean.getBookName())
                            .putInt("commenNum", detailsBean.getCommentNo())
                            .putString("bookId",bookId)
                            .putInt("acFlag",0)
                            .to(AudioReadActivity.class)
                            .launch();
                    break;
                case 3://视频
                    // The video screen gets the first chapter id, the book id and the counts from
                    // detailsBean.
                    Router.newIntent(activity)
                            .putString("id", catalogueId)//单品Id,从章节接口获取
                            .putString("bookId", bookId)//bookId
                            .putString("bookname", detailsBean.getBookName())
                            .putInt("commenNum", detailsBean.getCommentNo())
                            .putInt("browseNo", detailsBean.getBrowseNo())
                            .putInt("chapterNo", detailsBean.getChapterNo())
                            .to(VideoReadActivity.class)
                            .launch();
                    break;

            }
        } else if (viewId == R.id.join_bookrack_tv) {//加入书架
            if (isLogin()) {
                // Only a book not yet on the shelf triggers a request; an already-joined book just
                // shows the joined state again without a network call.
                if (!isMyBookcase) {
                    getP().addBookCase(bookId);
                } else {
                    showToast("已加入");
                    joinBookrackTv.setText("已加入");
                    joinBookrackTv.setTextColor(getResources().getColor(R.color.text_middle));
                }
            } else {
                showNoLogin();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Taps from the comment adapter stop here after the superclass has handled them.
        if (adapter != likeAdapter) {
            return;
        }
        // Opens the liked book in a new instance of this screen on top of the current one, keeping
        // the current type rather than the liked book's own format.
        Router.newIntent(activity).putString("id", likeBookList.get(position).getId()).putInt("type", type).to(EBookDetailsActivity.class).launch();
    }

    /**
     * Appends comments to the shared list without clearing it, so repeated calls add to what is
     * shown. A null body or an empty list changes nothing.
     */
    public void loadCommentData(CommentBean data) {
        if (data != null) {
            List<CommentBean.comment> list = data.datas;
            if (list.size() > 0) {
                for (int j = 0, i = list.size(); j < i; j++) {
                    commentList.add(list.get(j));
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills chapter state that is read only later, when start is tapped; the adapters are not
     * touched here.
     */
    public void loadCatalogueListData(CatalogueBean data) {
        if (data != null) {
            List<CatalogueBean.DatasBean> list = data.getDatas();
            int size = list.size();
            if (size > 0) {
                // The first chapter becomes the start point. For three chapters, catalogueId is
                // chapter one's id and songInfos grows by three.
                catalogueId=list.get(0).getId();
                for (int i = 0; i < size; i++) {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongId(list.get(i).getId());//段落id (单品ID)
                    songInfo.setSongCover(list.get(i).getCover());
                    // Chapter urls are joined to Constants.BASE_URL, so the url must be a path
                    // relative to that base.
                    songInfo.setSongUrl(Constants.BASE_URL + list.get(i).getUrl());
                    songInfo.setSongName(list.get(i).getTitle());
                    songInfo.setPlayCount(list.get(i).getBrowseNo());
                    // Entries are appended, not replaced, so a second call would list each chapter
                    // twice.
                    songInfos.add(songInfo);
                }
            }
        }
    }

    public void loadBookInfo(BookDetailsBean data) {
        if (data!=null) {
            // Storing the record before anything else lets the catalogue, reader and player
            // launches read its name and counts.
            detailsBean=data;
            // The loading view switches to content only when a non-null record arrives; a null
            // record leaves it as it was.
            xloading.showContent();
            bookFormat = data.getBookFormat();
            titleTv.setText(data.getBookName());
            authorTv.setText(data.getAuthor());
            sectionTv.setText("章节 " + data.getChapterNo() + "章");
            ratingbar.setStar(data.getStar());
            evaluateNumTv.setText(data.getCommentNo() + " 评论");
            commentNumTv.setText("读者评论" + data.getCommentNo());
            // The read count label follows the launch type, with -1 for readers, 2 for listeners
            // and 3 for viewers. Any other type keeps the layout's text.
            switch (type) {
                case -1:
                    readNumTv.setText(data.getBrowseNo()+"人阅读");
                    break;
                case 2:
                    readNumTv.setText(data.getBrowseNo()+"人收听");
                    break;
                case 3:
                    readNumTv.setText(data.getBrowseNo()+"人观看");
                    break;
            }
            introduceTv.setText(data.getAbstractX());
            section2Tv.setText("共 " + data.getChapterNo() + "章");
            allCommentNumTv.setText("全部评论" + data.getCommentNo() + "条");
            creatTab(data.getLabelList());
            // Any value other than 0 counts as already on the shelf.
            isMyBookcase = data.getIsMyBookcase() == 0 ? false : true;
            if (isMyBookcase) {
                joinBookrackTv.setText("已加入");
                joinBookrackTv.setTextColor(getResources().getColor(R.color.text_middle));
            }
            // The same cover url fills both the dimmed header background and the rounded cover
            // image.
            GlideImageLoader.getInstance().displayDimImage(activity, data.getCover(), coverHeadImg);
            GlideImageLoader.getInstance().displayImage(activity, data.getCover(), coverImg);
        }
    }

    public void loadGoodList(List<BookListBean.DatasBean> data) {
        if (data!=null&&data.size()>0){
            likeBookList.addAll(data);
            likeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the button as joined whatever flag is passed in (false: the book was on the shelf
     * already), and sets isMyBookcase so a later tap sends no request.
     */
    public void addBookCallback(boolean data) {
        isMyBookcase = true;
        joinBookrackTv.setText("已加入");
        joinBookrackTv.setTextColor(getResources().getColor(R.color.text_middle));
    }

    private void creatTab(List<String> data) {
        // Each label becomes its own inflated TextView added after any already in labelLayout; an
        // empty list adds nothing.
        int size = data.size();
        for (int i = 0; i < size; i++) {
            TextView LabelTv = (TextView) LayoutInflater.from(activity).inflate(R.layout.label_view, null);
            LabelTv.setText(data.get(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 20 is in pixels, since LinearLayout.LayoutParams margins are set in pixels.
            lp.setMargins(0, 0, 20, 0);   //设置每个标签的右边距
            LabelTv.setLayoutParams(lp);
            labelLayout.addView(LabelTv);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the inherited fitsSystemWindows with false on every resume, not just the first.
        fitsSystemWindows(false);
    }

}
