/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent under
 * "list", opening at the index given by "item", and lets the user download the image on screen.
 * initData reads the list and builds a PagerAdapter that creates one zoomable PhotoView per page
 * and loads it through GlideImageLoader. A page listener keeps a "current/total" counter in step
 * with the selected page. The close button finishes the activity; the save button downloads the
 * current page's URL into Constants.IMAGE_CACHE_PATH, inserts the file into the media store and
 * broadcasts a scan request.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ImgViewPagerActivity extends BaseActivity {


    @BindView(R.id.save_iv)
    ImageView saveIv;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.pageSize)
    TextView pageSize;
    /**
     * Image URLs from the intent, shared by the adapter, the counter and the save handler. It is
     * only read after initData assigns it. If the "list" extra is missing, getStringArrayListExtra
     * returns null and list.size() throws a NullPointerException.
     */
    private ArrayList<String> list;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_img_view_pager;
    }

    @Override
    public void initData(Bundle bundle) {

        list = getIntent().getStringArrayListExtra("list");
        int item = getIntent().getIntExtra("item", 0);

        // The counter always starts at "1/n". When "item" is not 0, setCurrentItem at the end
        // fires onPageSelected and rewrites it. For example, item 2 of 5 becomes "3/5".
        pageSize.setText(1 + "/" + list.size());

        // Puts a 15 dp gap between pages, converted to pixels by the screen density; at density
        // 2.0 this is 30 px.
        mPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView is made for every instantiated page. The transition name is set
                // only on API 21 and above, where the method exists.
                PhotoView view = new PhotoView(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setTransitionName("img");
                }
                view.enable();
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideImageLoader.getInstance().displayImage(activity, list.get(position), view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem returned. isViewFromObject can
                // match by identity because the page object is the view itself.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {

                pageSize.setText((pos + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the listener is registered so the jump to the start page reaches
        // onPageSelected and corrects the counter.
        mPager.setCurrentItem(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fitsSystemWindows(false);
    }

    @OnClick({R.id.close, R.id.save_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.save_iv: {
                // A millisecond timestamp makes each save's file name distinct, so saving the same
                // image again does not overwrite the earlier file. The same name is reused as the
                // media store title.
                String name = System.currentTimeMillis() + ".jpg";
                // Downloads the URL of whichever page is showing at the moment of the click.
                EasyHttp.downLoad(list.get(mPager.getCurrentItem()))
                        .savePath(Constants.IMAGE_CACHE_PATH)
                        .saveName(name)
                        .execute(new DownloadProgressCallBack<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onComplete(String path) {
                                Toast.makeText(activity, "图片已保存到" + path, Toast.LENGTH_SHORT).show();
                                // 保存相册
                                try {
                                    // If the file cannot be found, the exception is only logged
                                    // and the scan broadcast below still runs.
                                    MediaStore.Images.Media.insertImage(getContentResolver(), path, name, null);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // Asks the media scanner to index the saved file by its file URI.
                                Uri uri = Uri.fromFile(new File(path));
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            }

                            @Override
                            public void update(long bytesRead, long contentLength, boolean done) {

                            }

                            @Override
                            public void onError(ApiException e) {
                                // A download failure only shows a toast; nothing is retried.
                                Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
            break;
        }
    }


}
