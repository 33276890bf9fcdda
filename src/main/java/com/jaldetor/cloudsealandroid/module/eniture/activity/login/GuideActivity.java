/*
 * Shows a full-screen, swipeable set of three guide images with a row of gray dots and a red dot
 * that slides over them as the pages move. onCreate binds the views, fills the ViewPager with one
 * ImageView per entry of imgs, and adds one gray dot per entry, so the page and dot counts stay
 * equal. The activity listens to its own ViewPager: scrolling moves the red dot, and selecting a
 * page shows the start text only on the first page and the start button only on the last. Either
 * control marks the guide as seen and opens the main screen.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.GuideVPAdapter;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页，带圆点指示器
 * 实现ViewPager的滑动监听，当滑动的时候，计算红色点应该滑动的距离.
 * - 滑动计算公式：移动距离 = 间距 * positionOffset + position(当前页面的索引，从0开始) * 间距
 * - ViewPager的onPageScrolled回调方法中有三个参数:
 *     1. position:当前选中的页面的位置索引，从0开始
 *     2. positionOffset:当前选中的页面的偏移百分比
 *     3. positionOffsetPixels:当前选中的页面的偏移像素
 */
public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Filled in initViewPager and handed to the adapter, with one ImageView per drawable in imgs,
     * in the same order.
     */
    private List<ImageView> views;
    @BindView(R.id.container_gray_point)
    LinearLayout containerGrayPoint; // 灰色圆点容器
    /**
     * Its length sets both the page count and the dot count; onPageScrolled needs at least two
     * entries because it reads dot children 0 and 1.
     */
    private int[] imgs = new int[]{ // 图片资源id
            R.drawable.guide_page1,
            R.drawable.guide_page2,
            R.drawable.guide_page3
    };

    @BindView(R.id.red_point)
    View redPoint;
    /**
     * Pixel distance between neighbouring gray dots; 0 means not yet measured, and it is filled on
     * the first scroll callback.
     */
    private int width;

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.bt_start)
    TextView btStart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // Must run after setContentView so the annotated fields are found in the inflated layout
        // before initViewPager and initGrayPoint use them.
        ButterKnife.bind(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViewPager();
        initGrayPoint();
    }


    // 开始体验
    @OnClick({R.id.bt_start, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
            // Both ids share one path; the IS_GUIDE flag is what LauncherActivity checks on later
            // launches to skip the guide and go through login.
            case R.id.bt_start:
                // 更新sp的标记为：是否已经访问过引导页
                SPUtils.setBoolean(this, "IS_GUIDE", true);
                // 跳转主页面
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the guide from the back stack, so Back on the main screen does
                // not return here.
                finish();
                break;
        }
    }

    /**
     * 设置ViewPager
     */
    private void initViewPager() {
        views = new ArrayList<>();
        // 遍历图片---->ImageView
        for (int img : imgs) {
            ImageView iv = new ImageView(this);
            // 设置图片铺满屏幕
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 设置图片资源
            iv.setImageResource(img);
            // 添加ImageView到集合
            views.add(iv);
        }

        vp.setAdapter(new GuideVPAdapter(views));
        // The activity itself receives the scroll and selection events that move the red dot and
        // toggle the start views.
        vp.addOnPageChangeListener(this);
    }

    /**
     * 设置灰色圆点
     */
    private void initGrayPoint() {
        // 1. 每张图片对应一个圆点
        for (int i = 0; i < imgs.length; i++) {
            // 2. 创建View对象
            View pointView = new View(this);
            // 3. 设置宽高
            int len = UiUtils.dip2px(10);
            // Each dot is len pixels square (10dp converted) with a 20-pixel right margin, which
            // is what the spacing measured in onPageScrolled is built from.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(len, len);
            // 4. 设置右边距
            params.rightMargin = 20;
            // 5. 设置背景，按钮样式
            pointView.setBackgroundResource(R.drawable.point_gray_bg);
            // 6. 添加到容器
            containerGrayPoint.addView(pointView, params);
        }
    }

    // 圆点间距在onCreate中尚未布局完成，因此在首次滑动时计算
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 红点的leftMargin = 圆点间距 * 屏幕移动的百分比 + 当前页索引 * 圆点间距
        if (width == 0) {
            // 第2个与第1个圆点的距离
            width = containerGrayPoint.getChildAt(1).getLeft() - containerGrayPoint.getChildAt(0).getLeft();
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redPoint.getLayoutParams();
        // Example: with width 50, swiping from page 1 with positionOffset 0.4 gives 50*0.4 + 1*50
        // = 70, which places the red dot 40% of the way from the second dot to the third.
        params.leftMargin = (int) (width * positionOffset + position * width);
        redPoint.setLayoutParams(params);

    }

    @Override
    public void onPageSelected(int position) {
        tvStart.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Index imgs.length - 1 is the last page (2 with three images), so the button appears only
        // there; with a single image, both views would show on page 0.
        btStart.setVisibility(position == imgs.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
