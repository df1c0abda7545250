/*
 * Draws a vertical letter index bar with one evenly spaced row per entry and maps touches along
 * its height to an entry. On press or drag, a change of entry calls the listener, shows the letter
 * in a centred toast and in an optional hint view, and highlights it in onDraw through
 * selectedIndex. On release the highlight and hint are cleared. setBarList replaces the entries,
 * and both touch mapping and drawing use the current array length.
 */
package com.quatator.life.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppContext;

import com.quatator.life.R;

public class QuickLocationBar extends View {
    /**
     * Defaults to A to Z; setBarList can replace this with any array.
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public Paint paint = new Paint();
    /**
     * -1 means no row is highlighted.
     */
    public int selectedIndex = -1;
    public OnTouchLetterChangedListener listener;
    public Toast toast;
    public TextView toastText, hintView;

    public QuickLocationBar(Context context) {
        super(context);
    }

    public QuickLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickLocationBar(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBarList(String[] params) {
        letters = params;
        requestLayout();
    }

    // 以居中的Toast显示当前选中的字母
    public final void showToast(String content) {
        // One Toast instance is reused, but its content view is inflated again on every call.
        if (toast == null) {
            toast = new Toast(getContext());
        }
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.quick_location_toast, null);
        toastText = (TextView) view.findViewById(R.id.toast_text);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toastText.setText(content);
        toast.show();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnTouchLetterChangedListener listener = this.listener;
        // Example: on a 520 px bar with 26 entries, y = 130 gives 6.5, truncated to 6, which is
        // "G"; a touch just above the top truncates toward zero and still gives 0.
        final int c = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                this.selectedIndex = -1;
                this.setBackgroundColor(0);
                this.invalidate();
                if (this.hintView != null) {
                    this.hintView.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires only when the row changes, so dragging within one row does
                // not repeat it.
                if (oldChoose != c) {
                    // Touches below the last row give an index past the end and are ignored.
                    if (c >= 0 && c < letters.length) {
                        // The toast is shown only when a listener is set, while the hint view
                        // updates either way.
                        if (listener != null) {
                            listener.onLetterChanged(c, letters[c]);
                            this.showToast(letters[c]);
                        }
                        if (this.hintView != null) {
                            this.hintView.setText(letters[c]);
                            this.hintView.setVisibility(View.VISIBLE);
                        }
                        this.selectedIndex = c;
                        this.invalidate();
                    }
                }
                break;
        }
        // Returning true claims every event, so later events of the gesture keep arriving here.
        return true;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        // Row height uses integer division, e.g. 520 / 26 = 20, and each letter's baseline sits at
        // the bottom of its row.
        int height = this.getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(this.getResources().getColor(R.color.letter_bar_normal));
            paint.setAntiAlias(true);
            paint.setTextSize(AppContext.dpToPx(11));
            if (i == selectedIndex) {
                paint.setColor(this.getResources().getColor(R.color.letter_bar_selected));
                paint.setFakeBoldText(true);
            }
            // Centres the letter horizontally using its measured width.
            float x = width / 2 - paint.measureText(letters[i]) / 2;
            canvas.drawText(letters[i], x, height * i + height, paint);
            // Resetting clears colour, size and bold, so a selected row's bold text does not carry
            // over to the next row.
            paint.reset();
        }
    }

    public void setOnTouchLitterChangedListener(
            OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextDialog(TextView hvtextDialog) {
        this.hintView = hvtextDialog;
    }

    public interface OnTouchLetterChangedListener {
        void onLetterChanged(int position, String value);
    }
}
