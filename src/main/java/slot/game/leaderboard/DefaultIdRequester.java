/*
 * Registers the player with the score server by sending a device id and the player's name, then
 * passes the reply to a response handler. The id is read from a private preference if one is
 * stored, else from the device's Android ID, else from a random UUID, and a newly chosen id is
 * saved. RequestId first makes sure a name is stored, opening the name dialog if none is, and then
 * sends the registration request. The static uniqueID cache is shared by every instance and filled
 * by either id or FirstTimeID.
 */
package slot.game.leaderboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import slot.game.engine.PersistentStateManager;

public class DefaultIdRequester implements IdRequester
{
	private RequestMaker requestMaker;
	private NameRequester nameRequester;
	private PersistentStateManager stateManager;
	private ResponseHandler idResponseHandler;
	private Activity context;
	
	public DefaultIdRequester(PersistentStateManager stateManager, Activity context)
	{		
		this.stateManager = stateManager;
		this.context = context;
		
		requestMaker = new RequestTask(new ExceptionHandler(){
			@Override
			public void HandleException(Exception e) {
				// Registration errors are ignored
			}
		});
		
		nameRequester = new DefaultNameRequester(stateManager, context);
		
		idResponseHandler = new GetIdResponseHandler(stateManager, new DefaultJsonAdapter());
	}
	
	private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
	/**
	 * Holds the id for the life of the process once it is loaded or created; null means no value
	 * has been read yet.
	 */
	private static String uniqueID = null;
	
	/**
	 * The lookup order is the cache, then the stored preference, then ANDROID_ID, then a random
	 * UUID. A new value is saved with commit, which writes at once, so later launches read it from
	 * preferences. The method is synchronized on the class so that two first calls cannot create
	 * two different ids.
	 */
	public synchronized static String id(Context context) {
	    if (uniqueID == null) {
	        SharedPreferences sharedPrefs = context.getSharedPreferences(
	                PREF_UNIQUE_ID, Context.MODE_PRIVATE);
	        uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
	        if (uniqueID == null) {
	            String android_id = Settings.Secure.getString(context.getContentResolver(),
	                    Settings.Secure.ANDROID_ID);
	            if(android_id==null)
	            	uniqueID = UUID.randomUUID().toString();
	            else
	            	uniqueID = android_id;
	            SharedPreferences.Editor editor = sharedPrefs.edit();
	            editor.putString(PREF_UNIQUE_ID, uniqueID);
	            editor.commit();
	        }
	    }
	    return uniqueID;
	}
	/**
	 * Returns true only when the cache is empty and no id is stored. As a side effect it copies a
	 * stored id into the cache. This method never creates an id, so on a fresh install it returns
	 * true until id() runs, and false after that.
	 */
	public static boolean FirstTimeID(Context context)
	{
		if (uniqueID == null) {
	        SharedPreferences sharedPrefs = context.getSharedPreferences(
	                PREF_UNIQUE_ID, Context.MODE_PRIVATE);
	        uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
	        return (uniqueID == null);
		}
	    
	    return false;
	}
	
	@Override
	public void RequestId(final Runnable after) 
	{		
		String name = stateManager.GetName();
		
		if(name == null)
		{
			// Registration waits until the name dialog stores a non-blank name and runs this
			// callback.
			nameRequester.RequestName(new Runnable(){
	
				@Override
				public void run() {
					try {
						// The id and the name are URL-encoded as UTF-8. If encoding throws, the
						// stack trace is printed and after is not run.
						requestMaker.MakeRequest("http://www.scoreserver.example/emeralds/registerPlayer.php?&id="
								+ URLEncoder.encode(id(context), "UTF-8")+
								"&name="+URLEncoder.encode(stateManager.GetName(), "UTF-8") , new RequestCallback(){

							@Override
							public void Execute(String response) 
							{
								// The reply goes to the id handler before the caller's
								// continuation runs.
								idResponseHandler.HandleResponse(response);
								
								after.run();
							}
							
						});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
				}
				
			});	
		}
		else
		{
			// A name is already stored, so the same registration request is sent at once.
			try {
				requestMaker.MakeRequest("http://www.scoreserver.example/emeralds/registerPlayer.php?&id="
							+ URLEncoder.encode(id(context), "UTF-8")+
					"&name="+URLEncoder.encode(stateManager.GetName(), "UTF-8") , new RequestCallback(){

						@Override
						public void Execute(String response) 
						{	
							idResponseHandler.HandleResponse(response);
							
							after.run();
						}
				
				});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

}
