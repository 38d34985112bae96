/*
 * Renders each circle post into one of two row layouts, chosen by the item's type: a content
 * layout with a picture grid or video player, or a layout with a single picture. convert binds the
 * publisher, the counts, the like state and the follow button. It then decides whether the text
 * and media come from the post itself or, for a forward (circle type 2 with forwarded content
 * attached), from the original post. It hands the media to showMedia. The follow button is hidden
 * on the signed-in user's own posts.
 */
package com.elveza.app.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.CircleBean;
import com.elveza.commonlib.adapter.ImgAdapter;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

/**
 * The circle feed: the publisher, the text, the pictures or video (a forward shows the forwarder's
 * words above the original), the place, and forward / comment / like buttons whose clicks go to
 * the OnItemChildClickListener.
 */
public class CircleListAdapter extends BaseMultiItemQuickAdapter<CircleBean.DatasBean, BaseViewHolder> {

    public CircleListAdapter(List<CircleBean.DatasBean> data) {
        super(data);
        // Maps each item type to its layout; BaseMultiItemQuickAdapter picks the layout from the
        // item's own type, so an ITEM_IMAGE_ONE row always gets the single-picture layout.
        addItemType(CircleBean.DatasBean.ITEM_CONTENT, R.layout.item_circle_list_content);
        addItemType(CircleBean.DatasBean.ITEM_IMAGE_ONE, R.layout.item_circle_list_one_img);
    }

    /** Shows the list again after the item at position changed. */
    public void notifyData(List<CircleBean.DatasBean> list, int position) {
        // The list argument is not read. Only position is used, shifted by the header count
        // because adapter positions include header views; for example, position 2 with one header
        // redraws adapter position 3.
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean.DatasBean item) {
        // Registers the five clickable children so that taps on them reach the
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.comment_tv)
                .addOnClickListener(R.id.like_tv)
                .addOnClickListener(R.id.attention_btn)
                .addOnClickListener(R.id.transmit_tv)
                .addOnClickListener(R.id.transmit_bg_layout);
        helper.setText(R.id.name_tv, item.getPublisherNickName())
                .setText(R.id.time_tv, item.getCreateTime())
                .setText(R.id.location_tv, item.getAddress() == null ? "" : item.getAddress())
                .setText(R.id.transmit_tv, String.valueOf(item.getShareNo()))
                .setText(R.id.comment_tv, String.valueOf(item.getCommentNo()))
                .setText(R.id.like_tv, String.valueOf(item.getLikeNo()));
        GlideImageLoader.getInstance().displayHeadImage(mContext, item.getPublisherIcon(), (ImageView) helper.getView(R.id.head_img));
        ((CheckBox) helper.getView(R.id.like_tv)).setChecked(item.getIsLike() == 1);
        ImageView attention = helper.getView(R.id.attention_btn);
        attention.setImageResource(item.getIsAttention() == 1 ? R.drawable.icon_attention_yes : R.drawable.icon_attention_no);
        // A post counts as the user's own only when someone is signed in and the stored user id
        // equals the publisher id. The login check comes first, so getUserInfo is never called for
        // a signed-out user.
        boolean mine = TokenManager.getInstance().isLogin()
                && UserManager.getInstance().getUserInfo().getId().equals(item.getPublisherId());
        attention.setVisibility(mine ? View.GONE : View.VISIBLE);

        // Set by either branch below: the type and URLs of whatever media the row shows.
        int contentType;
        List<String> media;
        View transmitContent = helper.getView(R.id.transmit_content_tv);
        // A forward (circle type 2) whose original is attached shows the forwarder's words in the
        // extra text line, and the original as '@name：content' in the framed describe area.
        // Anything else, including type 2 with no original, shows its own content there with no
        // frame and no extra line.
        if (item.getCircleType() == 2 && item.getForwardContent() != null) {
            CircleBean.DatasBean.ForwardContentBean original = item.getForwardContent();
            transmitContent.setVisibility(View.VISIBLE);
            helper.setText(R.id.transmit_content_tv, item.getContent());
            helper.getView(R.id.transmit_bg_layout).setBackgroundResource(R.drawable.common_bt_bg_hollow2);
            // A missing nickname becomes empty, so the span below still has a valid end.
            String name = original.getPublisherNickName() == null ? "" : original.getPublisherNickName();
            SpannableString text = new SpannableString("@" + name + "：" + original.getContent());
            // Colours the '@' plus the name, which is name.length() + 1 characters. For the name
            // 'Li', the span covers characters 0 to 2, '@Li', and leaves the full-width colon and
            // the content uncoloured.
            text.setSpan(new ForegroundColorSpan(0xffff8342), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.describe_tv, text);
            contentType = original.getContentType();
            media = original.getImageOrVideoUrls();
        } else {
            transmitContent.setVisibility(View.GONE);
            helper.getView(R.id.transmit_bg_layout).setBackgroundResource(0);
            helper.setText(R.id.describe_tv, item.getContent());
            contentType = item.getContentType();
            media = item.getImageOrVideoUrls();
        }
        // Hides the describe line when the text just set is empty; reading the view's text covers
        // both branches.
        helper.getView(R.id.describe_tv).setVisibility(TextUtils.isEmpty(((android.widget.TextView) helper.getView(R.id.describe_tv)).getText()) ? View.GONE : View.VISIBLE);
        showMedia(helper, contentType, media);
    }

    /**
     * Shows media for the row's layout. contentType 1 fills a three-column grid of pictures.
     * contentType 2 plays a video, using the first URL, prefixed with Constants.IMG_URL, for both
     * the cover and the stream. With no media or any other type, both views are hidden.
     */
    private void showMedia(BaseViewHolder helper, int contentType, List<String> media) {
        boolean any = media != null && !media.isEmpty();
        // The single-picture layout has neither grid nor player, so only the first URL is loaded
        // into one_img and the method returns.
        if (helper.getItemViewType() == CircleBean.DatasBean.ITEM_IMAGE_ONE) {
            GlideImageLoader.getInstance().displayImage(mContext, media.get(0), (ImageView) helper.getView(R.id.one_img));
            return;
        }
        PRecyclerView grid = helper.getView(R.id.img_recyclerview);
        NiceVideoPlayer player = helper.getView(R.id.videoplayer);
        // Visibility is set on every bind, not only when media is shown, because row views are
        // recycled; otherwise a grid or player left visible by an earlier post would stay.
        grid.setVisibility(any && contentType == 1 ? View.VISIBLE : View.GONE);
        player.setVisibility(any && contentType == 2 ? View.VISIBLE : View.GONE);
        if (any && contentType == 1) {
            // Nested scrolling is off so the inner grid does not take scroll gestures from the
            // outer list, and a new ImgAdapter is built on each bind.
            grid.setNestedScrollingEnabled(false);
            grid.gridLayoutManager(mContext, 3);
            grid.setAdapter(new ImgAdapter(R.layout.circle_details_list_img_item, media));
        } else if (any && contentType == 2) {
            // Each bind gives the player a new controller. The cover is loaded into the
            // controller's image view, and the player is set up with the same URL.
            player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
            player.setController(controller);
            GlideImageLoader.getInstance().displayImage(mContext, Constants.IMG_URL + media.get(0), controller.imageView());
            player.setUp(Constants.IMG_URL + media.get(0), null);
        }
    }
}
