/*
 * Lets the user pick one option from a list whose contents depend on the type inside the "select"
 * extra: home provinces, search provinces, search ages or search heights. onCreate builds that
 * list, hands it to the adapter with the current text, and scrolls to the matching row. A tap
 * returns a new Select of the same type with the tapped option as the activity result, and for
 * home provinces also saves the text. The list builders also serve as lookup tables, as
 * getLocationId shows.
 */
package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavik.adapter.OptionAdapter;
import com.elvavik.model.Option;
import com.elvavik.model.Select;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class H5SelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = H5SelectActivity.class.getSimpleName();
	
	private Context context;
	private ListView mListView;
	private Select.SelectType currentType;
	private String currentText;
	/**
	 * Starts empty; a type without a case leaves it empty, so the list shows no rows and
	 * getSelectionPositionByText returns 0.
	 */
	private ArrayList<Option> options = new ArrayList<Option>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreate :: ");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mi_activity_h5_select);
		
		context = this;
		
		// The extra must carry a Select with a selected option, since its type and text are read
		// straight away.
		Select select = (Select) getIntent().getSerializableExtra("select");
		currentType = select.getType();
		currentText = select.getSelected().getText();
		
		mListView = (ListView) this.findViewById(R.id.mi_province_list_view);
		switch (currentType) {
			case SELECT_TYPE_HOME_PROVINCE: {
				options = getHomeProvinces();
				break;
			}
			case SELECT_TYPE_SEARCH_PROVINCE: {
				options = getSearchProvinces();
				break;
			}
			case SELECT_TYPE_SEARCH_AGE: {
				options = getSearchAges();
				break;
			}
			case SELECT_TYPE_SEARCH_HEIGHT: {
				options = getSearchHeights();
				break;
			}
			default:
				break;
		}
		OptionAdapter optionAdapter = new OptionAdapter(context, options, currentText);
		mListView.setAdapter(optionAdapter);
		// Scrolls to the row whose text equals the current selection; with no match it stays at
		// the top.
		mListView.setSelection(getSelectionPositionByText(currentText));
		optionAdapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(this);
	}
	
	
	
	@Override
	protected void onResume() {
		Logger.i(TAG, "onResume ::");
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		Logger.i(TAG, "onPause ::");
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes the same options list the adapter was given, so it maps straight to the
		// tapped Option.
		Option option = options.get(position);
		intent.putExtra("select", new Select(currentType, option));
		if(currentType == Select.SelectType.SELECT_TYPE_HOME_PROVINCE) {
			// Only home provinces are also saved to preferences under "province"; search choices
			// go back only in the result.
			PrefUtils.putString(context, "province", option.getText());
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Linear scan by exact text; the first match wins and no match gives 0, the top row.
	 */
	public int getSelectionPositionByText(String text) {
		int position = 0;
		for(int i = 0; i < options.size(); i++) {
			if(options.get(i).getText().equals(text)) {
				position = i;
				break;
			}
		}
		return position;
	}
	
	/**
	 * Static, so it can be used without an instance. Values are not contiguous: 11, 22 and 31 are
	 * absent, so list index and value differ, e.g. index 10 holds value 12.
	 */
	public static ArrayList<Option> getHomeProvinces() {
		ArrayList<Option> provinces = new ArrayList<Option>();
		Option province1 = new Option( 1, "北京");
		Option province2 = new Option( 2, "河南");
		Option province3 = new Option( 3, "广西");
		Option province4 = new Option( 4, "山东");
		Option province5 = new Option( 5, "青海");
		Option province6 = new Option( 6, "江西");
		Option province7 = new Option( 7, "湖北");
		Option province8 = new Option( 8, "西藏");
		Option province9 = new Option( 9, "新疆");
		Option province10 = new Option( 10, "四川");
		Option province12 = new Option( 12, "湖南");
		Option province13 = new Option( 13, "内蒙古");
		Option province14 = new Option( 14, "上海");
		Option province15 = new Option( 15, "浙江");
		Option province16 = new Option( 16, "重庆");
		Option province17 = new Option( 17, "海南");
		Option province18 = new Option( 18, "河北");
		Option province19 = new Option( 19, "吉林");
		Option province20 = new Option( 20, "江苏");
		Option province21 = new Option( 21, "贵州");
		Option province23 = new Option( 23, "黑龙江");
		Option province24 = new Option( 24, "山西");
		Option province25 = new Option( 25, "甘肃");
		Option province26 = new Option( 26, "辽宁");
		Option province27 = new Option( 27, "天津");
		Option province28 = new Option( 28, "广东");
		Option province29 = new Option( 29, "宁夏");
		Option province30 = new Option( 30, "陕西");
		Option province32 = new Option( 32, "福建");
		Option province33 = new Option( 33, "安徽");
		Option province34 = new Option( 34, "云南");
		
		provinces.add(province1);
		provinces.add(province2);
		provinces.add(province3);
		provinces.add(province4);
		provinces.add(province5);
		provinces.add(province6);
		provinces.add(province7);
		provinces.add(province8);
		provinces.add(province9);
		provinces.add(province10);
		provinces.add(province12);
		provinces.add(province13);
		provinces.add(province14);
		provinces.add(province15);
		provinces.add(province16);
		provinces.add(province17);
		provinces.add(province18);
		provinces.add(province19);
		provinces.add(province20);
		provinces.add(province21);
		provinces.add(province23);
		provinces.add(province24);
		provinces.add(province25);
		provinces.add(province26);
		provinces.add(province27);
		provinces.add(province28);
		provinces.add(province29);
		provinces.add(province30);
		provinces.add(province32);
		provinces.add(province33);
		provinces.add(province34);
		return provinces;
	}
	
	/**
	 * Prepends the no-limit entry with value 0, shifting every home province down one row: value 1
	 * sits at index 0 in the home list but at index 1 here.
	 */
	public ArrayList<Option> getSearchProvinces() {
		ArrayList<Option> provinces = new ArrayList<Option>();
		Option province0 = new Option( 0, "地区不限");
		provinces.add(province0);
		provinces.addAll(getHomeProvinces());
		return provinces;
	}

	/**
	 * Returns the value of the first search option whose text contains location, e.g. "河南" gives
	 * 2. Matching runs one way only, so "北京市" matches nothing and gives 0, the same value as the
	 * no-limit entry.
	 */
	public int getLocationId(String location) {
		int locationId = 0;
		ArrayList<Option> provinces = getSearchProvinces();
		for (Option option : provinces) {
			if (option.getText().contains(location)) {
				locationId = option.getValue();
				break;
			}
		}
		return locationId;
	}
	
	/**
	 * Height buckets with value 0 meaning no limit; values equal list positions here, 0 through 6.
	 */
	public ArrayList<Option> getSearchHeights() {
		ArrayList<Option> heights = new ArrayList<Option>();
		Option height0 = new Option( 0, "身高不限");
		Option height1 = new Option( 1, "<=160cm");
		Option height2 = new Option( 2, "161-165cm");
		Option height3 = new Option( 3, "166-170cm");
		Option height4 = new Option( 4, "171-175cm");
		Option height5 = new Option( 5, "176-180cm");
		Option height6 = new Option( 6, ">=181cm");
		heights.add(height0);
		heights.add(height1);
		heights.add(height2);
		heights.add(height3);
		heights.add(height4);
		heights.add(height5);
		heights.add(height6);
		return heights;
	}
	
	/**
	 * Ages likewise use value 0 for no limit and 1 to 5 for the ranges, matching list positions.
	 */
	public ArrayList<Option> getSearchAges() {
		ArrayList<Option> ages = new ArrayList<Option>();
		Option age0 = new Option( 0, "年龄不限");
		Option age1 = new Option( 1, "18-25岁");
		Option age2 = new Option( 2, "26-35岁");
		Option age3 = new Option( 3, "36-45岁");
		Option age4 = new Option( 4, "46-55岁");
		Option age5 = new Option( 5, "56-65岁");
		ages.add(age0);
		ages.add(age1);
		ages.add(age2);
		ages.add(age3);
		ages.add(age4);
		ages.add(age5);
		return ages;
	}
}
