/*
 * Fetches leaderboard data for the player and shows it. TriggerLeaderBoard shows a spinner and
 * registers the player first if no id is stored. It then requests board data with the id, the
 * number of rows wanted, the current credits and the name. The reply goes to a handler built with
 * a DefaultLeaderboardPresenter, and a failed request closes the spinner and shows an error alert.
 */
package slot.game.leaderboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import slot.game.engine.PersistentStateManager;
import slot.game.tendiamondsmachine.AdmobInter;

public class LeaderboardTriggerer
{
	private RequestMaker requestMaker;
	private IdRequester idRequester;
	private ResponseHandler boardInfoResponseHandler;
	private PersistentStateManager manager;
	private final Activity context;
	/**
	 * This spinner is shared by both request branches and by the error handler.
	 */
	ProgressDialog dialog;
	public LeaderboardTriggerer(PersistentStateManager manager, Activity context, AdmobInter admobInter)
	{
		this.manager = manager;
		this.context = context;
		 dialog = new ProgressDialog(context);
	        dialog.setMessage("Fetching scores.");
	        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        dialog.setCancelable(false);
	        
		idRequester = new DefaultIdRequester(manager, context);
		
	
		// Request failures close the spinner first, so the error alert is not hidden behind it.
		requestMaker = new RequestTask(new ExceptionHandler(){
			@Override
			public void HandleException(Exception e) {
				dialog.dismiss();
				
				new AlertDialog.Builder(context)
				.setTitle("Conexion Error!!!")
				.setMessage("An error has ocurred")
				.create()
				.show();
			}
		});
		
		boardInfoResponseHandler = new GetBoardInfoResponseHandler(new DefaultJsonAdapter(),
				new DefaultLeaderboardPresenter(context, admobInter));
	}
	
	/**
	 * boardLength is sent unchanged as the count value; for example, 10 sends count=10.
	 */
	public void TriggerLeaderBoard(final int boardLength)
	{   

		 if(DefaultIdRequester.FirstTimeID(context))
			 {
			 // The spinner is shown before registration, so a name dialog may open on top of it.
			 dialog.show();
			 idRequester.RequestId(new Runnable(){
				
					@Override
					public void run() {
				
					try {
						requestMaker.MakeRequest("http://www.scoreserver.example/emeralds/getBoardInfo.php?&id="
								+URLEncoder.encode(DefaultIdRequester.id(context), "UTF-8")
								+"&count="+boardLength
								+"&score="+manager.GetCredits()
								+"&name="+URLEncoder.encode(manager.GetName(), "UTF-8"), 
								             new RequestCallback(){
						@Override
						public void Execute(String response) {
							// The spinner is closed before the reply is handled, so it is gone
							// before the leaderboard dialog opens.
							dialog.dismiss();
							boardInfoResponseHandler.HandleResponse(response);
						}
						});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					}
			 });
			}
		
		else{
			dialog.show();
		try {
			// An id is already stored, so the same board request is sent at once without
			// registering.
			requestMaker.MakeRequest("http://www.scoreserver.example/emeralds/getBoardInfo.php?&id="
										+URLEncoder.encode(DefaultIdRequester.id(context), "UTF-8")
										+"&count="+boardLength
										+"&score="+manager.GetCredits()
										+"&name="+URLEncoder.encode(manager.GetName(), "UTF-8"), 
									    		 new RequestCallback(){

				        	@Override
							public void Execute(String response) {
				        		dialog.dismiss();
								boardInfoResponseHandler.HandleResponse(response);
							}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		}
	}
}
