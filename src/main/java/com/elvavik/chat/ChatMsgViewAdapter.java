/*
 * Binds a chat message list to a ListView. Each row is drawn as a right-hand bubble when the
 * sender id matches the logged-in user's id, and as a left-hand bubble otherwise. getView builds
 * or reuses a holder for the row's side, then reads the row's content and msg_type to choose which
 * sub-views to show, such as text, HTML text, a play icon, a location card, an image, a phone
 * icon, answer buttons or the three-link block. Taps are passed to the CallBackListener, open an
 * activity, or start audio through the single shared MediaPlayer.
 */
package com.elvavik.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.MemberDetailActivity2;
import com.elvavik.R;
import com.elvavik.controller.DataController;
import com.elvavik.interfaces.CallBackListener;
import com.elvavik.model.MsgDetailChat;
import com.elvavik.model.MsgDetailsAnswers;
import com.elvavik.utils.Logger;
import com.tianliani.widget.CircleImageView;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
	private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();
	private String user_id = "";
	private String secretaryMemberId = "3db47d4488709ef3a9703ca1d1bae9c5";
	/**
	 * Held by reference, not copied, so the caller's later edits to this list appear here once the
	 * adapter is refreshed.
	 */
	private List<MsgDetailChat> chatList;
	/**
	 * One player for the whole adapter, so starting a clip from any row stops whatever clip is
	 * playing.
	 */
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	ImageLoader imageLoader;
	private LayoutInflater mInflater;

	private CallBackListener callBackListener;
	private Context ctx;
	/**
	 * Overwritten from entity.isSecretary() on each left-hand row that is bound, so it only
	 * reflects the row bound most recently.
	 */
	private boolean isFirstSecretary;

	/**
	 * These values are also the view type ids, so they must stay within 0 to getViewTypeCount() -
	 * 1.
	 */
	public interface IMsgViewType {
		int IMVT_FROM_ME_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

	/**
	 * The user id read here decides for every row whether it is drawn on the right (sent by this
	 * user) or on the left.
	 */
	public ChatMsgViewAdapter(Context context, List<MsgDetailChat> chatList, CallBackListener callBackListener) {
		this.ctx = context;
		imageLoader = ImageLoader.getInstance();
		this.chatList = chatList;
		mInflater = LayoutInflater.from(context);
		user_id = DataController.getInstance(context).getMyUserId(context);
		this.callBackListener = callBackListener;
	}
	
	/**
	 * Returns true only when the list has at least one item and the last item's msg_type is
	 * exactly "QA"; a null type gives false because equals is called on the literal.
	 */
	private boolean isLastQA() {
		
		boolean isLastQA = false;
		if (chatList != null && chatList.size() >= 1) {
			String lastMsgType = chatList.get(chatList.size() - 1).getMsg_type();
			isLastQA = "QA".equals(lastMsgType);
		}
		
		return isLastQA;
	}

	@Override
	public int getCount() {
		return chatList.size();
	}

	@Override
	public Object getItem(int position) {
		return chatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row whose sender id equals user_id gets type 0 (right layout); any other sender, including
	 * an empty user_id, gets type 1 (left layout).
	 */
	@Override
	public int getItemViewType(int position) {
		MsgDetailChat entity = chatList.get(position);
		String from_member_id = entity.getFrom().getId();
		return user_id.equals(from_member_id) ? IMsgViewType.IMVT_FROM_ME_MSG : IMsgViewType.IMVT_TO_MSG;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two type ids, so the ListView only hands back a convertView inflated for the
		// same type, and the holder cast when reusing a view fits.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MsgDetailChat entity = chatList.get(position);
		int type = getItemViewType(position);
		ViewHolderLeft viewHolderLeft = null;
		ViewHoldeRight viewHolderRight = null;
		// A fresh view gets all holder fields looked up once and stored as its tag, so later reuse
		// of the view needs no findViewById calls.
		if (convertView == null) {
			switch (type) {
			case IMsgViewType.IMVT_FROM_ME_MSG:
				convertView = mInflater.inflate(R.layout.mi_chatting_item_msg_text_right, null);
				viewHolderRight = new ViewHoldeRight();
				viewHolderRight.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
				viewHolderRight.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				viewHolderRight.ivIconPhone = (ImageView) convertView.findViewById(R.id.iv_icon_phone);
				viewHolderRight.ivUserhead = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
				viewHolderRight.tvWait = (TextView) convertView.findViewById(R.id.tv_wait);
				viewHolderRight.tvLocationdesc = (TextView) convertView.findViewById(R.id.msg_tv_map_desc);
				viewHolderRight.ivLocationMap = (ImageView) convertView.findViewById(R.id.msg_iv_map_vip);
				viewHolderRight.ivLocationHead = (CircleImageView) convertView.findViewById(R.id.iv_head_map);
				viewHolderRight.locationLayout = (RelativeLayout) convertView.findViewById(R.id.location_layout);
				convertView.setTag(viewHolderRight);
				break;
			case IMsgViewType.IMVT_TO_MSG:
				convertView = mInflater.inflate(R.layout.mi_chatting_item_msg_text_left, null);
				viewHolderLeft = new ViewHolderLeft();
				viewHolderLeft.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
				viewHolderLeft.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				viewHolderLeft.ivIconPhone = (ImageView) convertView.findViewById(R.id.iv_icon_phone);
				viewHolderLeft.ivUserhead = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
				viewHolderLeft.llAnswer = (LinearLayout) convertView.findViewById(R.id.mi_answer_layout);
				viewHolderLeft.tvLocationdesc = (TextView) convertView.findViewById(R.id.msg_tv_map_desc);
				viewHolderLeft.ivLocationMap = (ImageView) convertView.findViewById(R.id.msg_iv_map_vip);
				viewHolderLeft.ivLocationHead = (CircleImageView) convertView.findViewById(R.id.iv_head_map);
				viewHolderLeft.locationLayout = (RelativeLayout) convertView.findViewById(R.id.location_layout);
				viewHolderLeft.msg_iv_music = (ImageView) convertView.findViewById(R.id.msg_iv_music);

				viewHolderLeft.ivImageHead = (CircleImageView) convertView.findViewById(R.id.iv_head_image);
				viewHolderLeft.imageLayout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
				viewHolderLeft.ivMsgImage = (ImageView) convertView.findViewById(R.id.msg_iv_msg_image);

				// 媒婆对话
				viewHolderLeft.llSecretary = (LinearLayout) convertView.findViewById(R.id.secretary_layout);
				viewHolderLeft.tv_content_link1 = (TextView) convertView.findViewById(R.id.tv_content_link1);
				viewHolderLeft.tv_content_link2 = (TextView) convertView.findViewById(R.id.tv_content_link2);
				viewHolderLeft.tv_content_link3 = (TextView) convertView.findViewById(R.id.tv_content_link3);

				// setFlags replaces all of the paint's flags with only the underline flag, so
				// anti-aliasing has to be switched back on afterwards.
				viewHolderLeft.tv_content_link1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				viewHolderLeft.tv_content_link1.getPaint().setAntiAlias(true);

				viewHolderLeft.tv_content_link2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				viewHolderLeft.tv_content_link2.getPaint().setAntiAlias(true);

				viewHolderLeft.tv_content_link3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				viewHolderLeft.tv_content_link3.getPaint().setAntiAlias(true);
				convertView.setTag(viewHolderLeft);
				break;
			default:
				break;
			}
		} else {
			// A reused view carries the holder set at inflation, and its type equals this row's
			// type, so the tag can be cast directly.
			switch (type) {
			case IMsgViewType.IMVT_FROM_ME_MSG:
				viewHolderRight = (ViewHoldeRight) convertView.getTag();
				break;
			case IMsgViewType.IMVT_TO_MSG:
				viewHolderLeft = (ViewHolderLeft) convertView.getTag();
				break;
			default:
				break;
			}
		}

		// 初始化消息内容
		content = entity.getContent();
		// Content holding the marker text in span is rendered as HTML; on the left side it also
		// becomes a tap target, and content containing "mp3" is treated as audio.
		String span = "点我上传";
		String music = "mp3";
		switch (type) {
		case IMsgViewType.IMVT_FROM_ME_MSG:
			// Here the marker must appear after the first character; content that starts with the
			// marker is shown as plain text.
			if (content.indexOf(span) > 0) {
				viewHolderRight.tvContent.setText(Html.fromHtml(content));
			} else {
				viewHolderRight.tvContent.setText(content);
			}
			
			
			// Every visibility is set in both branches, because a recycled view may still show the
			// location card from the row it displayed before.
			if (entity.getMsg_type().equals("Location")) {
				viewHolderRight.locationLayout.setVisibility(View.VISIBLE);
				imageLoader.displayImage(entity.getFrom().getAvatar(), viewHolderRight.ivLocationHead);
				viewHolderRight.ivLocationMap.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						callBackListener.onLocationClick(entity);

					}
				});
				if (entity.getLocation() != null) {
					viewHolderRight.tvLocationdesc.setText(entity.getLocation().getDesc());
				}
			} else {
				viewHolderRight.locationLayout.setVisibility(View.GONE);
			}

			// The phone marker is removed and the rest trimmed; for example "call me @icon-phone"
			// shows as "call me" followed by trailing spaces, with the phone icon made visible.
			if (entity.getContent().endsWith("@icon-phone")) {
				viewHolderRight.tvContent.setText(entity.getContent().replace("@icon-phone", "").trim() + "              ");
				viewHolderRight.ivIconPhone.setVisibility(View.VISIBLE);
			} else {
				viewHolderRight.ivIconPhone.setVisibility(View.GONE);
			}
			
			viewHolderRight.tvSendTime.setText(getDate(entity.getCreated_at()));
			imageLoader.displayImage(entity.getFrom().getAvatar(), viewHolderRight.ivUserhead);
			// tvWait is shown only while the entity reports isWait(), and it is hidden again for
			// any other row that reuses the view.
			if(entity.isWait()){
				viewHolderRight.tvWait.setVisibility(View.VISIBLE);
			}else{
				viewHolderRight.tvWait.setVisibility(View.GONE);
			}
			break;
		case IMsgViewType.IMVT_TO_MSG:
			// A secretary message swaps the plain text view for the fixed three-link block;
			// phone-marker and answer handling are skipped for it, and their views hidden.
			isFirstSecretary = entity.isSecretary();

			if (isFirstSecretary) {
				
				viewHolderLeft.llSecretary.setVisibility(View.VISIBLE);
				viewHolderLeft.tvContent.setVisibility(View.GONE);
				viewHolderLeft.llAnswer.setVisibility(View.GONE);
				viewHolderLeft.ivIconPhone.setVisibility(View.GONE);
				viewHolderLeft.msg_iv_music.setVisibility(View.GONE);
				
				// The first and third links each open DetailWebViewActivity with a fixed "url"
				// extra; the second link passes the tap to callBackListener.onItemClick().
				viewHolderLeft.tv_content_link1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.putExtra("url", "http://m.site.example/members/myinfo");
						intent.setClass(ctx, DetailWebViewActivity.class);
						ctx.startActivity(intent);
					}
				});

				viewHolderLeft.tv_content_link2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						callBackListener.onItemClick();
					}
				});

				viewHolderLeft.tv_content_link3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.putExtra("url", "http://m.site.example/members/bind_phone");
						intent.setClass(ctx, DetailWebViewActivity.class);
						ctx.startActivity(intent);
					}
				});

			} else {
				
				// The non-secretary path makes the text visible again and clears its click
				// listener, because a recycled view may still carry the secretary layout or an
				// earlier row's listener.
				viewHolderLeft.llSecretary.setVisibility(View.GONE);
				viewHolderLeft.tvContent.setVisibility(View.VISIBLE);
				viewHolderLeft.tvContent.setOnClickListener(null);
				
				
				// The order matters: content holding both the marker and "mp3" is treated as HTML,
				// and only content without the marker is checked for audio.
				if (content.indexOf(span) >= 0) {
					viewHolderLeft.msg_iv_music.setVisibility(View.GONE);
					viewHolderLeft.tvContent.setText(Html.fromHtml(content));
					viewHolderLeft.tvContent.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							
							callBackListener.onItemClick();

						}
					});

				} else if (content.indexOf(music) >= 0) {
					// The text view is hidden and a play icon shown instead; tapping it passes the
					// whole content string to playMusic as the data source.
					viewHolderLeft.msg_iv_music.setVisibility(View.VISIBLE);
					viewHolderLeft.tvContent.setVisibility(View.GONE);
					final String playUrl = entity.getContent();
					viewHolderLeft.msg_iv_music.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							playMusic(playUrl);

						}
					});
				} else {
					viewHolderLeft.msg_iv_music.setVisibility(View.GONE);
					viewHolderLeft.tvContent.setText(content);
				}

				// Unlike the right side, the remaining text gets leading spaces here, and the
				// check runs after the branch above, so it overrides the text set there.
				if (content.endsWith("@icon-phone")) {
					viewHolderLeft.tvContent.setText("            " + content.replace("@icon-phone", "").trim());
					viewHolderLeft.ivIconPhone.setVisibility(View.VISIBLE);
				} else {
					viewHolderLeft.ivIconPhone.setVisibility(View.GONE);
				}
				
				

				// Answer buttons appear only on the final row, and only when that final message is
				// of type "QA"; every earlier row hides the answer area.
				if (isLastQA() && position == chatList.size() - 1) {
					List<MsgDetailsAnswers> answerses = entity.getAnswers();
					if (answerses != null && answerses.size() > 0) {
						viewHolderLeft.llAnswer.setVisibility(View.VISIBLE);
						// Clearing first stops a recycled row from keeping buttons built for an
						// earlier binding; one TextView is then added for each answer, so three
						// answers give three buttons.
						viewHolderLeft.llAnswer.removeAllViews();
						for (int i = 0; i < answerses.size(); i++) {
							
							// setMargins takes pixels, so the 20/20/20/5 spacing is not scaled for
							// screen density.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
							// 左, 上, 右, 下
							params.setMargins(20, 20, 20, 5);
							TextView textView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.mi_item_answer, null);
							textView.setText(answerses.get(i).getName());
							textView.setLayoutParams(params);
							
							// Each answer is captured in its own final variable, so every button
							// reports its own answer to onAnswerClick rather than the one from the
							// last pass of the loop.
							final MsgDetailsAnswers item = answerses.get(i);
							textView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									callBackListener.onAnswerClick(item);
								}
							});
							
							viewHolderLeft.llAnswer.addView(textView);
						}
					} else {
						viewHolderLeft.llAnswer.setVisibility(View.GONE);
					}
				} else {
					viewHolderLeft.llAnswer.setVisibility(View.GONE);
					Logger.v(TAG, "最后一条不是QA 所以不显示答案类型");
				}
			}

			// Location rows show the sender's avatar and the location description, and a tap on
			// the map forwards the whole entity to onLocationClick.
			if (entity.getMsg_type().equals("Location")) {
				viewHolderLeft.locationLayout.setVisibility(View.VISIBLE);
				imageLoader.displayImage(entity.getFrom().getAvatar(), viewHolderLeft.ivLocationHead);
				if (entity.getLocation() != null) {
					viewHolderLeft.tvLocationdesc.setText(entity.getLocation().getDesc());
				}
				viewHolderLeft.ivLocationMap.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						callBackListener.onLocationClick(entity);
					}
				});
			} else {
				viewHolderLeft.locationLayout.setVisibility(View.GONE);
			}
			// Image rows load the sender's avatar into the small head view and, when an image
			// object is present, its URL into the message image view.
			if (entity.getMsg_type().equals("Image")) {
				viewHolderLeft.imageLayout.setVisibility(View.VISIBLE);
				imageLoader.displayImage(entity.getFrom().getAvatar(), viewHolderLeft.ivImageHead);
				if (entity.getImage() != null) {
					imageLoader.displayImage(entity.getImage().getUrl(), viewHolderLeft.ivMsgImage);
				}
			} else {
				viewHolderLeft.imageLayout.setVisibility(View.GONE);
			}
			viewHolderLeft.tvSendTime.setText(getDate(entity.getCreated_at()));
			imageLoader.displayImage(entity.getFrom().getAvatar(), viewHolderLeft.ivUserhead);
			
			// Tapping the sender's avatar opens MemberDetailActivity2 with the sender's id as
			// "target_id" and an explicitly null Parcelable array as "idList".
			viewHolderLeft.ivUserhead.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("target_id", entity.getFrom().getId());
					intent.putExtra("idList", (Parcelable[]) null);
					intent.setClass(ctx, MemberDetailActivity2.class);
					ctx.startActivity(intent);
					
					
				}
			});
			break;
		}
		return convertView;
	}

	/**
	 * Stops and resets before setting a new source, because MediaPlayer only accepts setDataSource
	 * in the idle state after reset. prepareAsync() fetches and buffers the source without blocking
	 * the calling thread, and playback starts once it is prepared. A failure to set the source is
	 * only printed, and on any failure playback simply does not start.
	 */
	private void playMusic(String url) {
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mMediaPlayer.prepareAsync(); // 下载并缓冲
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消息右侧Item的ViewHold内部类
	 */
	class ViewHoldeRight {
		/**
		 * Holds the views of a right-hand (own message) row, looked up once when the row is
		 * inflated and reused whenever the row is recycled.
		 */
		TextView tvContent;
		TextView tvSendTime;
		ImageView ivIconPhone;
		CircleImageView ivUserhead;
		TextView tvWait;
		TextView tvLocationdesc;
		ImageView ivLocationMap;
		CircleImageView ivLocationHead;
		RelativeLayout locationLayout;

	}

	/**
	 * 消息左侧Item的ViewHold内部类
	 */
	class ViewHolderLeft {
		/**
		 * Holds the views of a left-hand row, including the answer container, the secretary link
		 * block, the image card and the play icon, which only this side has.
		 */
		TextView tvContent;
		TextView tvSendTime;
		ImageView ivIconPhone;
		CircleImageView ivUserhead;
		ImageView ivMsgImage;
		CircleImageView ivImageHead;

		LinearLayout llAnswer;

		LinearLayout llSecretary;

		// 左侧 地图信息
		TextView tvLocationdesc;
		ImageView ivLocationMap;
		CircleImageView ivLocationHead;
		RelativeLayout locationLayout;
		RelativeLayout imageLayout;

		ImageView msg_iv_music;

		// 媒婆控件
		private TextView tv_content_link1;
		private TextView tv_content_link2;
		private TextView tv_content_link3;
	}

	/**
	 * Keeps the first 16 characters and replaces "T" with a space, so a value shaped like
	 * "YYYY-MM-DDThh:mm:ss" becomes "YYYY-MM-DD hh:mm"; null or empty input gives "", and a
	 * non-empty value shorter than 16 characters makes substring throw.
	 */
	private String getDate(String time) {
		String timeStr = "";
		if (!TextUtils.isEmpty(time)) {
			timeStr = time.substring(0, 16).replace("T", " ");
		}
		return timeStr;
	}
	
	/**
	 * Each getView call overwrites this field with that row's content, and the value is only read
	 * within that same call.
	 */
	private String content;
}
