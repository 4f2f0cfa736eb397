/*
 * Binds PullMessage entries to rows of a swipeable list. Each row has a left part with the title,
 * text and timestamp, and a right part holding a delete label. Layout params are reapplied on
 * every bind: the left part fills the row and the right part gets the fixed width passed in. A
 * click on the right part is passed with the row position to a caller-supplied listener, which is
 * left to act on the data.
 */
package com.lorvirel.app.main.account.adapter;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.pullmessage.PullMessage;

import java.util.Vector;

/**
 * pull消息列表侧滑 ListView 适配器
 * 
 */
public class SwipeAdapter extends BaseAdapter {

    private Context mContext = null;
    /**
     * Width in pixels given to the right-hand area of every row.
     */
    private int mRightWidth = 0;
    private Vector<PullMessage> messageVector;
    /**
     * Public, so callers may replace it after construction; it may be null, and clicks are then
     * ignored.
     */
    public IOnItemRightClickListener mListener = null;

    /**
     * @param mContext
     * @param rightWidth
     *            mListener 右侧删除区域的点击事件监听，由调用者设置
     */
    public SwipeAdapter(Context mContext, int rightWidth, Vector<PullMessage> messageVector,
                        IOnItemRightClickListener mListener) {
        this.mContext = mContext;
        this.mRightWidth = rightWidth;
        this.mListener = mListener;
        this.messageVector = messageVector;
    }

    @Override
    public int getCount() {
        return messageVector.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are removed.
        return position;
    }

    @Override
    public View getView(final int thisPosition, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listview_message_info, parent, false);
            holder = new ViewHolder();
            holder.item_left = convertView
                    .findViewById(R.id.ll_message_item_left);
            holder.item_right = convertView
                    .findViewById(R.id.rl_message_item_right);
            holder.item_left_title = (TextView) convertView
                    .findViewById(R.id.id_textview_pullmessage_title);
            holder.item_left_context = (TextView) convertView
                    .findViewById(R.id.id_textview_pullmessage_text);
            holder.item_left_time = (TextView) convertView
                    .findViewById(R.id.id_textview_pullmessage_time);
            holder.item_right_delete = (TextView) convertView
                    .findViewById(R.id.tv_message_item_right_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on reused views too, so every row gets the same left and right sizes whatever it
        // held before.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_left.setLayoutParams(params);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);

        holder.item_left_title.setText(messageVector.get(thisPosition).title);
        holder.item_left_context.setText(messageVector.get(thisPosition).text);
        Time time = new Time();
        // The message time is treated as epoch milliseconds; the format gives, for example,
        // 2000-01-31 08:05:09 in the device time zone.
        time.set(messageVector.get(thisPosition).time);
        holder.item_left_time
                .setText(time.format("%Y-%m-%d %H:%M:%S"));

        holder.item_right_delete.setText("删除");
        /**
         * 设置监听器
         */
        holder.item_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v, thisPosition);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        View item_left, item_right;
        TextView item_left_title, item_left_context, item_left_time,
                item_right_delete;
    }

    /**
     * Implemented by the caller to handle a click on a row's right-hand area.
     */
    public interface IOnItemRightClickListener {
    	/**
    	 * position 右侧区域被点击的列表项位置
    	 */
        void onRightClick(View v, int position);
    }
}
