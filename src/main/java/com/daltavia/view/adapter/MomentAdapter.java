/*
 * Binds a feed of Moment posts into RecyclerView rows, each with author header, text, image grid
 * and a like and time footer. onBindViewHolder runs initHeader, initImages and initFoot on one
 * holder, and each bind sets the views it touches in both branches so a recycled row shows none of
 * the previous post. Taps are not handled here but passed to the ClickListener from setListener
 * along with the moment or its id and its position. The adapter keeps one image grid adapter per
 * moment id, while the expanded-text flag is stored on each Moment.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.common.CommonUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Moment;
import com.daltavia.model.V2Member;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentMomentNewBinding;

public class MomentAdapter extends RecyclerView.Adapter {
    private List<Moment> list;
    private Context context;
    /**
     * Null until setListener is called; every tap checks it and does nothing while it is null.
     */
    private ClickListener listener;
    /**
     * Image grid adapters keyed by moment id; one is made the first time a moment with images is
     * bound, then reused on later binds of that moment.
     */
    private Map<String, MyGridViewAdapter> adapterMap;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public MomentAdapter(Context context, List<Moment> list) {
        this.list = list;
        this.context = context;
        adapterMap = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaFragmentMomentNewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_fragment_moment_new, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder item = (ItemViewHolder) holder;
        initHeader(item, position);
        initImages(item, position);
        initFoot(item, position);
    }

    private void initImages(ItemViewHolder item, final int section) {
        // Grid hidden for a null moment or one with no images.
        if (list.get(section) == null || list.get(section).moment_images.size() == 0) {
            item.binding.griView.setVisibility(View.GONE);
        } else {
            item.binding.griView.setVisibility(View.VISIBLE);
            // A reused adapter gets the current image list before it is attached, so changes to
            // moment_images show after a rebind.
            if (adapterMap.get(list.get(section).id) != null) {
                adapterMap.get(list.get(section).id).setList(list.get(section).moment_images);
                item.binding.griView.setAdapter(adapterMap.get(list.get(section).id));
                adapterMap.get(list.get(section).id).notifyDataSetChanged();
            } else {
                MyGridViewAdapter gridViewAdapter = new MyGridViewAdapter(context);
                // Stored before use so the next bind of the same id takes the branch above.
                adapterMap.put(list.get(section).id, gridViewAdapter);
                item.binding.griView.setAdapter(gridViewAdapter);
                gridViewAdapter.setList(list.get(section).moment_images);
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    // 初始化时间 赞
    private void initFoot(ItemViewHolder item, final int section) {
        // Count written as text and hidden at zero: like_count 0 hides it, 3 shows "3".
        item.binding.momentFooter.textPraiseCount.setText("" + list.get(section).like_count);
        item.binding.momentFooter.textPraiseCount.setVisibility(list.get(section).like_count == 0 ? View.GONE : View.VISIBLE);
        // Liked posts colour the count with the praise colour, others with gray; the icon below
        // follows the same flag.
        if (list.get(section).is_like) {
            item.binding.momentFooter.textPraiseCount.setTextColor(ContextCompat.getColor(context, R.color.daltavia_moment_praise_count));
        } else {
            item.binding.momentFooter.textPraiseCount.setTextColor(ContextCompat.getColor(context, R.color.daltavia_text_gray_color));
        }
        // 赞
        item.binding.momentFooter.imgPraise.setImageResource(list.get(section).is_like ? R.drawable.daltavia_icon_moment_praise2 : R.drawable.daltavia_icon_moment_praise);
        // The listener gets the moment and its bound position; nothing changes on screen until the
        // data is changed and the row rebound.
        item.binding.momentFooter.layoutPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickPraise(list.get(section), section);
                }
            }
        });
        // 时间
        item.binding.momentFooter.textTime.setText(CommonUtils.formatTime(list.get(section).created_at));
    }

    private void initHeader(final ItemViewHolder item, final int section) {
        // member is read once here and checked for null further down.
        V2Member member = list.get(section).member;
        if (!TextUtils.isEmpty(list.get(section).content)) {
            // Both text views get the full content; setAllContent only picks which of them is
            // visible.
            item.binding.momentHeader.textContent.setText(list.get(section).content);
            item.binding.momentHeader.textContent.setVisibility(View.VISIBLE);
            setAllContent(item, section);
            item.binding.momentHeader.textContent2.setText(list.get(section).content);
            // The toggle shows only for content longer than 50 chars: 51 shows it, 50 hides it.
            if (list.get(section).content.length() > 50) {
                item.binding.momentHeader.textAllContent.setVisibility(View.VISIBLE);
                item.binding.momentHeader.textAllContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on the Moment, so the expanded state survives scrolling
                        // and rebinding; setAllContent redraws the row at once without notifying
                        // the adapter.
                        list.get(section).isAllContent = !list.get(section).isAllContent;
                        setAllContent(item, section);
                        if (list.get(section).isAllContent) {
                            // Logs which way the toggle went as a stat event on page_moment.
                            StatUtil.count(context, "click_all_content", "page_moment");
                        } else {
                            StatUtil.count(context, "click_pack_up", "page_moment");
                        }
                    }
                });
            } else {
                item.binding.momentHeader.textAllContent.setVisibility(View.GONE);
            }
        } else {
            // Empty content clears both texts and hides the text and the toggle.
            item.binding.momentHeader.textContent2.setText("");
            item.binding.momentHeader.textContent.setText("");
            item.binding.momentHeader.textContent.setVisibility(View.GONE);
            item.binding.momentHeader.textAllContent.setVisibility(View.GONE);
        }
        // Delete shows only when isMineMoment is true; its listener gets the moment id and the
        // bound position.
        item.binding.momentHeader.textDelete.setVisibility(list.get(section).isMineMoment(context) ? View.VISIBLE : View.GONE);
        item.binding.momentHeader.textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickDeleteMoment(list.get(section).id, section);
                }
            }
        });
        // With a null member the avatar, name, age, sex and avatar listener are cleared, so a
        // recycled row shows nothing of the moment it last showed.
        if (member != null) {
            // 头像
            ImageDownloader.getInstance().loadCirCle(context, item.binding.momentHeader.imgAvatar, "" + list.get(section).member.avatar_url, R.drawable.mi_user_default_avatar);
            // 昵称
            item.binding.momentHeader.textNickname.setText("" + member.nickname);
            // 年龄
            item.binding.momentHeader.textAge.setText(member.age == 0 ? "" : "" + member.age);
            // 性别
            if (member.sex == 0) {
                // sex 0 picks the first icon and background pair; any other value gets the second
                // pair. An age of 0 is shown as empty text above.
                item.binding.momentHeader.imgSex.setImageResource(R.drawable.daltavia_icon_moment_male_sex);
                item.binding.momentHeader.layoutSex.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info);
            } else {
                item.binding.momentHeader.imgSex.setImageResource(R.drawable.daltavia_icon_moment_female_sex);
                item.binding.momentHeader.layoutSex.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info_bg);
            }
            // Avatar taps pass the whole moment; this listener exists only while a member is
            // present and is removed in the branch below.
            item.binding.momentHeader.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickAvatar(list.get(section));
                    }
                }
            });
        } else {
            ImageDownloader.getInstance().loadCirCle(context, item.binding.momentHeader.imgAvatar, null, R.drawable.mi_user_default_avatar);
            item.binding.momentHeader.textNickname.setText("");
            item.binding.momentHeader.textAge.setText("");
            item.binding.momentHeader.imgSex.setImageDrawable(null);
            item.binding.momentHeader.layoutSex.setBackground(null);
            item.binding.momentHeader.imgAvatar.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for one moment row; header and footer views are reached through the nested
     * momentHeader and momentFooter bindings.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        DaltaviaFragmentMomentNewBinding binding;

        public ItemViewHolder(DaltaviaFragmentMomentNewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Expanded shows textContent2 and gives the toggle its collapse label; collapsed shows
     * textContent with the full-text label. Only visibility and the label change, never the text.
     */
    private void setAllContent(ItemViewHolder item, int section) {
        if (list.get(section).isAllContent) {
            item.binding.momentHeader.textAllContent.setText("收起");
            item.binding.momentHeader.textContent.setVisibility(View.GONE);
            item.binding.momentHeader.textContent2.setVisibility(View.VISIBLE);
        } else {
            item.binding.momentHeader.textAllContent.setText("全文");
            item.binding.momentHeader.textContent.setVisibility(View.VISIBLE);
            item.binding.momentHeader.textContent2.setVisibility(View.GONE);
        }
    }

    /**
     * Row actions passed out of the adapter; section is the adapter position captured when the row
     * was bound.
     */
    public interface ClickListener {
        void clickPraise(Moment moment, int section);

        void clickDeleteMoment(String momentId, int section);

        void clickAvatar(Moment moment);
    }

}
