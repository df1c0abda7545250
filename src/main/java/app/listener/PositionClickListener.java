package app.listener;

import android.view.View;

/**
 * Sends each click to the handler along with the fixed position given at construction. This lets
 * one handler tell several views apart.
 */
public final class PositionClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        handler.onItemClick(position, v);
    }


    public PositionClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }


    public final ClickHandler handler;


    public final int position;

    /**
     * Receives a click together with the number the listener was created with.
     */
    public interface ClickHandler {
        void onItemClick(int position, View item);
    }
}
