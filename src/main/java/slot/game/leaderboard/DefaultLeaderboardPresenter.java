/*
 * Builds and shows a leaderboard dialog. It lists the player's rank and credits, the credits
 * needed for the next rank unless the player is already first, and the board entries through
 * CustomArrayAdapter. Pressing Close shows the AdmobInter interstitial.
 */
package slot.game.leaderboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import slot.game.tendiamondsmachine.AdmobInter;
import slot.game.tendiamondsmachine.R;

public class DefaultLeaderboardPresenter implements LeaderboardPresenter{

	private Activity context;
	private AdmobInter admobInter;
	
	public DefaultLeaderboardPresenter(Activity context, AdmobInter inter)
	{
		this.context = context;
		admobInter = inter;
	}
	
	@Override
	public void ShowLeaderboard(final LeaderboardInfo boardInfo) {
		initializeLeaderBoardDialog(boardInfo).show();		
	}
	
	private AlertDialog initializeLeaderBoardDialog(final LeaderboardInfo boardInfo)
	{ 		
		final View view = View.inflate(context, R.layout.leaderboard, null);
		
		( (TextView) view.findViewById(R.id.rank) ).
			setText(boardInfo.getRank() + " ("+boardInfo.getScore()+" credits)");
		
		// Rank 1 has no next rank, so the whole rank row is removed. The cast requires the root of
		// the inflated layout to be a LinearLayout.
		if(boardInfo.getRank()!=1)
			((TextView)view.findViewById(R.id.toNextRank)).
				setText(""+boardInfo.getToNextRank());
		else
		{ 	
			((LinearLayout) view).removeView(view.findViewById(R.id.rankLayout));
		}
		
		// The board entries become the dialog's list. The item listener is empty, so tapping a row
		// adds no action of its own.
		AlertDialog res = new AlertDialog.Builder(context).setTitle("Leaderboard")
				   .setView(view) 
			       .setIcon(R.drawable.ic_launcher)
			       .setNegativeButton("Close", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			            	admobInter.show();
			            }
			        })
			       .setAdapter(new CustomArrayAdapter(context, R.layout.leaderboard_item, boardInfo.getBoard()), 
			    		   new DialogInterface.OnClickListener() {
			    	
						public void onClick(DialogInterface dialog, int which) {

						}
					})
			       .create();		
		
		// Ties the dialog to the activity that created it.
		res.setOwnerActivity(context);
		
		return res;
	}
}
