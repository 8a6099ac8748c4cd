package com.teltezo.allkannadanewspapers;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * Each method fetches the shared tracker. The screen calls set "&cd", the screen name; the value
 * stays on the tracker, so later hits from it carry this name until another screen call replaces
 * it. A button click is sent as an event labelled with the button's name.
 */
public class GoogleAnalyticsHelper {
	
	private static Tracker tracker;
	
	public static void pushCloseScreenEent(Context context, String event_name){
		tracker = EasyTracker.getInstance(context);
		tracker.set("&cd", event_name);
		tracker.send(MapBuilder.createAppView().build());
	}
	
	public static void pushOpenScreenEvent(Context context, String event_name){
		tracker = EasyTracker.getInstance(context);
		tracker.set("&cd", event_name);
		tracker.send(MapBuilder.createAppView().build());
	}
	
	public static void pushbtnClickedEvent(Context context, String event_name){
		
		tracker = EasyTracker.getInstance(context);
		tracker.send(MapBuilder.createEvent("UI", "click", event_name, null).build());
	}
	

}
