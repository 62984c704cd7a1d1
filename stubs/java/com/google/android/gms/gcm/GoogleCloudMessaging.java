// Stand-in for the Google Cloud Messaging client: registration ids are made on this device and come back, as
// the real service's replies do, through the handler com.google.android.gms.gcm.ReplyHandler into the reply queue.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GoogleCloudMessaging
{
	private static GoogleCloudMessaging instance;

	/** Replies of the registration service, filled by the handler. */
	final BlockingQueue<Intent> replies = new LinkedBlockingQueue<Intent>();
	private final Context context;
	private final ReplyHandler handler;

	private GoogleCloudMessaging(Context context)
	{
		this.context = context;
		HandlerThread thread = new HandlerThread("gcm");
		thread.start();
		this.handler = new ReplyHandler(this, thread.getLooper());
	}

	/** The client of the application. */
	public static synchronized GoogleCloudMessaging getInstance(Context context)
	{
		if (instance == null)
			instance = new GoogleCloudMessaging(context.getApplicationContext());
		return instance;
	}

	/** Message type of a received push: null when the intent is no push, "gcm" for a plain message. */
	public static String getMessageType(Intent intent)
	{
		if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction()))
			return null;
		String type = intent.getStringExtra("message_type");
		return type != null ? type : "gcm";
	}

	/** Registers the application with the sender id and returns the registration id; blocks, so not on the main thread. */
	public String register(String senderId) throws IOException
	{
		replies.clear();
		Intent reply = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		if (senderId == null || senderId.isEmpty())
			reply.putExtra("error", "INVALID_SENDER");
		else
			reply.putExtra("registration_id", "APA91" + UUID.nameUUIDFromBytes((senderId + ":" + context.getPackageName()).getBytes()));
		Message.obtain(handler, 0, reply).sendToTarget();
		Intent result;
		try
		{
			result = replies.poll(30, TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
			throw new IOException(e);
		}
		if (result == null)
			throw new IOException("SERVICE_NOT_AVAILABLE");
		if (result.getStringExtra("error") != null)
			throw new IOException(result.getStringExtra("error"));
		return result.getStringExtra("registration_id");
	}
}
