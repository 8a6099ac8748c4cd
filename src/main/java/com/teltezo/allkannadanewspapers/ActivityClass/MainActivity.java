/*
 * Main screen of the app. On create it sets up the toolbar and the status bar colour, schedules a
 * repeating twelve-hour broadcast to MyReceiver, and builds a two-page ViewPager that the
 * TabsFragment from the layout is then bound to. When the launching intent's "dir" extra is "0",
 * it also runs a rate-us counter. The counter is kept as a comma-separated string in the database,
 * and a rating dialog appears when the count reaches a threshold. The options menu and the back
 * key open store, share, feedback-mail and exit-confirmation flows, and the dialog buttons reuse
 * the same store link and feedback mail.
 */
package com.teltezo.allkannadanewspapers.ActivityClass;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.teltezo.allkannadanewspapers.AdapterClass.SmartNewsViewPagerAdapter;
import com.teltezo.allkannadanewspapers.BroadcastReceiver.MyReceiver;
import com.teltezo.allkannadanewspapers.Fragment.AllNewsListFragment;
import com.teltezo.allkannadanewspapers.Fragment.RssFeedFragment;
import com.teltezo.allkannadanewspapers.Fragment.TabsFragment;
import com.teltezo.allkannadanewspapers.R;
import com.teltezo.allkannadanewspapers.Sqlite.DatabaseOperations;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * Assigned in onCreate just before setupViewPager and TabsFragment.setViewPager use it.
	 */
	ViewPager viewPager;
	/**
	 * Copy of the "dir" extra of the launching intent; only the value "0" makes onCreate run the
	 * rate-us counter.
	 */
	String direction = "";
	/**
	 * Request code for the alarm PendingIntent. Each launch uses the same code and intent, so
	 * getBroadcast yields the same PendingIntent and setRepeating replaces the earlier alarm
	 * instead of adding another.
	 */
	private static final int NOTIFICATION_REMINDER_NIGHT = 1001;

	/**
	 * Opens a chooser for apps that handle a message/rfc822 send, pre-filled with the feedback
	 * address. It is used by the feedback menu item and by the Ok button of the feedback dialog.
	 */
	private void sendEmail() {
		Intent send_email = new Intent(Intent.ACTION_SEND);
		send_email.setData(Uri.parse("mailto:"));
		send_email.putExtra(Intent.EXTRA_EMAIL,
				new String[]{"feedback@mail.example"});
		send_email.setType("message/rfc822");
		startActivity(Intent.createChooser(send_email, "Send mail..."));
	}
	
	
	/**
	 * Adds two pages in tab order: the all-news list first, then an RSS page. The RSS page's
	 * arguments carry four feed URLs, a position of 0 and the type "tab".
	 */
	private void setupViewPager(ViewPager viewPager) {
        SmartNewsViewPagerAdapter adapter = new SmartNewsViewPagerAdapter(getSupportFragmentManager(), this);
        AllNewsListFragment Frag1 = new AllNewsListFragment();
        RssFeedFragment Frag2 = new RssFeedFragment();
        ArrayList<String> Linklist=new ArrayList<String>();
        Linklist.add("http://www.kannadaprabha.com/rss/kannada-karnataka-10.xml");
        Linklist.add("http://www.kannadaprabha.com/rss/kannada-nation-4.xml");
        Linklist.add("http://www.kannadaprabha.com/rss/kannada-sports-7.xml");
        Linklist.add("http://www.kannadaprabha.com/rss/kannada-news-178.xml");
        Bundle bundle=new Bundle();
        bundle.putInt("position", 0);
        bundle.putString("type", "tab");
        bundle.putStringArrayList("linkArray", Linklist);
        Frag2.setArguments(bundle);
        // Insertion order sets the page order, so the all-news list is index 0 and the RSS page
        // index 1.
        adapter.addFragment(Frag1, "All News");
        adapter.addFragment(Frag2, "Top News");
        viewPager.setAdapter(adapter);
    }
	
	/**
	 * Counts starts in a stored "count,status,third" string and shows the rate-us dialog at a
	 * threshold. Example: with no row it stores "1,1,1", and later starts raise the count to 2, 3,
	 * 4. At 5 with status 1 the row is reset to "1,1,1" and the dialog shows, so the prompt
	 * returns every fourth start. "Not Really" stores status 2, which waits for count 9, eight
	 * starts later. Any Ok button stores "0,0,0", which halts counting.
	 */
	public void calculateRateUsMessageAppearance(){
    	final DatabaseOperations DOP = new DatabaseOperations(this);
        Cursor CR = DOP.getInformation(DOP);
        // Only the last row is read, so if the cursor holds several rows the newest state wins.
        CR.moveToLast();
        String info = "";
        if (CR.getCount() > 0) {
            info = CR.getString(0);
        	String infoSplitted[] = info.split(",");
        	// "0,0,0" is written by the Ok buttons after the store or mail handoff; from then on
        	// the counter is left untouched.
        	if(info.equals("0,0,0")){
        		
        	}else{
            	int count = Integer.parseInt(infoSplitted[0]);
                String status = infoSplitted[1];
                count++;
                // The incremented count is stored before the threshold checks, so a start that
                // hits no threshold still advances the counter.
                DOP.putInformation(DOP,count+","+status+","+infoSplitted[2]);
            	
            	// Status 1 at count 5: the row is reset to "1,1,1" before the dialog shows, so
            	// closing the dialog without choosing restarts the count from 1.
            	if(count == 5 && status.equals("1")){
                    DOP.deleteInformation(DOP);
                    DOP.putInformation(DOP, "1,1,1");
            		// Yes leads to the store prompt and Not Really to the feedback prompt; each
            		// prompt decides what is stored next.
            		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setTitle("Rate Us");
					alertDialog.setMessage("Happy with App");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
							// 2. Chain together various setter methods to set the dialog characteristics
							builder.setTitle("Rate Us");
							builder.setMessage("Rating");
							final AlertDialog dialog = builder.create();
							dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogx, int which) {
									// A fresh DatabaseOperations is opened because DOP is closed
									// at the end of the enclosing method, before any button can be
									// tapped.
									DatabaseOperations DOB = new DatabaseOperations(MainActivity.this);
									DOB.putInformation(DOB, "0,0,0");
									// The market scheme is tried first; when no activity handles
									// it, the catch opens the same listing over http.
									Uri uri = Uri.parse("market://details?id=com.bcsapps.allkannadanewspapers");
									Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
									// NO_HISTORY keeps the store page off the back stack, and
									// NEW_DOCUMENT with MULTIPLE_TASK opens it as a task of its
									// own.
									goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
											Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
											Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
									try {
										startActivity(goToMarket);
									} catch (ActivityNotFoundException e) {
										startActivity(new Intent(Intent.ACTION_VIEW,
												Uri.parse("http://play.google.com/store/apps/details?id=com.bcsapps.allkannadanewspapers")));
									}
								}
							});
							// Declining stores nothing, so the "1,1,1" written before the first
							// dialog keeps the counter running.
							dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogx, int which) {
									dialog.dismiss();
									dialog.cancel();
								}
							});
							dialog.show();
						}
					});
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Not Really", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							// Replaces the state with count 1 and status 2, so the next prompt
							// needs the count to reach 9.
							DatabaseOperations DOB = new DatabaseOperations(MainActivity.this);
							DOB.deleteInformation(DOB);
							DOB.putInformation(DOB, "1,2,1");
							AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
							// 2. Chain together various setter methods to set the dialog characteristics
							builder.setTitle("Rate Us");
							builder.setMessage("Feedback");
							final AlertDialog dialog = builder.create();
							dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogx, int which) {
									DatabaseOperations DOB1 = new DatabaseOperations(MainActivity.this);
									// Halts the counter before handing off to the mail chooser.
									DOB1.putInformation(DOB1, "0,0,0");
									sendEmail();
									dialog.dismiss();
									dialog.cancel();
								}
							});
							dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogx, int which) {
									dialog.dismiss();
									dialog.cancel();
								}
							});
							dialog.show();
						}
					});

					alertDialog.show();
            		
            	}else if(count == 9 && status.equals("2")){
            		
					// Status 2 at count 9, eight starts after "Not Really". It shows the same
					// dialogs and stores the same results as the status 1 branch.
					DOP.deleteInformation(DOP);
					DOP.putInformation(DOP, "1,1,1");
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setTitle("Rate Us");
					alertDialog.setMessage("Happy with App");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
							// 2. Chain together various setter methods to set the dialog characteristics
							builder.setTitle("Rate Us");
							builder.setMessage("Rating");
							final AlertDialog dialog = builder.create();
							dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogx, int which) {
									DatabaseOperations DOB = new DatabaseOperations(MainActivity.this);
									DOB.putInformation(DOB, "0,0,0");
									Uri uri = Uri.parse("market://details?id=com.bcsapps.allkannadanewspapers");
									Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
									goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
											Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
											Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
									try {
										startActivity(goToMarket);
									} catch (ActivityNotFoundException e) {
										startActivity(new Intent(Intent.ACTION_VIEW,
												Uri.parse("http://play.google.com/store/apps/details?id=com.bcsapps.allkannadanewspapers")));
									}
								}
							});
							dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogx, int which) {
									dialog.dismiss();
									dialog.cancel();
								}
							});
							dialog.show();
						}
					});
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Not Really", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							DatabaseOperations DOB = new DatabaseOperations(MainActivity.this);
							DOB.deleteInformation(DOB);
							DOB.putInformation(DOB, "1,2,1");
							AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
							// 2. Chain together various setter methods to set the dialog characteristics
							builder.setTitle("Rate Us");
							builder.setMessage("Feedback");
							final AlertDialog dialog = builder.create();
							dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogx, int which) {
									DatabaseOperations DOB1 = new DatabaseOperations(MainActivity.this);
									DOB1.putInformation(DOB1, "0,0,0");
									sendEmail();
									dialog.dismiss();
									dialog.cancel();
								}
							});
							dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogx, int which) {
									dialog.dismiss();
									dialog.cancel();
								}
							});
							dialog.show();
						}
					});

					alertDialog.show();
            	}
        	}
        	
        }else{
            // No stored row yet, so counting starts at 1 with status 1.
            DOP.putInformation(DOP, "1,1,1");
        }
        // Closed while the dialog may still be on screen; its button handlers open their own
        // DatabaseOperations.
        CR.close();
        DOP.close();
    }
	
	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
		// setStatusBarColor exists only from Lollipop. The status bar color also takes effect only
		// while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
		}

		// The "dir" extra "1" travels with every alarm broadcast to MyReceiver.
		Intent intent = new Intent(this, MyReceiver.class);
		intent.putExtra("dir","1");

		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, NOTIFICATION_REMINDER_NIGHT, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		//set the recurring alarm at current time.
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Every 12 hours. Because the first trigger is the current time, it fires right away on each
		// launch.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HALF_DAY, pendingIntent);

		// The launching intent must carry extras with a "dir" string, since both are used
		// directly. Only "0" runs the rate-us counter.
		Bundle b = getIntent().getExtras();
		direction = b.getString("dir");

		if(direction.equals("0")){
			calculateRateUsMessageAppearance();
		}

        // The tabs fragment comes from the layout. It is bound only after setupViewPager has set
        // the adapter, and index 0 is passed with the pager.
        TabsFragment tabsFragment = (TabsFragment)getSupportFragmentManager().findFragmentById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabsFragment.setViewPager(viewPager,0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by a confirmation; returning true skips the default
		// handling, so only Yes finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    		alertDialog.setTitle("Alert");
    		alertDialog.setMessage("Do you want to exit the application?");
    		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				finish();
    			}
    		});
    		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				// No only closes the dialog, and the activity stays open.
    				alertDialog.dismiss();
    			}
    		});

    		alertDialog.show();
    		return true;
		}			
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the rate item sets this flag. Share and feedback run their intents, and the method
        // then returns the superclass result.
        boolean shouldbReturned = false;
        if (id == R.id.rate) {
			Uri uri = Uri.parse("market://details?id=com.bcsapps.allkannadanewspapers");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.bcsapps.allkannadanewspapers")));
			}
				shouldbReturned = true;
        }else if(id == R.id.share){
        	// Plain-text share with the store link in the body, offered through a chooser.
        	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "ALL MALAYALAM NEWS APP");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "READ YOUR FAVORITE NEWSPAPER BY DOWNLOADING THIS APP\nhttp://play.google.com/store/apps/details?id=com.bcsapps.allkannadanewspapers");
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
        
        if(id == R.id.feedBack){
        	sendEmail();
        }

        // Returns true after the rate item, otherwise whatever the superclass reports for the
        // item.
        return shouldbReturned ? shouldbReturned : super.onOptionsItemSelected(item);
    }
    
  
    
}
