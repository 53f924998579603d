/*
 * Lists the saved history records. onCreate opens sCard.db through sCardDBHelper, loads the
 * History records with sCardDBUtils.ReadfromHistory, closes the database, and hands the list to
 * HistoryListAdapter. The adapter draws one row per record and hides the month and day when a row
 * has the same date as the row above it. Tapping a row starts HistoryDetailsActivity and passes
 * that record's saveGroup under the extra "saveGroup".
 */
package com.welreren.scard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welreren.scard.utils.Details;
import com.welreren.scard.utils.History;
import com.welreren.scard.utils.sCardDBHelper;
import com.welreren.scard.utils.sCardDBUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 保存的历史
 * 
 */
public class HistoryActivity extends Activity {

	ListView history_listview;
	List<History> historys;
	List<Details> details;
	sCardDBHelper helper;
	private static final String DATABASE_NAME = "sCard.db";
	SQLiteDatabase sCardDB;

	HistoryListAdapter mHistoryListAdapter;

	/** 建立历史记录窗口 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 为本窗口设定layout文件
		setContentView(R.layout.activity_history);

		// The database name sCard.db and version 1 match those used in HistoryDetailsActivity, so
		// both screens open the same database file.
		helper = new sCardDBHelper(this, DATABASE_NAME, null, 1);
		sCardDB = helper.getWritableDatabase();
		// The database is closed as soon as the records are in the list, so the adapter works only
		// on the in-memory List and never queries the database.
		historys = sCardDBUtils.ReadfromHistory(sCardDB);
		if(sCardDB.isOpen())
		{
			sCardDB.close();
		}
		
		history_listview = (ListView) findViewById(R.id.history_list);
		mHistoryListAdapter = new HistoryListAdapter(this, historys);
		history_listview.setAdapter(mHistoryListAdapter);

		// 对列表项添加事件响应
		history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ListView position is used directly as the index into the adapter's list; no
				// header views are added, so the two stay aligned.
				History history = mHistoryListAdapter.getHistory(position);
				// 跳转到详情视图
				Intent t = new Intent(HistoryActivity.this,
						HistoryDetailsActivity.class);
				// The key "saveGroup" must match the key that HistoryDetailsActivity passes to
				// getStringExtra, which uses it to choose which details to load.
				t.putExtra("saveGroup", history.getsaveGroup());
				startActivity(t);
			}
		});
	}

	/**
	 * Adapter over a fixed List of History records; getItem and getItemId both return the position
	 * itself, so the click handler uses getHistory to reach the record.
	 */
	public class HistoryListAdapter extends BaseAdapter {

		// 用来标志同一日期的是否只显示一个
		Boolean[] SameAsPre = {false, false, false, false, false, false,
				false, false, false, false, false, false, false, false, 
				false, false, false, false, false, false, false, false,
				false, false, false, false, false, false, false, false,
				false, false, false, false, false, false, false, false,
				false, false, false, false, false};
		private Context context;
		List<History> history;
		private LayoutInflater mInflater;

		public HistoryListAdapter(Context context, List<History> history) {
			this.context = context;
			this.history = history;
			// The preset SameAsPre array has 43 slots. A longer list replaces it with exactly
			// history.size() entries, all false, so SameAsPre[position] stays in range for every
			// row; for example, 50 records give an array of 50.
			if (history.size() > SameAsPre.length) {
				SameAsPre = new Boolean[history.size()];
				Arrays.fill(SameAsPre, false);
			}
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return history.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// The row is filled on every call, a recycled convertView included.
				//判断与前一个内容的日期是否相同
				if (position>0 && history.get(position).sDate.equals(history.get(position-1).sDate))
				{
					// A flag is set only when its row is drawn and is never cleared. If rows 0 and
					// 1 have equal sDate strings, row 1 is flagged and its month and day are
					// hidden.
					SameAsPre[position] = true;
				}
				
			// A new row view is inflated only when no recycled view is offered.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.history_listitem, null);
			}
				// A new Holder is built on every call and is not stored as the view's tag, so
				// every findViewById lookup runs again for each row drawn.
				Holder holder = new Holder();
				
				holder.Month = (TextView) convertView.findViewById(R.id.history_listview_month);
				// sDate must have the month at characters 5–6 and the day at 8–9, as in the
				// yyyy-MM-dd form; a string shorter than 10 characters throws
				// StringIndexOutOfBoundsException.
				holder.Month.setText(history.get(position).sDate.substring(5, 7)+"月");
				holder.Day = (TextView) convertView.findViewById(R.id.history_listview_day);
				holder.Day.setText(history.get(position).sDate.substring(8, 10)+"日");
				// Visibility is set in both directions so that a recycled view which had hidden
				// its date shows it again for an unflagged row.
				int dateVisibility = SameAsPre[position] ? View.GONE : View.VISIBLE;
				holder.Month.setVisibility(dateVisibility);
				holder.Day.setVisibility(dateVisibility);
				
				holder.Time = (TextView) convertView
						.findViewById(R.id.history_listview_time);
				holder.Time.setText(history.get(position).sTime);
				
				
				holder.Add = (TextView) convertView
						.findViewById(R.id.history_listview_add);
				holder.Add.setText(history.get(position).sAdd);

				holder.People = (TextView) convertView
						.findViewById(R.id.history_listview_people);
				holder.People.setText(history.get(position).PrintName());

			return convertView;
		}

		public History getHistory(int position) {
			return history.get(position);
		}

		public class Holder {
			TextView Month;
			TextView Day;
			TextView Time;
			TextView Add;
			TextView People;
		}
	}
}
