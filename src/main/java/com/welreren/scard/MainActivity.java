/*
 * Lets the user enter their own card details and an exchange code, sends them over a socket to a
 * server on a background thread, and shows the cards the server returns in a selectable list on
 * the second page of a ViewFlipper. The worker thread hands its CardBox to a Handler on the UI
 * thread. That Handler swaps the box into the shared cardbox field and rebuilds the list adapter,
 * carrying over the check state. From the list the user writes the checked cards into the system
 * contacts and records the exchange in a local SQLite history, and isSaved tracks whether that
 * record exists so onDestroy can store an unsaved box. The user's own fields are restored from
 * SharedPreferences at start and written back only on the double-back exit.
 */
package com.welreren.scard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welreren.scard.utils.Card;
import com.welreren.scard.utils.CardBox;
import com.welreren.scard.utils.ExchangeListAdapter;
import com.welreren.scard.utils.NetworkDetector;
import com.welreren.scard.utils.sCardDBHelper;
import com.welreren.scard.utils.sCardDBUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("ShowToast") public class MainActivity extends Activity {
	/**
	 * Database file name passed to every sCardDBHelper opened in saveToDB, always with version 1.
	 */
	private static final String DATABASE_NAME = "sCard.db";
	ViewFlipper flipper;
	EditText editText_name;
	EditText editText_number;
	EditText editText_email;
	EditText editText_add;
	EditText editText_exchangeCode;
	Button button_exchange;
	ImageView imagenullfriendlist;
	ImageButton button_savecontacts;
	public CheckBox checkall;
	public ImageView fresh;
	ListView friendList;
	CardBox cardbox;
	ExchangeListAdapter madp;
	SharedPreferences msp;
	/**
	 * Time of the last back press on the first page, in milliseconds; zero means no press yet, so
	 * the first press always shows the exit hint.
	 */
	private long exitTime = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.root_layout);
		flipper = (ViewFlipper) findViewById(R.id.myViewFlipper);
		cardbox = new CardBox();
		// The box starts empty, and the first adapter is built on this same object until the
		// handler replaces it.
		cardbox.Clear();
		editText_name  = (EditText) findViewById(R.id.myeditText_name);
		editText_number  = (EditText) findViewById(R.id.myeditText_number);
		editText_email = (EditText) findViewById(R.id.myeditText_email);
		editText_add = (EditText) findViewById(R.id.myeditText_add);
		editText_exchangeCode  = (EditText) findViewById(R.id.myeidtTedt_exchangeCode);
		button_exchange = (Button) findViewById(R.id.mybutton_exchange);
		imagenullfriendlist = (ImageView) findViewById(R.id.nullfriendlist);
		button_savecontacts = (ImageButton) findViewById(R.id.savdcontacts);
		checkall = (CheckBox) findViewById(R.id.checkall);
		fresh = (ImageView) findViewById(R.id.fresh);
		isSaved = false;
		friendList = (ListView) findViewById(R.id.friendlist);
		// The checked field's initializer has already run at construction, so every row starts
		// selected.
		madp = new ExchangeListAdapter(this,this,cardbox,checked);
		friendList.setAdapter(madp);
		
		//检查网络连接
		if(NetworkDetector.isNetworkConnected(this))
		{
			Toast.makeText(getApplication(), "网络已连接", 1500).show();
		}
		else
		{
		
			// The dialog appears only when there is no connection. The positive button opens
			// wireless settings and the negative one just closes it; startup continues either way,
			// since show() does not block.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setIcon(android.R.drawable.ic_dialog_info)
	        .setMessage("亲！么有联网哦")
	        .setPositiveButton("去设置", new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int id) {
	            	Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
	            	startActivity(intent);
	            }
	        })
	        .setNegativeButton("不管了", new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	            }
	        })
	        .show();
		}
		//设置控件内容
		msp = getSharedPreferences("Info",MODE_PRIVATE);
		// Restores the user's own card from the "Info" prefs. Missing keys give empty fields, and
		// the exchange button then rejects an empty name or number.
		editText_name.setText(msp.getString("user_name", ""));
		editText_number.setText(msp.getString("user_number", ""));
		editText_email.setText(msp.getString("user_email", ""));
		editText_add.setText(msp.getString("user_add", ""));
		// Runs on the main thread, so it may touch views; it receives the CardBox that the worker
		// thread in updatecardbox builds.
		handler = new Handler(){
			@SuppressLint("HandlerLeak") @Override
			public void handleMessage(Message msg) {
				Log.i("", "handler的handleMessage()方法已经被调用");
				//换上线程取回的新cardbox，它还没有保存
				cardbox = (CardBox) msg.obj;
				// A new box has not been written to contacts or history yet, so onDestroy will
				// record it unless the save button does first.
				isSaved = false;
				if(cardbox.size() != 0)
				{
					imagenullfriendlist.setVisibility(View.GONE);
					int num = cardbox.size();
					for(int i=0;i<num;i++)
					{
						Log.i("获取的第"+(i+1)+"个联系人",cardbox.getCardAt(i).toString());
					}
					// Both branches rebuild the adapter around the new box and reuse the old
					// adapter's check array, so selections persist by position. Only the
					// exchange-button path flips forward to the list page, because a refresh is
					// started from that page.
					if(fromFresh)
					{
						madp.notifyDataSetChanged();
						madp = new ExchangeListAdapter(MainActivity.this,MainActivity.this,cardbox,madp.getChecked());
						friendList.setAdapter(madp);
						fromFresh = false;
					}
					else 
					{
						madp.notifyDataSetChanged();
						madp = new ExchangeListAdapter(MainActivity.this,MainActivity.this,cardbox,madp.getChecked());
						friendList.setAdapter(madp);
						Log.i("切换页面","It's OK");
						flipper.showNext();
					}
					
				}
				else
				{
					// With an empty result the page does not change and the list keeps its
					// previous adapter.
					imagenullfriendlist.setVisibility(View.VISIBLE);
				}
				super.handleMessage(msg);
			}
		};
		button_exchange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE); 
				// Fields are checked in the order name, number, code. Email and address may stay
				// empty because updatecardbox sends placeholders for them. Example: an empty name
				// with a filled code stops at this branch and focuses the name field.
				if(TextUtils.isEmpty(editText_name.getText().toString()))
				{
					Toast.makeText(getApplication(), "请大侠留名", 2000).show();
					editText_name.requestFocus();
					if (getWindow().getAttributes().softInputMode !=
							WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
					{
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				else if(TextUtils.isEmpty(editText_number.getText().toString()))
				{
					Toast.makeText(getApplication(), "大侠请留电话！", 2000).show();
					editText_number.requestFocus();
					if (getWindow().getAttributes().softInputMode !=
							WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
					{		
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				else if(TextUtils.isEmpty(editText_exchangeCode.getText().toString()))
				{
					Toast.makeText(getApplication(), "大侠还没有说暗号呢！！！", 2000).show();
					editText_exchangeCode.requestFocus();
					imm.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
				}
				else
				{
					InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// Clearing fromFresh makes the handler flip to the list page when cards
					// arrive.
					fromFresh = false;
					Log.i("点击交换按钮","已经开始执行交换的过程");
					// Returns at once; the result arrives later through handler.
					updatecardbox();
				}
			}
		});
		button_savecontacts.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi") @Override
			public void onClick(View v) {
				if(cardbox.size() != 0)
				{
					try {
						// Contacts come from the adapter's box and check array, while the history
						// record below gets every card in cardbox whatever its selection.
						saveContacts(madp.getCardBox(),madp.getChecked());
						saveToDB(cardbox, "望月");
						Log.i("saveToDB","数据已经保存到数据库");
						// Set only after both saves succeed, so onDestroy does not record the same
						// box again; an exception leaves it false.
						isSaved = true;
						//显示带图片的提示
						Toast toast = Toast.makeText(getApplicationContext(),
								"大侠，选择的联系人已保存好。。。",
								3000);
						toast.setGravity(Gravity.CENTER, 0, 0);
						LinearLayout toastView = (LinearLayout) toast.getView();
						// The image is prepended only when the toast exposes a default view.
						if (toastView != null) {
							ImageView toastImage = new ImageView(getApplicationContext());
							toastImage.setImageResource(R.drawable.smile);
							toastView.addView(toastImage, 0);
						}
						toast.show();
						flipper.showPrevious();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "保存联系人出错", 2000).show();
					}
				}
				else
				{
					Toast.makeText(getApplication(), "大侠，没人诶，再刷刷新吧。。。", 1400).show();
				}
			}
		});
		//刷新事件
		fresh.setOnClickListener(new OnClickListener() {

			@TargetApi(11) @Override
			public void onClick(View v) {
				Animation anim=AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate);
				fresh.startAnimation(anim);
				Toast toast = Toast.makeText(getApplicationContext(),
						"1.2.3.奋力加载中。马上好了" ,
						2000);
				toast.setGravity(Gravity.CENTER, 0, 0);
				LinearLayout toastView = (LinearLayout) toast.getView();
				if (toastView != null) {
					toastView.setBackgroundColor(0xFF7EC0EE);
					ImageView toastImage = new ImageView(getApplicationContext());
					toastImage.setImageResource(R.drawable.ic_launcher);
					toastView.addView(toastImage, 0);
				}
				toast.show();
				// Keeps the handler from flipping pages, since the list is already showing when
				// refresh is tapped.
				fromFresh = true;
				updatecardbox();
				
			}
		});
		//全选
		checkall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!checkall.isChecked())
				{
					// A new array is assigned rather than the entries being edited, so the adapter
					// built below gets ten flags that all match the select-all box.
					Boolean[] c = {false,false,false,false,false,false,false,false,false,false};
					checked = c;
				}
				else 
				{
					Boolean[] c = {true,true,true,true,true,true,true,true,true,true};
					checked =  c;
				}
				madp.notifyDataSetChanged();
				// Built on the current adapter's box, so rows keep their cards and only the check
				// state changes.
				madp = new ExchangeListAdapter(MainActivity.this, MainActivity.this,madp.getCardBox(),checked);
				friendList.setAdapter(madp);
			}
		});
	}
	/**
	 * Assigned in onCreate before any button can start updatecardbox, which posts to it from the
	 * worker thread.
	 */
	Handler handler = null;//全局
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(getApplication());
		inflater.inflate(R.layout.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_aboutapp:
			Intent intro = new Intent(this,IntroActivity.class);
			// 传递一个值 在IntroActivity中要判断是图标点击进入的还是菜单点击进入的
			intro.putExtra("fromMainActivity", true);
			startActivity(intro);
			break;
		case R.id.menu_us:
			Intent about = new Intent(this,AboutActivity.class);
			startActivity(about);
			break;
		case R.id.menu_history:
			Intent history = new Intent(this,HistoryActivity.class);
			startActivity(history);
			break;
		default:
			break;
		}
		// Returns true for every item, unknown ids included, so a selection is always reported as
		// handled.
		return true;
	}

	/**
	 * Each call starts a new thread with its own socket. The result reaches the UI only through
	 * handler. On an IOException no message is sent, so the list stays as it was and only a toast
	 * appears.
	 */
	public void updatecardbox()
	{
		
		new Thread(){
			public void run()
			{
				super.run();
				Socket conn = null;
				Log.i("","已经打开新的线程获取card");
				try {
					CardBox box = new CardBox();
					// The host comes from the "server_host" preference with a built-in default, on
					// fixed port 9999; the PrintWriter flushes on every println.
					conn = new Socket(msp.getString("server_host", "10.202.70.31"), 9999);
					PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(conn.getOutputStream())),true);
					
					// The request is line based, sent in this order: "Get", the exchange code, the
					// name with "S" appended, the number, the email or "EmailIsNull", the address
					// with "S" appended or "AddIsNull", then "exit".
					out.println("Get");
					out.println(editText_exchangeCode.getText().toString());
					Log.i("发过去的提取码",editText_exchangeCode.getText().toString());
					out.println(editText_name.getText().toString()+"S");
					out.println(editText_number.getText().toString());
					if(TextUtils.isEmpty(editText_email.getText().toString()))
					{
						out.println("EmailIsNull");
					}
					else
					{
						out.println(editText_email.getText().toString());
					}
					if(TextUtils.isEmpty(editText_add.getText().toString()))
					{
						out.println("AddIsNull");
					}
					else
					{
						out.println(editText_add.getText().toString()+"S");
					}
					out.println("exit");
					out.flush();
					//创建输入流，读取服务器的响应的字符串格式的Card
					BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					// content is a field, written here on the worker thread.
					content = in.readLine();
					String bigs = "";
					// Reads one card per line until the stream ends or the line "over" arrives.
					while(content != null && !content.equals("over"))
					{
						Card c = Card.toCard(content);
						// Every card gets the launcher icon as its image rather than anything sent
						// by the server.
						c.setImage(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));
						// bigs holds every name seen, each wrapped in "fen" markers, so a repeated
						// name is skipped and the user's own name is never added. Example: cards
						// A, B, A leave bigs as "fenAfenfenBfenfenAfen" and a box holding A and B.
						if(!bigs.contains("fen"+c.printName()+"fen")&&!c.printName().equals(editText_name.getText().toString()))
							{
								box.Insert(c);
							}
						bigs = bigs + "fen" + c.printName() + "fen";
						Log.i("包含所有名字的字符串", bigs);
						content = in.readLine();
					}
					out.close();
					out.flush();
					in.close();
					conn.close();
					// obtainMessage(0, box) carries the box as msg.obj, which handleMessage casts
					// back to CardBox.
					handler.obtainMessage(0, box).sendToTarget();
					Log.i("","已经在新线程中启用handler");
				}
				catch (IOException e)
				{
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplication(), "连接服务器发生错误", 2000).show();
						}
					});
				}
				finally {
					//finally块的语句在try或catch中的return语句执行之后返回之前执行
					//且finally里的修改语句可能影响也可能不影响try或catch中的return已经确定的返回值
		            //若finally里也有return语句则覆盖try或catch中的return语句直接返回
					if (conn != null) {
						// Also runs after the close in the try block, where closing an already
						// closed socket does nothing. It matters on the error path, where the
						// socket may still be open.
						try {
							conn.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
		
	}
	public void setcheckallTRUE()
	{
		// setChecked does not fire the OnClickListener, so the checked array is left unchanged.
		checkall.setChecked(true);
	}
	public void setcheckallFALSE()
	{
		checkall.setChecked(false);
	}
	/**
	 * Ten flags indexed by list position, all true so every returned card starts selected.
	 */
	Boolean[] checked = {true,true,true,true,true,true,true,true,true,true};//默认全选
	String content;
	Boolean isSaved;			//是否已经保存好联系人
	boolean fromFresh = false;			//区分是刷新触发还是交换按钮触发
	/**
	 * For each index whose flag is set, inserts an empty raw contact to get its id. It then adds
	 * data rows for the name and mobile number, plus email and address when they are not the
	 * placeholder strings. values is cleared before each row so no column carries over.
	 */
	public void saveContacts(CardBox cb, Boolean[] checked) {
		for(int i = 0;i<cb.size();i++)
		{
			if(checked[i])
			{
				
				ContentValues values = new ContentValues();
				Uri rawContactUri = this.getContentResolver().insert(RawContacts.CONTENT_URI, values);
				// parseId reads the new row id from the returned Uri, and every data row below is
				// tied to it via RAW_CONTACT_ID.
				long rawContactId = ContentUris.parseId(rawContactUri);
				values.clear();
				
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(StructuredName.GIVEN_NAME, cb.getCardAt(i).printName());
				
				this.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				
				values.clear();
				
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, cb.getCardAt(i).printPhoneNumber());
				values.put(Phone.TYPE, Phone.TYPE_MOBILE);
				
				this.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				if(!cb.getCardAt(i).printEmail().equals("EmailIsNull"))
				{
					values.clear();
					
					values.put(Data.RAW_CONTACT_ID, rawContactId);
					values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
					values.put(Phone.NUMBER, cb.getCardAt(i).printEmail());
					values.put(Email.TYPE, Email.TYPE_WORK);
					
					this.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
				if(!cb.getCardAt(i).printAdd().equals("AddIsNul"))
				{
					values.clear();
					
					values.put(Data.RAW_CONTACT_ID, rawContactId);
					values.put(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
					values.put(StructuredPostal.FORMATTED_ADDRESS, cb.getCardAt(i).printAdd());
					values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
					
					this.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
			}
		}
	}
	//保存到数据库
	public void saveToDB(CardBox cardbox,String sAdd){
		/**
		 * 数据库操作
		 * 插入历史记录
		 * 插入了一个历史记录之后要再每一个card分别插入
		 * 插入之后不用再进行改动
		 * */
		SimpleDateFormat formatter    =   new SimpleDateFormat    ("yyyy-MM-dd HH:mm:ss");     
		Date curDate =   new Date(System.currentTimeMillis());//获取当前时间     
		String dateTime   =   formatter.format(curDate);
        // Under the pattern above, characters 0 to 9 are the date and 11 to 18 the time; index 10
        // is the separating space.
        String sDate = dateTime.substring(0,10);//日期部分
        String sTime = dateTime.substring(11,19);//时间部分
        // Opened writable on each call and closed at the end, so each save uses its own
        // connection.
        SQLiteDatabase sCardDB = new sCardDBHelper(this, DATABASE_NAME, null, 1).getWritableDatabase();
        // Writes one history row per save with all names, then one details row per card; both
        // receive the same full dateTime string.
        sCardDBUtils.InserttoHistory(sCardDB,sDate,sTime,sAdd,cardbox.getAllName(),dateTime);
        for(int i=0;i<cardbox.size();i++)
        sCardDBUtils.InserttoDetails(sCardDB, dateTime, 
        		cardbox.getCardAt(i).printName(), cardbox.getCardAt(i).printPhoneNumber(), 
        		cardbox.getCardAt(i).printAdd(), cardbox.getCardAt(i).printEmail(),cardbox.getCardAt(i).printImage());
        sCardDB.close();
	}
	//在Activity中监听返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Child 1 is the list page. Pressing back there drops the current cards and returns to
			// the form instead of exiting.
			if (flipper.getDisplayedChild() == 1) {
				cardbox.Clear();
				flipper.showPrevious();
			} else {
				// Only a second press within 2000 ms exits. Example: presses 1500 ms apart give a
				// difference not above 2000, so the second one saves and exits; presses 2500 ms
				// apart just show the hint again and reset exitTime.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"再按一次退出程序", 2000);
					toast.show();
					exitTime = System.currentTimeMillis();
				} else {
					// This is the only place the user's own fields are written to prefs, which
					// onCreate reads back on the next start.
					msp.edit()
							.putString("user_name",
									editText_name.getText().toString())
							.putString("user_number",
									editText_number.getText().toString())
							.putString("user_email",
									editText_email.getText().toString())
							.putString("user_add",
									editText_add.getText().toString()).commit();
					finish();
					System.exit(0);
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	@Override
	public void onDestroy() {
		// Records an unsaved, non-empty box in history with the same label the save button uses,
		// without touching contacts.
		if (!isSaved && cardbox.size() != 0) {
			saveToDB(cardbox, "望月");
			Log.i("saveToDB","数据已经保存到数据库");
		}
		super.onDestroy();
	}
}
