/*
 * Bottom-sheet picker dialog offering camera, gallery or cancel for a picture, which slides its
 * panel up when shown and down when closing. show() hides the panel and posts playShowAnimation
 * 100 ms later. Every closing path (back key, cancel, a choice, or the outside area) goes through
 * playHideAnimation, whose end listener cancels the dialog. choiceListener hears a choice before
 * the panel slides away. hintVisible must be set before the first show, because only initViews,
 * run from onCreate, reads it for the hint's visibility.
 */
package com.quatator.life.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatator.life.R;

public class ChooseWayForPictureDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives this dialog and 1 for gallery or 0 for camera; when null, a choice only closes the
     * dialog.
     */
    public DialogInterface.OnClickListener choiceListener;
    public boolean hintVisible;
    /**
     * Built on first use and then reused, so its travel distance stays the panel height measured
     * at that moment.
     */
    public ObjectAnimator hideAnimator;
    public LinearLayout panel;
    public View hintView;
    public ObjectAnimator showAnimator;

    protected ChooseWayForPictureDialog(Context context) {
        super(context);
    }

    /**
     * Slides the panel down by its own height, e.g. from 0 to 400 px for a 400 px panel, then
     * cancels the dialog once the slide ends.
     */
    public final void playHideAnimation() {
        if (this.hideAnimator == null) {
            this.hideAnimator = ObjectAnimator.ofFloat(this.panel, View.TRANSLATION_Y, new float[]{0.0f, (float) this.panel.getMeasuredHeight()});
            this.hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animation) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animation) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animation) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    // cancel runs only here, so the dialog closes after the panel has left the
                    // screen rather than before.
                    ChooseWayForPictureDialog.this.cancel();
                }
            });
        }
        // A second tap during the slide-out is ignored, so cancel runs once per slide; a running
        // show slide is jumped to its end (offset 0) first, so the hide starts from the resting
        // position.
        if (!this.hideAnimator.isRunning()) {
            if (this.showAnimator != null && this.showAnimator.isRunning()) {
                this.showAnimator.end();
            }
            this.hideAnimator.start();
        }
    }

    /**
     * Slides the panel from one panel height below its rest position up to 0; unlike hiding, it
     * restarts even if already running.
     */
    public final void playShowAnimation() {
        if (this.showAnimator == null) {
            this.showAnimator = ObjectAnimator.ofFloat(this.panel, View.TRANSLATION_Y, new float[]{(float) this.panel.getMeasuredHeight(), 0.0f});
            this.showAnimator.addListener(new Animator.AnimatorListener() {
                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animation) {
                    // 0 is View.VISIBLE; the panel stays invisible until the slide begins, so it
                    // never appears at its resting spot first.
                    ChooseWayForPictureDialog.this.panel.setVisibility(0);
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animation) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animation) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                }
            });
        }
        this.showAnimator.start();
    }

    @Override
    public void onBackPressed() {
        // Back also runs the slide-out instead of closing at once.
        playHideAnimation();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int vId = v.getId();
        // Taps on the panel also arrive here but match no branch, so they do nothing.
        if (vId == R.id.choose_way_picture_gallery_tv) {
            if (this.choiceListener != null) {
                // Called while the dialog is still showing; the slide-out follows.
                this.choiceListener.onClick(this, 1);
            }
            playHideAnimation();
        } else if (vId == R.id.choose_way_picture_camera_tv) {
            if (this.choiceListener != null) {
                this.choiceListener.onClick(this, 0);
            }
            playHideAnimation();
        } else if (vId == R.id.choose_way_picture_cancle_tv) {
            playHideAnimation();
        } else if (vId == R.id.choose_way_picture_outside && !this.hintVisible) {
            // the surrounding area only dismisses while the hint is hidden
            playHideAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_way_for_picture);
        initViews();
    }

    @Override // android.app.Dialog
    public void show() {
        // On first display super.show runs onCreate, so panel is set before it is used below.
        super.show();
        // Hidden on every show because an earlier slide-out leaves it visible; the show animator's
        // start listener reveals it again.
        this.panel.setVisibility(View.INVISIBLE);
        // Deferred by 100 ms so the panel has been laid out before its measured height is read for
        // the animators.
        this.panel.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ChooseWayForPictureDialog.this.playShowAnimation();
            }
        }, 100L);
    }

    public final void initViews() {
        View cameraBtn = findViewById(R.id.choose_way_picture_camera_tv);
        View galleryBtn = findViewById(R.id.choose_way_picture_gallery_tv);
        View cancleBtn = findViewById(R.id.choose_way_picture_cancle_tv);
        TextView tip = (TextView) findViewById(R.id.choose_way_picture_tip);
        View mView = findViewById(R.id.choose_way_picture_outside);
        this.hintView = findViewById(R.id.choose_way_picture_hint);
        this.panel = (LinearLayout) findViewById(R.id.choose_way_picture_panel);
        this.panel.setVisibility(View.INVISIBLE);
        // hintVisible is read here once per created dialog; changing it later only alters the
        // outside-tap rule in onClick.
        if (this.hintVisible) {
            this.hintView.setVisibility(View.VISIBLE);
        } else {
            this.hintView.setVisibility(View.INVISIBLE);
        }
        // Tip text with one phrase colored through an HTML font tag.
        tip.setText(Html.fromHtml("对准<font color='#ff9e05'>故障位置</font>拍照"));
        mView.setOnClickListener(this);
        this.panel.setOnClickListener(this);
        cameraBtn.setOnClickListener(this);
        galleryBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }
}
