/*
 * Shows every city from the city database in a list sorted by pinyin, with a side letter index,
 * four fixed shortcut cities and up to four recently chosen ones. Choosing a city opens
 * NearBranchActivity with its name and finishes this screen. Picks from the main list also finish
 * any open NearBranchActivity first and are recorded in UseedCitys. The static activity field
 * gives the listeners the live instance; it is set in onCreate and cleared in onDestroy. initViews
 * must run after setContentView, and it sets up the recent-city slots last.
 */
package com.lorvirel.eb.tools.near.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.database.CityInfoService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CitySelectActivity extends WaitingActivity {

	/**
	 * Live instance that the click listeners finish through this reference; it is null before
	 * onCreate and after onDestroy.
	 */
	public static CitySelectActivity activity = null;
	
	private ClearEditText mClearEditText;
	private ListView sortListView;
	private SortAdapter adapter;
	private SideBar sideBar;
	private CharacterParser characterParser;
	/**
	 * Full city list, sorted once in initViews; filterData reads from it and, when the filter is
	 * empty, shows it directly.
	 */
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.activity_city_select);
		
		((MainApplication)getApplication()).addActivity(CitySelectActivity.this);
		
		// The cityName extra is required: gotoCitySelectActivity supplies it, and starting this
		// screen without extras fails here.
		String cityName = getIntent().getExtras().getString("cityName");
		((TextView)findViewById(R.id.id_textview_title)).setText("当前城市-" + cityName);
		
		activity = this;
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();	
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume so the analytics agent can time each visit.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		activity = null;
	}

	private void initViews(){
		
		findViewById(R.id.id_text_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(CitySelectActivity.activity != null){
					CitySelectActivity.activity.finish();
				}
			}
		});
		
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		// Shared by initViews and filterData so both lists sort the same way.
		pinyinComparator = new PinyinComparator();
		
		sideBar = (SideBar) findViewById(R.id.id_sidrbar_suoyin);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// Jumps the list to the first city under the touched letter; a letter with no
				// cities yields -1 and is ignored.
				if(position != -1){
					sortListView.setSelection(position);
				}
			}
		});
		
		sortListView = (ListView) findViewById(R.id.id_listview_citys);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// An open NearBranchActivity is finished before a new one is started for the
				// chosen city.
				if(NearBranchActivity.activity != null){
					NearBranchActivity.activity.finish();
				}
				
				UseedCitys useedCitys = new UseedCitys();
				// Records the choice so it appears among the recent cities the next time
				// initUseedCitys runs.
				useedCitys.addUseedCitys(((SortModel)adapter.getItem(position)).getName());
				
				NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((SortModel)adapter.getItem(position)).getName());
				if(CitySelectActivity.activity != null){
					CitySelectActivity.activity.finish();
				}
			}
		});
		
		CityInfoService cityInfoService = new CityInfoService(this);
		// City names become SortModel rows with their index letters and are sorted by pinyin
		// before the adapter is built, so the side index and the list order agree.
		SourceDateList = filledData(cityInfoService.queryAllCityName());
		
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
		
		initUseedCitys();
	}
		
	private void initUseedCitys(){
		UseedCitys useedCitys = new UseedCitys();
		// showcitys decides how many of the four recent-city slots, city_5 to city_8, are filled
		// from citys.
		int showcitys = useedCitys.getUseedCitysNumbers();
		String[] citys = useedCitys.getUseedCitys();
		
		// Slots city_1 to city_4 keep the text from the layout, and a click passes that text on as
		// the city name.
		findViewById(R.id.id_textview_city_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Unlike picks from the main list, shortcut picks are not recorded in UseedCitys
				// and do not finish an open NearBranchActivity.
				NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_1)).getText().toString());
				CitySelectActivity.activity.finish();
			}
		});
		
		findViewById(R.id.id_textview_city_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_2)).getText().toString());
				CitySelectActivity.activity.finish();
			}
		});
		
		findViewById(R.id.id_textview_city_3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_3)).getText().toString());
				CitySelectActivity.activity.finish();
			}
		});
		
		findViewById(R.id.id_textview_city_4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_4)).getText().toString());
				CitySelectActivity.activity.finish();
			}
		});
		
		// A count of n shows slots city_5 onward with citys[0] to citys[n-1] and hides the rest,
		// so citys must hold at least n names. Hidden slots use INVISIBLE and keep their space.
		// Any count outside 0 to 4 leaves the slots as the layout defines them. Example: 2 fills
		// city_5 and city_6 and hides city_7 and city_8.
		switch (showcitys) {
		case 0:
			findViewById(R.id.id_textview_city_5).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_textview_city_6).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_textview_city_7).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_textview_city_8).setVisibility(View.INVISIBLE);
			break;
		case 1:
			findViewById(R.id.id_textview_city_5).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_5)).setText(citys[0]);
			findViewById(R.id.id_textview_city_5).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_5)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			findViewById(R.id.id_textview_city_6).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_textview_city_7).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_textview_city_8).setVisibility(View.INVISIBLE);
			break;
		case 2:
			findViewById(R.id.id_textview_city_5).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_5)).setText(citys[0]);
			findViewById(R.id.id_textview_city_5).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_5)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			findViewById(R.id.id_textview_city_6).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_6)).setText(citys[1]);
			findViewById(R.id.id_textview_city_6).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_6)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			findViewById(R.id.id_textview_city_7).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_textview_city_8).setVisibility(View.INVISIBLE);
			break;
		case 3:
			findViewById(R.id.id_textview_city_5).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_5)).setText(citys[0]);
			findViewById(R.id.id_textview_city_5).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_5)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			findViewById(R.id.id_textview_city_6).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_6)).setText(citys[1]);
			findViewById(R.id.id_textview_city_6).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_6)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			findViewById(R.id.id_textview_city_7).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_7)).setText(citys[2]);
			findViewById(R.id.id_textview_city_7).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_7)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			findViewById(R.id.id_textview_city_8).setVisibility(View.INVISIBLE);
			break;
		case 4:
			findViewById(R.id.id_textview_city_5).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_5)).setText(citys[0]);
			findViewById(R.id.id_textview_city_5).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_5)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			findViewById(R.id.id_textview_city_6).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_6)).setText(citys[1]);
			findViewById(R.id.id_textview_city_6).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_6)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			findViewById(R.id.id_textview_city_7).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_7)).setText(citys[2]);
			findViewById(R.id.id_textview_city_7).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_7)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			findViewById(R.id.id_textview_city_8).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.id_textview_city_8)).setText(citys[3]);
			findViewById(R.id.id_textview_city_8).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NearBranchActivity.gotoNearBranchActivity(CitySelectActivity.activity, ((TextView)findViewById(R.id.id_textview_city_8)).getText().toString());
					CitySelectActivity.activity.finish();
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds one SortModel per name; a null array gives an empty list.
	 */
	private List<SortModel> filledData(String[] cityNames){
		List<SortModel> mSortList = new ArrayList<SortModel>();
		
		if(cityNames == null){
			return mSortList;
		}
		
		for(int i=0; i<cityNames.length; i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(cityNames[i]);
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(cityNames[i]);
			// The section letter is the first pinyin character in upper case, so the pinyin must
			// be non-empty. Example: "beijing" gives "B", while anything outside A-Z, such as a
			// digit, is filed under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}
			
			mSortList.add(sortModel);
		}
		
		return mSortList;
	}
	
	/**
	 * A name matches if it contains filterStr or its pinyin starts with it; both tests are
	 * case-sensitive.
	 */
	private void filterData(String filterStr){
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		
		if(TextUtils.isEmpty(filterStr)){
			// An empty filter reuses SourceDateList itself, so the sort below runs on that list in
			// place.
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for(SortModel sortModel : SourceDateList){
				String name = sortModel.getName();
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// The adapter receives the filtered and re-sorted list.
		adapter.updateListView(filterDateList);
	}
	
	/**
	 * Starts this screen with the current city name, which onCreate shows in its title.
	 */
	public static void gotoCitySelectActivity(Context context, String cityName){
		Intent intent = new Intent();
		intent.setClass(context, CitySelectActivity.class);
		intent.putExtra("cityName", cityName);
		context.startActivity(intent);
	}
}
