/*
 * Turns a received broadcast into a status-bar notification. It reads the "body" and "action"
 * extras and builds a notification with sound, lights and auto-cancel. Tapping it opens
 * RoyalPrincessMakeover with the action attached. It is always posted under id 0, so each new
 * broadcast replaces the one still showing.
 */
package com.alrenor.AdNetworks;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tipytapy.royal.princess.makeover.RoyalPrincessMakeover;
import com.talvavia.ads.R;

public class NuttyNotifications extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Both extras come from getExtras(), which is null for an intent without extras, so such a
		// broadcast throws here.
		String message = intent.getExtras()
				.getString("body"), action = intent.getExtras().getString(
				"action");

		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		Intent i = new Intent(context, RoyalPrincessMakeover.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("action", action);
		// Request code 0 reuses a matching earlier PendingIntent, with this notification's action.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		// The flags are OR-ed in, so defaults already set on the notification are kept.
		notification.defaults |= Notification.DEFAULT_SOUND
				| Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.contentIntent = pendingIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, message);
		manager.notify(0, notification);
	}

}
