/*
 * Shows one row holding a vertical marquee of recent square activity. addData swaps in a new list
 * and asks for a rebind. onBindViewHolder then inflates one small view per entry, fills it with
 * nickname, a message built by SquareMsgUtil from time, operation type and model type, and an
 * avatar, and hands all of them to the marquee.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SquareBean;
import com.elveza.app.utils.SquareMsgUtil;
import com.elveza.app.weight.RxTextViewVerticalMore;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The culture square row: what users did lately, turning in a vertical marquee; a tap opens the
 * square.
 */
public class SquareAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private final Context context;
    private final MyItemClickListener listener;
    /**
     * Starts empty rather than null, so a bind before addData builds an empty marquee instead of
     * failing.
     */
    private List<SquareBean.DatasBean> list = new ArrayList<>();

    public SquareAdapter(Context context, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addData(List<SquareBean.DatasBean> list) {
        // Keeps the caller's list itself, without copying it.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_square, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RxTextViewVerticalMore marquee = holder.getView(R.id.square_content);
        List<View> views = new ArrayList<>();
        for (SquareBean.DatasBean bean : list) {
            // Inflating with the marquee as parent but attachToRoot false gives each view the
            // marquee's layout params without attaching it here.
            View view = LayoutInflater.from(context).inflate(R.layout.home_layout_square_item, marquee, false);
            ((TextView) view.findViewById(R.id.name_tv)).setText(bean.getNickName());
            ((TextView) view.findViewById(R.id.msg_tv)).setText(
                    SquareMsgUtil.getMsg(bean.getStrCreateTime(), bean.getOperationType(), bean.getModelType()));
            GlideImageLoader.getInstance().displayHeadImage(context, bean.getIcon(), (ImageView) view.findViewById(R.id.head_img));
            views.add(view);
        }
        marquee.setViews(views);
        // The views were built in list order, so a marquee index can be mapped back to its bean in
        // list.
        marquee.setOnItemClickListener((index, view) -> listener.onItemClick(view, index));
        // A tap elsewhere on the row reports index 0, the same value the first marquee entry
        // reports, so the listener can tell the two apart only by the view it receives.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, 0));
    }

    @Override
    public int getItemCount() {
        // Always one row, even when the list is empty.
        return 1;
    }
}
