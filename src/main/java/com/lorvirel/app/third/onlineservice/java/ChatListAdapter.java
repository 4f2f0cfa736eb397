/*
 * Feeds a chat ListView from a list of ChatDetail records. Each entry gets a view type from its
 * send type and news type. When no recycled row is given, the adapter inflates the matching layout
 * and caches its child views in a holder stored with setTag. Every getView call then binds the
 * time, the avatar and either text or a Base64 image into that holder. Callers change the list
 * through the update methods, each of which calls notifyDataSetChanged to redraw.
 */
package com.lorvirel.app.third.onlineservice.java;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.third.onlineservice.view.ImageTextUtil;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 聊天信息适配器
 *
 */
public class ChatListAdapter extends BaseAdapter {
        /**
         * The ListView needs this to exceed every non-negative type getItemViewType can return.
         * Here those returned values are 1 to 4.
         */
        private static final int VIEW_TYPE_COUNT = 9;//视图的类型个数
        /**
         * Captures the shortest run of non-whitespace between square brackets, so "[smile] hi
         * [ok]" yields "smile" and then "ok".
         */
        public final static Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");// 正则匹配表情的规则
        public static final int MESSAGE_TYPE_MINE_TETX = 0;//当前用户发送文本
        public static final int MESSAGE_TYPE_MINE_IMAGE = 1;//当前用户发送的图片
        public static final int MESSAGE_TYPE_MINE_AUDIO = 2;//当前用户发送语音
        public static final int MESSAGE_TYPE_OTHER_TEXT = 3;//对方发送的文本
        public static final int MESSAGE_TYPE_OTHER_IMAGE = 4;//对方发送的图片
        public static final int MESSAGE_TYPE_OTHER_AUDIO = 5;//对方发送的语音
        public static final int MESSAGE_TYPE_TIME_TITLE = 7;//分组的日期标题
        public static final int MESSAGE_TYPE_HISTORY_DIVIDER = 8;//历史记录的分割线
        /**
         * Returning -1 from getItemViewType is the ListView's ignore type, so such rows are never
         * recycled.
         */
        public static final int MESSAGE_TYPE_INVALID = -1;//无效的

        private LayoutInflater mInflater;	// 布局加载器
        private Context context;	// 上下文
        /**
         * The list is kept by reference, not copied, so every mutator below also changes the
         * caller's list.
         */
        private List<ChatDetail> detailList;// 消息集合

        /**
         * @param context  上下文
         * @param detailList  要显示的消息
         *
         */
        public ChatListAdapter(Context context, List<ChatDetail> detailList) {
                this.context = context;
                this.detailList = detailList;
                mInflater = LayoutInflater.from(context);	// 它的作用是把一个xml转换成view对象
        }

        /**
         * Drops the ten oldest entries only when more than twenty remain. For example, 25 entries
         * become 15, while exactly 20 are left as they are, because 10 > 10 is false.
         */
        public void removeHeadMsg(){
            if( detailList.size() - 10 >10){
                for (int i = 0; i < 10; i ++)
                    detailList.remove(0);
                notifyDataSetChanged();
            }
        }

        public void setmMsgList(List<ChatDetail> detailList) {
                this.detailList = detailList;
                notifyDataSetChanged();
        }

        /**
         * Appends one message at the end and redraws. Like every notifyDataSetChanged caller here,
         * it must run on the UI thread.
         */
        public void upDateMsg(ChatDetail detail){
                detailList.add(detail);
                notifyDataSetChanged();
        }

        /**
         * A null or empty list adds nothing but still triggers a redraw.
         */
        public void upDateMsgByList(List<ChatDetail> list){
                if(null != list && list.size() > 0) {
                        for(int i = 0; i < list.size(); i++){
                                detailList.add(list.get(i));
                        }
                }
                notifyDataSetChanged();
        }

        public int getCount() {
        	
                return detailList.size();
        }

        public Object getItem(int position) {
                return detailList.get(position);
        }

        public long getItemId(int position) {
                // The id is just the position, so ids shift after removeHeadMsg removes entries
                // from the head.
                return position;
        }

        @Override
        public int getViewTypeCount() {
                return VIEW_TYPE_COUNT;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
                // The view type chooses the layout only when a new row is inflated. Recycled rows
                // arrive already built for this type, because the ListView recycles by type.
                final int viewType = getItemViewType(position);
                MessageHolderBase messageHolderBase = null;
                if (convertView == null && mInflater != null) {	// 首先判断view(适配器中默认的view)为不存在时的情况
                    messageHolderBase = new MessageHolderBase();
                    switch (viewType) {
                    // Rows with an invalid type get a blank View whose holder has no child views.
                    // The bind step below leaves them alone, because it only handles news types
                    // "1" and "2".
                    case MESSAGE_TYPE_INVALID:
                            convertView = new View(context);
                            convertView.setTag(messageHolderBase);
                            break;
                    case 1://当前用户发送的文本
                            convertView = mInflater.inflate(R.layout.zf_chat_mine_text_message_item, parent, false);	// 用.xml形式创建View
                            messageHolderBase = new TextMessageHolder();
                            convertView.setTag(messageHolderBase);
                            fillTextMessageHolder((TextMessageHolder)messageHolderBase, convertView);
                            break;
                    case 2://当前用户发送的图片
                            convertView = mInflater.inflate(R.layout.zf_chat_mine_image_message_item, parent, false);	// 用.xml形式创建View
                            messageHolderBase = new ImageMessageHolder();
                            convertView.setTag(messageHolderBase);
                            fillImageMessageHolder((ImageMessageHolder)messageHolderBase, convertView);
                            break;
                    case MESSAGE_TYPE_OTHER_TEXT:
                            convertView = mInflater.inflate(R.layout.zf_chat_other_text_message_item, parent, false);	// 用.xml形式创建View
                            messageHolderBase = new TextMessageHolder();
                            convertView.setTag(messageHolderBase);
                            fillTextMessageHolder((TextMessageHolder)messageHolderBase, convertView);
                            break;
                    case MESSAGE_TYPE_OTHER_IMAGE:
                            convertView = mInflater.inflate(R.layout.zf_chat_mine_image_message_item, parent, false);	// 用.xml形式创建View
                            messageHolderBase = new ImageMessageHolder();
                            convertView.setTag(messageHolderBase);
                            fillImageMessageHolder((ImageMessageHolder)messageHolderBase, convertView);
                            break;
    				}
                } else {
	    			// A recycled row carries the holder set when it was first inflated, so
	    			// findViewById is not repeated.
	    			messageHolderBase = (MessageHolderBase) convertView.getTag();		//恢复ViewHolder
                }	// 以上是设置convertView的细节部分

                // Binding runs on every call, for both new and recycled rows, so each field must
                // be set again here.
                ChatDetail chatDetail = detailList.get(position);
                if (chatDetail != null) {
                    String newsType = chatDetail.getNewsType();
                    //判断是否是发送者
					if ("1".equals(chatDetail.getSendType())) {//发送者的信息
						if ("1".equals(newsType)) {//文本信息
                            handleTextMessage( (TextMessageHolder)messageHolderBase,chatDetail, parent);
                        } else if ("2".equals(newsType)) {//图片信息
                            handleImageMessage((ImageMessageHolder)messageHolderBase, chatDetail, parent);
                        }
                    } else {//服务人员信息
						if ("1".equals(newsType)) {//文本信息
                            handleTextMessage((TextMessageHolder)messageHolderBase,chatDetail, parent);
                        } else if ("2".equals(newsType)) {//图片信息
                            handleImageMessage((ImageMessageHolder)messageHolderBase, chatDetail, parent);
                        }
                    }
                }
			return convertView;
        }

		/**
         * 处理文本消息
         *
         * @param holder 消息体
         * @param chatDetail 消息对象
         * @param parent 父布局容器
         */
		private void handleTextMessage(TextMessageHolder holder,ChatDetail chatDetail, View parent) {
			handleBaseMessage(holder, chatDetail);
			try {
				// Text containing a square bracket goes through Face's emoticon rendering, and
				// other text goes through ImageTextUtil. Any exception, including a null content,
				// is printed and not rethrown, so one bad message does not stop the list from
				// drawing.
				if(chatDetail.getTextContent().contains("[") || chatDetail.getTextContent().contains("]")){
			                Face intance = Face.getIntance();
			                 
			                intance.showWithFaceString(context, holder.msg, chatDetail.getTextContent());
				}else{
					ImageTextUtil.setImageText(holder.msg,  chatDetail.getTextContent());
				}
			} catch (Exception e) {
			        e.printStackTrace();
			}
		}

		private void handleImageMessage(ImageMessageHolder holder,ChatDetail chatDetail, View parent) {
			handleBaseMessage(holder, chatDetail);
			// The content is decoded from Base64 into a new Bitmap on every bind, and nothing is
			// cached between calls.
			if (chatDetail.getTextContent() != null) {//图片内容为Base64字符串
				Bitmap image = BitmapUtil.base64ToBitmap(chatDetail.getTextContent());
				if (image != null) {// 如果有图片
					holder.ivphoto.setImageBitmap(image);
				}
			}
		}

		/**
         * 设置消息的时间、头像和进度条
         *
         * @param holder 消息体
         * @param chatDetail 消息对象
         */
        private void handleBaseMessage(MessageHolderBase holder, ChatDetail chatDetail) {
                // Time formatting is delegated to Util.getChatTime.
                holder.time.setText(Util.getChatTime(chatDetail.getTime()));
                holder.time.setVisibility(View.VISIBLE);
				// userType "1" shows the staff avatar and "2" the male avatar. Any other value,
				// including null, falls through to the female avatar.
				if ("1".equals(chatDetail.getUserType())) { //工作人员的头像
					holder.head.setBackgroundResource(R.drawable.online_ask);
				}else if ("2".equals(chatDetail.getUserType())){ //男性的头像
					holder.head.setBackgroundResource(R.drawable.online_nan);
				}else {//女性的头像
					holder.head.setBackgroundResource(R.drawable.online_nv);
				}
				// The progress bar is hidden for every bound message, so the progress value set
				// next is not visible.
				holder.progressBar.setVisibility(View.GONE);
				holder.progressBar.setProgress(50);
				holder.time.setVisibility(View.VISIBLE);

        }

		/**
         * 填入文字消息内部的编写
         *
         * @param holder 消息体
         * @param convertView 消息的视图
         */
		private void fillTextMessageHolder(TextMessageHolder holder, View convertView) {
			// The fill methods run once per inflated row and only look up views. All content is
			// set later, in the handle methods.
			fillBaseMessageholder(holder, convertView);
			holder.msg = (TextView) convertView.findViewById(R.id.textView2);
		}

		/**
         * 填充图片消息view的内容
         *
         * @param holder 消息体
         * @param convertView 消息的视图
         */
		private void fillImageMessageHolder(ImageMessageHolder holder, View convertView) {
			fillBaseMessageholder(holder, convertView);
			holder.ivphoto = (ImageView) convertView.findViewById(R.id.iv_chart_item_photo);
		}
		
		/**
		 * These ids are shared by the text and image layouts. findViewById returns null for any id
		 * a layout does not contain.
		 */
		private void fillBaseMessageholder(MessageHolderBase holder, View convertView) {
			holder.head = (ImageView) convertView.findViewById(R.id.icon);
			holder.time = (TextView) convertView.findViewById(R.id.datetime);
			holder.rlMessage = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			holder.flPickLayout = (FrameLayout) convertView.findViewById(R.id.message_layout);
        }

        @Override
        public int getItemViewType(int position) {
			try {
				// The bounds check returns the invalid type for positions past the end instead of
				// throwing.
				if (position < detailList.size()) {
					ChatDetail chatDetail = detailList.get(position);
					if (chatDetail != null) {
						boolean isMine = "1".equals(chatDetail.getSendType());//判断是否是发送者
						switch(chatDetail.getNewsType()) {
							case "1"://文本信息
								if (isMine) {
									return 1;
								} else {
									return MESSAGE_TYPE_OTHER_TEXT;
								}
							case "2"://图片信息
								if (isMine) {
									return 2;
								} else {
									return MESSAGE_TYPE_OTHER_IMAGE;
								}
							case "3"://语音信息

								break;
							default:
								break;
                        }
                    }
                }
			} catch (Exception e) {
				LorviRelLog.logInfo(e.getMessage());
            }
			return MESSAGE_TYPE_INVALID;
        }

        private static class MessageHolderBase {
                public ImageView head;
                public ImageView imageView;
                public TextView time;
                public ProgressBar progressBar;
                public RelativeLayout rlMessage;
                public FrameLayout flPickLayout;
        }

        private static class TextMessageHolder extends MessageHolderBase {
                public TextView msg;
        }

        private static class ImageMessageHolder extends MessageHolderBase {
                public ImageView ivphoto;
        }
}
