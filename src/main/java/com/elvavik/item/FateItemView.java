/*
 * Binds one row of three HomeData entries, left, center and right, to views that the constructor
 * looks up once. init picks the layout from the mode: vip and ad show the vip area, with a
 * nickname and info line taken from the left entry, while normal shows three plain avatars. Each
 * cell opens a detail view and each hello button sends a greeting. Both go through a ClickCallBack
 * that is held weakly, so clicks do nothing once that callback is gone. In ad mode the left cell
 * shows the advertisement image, records a SHOW statistic, and on click starts ApkService to
 * download.
 */
package com.elvavik.item;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.R;
import com.elvavik.callback.ClickCallBack;
import com.elvavik.model.HomeData;
import com.elvavik.service.ApkService;
import com.elvavik.utils.AdvUtils;
import com.elvavik.utils.ImageDownloader;

import java.lang.ref.WeakReference;

public class FateItemView {


	public enum MODE {
		vip,
		normal,
		ad,
	}

	/**
	 * Weak reference, so this row does not keep the callback's owner alive. It can return null
	 * once that owner has been collected.
	 */
	private WeakReference<ClickCallBack> clickCallBack;

	/**
	 * Corner radius passed to every avatar load in both layouts.
	 */
	private int imageRound = 30;
	/**
	 * The vip left-cell listener reads this field when it is clicked, not when it is bound, so the
	 * current mode decides what the click does.
	 */
	private MODE mode = MODE.normal;


	// --------- vip -------------
	private RelativeLayout vip_area;
	private RelativeLayout vip_bottom;
	private ImageView vip_logo;
	private ImageView vip_avatar0;
	private ImageView vip_avatar1;
	private ImageView vip_avatar2;
	private ImageView vip_hello_btn_0;
	private ImageView vip_hello_btn_1;
	private ImageView vip_hello_btn_2;
	private TextView vip_nickname;
	private TextView vip_info;
	private RelativeLayout vip0;
	private RelativeLayout vip1;
	private RelativeLayout vip2;
	// --------- normal -------------
	private RelativeLayout normal_area;
	private ImageView avatar0;
	private ImageView avatar1;
	private ImageView avatar2;
	private ImageView hello_btn_0;
	private ImageView hello_btn_1;
	private ImageView hello_btn_2;
	private RelativeLayout normal0;
	private RelativeLayout normal1;
	private RelativeLayout normal2;

	/**
	 * Finds the views of both layouts once, so init can rebind a reused row without searching
	 * again. An id missing from the layout leaves its field null.
	 */
	public FateItemView(View view) {

		vip_area = (RelativeLayout) view.findViewById(R.id.vip_area);
		vip_bottom = (RelativeLayout) view.findViewById(R.id.vip_bottom);
		vip_logo = (ImageView) view.findViewById(R.id.vip_logo);
		vip_avatar0 = (ImageView) view.findViewById(R.id.vip_avatar0);
		vip_avatar1 = (ImageView) view.findViewById(R.id.vip_avatar1);
		vip_avatar2 = (ImageView) view.findViewById(R.id.vip_avatar2);
		vip_hello_btn_0 = (ImageView) view.findViewById(R.id.btn_vip_hello_0);
		vip_hello_btn_1 = (ImageView) view.findViewById(R.id.btn_vip_hello_1);
		vip_hello_btn_2 = (ImageView) view.findViewById(R.id.btn_vip_hello_2);
		vip_nickname = (TextView) view.findViewById(R.id.vip_nick_name);
		vip_info = (TextView) view.findViewById(R.id.vip_info);
		vip0 = (RelativeLayout) view.findViewById(R.id.vip_m0);
		vip1 = (RelativeLayout) view.findViewById(R.id.vip_m1);
		vip2 = (RelativeLayout) view.findViewById(R.id.vip_m2);
		normal_area = (RelativeLayout) view.findViewById(R.id.normal_area);
		avatar0 = (ImageView) view.findViewById(R.id.avatar_0);
		avatar1 = (ImageView) view.findViewById(R.id.avatar_1);
		avatar2 = (ImageView) view.findViewById(R.id.avatar_2);
		hello_btn_0 = (ImageView) view.findViewById(R.id.btn_hello_0);
		hello_btn_1 = (ImageView) view.findViewById(R.id.btn_hello_1);
		hello_btn_2 = (ImageView) view.findViewById(R.id.btn_hello_2);
		normal0 = (RelativeLayout) view.findViewById(R.id.m0);
		normal1 = (RelativeLayout) view.findViewById(R.id.m1);
		normal2 = (RelativeLayout) view.findViewById(R.id.m2);
	}

	private ClickCallBack getListenner() {
		// Returns null once the callback has been collected. onDetail and onHelloClick check for
		// that.
		return clickCallBack.get();
	}

	/**
	 * Stores the mode and the callback before binding, because initViewVip and the click listeners
	 * read both fields. Ad mode reuses the vip layout and changes only the left cell.
	 */
	public void init(final HomeData left, final HomeData center, final HomeData right, MODE mode, WeakReference<ClickCallBack> clickCallBack) {

		this.mode = mode;
		this.clickCallBack = clickCallBack;
		if (mode == MODE.vip || mode == MODE.ad) {

			initViewVip(left, center, right);
		} else {

			initViewNormal(left, center, right);
		}
	}

	/**
	 * Shows the vip area and hides the normal one. The nickname and info come from the left entry
	 * only.
	 */
	private void initViewVip(final HomeData left, final HomeData center, final HomeData right) {

		vip_area.setVisibility(View.VISIBLE);
		normal_area.setVisibility(View.GONE);
		vip_nickname.setText(left.getNickname());
		vip_info.setText(left.getInfo());
		// In ad mode the logo and bottom bar are hidden, the avatar comes from the advertisement's
		// image_url, and AdvUtils.stat is called again on every bind.
		if (mode == MODE.ad) {
			vip_logo.setVisibility(View.GONE);
			vip_bottom.setVisibility(View.GONE);
			ImageDownloader.getInstance().loadWithCorner(vip_avatar0.getContext(), vip_avatar0, left.getAdv().image_url, imageRound, R.drawable.mi_img_avatar_default);
			AdvUtils.stat(vip_avatar0.getContext(), left.getAdv(), AdvUtils.Action.SHOW);
		} else {
			vip_logo.setVisibility(View.VISIBLE);
			vip_bottom.setVisibility(View.VISIBLE);
			ImageDownloader.getInstance().loadWithCorner(vip_avatar0.getContext(), vip_avatar0, left.getAvatar(), imageRound, R.drawable.mi_img_avatar_default);
		}
		// The center and right cells always show member avatars, whatever the mode.
		ImageDownloader.getInstance().loadWithCorner(vip_avatar0.getContext(), vip_avatar1, center.getAvatar(), imageRound, R.drawable.mi_img_avatar_default);
		ImageDownloader.getInstance().loadWithCorner(vip_avatar2.getContext(), vip_avatar2, right.getAvatar(), imageRound, R.drawable.mi_img_avatar_default);

		// The left cell checks the mode on click. In ad mode it starts ApkService with the
		// download action and the advertisement as the ADV extra; otherwise it opens the left
		// entry's detail.
		vip0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mode == MODE.ad) {
					Intent intent = new Intent(v.getContext(), ApkService.class);
					intent.setAction("action_download_apk");
					intent.putExtra("ADV", left.getAdv());
					v.getContext().startService(intent);
				}else{
					
					onDetail(left.getId());
				}
			}
		});
		vip1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDetail(center.getId());
			}
		});
		vip2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDetail(right.getId());
			}
		});

		// The pressed image marks someone already greeted; everyone else gets the selector
		// drawable.
		vip_hello_btn_0.setImageResource((left.isSayhi() ? R.drawable.mi_img_fate_hello_p : R.drawable.mi_selector_fate_hello_btn));
		vip_hello_btn_0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button switches to the pressed image at once, whatever the callback does,
				// and each further click calls onHelloClick again.
				onHelloClick(left.getId());
				vip_hello_btn_0.setImageResource(R.drawable.mi_img_fate_hello_p);
			}
		});
		vip_hello_btn_1.setImageResource((center.isSayhi() ? R.drawable.mi_img_fate_hello_p : R.drawable.mi_selector_fate_hello_btn));
		vip_hello_btn_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHelloClick(center.getId());
				vip_hello_btn_1.setImageResource(R.drawable.mi_img_fate_hello_p);
			}
		});
		vip_hello_btn_2.setImageResource((right.isSayhi() ? R.drawable.mi_img_fate_hello_p : R.drawable.mi_selector_fate_hello_btn));
		vip_hello_btn_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHelloClick(right.getId());
				vip_hello_btn_2.setImageResource(R.drawable.mi_img_fate_hello_p);
			}
		});
	}

	/**
	 * Same as initViewVip but for the normal area: no nickname, info or ad handling, and every
	 * cell opens its entry's detail.
	 */
	private void initViewNormal(final HomeData left, final HomeData center, final HomeData right) {

		normal_area.setVisibility(View.VISIBLE);
		vip_area.setVisibility(View.GONE);
		ImageDownloader.getInstance().loadWithCorner(avatar0.getContext(), avatar0, left.getAvatar(), imageRound, R.drawable.mi_img_avatar_default);
		ImageDownloader.getInstance().loadWithCorner(avatar1.getContext(), avatar1, center.getAvatar(), imageRound, R.drawable.mi_img_avatar_default);
		ImageDownloader.getInstance().loadWithCorner(avatar2.getContext(), avatar2, right.getAvatar(), imageRound, R.drawable.mi_img_avatar_default);

		normal0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
               onDetail(left.getId());
			}
		});
		normal1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                onDetail(center.getId());
			}
		});
		normal2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                onDetail(right.getId());
			}
		});

		// Shows the greeted state with the same pressed or selector drawables as the vip buttons.
		hello_btn_0.setImageResource((left.isSayhi() ? R.drawable.mi_img_fate_hello_p : R.drawable.mi_selector_fate_hello_btn));
		hello_btn_0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHelloClick(left.getId());
				hello_btn_0.setImageResource(R.drawable.mi_img_fate_hello_p);
			}
		});
		hello_btn_1.setImageResource((center.isSayhi() ? R.drawable.mi_img_fate_hello_p : R.drawable.mi_selector_fate_hello_btn));
		hello_btn_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHelloClick(center.getId());
				hello_btn_1.setImageResource(R.drawable.mi_img_fate_hello_p);
			}
		});
		hello_btn_2.setImageResource(right.isSayhi() ? R.drawable.mi_img_fate_hello_p : R.drawable.mi_selector_fate_hello_btn);
		hello_btn_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHelloClick(right.getId());
				hello_btn_2.setImageResource(R.drawable.mi_img_fate_hello_p);
			}
		});
	}

	/**
	 * 进入用户详情页面
	 * 
	 * @param userId
	 */
	private void onDetail(String userId) {

		// Does nothing when the callback is gone, so taps after its owner is released are dropped.
		ClickCallBack mClickCallBack = getListenner();
		if (mClickCallBack != null) {

			mClickCallBack.onDetail(userId);
		}
	}

	/**
	 * 向用户打招呼
	 * 
	 * @param userId
	 */
	private void onHelloClick(String userId) {

		// Same null check as onDetail, so a greeting is sent only while the callback is still
		// alive.
		ClickCallBack mClickCallBack = getListenner();
		if (mClickCallBack != null) {

			mClickCallBack.onHelloClick(userId);
		}
	}
}
