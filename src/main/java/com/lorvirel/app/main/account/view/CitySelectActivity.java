/*
 * Lets the user pick a city from a list sorted by pinyin initial, from a side letter index, or
 * from recently used entries, and then opens NearBranchActivity for that city. initViews reads the
 * current city name from the launch extras and loads every city name from CityInfoService. It
 * turns each name into a SortModel with an index letter via filledData, sorts the list with
 * PinyinComparator and hands it to SortAdapter. initUseedCitys then fills the recent-city slots
 * from UseedCitys. Each selection path passes the chosen name to
 * NearBranchActivity.gotoNearBranchActivity and finishes this screen through the static activity
 * field, which initViews sets and onDestroy clears.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.database.CityInfoService;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.view.SideBar;
import com.lorvirel.app.main.account.adapter.SortAdapter;
import com.lorvirel.app.main.account.entiry.CharacterParser;
import com.lorvirel.app.main.account.entiry.ClearEditText;
import com.lorvirel.app.main.account.entiry.PinyinComparator;
import com.lorvirel.app.main.account.entiry.SortModel;
import com.lorvirel.app.main.account.entiry.UseedCitys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 城市
public class CitySelectActivity extends BaseActivity {
    /**
     * Static handle to the live instance, used by the click handlers to finish the screen; it is
     * null before initViews runs and after onDestroy, which the back and item handlers check.
     */
    public static CitySelectActivity activity = null;
    private ListView sortListView;
    private SideBar sideBar;
    private ClearEditText mClearEditText;
    private CharacterParser characterParser;
    /**
     * Full city list, built once in initViews and kept sorted; filterData draws its matches from
     * it and uses the list itself when the filter is empty.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private SortAdapter adapter;

    public void initViews() {
        // Expects the launch intent to carry extras with a cityName entry, as
        // gotoCitySelectActivity supplies; the name only feeds the title text.
        Bundle bundle = this.getIntent().getExtras();
        String default_cityName = bundle.getString("cityName");
        TextView id_textview_title = (TextView) findViewById(R.id.id_textview_title);
        id_textview_title.setText("当前城市-" + default_cityName);
        // Assigned before the listeners below are created so they can reach the instance through
        // the static field.
        activity = this;
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null)
                    activity.finish();
            }
        });

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.id_sidrbar_suoyin);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection yields -1 when no city carries the touched letter, so the
                // list only jumps for letters that exist; for example, touching C scrolls to the
                // first city indexed under C.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.id_listview_citys);
        // Picking a row closes whatever NearBranchActivity instance that class's static field
        // still holds, records the name as recently used, starts a new NearBranchActivity with
        // that name and finishes this screen, so the earlier branch screen is not left open under
        // the new one.
        sortListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                if (NearBranchActivity.activity != null) {
                    NearBranchActivity.activity.finish();
                }
                //保存最近选择的城市
                UseedCitys useedCitys = new UseedCitys();
                // The name is read from the adapter rather than from SourceDateList because the
                // adapter holds whatever list filterData last pushed to it, so positions match
                // what is on screen.
                useedCitys.addUseedCitys(((SortModel) adapter.getItem(position)).getName());

                NearBranchActivity.gotoNearBranchActivity(activity, ((SortModel) adapter.getItem(position)).getName());
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        //根据a-z进行排序源数据
        CityInfoService cityInfoService = new CityInfoService(this);
        // filledData returns an empty list when the query yields null, so the adapter is then
        // built over no rows.
        SourceDateList = filledData(cityInfoService.queryAllCityName());
        for (int i = 0; i < SourceDateList.size(); i++) {
            // Logs each city's index letter before and after sorting, one log line per city each
            // time.
            LorviRelLog.logError("SourceDateList前==" + SourceDateList.get(i).getSortLetters());
        }
        LorviRelLog.logError("----------------------------------------");
        // Sorts in place; the adapter receives this same list object, so this order is the order
        // shown.
        Collections.sort(SourceDateList, pinyinComparator);
        for (int i = 0; i < SourceDateList.size(); i++) {
            LorviRelLog.logError("SourceDateList==" + SourceDateList.get(i).getSortLetters());
        }

        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);

        initUseedCitys();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field no longer points at a destroyed activity and the null checks
        // in the listeners see that it is gone.
        activity = null;
    }

    // 初始化最近使用城市
    private void initUseedCitys() {
        // 获取最近使用城市
        UseedCitys useedCitys = new UseedCitys();

        // The count decides how many of slots 5 to 8 are shown below; citys is read from index 0
        // up to count minus one, so it must hold at least that many names.
        int citysNumbers = useedCitys.getUseedCitysNumbers();
        String[] citys = useedCitys.getUseedCitys();
        // Slots 1 to 4 get no text here; each opens NearBranchActivity with whatever text the
        // layout gives it and then finishes the screen.
        findViewById(R.id.id_textview_city_1).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_1)).getText().toString());
                activity.finish();
            }
        });
        findViewById(R.id.id_textview_city_2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_2)).getText().toString());
                activity.finish();
            }
        });
        findViewById(R.id.id_textview_city_3).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_3)).getText().toString());
                activity.finish();
            }
        });
        findViewById(R.id.id_textview_city_4).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_4)).getText().toString());
                activity.finish();
            }
        });

        // Shows the first n of slots 5 to 8 with citys[0] to citys[n-1] and hides the rest; for
        // example, a count of 2 fills slots 5 and 6 and hides 7 and 8. INVISIBLE keeps the hidden
        // slots' space in the layout. A count outside 0 to 4 matches no case, so slots 5 to 8 keep
        // their layout state with no text or listener set.
        switch (citysNumbers) {
            case 0:
                findViewById(R.id.id_textview_city_5).setVisibility(View.INVISIBLE);
                findViewById(R.id.id_textview_city_6).setVisibility(View.INVISIBLE);
                findViewById(R.id.id_textview_city_7).setVisibility(View.INVISIBLE);
                findViewById(R.id.id_textview_city_8).setVisibility(View.INVISIBLE);
                break;
            case 1:
                findViewById(R.id.id_textview_city_5).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_5)).setText(citys[0]);
                // Each shown slot opens NearBranchActivity with the text just set on it, then
                // finishes this screen.
                findViewById(R.id.id_textview_city_5).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_5)).getText().toString());
                        activity.finish();

                    }
                });
                findViewById(R.id.id_textview_city_6).setVisibility(View.INVISIBLE);
                findViewById(R.id.id_textview_city_7).setVisibility(View.INVISIBLE);
                findViewById(R.id.id_textview_city_8).setVisibility(View.INVISIBLE);
                break;
            case 2:
                findViewById(R.id.id_textview_city_5).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_5)).setText(citys[0]);
                findViewById(R.id.id_textview_city_5).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_5)).getText().toString());
                        activity.finish();

                    }
                });
                findViewById(R.id.id_textview_city_6).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_6)).setText(citys[1]);
                findViewById(R.id.id_textview_city_6).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_6)).getText().toString());
                        activity.finish();

                    }
                });
                findViewById(R.id.id_textview_city_7).setVisibility(View.INVISIBLE);
                findViewById(R.id.id_textview_city_8).setVisibility(View.INVISIBLE);
                break;
            case 3:
                findViewById(R.id.id_textview_city_5).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_5)).setText(citys[0]);
                findViewById(R.id.id_textview_city_5).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_5)).getText().toString());
                        activity.finish();

                    }
                });
                findViewById(R.id.id_textview_city_6).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_6)).setText(citys[1]);
                findViewById(R.id.id_textview_city_6).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_6)).getText().toString());
                        activity.finish();

                    }
                });
                findViewById(R.id.id_textview_city_7).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_7)).setText(citys[2]);
                findViewById(R.id.id_textview_city_7).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_7)).getText().toString());
                        activity.finish();

                    }
                });
                findViewById(R.id.id_textview_city_8).setVisibility(View.INVISIBLE);
                break;
            case 4:
                findViewById(R.id.id_textview_city_5).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_5)).setText(citys[0]);
                findViewById(R.id.id_textview_city_5).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_5)).getText().toString());
                        activity.finish();

                    }
                });
                findViewById(R.id.id_textview_city_6).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_6)).setText(citys[1]);
                findViewById(R.id.id_textview_city_6).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_6)).getText().toString());
                        activity.finish();

                    }
                });
                findViewById(R.id.id_textview_city_7).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_7)).setText(citys[2]);
                findViewById(R.id.id_textview_city_7).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_7)).getText().toString());
                        activity.finish();

                    }
                });
                findViewById(R.id.id_textview_city_8).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_textview_city_8)).setText(citys[3]);
                findViewById(R.id.id_textview_city_8).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearBranchActivity.gotoNearBranchActivity(activity, ((TextView) findViewById(R.id.id_textview_city_8)).getText().toString());
                        activity.finish();

                    }
                });
                break;
        }


    }

    /**
     * Builds one SortModel per name, in input order, holding the name and an index letter. The
     * letter is the first character of the name's pinyin spelling, upper-cased, or # when that
     * character is not A to Z. For example, a spelling of beijingshi gives B. A null array gives
     * an empty list.
     */
    private List<SortModel> filledData(String[] date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        if (date != null) {
            for (int i = 0; i < date.length; i++) {
                SortModel sortModel = new SortModel();
                sortModel.setName(date[i]);
                //汉字转换成拼音
                String pinyin = null;
                // This name gets a fixed spelling instead of the parser's result, so it is always
                // indexed under C.
                if ("重庆市".equals(date[i])) {
                    pinyin = "chongqingshi";
                } else {
                    pinyin = characterParser.getSelling(date[i]);

                }
                // Only the first character of the spelling is used; upper-casing it lets
                // lower-case spellings pass the A to Z test below.
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }

                mSortList.add(sortModel);
            }
        }
        return mSortList;

    }

    //根据输入框中的值来过滤数据并更新ListView
    private void filterData(String filterStr) {
        // An empty or null filter shows the full list. Otherwise a city matches when its name
        // contains the filter text or its pinyin spelling starts with it, so typing bei matches
        // names whose spelling begins with bei. The result is re-sorted and pushed to the adapter,
        // which the item click handler then reads from.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // Uses SourceDateList itself, so the sort below reorders the master list in place.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    /**
     * Starts the screen with the current city under the cityName key, which initViews reads for
     * the title.
     */
    public static void gotoCitySelectActivity(Context context, String cityName) {
        Intent intent = new Intent();
        intent.setClass(context, CitySelectActivity.class);
        intent.putExtra("cityName", cityName);
        context.startActivity(intent);
    }

    @Override
    public void viewOnClick(View v) {
        // No view ids are handled here; the back button and the list rows have their own listeners
        // set in initViews.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initEventListener() {
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            default:
                break;
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_city_select;
    }
}
