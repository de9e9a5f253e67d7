/*
 * Binds recommended members to list rows, one member per row. Each row shows an avatar, a say-hi
 * heart, a nickname, an info line, a declaration, a recommendation reason and a photo area. Views
 * are found once per inflated row and kept in a ViewHolder stored in the tag. Every bind resets
 * visibility and images so a reused row never shows the prior member's data. Taps go through a
 * weakly held callback; avatar and photo taps also send a stat event with the current user id,
 * read from preferences or else from a WebView cookie.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvavik.R;
import com.elvavik.callback.ClickCallBack;
import com.elvavik.dao.SayHiMemberDao;
import com.elvavik.model.Member;
import com.elvavik.model.Photo;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.tianliani.widget.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FateRecommendListAdapter extends BaseAdapter {
    private static final String TAG = FateRecommendListAdapter.class.getSimpleName();
    /**
     * Replaced by the constructor and by setFates; the caller's list is read directly, one member
     * per position.
     */
    private List<Member> fates = new ArrayList<Member>();
    private Context context;
    private WeakReference<ClickCallBack> clickCallBack;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    /**
     * Compared with each member's location in the reason logic; it stays null until setFates
     * supplies it, and no member matches while it is empty.
     */
    private String mLocation;
    private Random random;

    /**
     * Leaves context, callback, image loader and random unset. getView creates the loader and
     * random lazily, and taps do nothing without a callback.
     */
    public FateRecommendListAdapter(List<Member> list) {
        this.fates = list;
    }

    public FateRecommendListAdapter(List<Member> list, Context pcontext, ClickCallBack clickCallBack) {
        this.fates = list;
        this.context = pcontext;
        this.clickCallBack = new WeakReference<ClickCallBack>(clickCallBack);
        imageLoader = ImageLoader.getInstance();
        random = new Random();
    }

    /**
     * Only swaps the data; the list redraws after notifyDataSetChanged is called.
     */
    public void setFates(List<Member> list, String location) {
        this.fates = list;
        mLocation = location;
    }

    @Override
    public int getCount() {
        return fates.size();
    }

    @Override
    public Object getItem(int position) {
        return fates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return layoutInflater;
    }

    @Override
    public void notifyDataSetChanged() {
        Logger.i(TAG, "notifyDataSetChanged :: size = " + fates.size());
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Member member = fates.get(position);
        // The say-hi flag is overwritten from the local store on every bind, so the heart colour
        // chosen below follows the store.
        member.setSayHi(SayHiMemberDao.getDao(context).saidHi(member.getId()));

        // Generic reasons are rebuilt on every bind; in the second and third, sex 0 selects the
        // first pronoun and any other value the second.
        String[] resones = new String[5];
        resones[0] = "同是觅恋活跃用户";
        resones[1] = (member.getSex() == 0 ? "他" : "她").concat("很热门条件不错");
        resones[2] = (member.getSex() == 0 ? "他" : "她").concat("不胖不瘦身材很标准");
        resones[3] = "你们星座很配天生一对";
        resones[4] = "你们身高很般配呢";

        // random and imageLoader are null after the one-argument constructor, so they are created
        // here on the first bind.
        if(random == null){
            random = new Random();
        }
        // reasonRoll (0..9) chooses between a specific reason and a generic one; reasonIndex indexes
        // resones. Both are redrawn on every bind, so the text can change on scroll.
        int reasonRoll = random.nextInt(10);
        final int reasonIndex = random.nextInt(resones.length);

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.mi_item_fate_recom, null);
            viewHolder = new ViewHolder();
            viewHolder.ivPortrait = (CircleImageView)convertView.findViewById(R.id.fate_recom_head_portrait);
            viewHolder.ivSayHello = (ImageView)convertView.findViewById(R.id.fate_recom_say_hello);
            viewHolder.tvNickname = (TextView)convertView.findViewById(R.id.fate_recom_nickname);
            viewHolder.llInfos = (LinearLayout)convertView.findViewById(R.id.fate_recom_infos);
            viewHolder.tvAge = (TextView)convertView.findViewById(R.id.fate_recom_age);
            viewHolder.tvHeight = (TextView)convertView.findViewById(R.id.fate_recom_height);
            viewHolder.tvCome = (TextView)convertView.findViewById(R.id.fate_recom_come);
            viewHolder.tvIncome = (TextView)convertView.findViewById(R.id.fate_recom_income);
            viewHolder.tvReason = (TextView)convertView.findViewById(R.id.fate_recom_reason);

            viewHolder.tvTale = (TextView)convertView.findViewById(R.id.fate_recom_tale);
            viewHolder.rlPhotos = (RelativeLayout)convertView.findViewById(R.id.fate_recom_photos_layout);
            viewHolder.ivSinglePhoto = (ImageView)convertView.findViewById(R.id.fate_recom_photo_single);
            viewHolder.ivFirstPhoto = (ImageView)convertView.findViewById(R.id.fate_recom_photo_first);
            viewHolder.ivSecondPhoto = (ImageView)convertView.findViewById(R.id.fate_recom_photo_second);
            viewHolder.ivThirdPhoto = (ImageView)convertView.findViewById(R.id.fate_recom_photo_third);
            viewHolder.ivFourthPhoto = (ImageView)convertView.findViewById(R.id.fate_recom_photo_fourth);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(imageLoader == null){
            imageLoader = ImageLoader.getInstance();
        }

        // The default portrait is set first so a reused row does not show the previous member's
        // face while the new one loads.
        viewHolder.ivPortrait.setImageResource(R.drawable.mi_circle_avatar_default);
        int imgWidth,imgHeight;
        String url = null;

        // Adding 0.5f before the int cast rounds the pixel size to nearest, e.g. 95.6 becomes 96.
        // These sizes are also used for the grid photos further down.
        imgWidth = (int)(context.getResources().getDimension(R.dimen.fate_recom_photo_more_width) + 0.5f);
        imgHeight = (int)(context.getResources().getDimension(R.dimen.fate_recom_photo_more_height) + 0.5f);
        url = member.getUserAvatar(imgWidth,imgHeight);
        imageLoader.displayImage(url, viewHolder.ivPortrait);

        // Listeners are set again on every bind so they capture this position's member; otherwise
        // a reused row would open the previous member.
        viewHolder.ivPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetail(member.getId());

                apiDataStat(context, "click_avatar@tab_home_recommend_page");
            }
        });
        if (member.isSayHi()) {
            viewHolder.ivSayHello.setImageResource(R.drawable.mi_heart_red_shape);
        } else {
            viewHolder.ivSayHello.setImageResource(R.drawable.mi_heart_grey_shape);
        }
        // The heart turns red at once without waiting on the callback; the member's own flag is
        // not changed here, so the next bind shows what the store returns.
        viewHolder.ivSayHello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHelloClick(member.getId());
                viewHolder.ivSayHello.setImageResource(R.drawable.mi_heart_red_shape);

            }
        });
        viewHolder.tvNickname.setText(member.getNickname());
        
        String age = member.getAge();
        String height = member.getHeight();
        String come = member.getLocation();
        // The info line is hidden only when age, height and location are empty and there is no
        // salary. A field holding the text "null" passes this test, so the line can stay visible
        // while every child below is hidden.
        if(TextUtils.isEmpty(age)&&TextUtils.isEmpty(height)&&TextUtils.isEmpty(come)&&(member.getDetail() == null || TextUtils.isEmpty(member.getDetail().getSalary()))){
            viewHolder.llInfos.setVisibility(View.GONE);
        }else{
            viewHolder.llInfos.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(age)&&!"null".equals(age)){
                viewHolder.tvAge.setVisibility(View.VISIBLE);
                // The suffix is appended only when missing, e.g. age "25" becomes "25岁" and height
                // "170" becomes "170cm".
                viewHolder.tvAge.setText( age.contains("岁")?age : age.concat("岁"));
            }else{
                viewHolder.tvAge.setVisibility(View.GONE);
            }
            
            if(!TextUtils.isEmpty(height)&&!"null".equals(height)){
                viewHolder.tvHeight.setVisibility(View.VISIBLE);
                viewHolder.tvHeight.setText( height.contains("cm") ? height : height.concat("cm"));
            }else{
                viewHolder.tvHeight.setVisibility(View.GONE);
            }
            
            if(!TextUtils.isEmpty(come)&&!"null".equals(come)){
                viewHolder.tvCome.setVisibility(View.VISIBLE);
                viewHolder.tvCome.setText(come);
            }else{
                viewHolder.tvCome.setVisibility(View.GONE);
            }
            
            if(member.getDetail() != null && !TextUtils.isEmpty(member.getDetail().getSalary())&&!"null".equals(member.getDetail().getSalary())){
                viewHolder.tvIncome.setVisibility(View.VISIBLE);
                String salary = member.getDetail().getSalary();
                // The suffix is added only to a dashed value that lacks it, so "5000-8000" becomes
                // "5000-8000元"; a value without a dash is shown unchanged.
                viewHolder.tvIncome.setText( salary.contains("-") && !salary.contains("元") ? salary.concat("元") : salary);
            }else{
                viewHolder.tvIncome.setVisibility(View.GONE);
            }
        }
        
        boolean declarationApproved = false;
        if(member.getMonologue() == null || TextUtils.isEmpty(member.getMonologue().getDeclaration())||"null".equals(member.getMonologue().getDeclaration())){
            viewHolder.tvTale.setVisibility(View.GONE);
        }else{
            viewHolder.tvTale.setVisibility(View.VISIBLE);
            viewHolder.tvTale.setText(member.getMonologue().getDeclaration());
            // declarationApproved is set only when the declaration is shown and its status is "0".
            if("0".equals(member.getMonologue().getStatus())){
                declarationApproved = true;
            }
        }
        // With a shown declaration of status "0" and at least one photo, reasonRoll 3..9 (70%) gives
        // the "detailed profile" reason. With a matching location, 4..9 (60%) gives "same place".
        // Any other case uses a random generic reason.
        if(declarationApproved && member.getPhotos().size() > 0){
            if(reasonRoll > 2){
                viewHolder.tvReason.setText("推荐理由："+(member.getSex() == 0 ? "他" : "她").concat("的资料很详细很真诚"));
            }else{
                viewHolder.tvReason.setText("推荐理由："+resones[reasonIndex]);
            }
            
        }else if(!TextUtils.isEmpty(mLocation) && mLocation.equals(come)){
            if(reasonRoll > 3){
                viewHolder.tvReason.setText("推荐理由：你们都是"+come+"人");
            }else{
                viewHolder.tvReason.setText("推荐理由："+resones[reasonIndex]);
            }
            
        }else{
            viewHolder.tvReason.setText("推荐理由："+resones[reasonIndex]);
        }
        
        // Size of the single large image, used both for one approved photo and for the avatar
        // fallback when there are no photos.
        int singlePhotoWidth = (int)(context.getResources().getDimension(R.dimen.fate_recom_photo_single_width) + 0.5f);
        int singlePhotoHeight = (int)(context.getResources().getDimension(R.dimen.fate_recom_photo_single_height) + 0.5f);
        List<Photo> photos = member.getPhotos();
        // Exactly one photo with status 0 uses the single large view. Any other non-empty list
        // uses the four-slot grid, where a status other than 0 hides that slot.
        if(photos.size()>0){
            viewHolder.rlPhotos.setVisibility(View.VISIBLE);
            if(photos.size() == 1 && photos.get(0).getStatus() == 0){
                viewHolder.ivSinglePhoto.setVisibility(View.VISIBLE);
                viewHolder.ivFirstPhoto.setVisibility(View.GONE);
                viewHolder.ivSecondPhoto.setVisibility(View.GONE);
                viewHolder.ivThirdPhoto.setVisibility(View.GONE);
                viewHolder.ivFourthPhoto.setVisibility(View.GONE);
                viewHolder.ivSinglePhoto.setImageResource(R.drawable.mi_img_bg_default);
                imageLoader.displayImage(photos.get(0).getUrl(singlePhotoWidth,singlePhotoHeight), viewHolder.ivSinglePhoto);
                
            }else{
                viewHolder.ivSinglePhoto.setVisibility(View.GONE);
                
                // Slots past the list size are hidden here because a reused row may still show
                // them. With one photo whose status is not 0, every slot ends up hidden while the
                // photo area stays visible.
                if(photos.size() == 1){
                    viewHolder.ivSecondPhoto.setVisibility(View.GONE);
                    viewHolder.ivThirdPhoto.setVisibility(View.GONE);
                    viewHolder.ivFourthPhoto.setVisibility(View.GONE);
                }else if(photos.size() == 2){
                    viewHolder.ivThirdPhoto.setVisibility(View.GONE);
                    viewHolder.ivFourthPhoto.setVisibility(View.GONE);
                }else if(photos.size() == 3){
                    viewHolder.ivFourthPhoto.setVisibility(View.GONE);
                }
                
                // Only indices 0 to 3 match a slot, so photos after the fourth are ignored.
                for(int i=0;i<photos.size();i++){
                    //第一张
                    if(i == 0 && photos.get(i).getStatus() == 0){
                        viewHolder.ivFirstPhoto.setVisibility(View.VISIBLE);
                        viewHolder.ivFirstPhoto.setImageResource(R.drawable.mi_img_bg_default);
                        imageLoader.displayImage(photos.get(i).getUrl(imgWidth,imgHeight), viewHolder.ivFirstPhoto);
                    }else if(i == 0 && photos.get(i).getStatus() != 0 ){
                        viewHolder.ivFirstPhoto.setVisibility(View.GONE);
                    }
                    //第二张
                    if(i == 1 && photos.get(i).getStatus() == 0){
                        viewHolder.ivSecondPhoto.setVisibility(View.VISIBLE);
                        viewHolder.ivSecondPhoto.setImageResource(R.drawable.mi_img_bg_default);
                        imageLoader.displayImage(photos.get(i).getUrl(imgWidth,imgHeight), viewHolder.ivSecondPhoto);
                    }else if(i == 1 && photos.get(i).getStatus() != 0 ){
                        viewHolder.ivSecondPhoto.setVisibility(View.GONE);
                    }
                    //第三张
                    if(i == 2 && photos.get(i).getStatus() == 0){
                        viewHolder.ivThirdPhoto.setVisibility(View.VISIBLE);
                        viewHolder.ivThirdPhoto.setImageResource(R.drawable.mi_img_bg_default);
                        imageLoader.displayImage(photos.get(i).getUrl(imgWidth,imgHeight), viewHolder.ivThirdPhoto);
                    }else if(i == 2 && photos.get(i).getStatus() != 0 ){
                        viewHolder.ivThirdPhoto.setVisibility(View.GONE);
                    }
                    //第四张
                    if(i == 3 && photos.get(i).getStatus() == 0){
                        viewHolder.ivFourthPhoto.setVisibility(View.VISIBLE);
                        viewHolder.ivFourthPhoto.setImageResource(R.drawable.mi_img_bg_default);
                        imageLoader.displayImage(photos.get(i).getUrl(imgWidth,imgHeight), viewHolder.ivFourthPhoto);
                    }else if(i == 3 && photos.get(i).getStatus() != 0 ){
                        viewHolder.ivFourthPhoto.setVisibility(View.GONE);
                    }
                    
                }
            }
        }else{
            // With no photos, the member's avatar is loaded into the single large view at that
            // view's size, so the row still shows a picture.
            viewHolder.rlPhotos.setVisibility(View.VISIBLE);
            viewHolder.ivSinglePhoto.setVisibility(View.VISIBLE);
            viewHolder.ivFirstPhoto.setVisibility(View.GONE);
            viewHolder.ivSecondPhoto.setVisibility(View.GONE);
            viewHolder.ivThirdPhoto.setVisibility(View.GONE);
            viewHolder.ivFourthPhoto.setVisibility(View.GONE);
            viewHolder.ivSinglePhoto.setImageResource(R.drawable.mi_img_bg_default);
            imageLoader.displayImage(member.getUserAvatar(singlePhotoWidth,singlePhotoHeight), viewHolder.ivSinglePhoto);
        }
        
        // A tap anywhere in the photo area opens the member's detail, as the avatar does, but with
        // its own stat action name.
        viewHolder.rlPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetail(member.getId());

                apiDataStat(context, "click_photo@tab_home_recommend_page");
            }
        });
        
        return convertView;
    }

    /**
     * Holds the views found once per inflated row so later binds skip findViewById; it is stored
     * in the row's tag.
     */
    private class ViewHolder{
        CircleImageView ivPortrait;
        ImageView ivSayHello;
        TextView tvNickname;
        LinearLayout llInfos;
        TextView tvAge;
        TextView tvHeight;
        TextView tvCome;
        TextView tvIncome;
        TextView tvReason;
        

        TextView tvTale;
        RelativeLayout rlPhotos;
        ImageView ivSinglePhoto;
        ImageView ivFirstPhoto;
        ImageView ivSecondPhoto;
        ImageView ivThirdPhoto;
        ImageView ivFourthPhoto;
    }
    

    /**
     * Forwards only while both the reference and its target exist; otherwise the tap is dropped
     * without notice.
     */
    private void onDetail(String id) {
        if (clickCallBack != null) {
            ClickCallBack mClickCallBack = clickCallBack.get();
            if (mClickCallBack != null) {
                mClickCallBack.onDetail(id);
            }
        }
    }

    /**
     * Same guard as onDetail: if the callback is missing or collected, the tap does nothing.
     */
    private void onHelloClick(String id) {
        if (clickCallBack != null) {
            ClickCallBack mClickCallBack = clickCallBack.get();
            if (mClickCallBack != null) {
                mClickCallBack.onHelloClick(id);
            }
        }

    }

    /**
     * Returns the id stored in preferences. On an empty result it reads the cookie instead, and
     * saves a non-empty cookie value so later calls skip the cookie lookup.
     */
    protected String getMyUserId() {
        Logger.i(TAG, "getMyUserId :: ");
        String user_id = PrefUtils.getString(context, "user_id", "");
        if (com.elvavik.notification.utils.TextUtils.isEmpty(user_id)) {
            user_id = getFromCookie("user_id");
            if (user_id!=null && !com.elvavik.notification.utils.TextUtils.isEmpty(user_id)) {
                PrefUtils.putString(context, "user_id", user_id);
            }
        }
        return user_id;
    }

    /**
     * Reads the cookie header for a fixed page and scans its semicolon-separated pairs with
     * trimmed names. An empty key, no cookies or no match each return an empty string. For "a=1;
     * user_id=42" and key user_id, the second pair splits into "user_id" and "42", and "42" is
     * returned.
     */
    private String getFromCookie(String key) {
        if (com.elvavik.notification.utils.TextUtils.isEmpty(key)) {
            return new String();
        }
        String CookisStr = CookieManager.getInstance().getCookie("http://m.app-host.example/members/home");
        if (CookisStr == null || com.elvavik.notification.utils.TextUtils.isEmpty(CookisStr)) {
            return new String();
        }
        String[] cookies = CookisStr.split(";");
        for (String string : cookies) {
            String[] pair = string.split("=", 2);
            String name = pair[0].trim();
            // Only the cookie named exactly the key matches, and its value keeps any "=" in it.
            if (name.equals(key)) {
                // a cookie with an empty value has no second part
                return pair.length > 1 ? pair[1] : new String();
            }
        }
        return new String();
    }
    
    /**
     * Sends one stat event for the action with the current user id; each call may read preferences
     * and cookies through getMyUserId.
     */
    protected void apiDataStat(Context context, String actionName) {
        StatUtil.stat(context, actionName, getMyUserId());
    }
    
    
}
