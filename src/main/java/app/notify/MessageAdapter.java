package app.notify;

import com.quatator.life.R;
import android.content.Context;
import android.widget.ImageView;

import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;
import app.util.ImageLoader;

import com.tuya.smart.sdk.bean.message.MessageBean;

import java.util.List;

/**
 * Binds SDK messages into the same view ids used by NotifyAdapter, with no buttons or status
 * label. The date is the SDK string, shown as given.
 */
public class MessageAdapter extends DelegateAdapter<MessageBean> {
    public MessageAdapter(Context context, int layoutId, List<MessageBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, MessageBean messageBean, int position) {
        ImageView imgAvatar = (ImageView) holder.getView(R.id.avatar_imageView);
        ImageLoader.load(messageBean.getIcon(), imgAvatar, true);

        holder.setText2(R.id.title_textView, messageBean.getMsgTypeContent());
        holder.setText2(R.id.content_textView, messageBean.getMsgContent());
        holder.setText2(R.id.date_textView, messageBean.getDateTime());
    }
}
