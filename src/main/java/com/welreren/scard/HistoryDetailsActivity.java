/*
 * Shows the contacts saved under one history group. onCreate reads the "saveGroup" extra that
 * HistoryActivity sets, opens sCard.db, loads the matching Details records with
 * sCardDBUtils.ReadfromDetails, then closes the database and binds the list to DetailsListAdapter.
 * Each row shows a name, phone number, address and email; the image is set but kept hidden.
 */
package com.welreren.scard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welreren.scard.utils.Details;
import com.welreren.scard.utils.sCardDBHelper;
import com.welreren.scard.utils.sCardDBUtils;

import java.util.List;

/**
 * 保存的历史的详细内容显示视图
 * 
 */
public class HistoryDetailsActivity extends Activity {

	List<Details> details;
	sCardDBHelper helper;
	ListView historydetails_listview;
	private static final String DATABASE_NAME = "sCard.db";
	SQLiteDatabase sCardDB;
	Context con = this;

	/** 建立历史详情窗口 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 为本窗口设定layout文件
		setContentView(R.layout.activity_historydetails);
		
		
		// 获取传递过来的saveGroup
		Intent intent = getIntent();
		// This value, put by HistoryActivity under the same key, selects which stored group's
		// details are loaded.
		String saveGroup = intent.getStringExtra("saveGroup");
		Log.i("saveGroup", saveGroup);

		// 从数据库中读取到details中
		helper = new sCardDBHelper(this, DATABASE_NAME, null, 1);
		// A readable handle is enough here, since only ReadfromDetails uses it before it is
		// closed; the adapter then works from the List alone.
		sCardDB = helper.getReadableDatabase();
		details = sCardDBUtils.ReadfromDetails(sCardDB, saveGroup);
		Log.i("读取数据库","读取完成");
		if(sCardDB.isOpen())
		{
			sCardDB.close();
		}
		
		historydetails_listview = (ListView) findViewById(R.id.historydetils_listvew);
		// The adapter is not kept in a field, because the list does not change after onCreate.
		historydetails_listview.setAdapter(new DetailsListAdapter(this, details));

	}

	/**
	 * Adapter over the fixed List of Details; getItem and getItemId return the position itself
	 * rather than the record.
	 */
	public class DetailsListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context context;
		List<Details> details;

		public DetailsListAdapter(Context context, List<Details> details) {
			this.context = context;
			this.details = details;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {

			return details.size();
		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Fields are filled on every call, a recycled convertView included.
			if (convertView == null) {
				// A new row view is inflated only when no recycled view is supplied.
				convertView = mInflater.inflate(R.layout.details_listitem, null);
			}

				// The Holder is created on every call and not cached as the view's tag, so each
				// call looks up all five views again.
				Holder holder = new Holder();

				holder.name = (TextView) convertView
						.findViewById(R.id.details_list_name);
				holder.phonenum = (TextView) convertView
						.findViewById(R.id.details_list_phonenum);
				holder.address = (TextView) convertView
						.findViewById(R.id.details_list_add);
				holder.email = (TextView) convertView
						.findViewById(R.id.details_list_email);
				holder.image = (ImageView) convertView
						.findViewById(R.id.details_list_image);

				holder.name.setText(details.get(position).getName());
				holder.phonenum.setText(details.get(position).getNum());
				holder.address.setText(details.get(position).getAdd());
				holder.email.setText(details.get(position).getEmail());
				// The bitmap is bound even though the next line hides the view, so the image stays
				// loaded but never shows.
				holder.image.setImageBitmap(details.get(position).getImage());

				// The image is hidden on every call, so recycled rows also keep it hidden.
				holder.image.setVisibility(View.GONE);
			return convertView;
		}

		public class Holder {
			TextView name;
			TextView phonenum;
			TextView address;
			TextView email;
			ImageView image;
		}

	}

}
