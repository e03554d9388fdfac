/*
 * Abstract full-screen splash activity. On creation it either hands the splash to the channel
 * adapter through Extend, when SPLASH is supported, or plays its own sequence. That sequence shows
 * the drawables splash_img_0, splash_img_1 and so on, fading each one in and out in turn, and then
 * calls the subclass's onSplashStop. Subclasses supply the background color and whatever follows
 * the splash. Any activity result reruns the whole local sequence from the first image.
 */
package com.belrabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class GameSplashActivity extends Activity {
    private RelativeLayout splashLayout;
    private ImageView splashImage;
    /**
     * Resource ids in display order; cleared and rebuilt on each startSplash.
     */
    private List<Integer> splashImageIds = new ArrayList<Integer>();
    /**
     * Set while one image animates and cleared in onAnimationEnd; a showSplash call made meanwhile
     * does nothing.
     */
    private boolean animating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before any content is set; setContentView happens
        // later, in createSplashLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d("BaseLib", "splashActivity onCreate");
        if (Extend.getInstance().isFunctionSupported(FuncType.SPLASH)) {
            Extend.getInstance().callFunction(this, FuncType.SPLASH);
        } else {
            startSplash();
        }
    }

    public void startSplash() {
        // 将splash_img_XX图片添加到列表中
        int imgId = getResources().getIdentifier("splash_img_0", "drawable", getPackageName());
        // getIdentifier returns 0 for a missing name, so with no splash_img_0 the subclass is
        // finished at once and no layout is built.
        if (imgId == 0) {
            onSplashStop();
            return;
        }
        int imgIndex = 0;
        splashImageIds.clear();
        // The scan stops at the first missing name, so with images 0, 1 and 3 only the first two
        // are shown.
        while (imgId != 0) {
            splashImageIds.add(imgId);
            imgIndex++;
            imgId = getResources().getIdentifier("splash_img_" + imgIndex, "drawable",
                    getPackageName());
        }

        createSplashLayout();
        showSplash(0);
    }

    public void stopSplash() {
        onSplashStop();
    }

    private void createSplashLayout() {
        // 创建RelativeLayout并设置容器大小和背景色
        splashLayout = new RelativeLayout(this);
        // The layout starts invisible; showSplash makes it visible as each animation begins.
        splashLayout.setBackgroundColor(getBackgroundColor());
        splashLayout.setVisibility(View.INVISIBLE);

        // 创建RelativeLayout的容器布局并设置大小
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 创建ImageView的容器布局并设置大小，并添加到RelativeLayout中
        splashImage = new ImageView(this);
        splashImage.setScaleType(ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        splashLayout.addView(splashImage, lp);

        setContentView(splashLayout, rlp);
    }

    // 透明动画
    private static Animation createFadeAnimation() {
        // Builds the same fade set that showSplash builds inline: fade in over 0 to 500 ms, hold,
        // then fade out from 1500 to 2000 ms.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        // With false, each child keeps its own interpolator instead of sharing one from the set.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fadeIn);
        set.addAnimation(fadeOut);

        return set;
    }

    private void showSplash(final int index) {
        // An index past the last image ends the sequence: with three images, showSplash(3) calls
        // onSplashStop.
        if (splashImageIds.size() <= index) {
            onSplashStop();
            return;
        }

        if (!animating) {
            animating = true;
            splashImage.setImageResource(splashImageIds.get(index));

            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setDuration(500);

            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            // The fade-out offset is counted from the set's start, so each image lasts about 2000
            // ms: 500 ms fading in, 1000 ms fully shown and 500 ms fading out.
            fadeOut.setStartOffset(1500);
            fadeOut.setDuration(500);

            AnimationSet set = new AnimationSet(false);
            set.addAnimation(fadeIn);
            set.addAnimation(fadeOut);

            set.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden between images; the recursive call moves on to the next index and
                    // makes the layout visible again.
                    splashLayout.setVisibility(View.INVISIBLE);
                    animating = false;
                    showSplash(index + 1);
                }
            });

            // The animation starts before the view becomes visible, so the first frame drawn
            // already has alpha 0.
            splashLayout.startAnimation(set);
            splashLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // ================================= private method ===================

    private void showFirstSplash() {

        // Builds the same layout as createSplashLayout but reuses the current image list without
        // rescanning, then starts at index 0.
        splashLayout = new RelativeLayout(this);
        splashLayout.setBackgroundColor(getBackgroundColor());
        splashLayout.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        splashImage = new ImageView(this);
        splashImage.setScaleType(ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        splashLayout.addView(splashImage, lp);

        setContentView(splashLayout, rlp);
        showSplash(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its codes, rescans the drawables and replays the sequence from the
        // first image.
        startSplash();
    }

    /** 子类需要实现的方法 */
    // 返回splash页的背景色
    public abstract int getBackgroundColor();

    // splash显示完之后执行的setContent逻辑
    public abstract void onSplashStop();
}
