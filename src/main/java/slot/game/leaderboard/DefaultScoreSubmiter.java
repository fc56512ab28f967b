/*
 * Sends the player's id, name and credit total to the server while a spinner that cannot be
 * cancelled is shown. If no id is stored yet, the player is registered first through
 * DefaultIdRequester, and the score is sent from that callback. On a reply the spinner closes, a
 * "Success" toast appears and the caller's runnable runs. If the request fails, the error handler
 * closes the spinner and shows an error alert.
 */
package slot.game.leaderboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import slot.game.engine.PersistentStateManager;

public class DefaultScoreSubmiter implements ScoreSubmiter 
{
	private PersistentStateManager manager;
	private final Activity context;
	private RequestMaker requestMaker;
	private IdRequester idRequester;
	private ProgressDialog dialog;
	
	public DefaultScoreSubmiter(PersistentStateManager manager, Activity context)
	{
		this.manager = manager;
		this.context = context;
        // A single spinner dialog is created here and reused for every submission.
        dialog = new ProgressDialog(context);
        dialog.setMessage("Connecting to Server");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        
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
		
		idRequester = new DefaultIdRequester(manager, context);
	}
	
	@Override
	public void SubmitScore(final Runnable after) {
		dialog.show();
		// FirstTimeID must be checked before anything calls id(), since id() stores an id and the
		// check would then return false. During registration the name dialog may appear over the
		// spinner.
		if(DefaultIdRequester.FirstTimeID(context))
		{
			idRequester.RequestId(new Runnable(){

				@Override
				public void run() {
					ExecuteSubmission(after);
				}
				
			});
		}
		else
		{
			ExecuteSubmission(after);
		}
	}
	
	/**
	 * The score is the current credit count, added as a plain integer with no encoding.
	 */
	public void ExecuteSubmission(final Runnable after)
	{
			try {
				requestMaker.MakeRequest("http://www.scoreserver.example/emeralds/submitScore.php?&id="
										 +URLEncoder.encode(DefaultIdRequester.id(context), "UTF-8")+
										 "&name="+URLEncoder.encode(manager.GetName(), "UTF-8")+
										 "&score="+manager.GetCredits() , new RequestCallback(){
										 
										@Override
										public void Execute(String response) 
										{
											dialog.dismiss();
											
											Toast.makeText(context, "Success", 1000).show();
											
											// after runs only when a reply arrives, not after a
											// request failure or an encoding exception.
											after.run();
										}
								
								});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	}
	
}
