/*
 * Asks for a player name in a dialog that cannot be cancelled and is prefilled with the stored
 * name. A non-blank entry is saved to the state manager, then the caller's runnable runs and the
 * dialog closes. The Ok handler is replaced once the dialog is shown, so a blank entry keeps the
 * dialog open.
 */
package slot.game.leaderboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import slot.game.engine.PersistentStateManager;
import slot.game.tendiamondsmachine.R;

public class DefaultNameRequester implements NameRequester {

	private Activity context;
	private PersistentStateManager persistentStateManager;
	
	public DefaultNameRequester(PersistentStateManager persistentStateManager, Activity context)
	{
		this.persistentStateManager = persistentStateManager;
		this.context = context;
	}
	
	@Override
	public void RequestName(Runnable after) {
		initializeNamedDialog(after).show();
	}

	private AlertDialog initializeNamedDialog(final Runnable after)
	{
			  final View view = View.inflate(context, R.layout.name_dialog, null);
			  
			  ( (EditText) view.findViewById(R.id.nameTextField) )
			  	.setText(persistentStateManager.GetName());
			  
			  // The builder's Ok listener is only a placeholder, because the builder's button
			  // listeners close the dialog. setCancelable(false) stops the back key from closing
			  // it without a name.
			  final AlertDialog res = new AlertDialog.Builder(context)
					   .setTitle("Enter Name")
				       .setView(view)
				       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int whichButton) {}
				        }).setCancelable(false).create();
					
			// Replace the positive button's handler so the dialog stays open until a name is entered
			res.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(final DialogInterface dialog) {
					// getButton returns the button only after the dialog is shown, which is why
					// the listener is swapped inside onShow.
					Button pb = res.getButton(
							DialogInterface.BUTTON_POSITIVE);
					
					pb.setOnClickListener(new View.OnClickListener() {
				          @Override
				          public void onClick(View v) 
				          {
				        	  EditText edit = view.findViewById(R.id.nameTextField);
				            
				        	  // A blank entry is rejected: "  " trims to length 0. The untrimmed
				        	  // text is what gets stored, so " Ann " is saved with its spaces.
				        	  if(edit.getText()!=null && edit.getText().toString().trim().length()!=0)
				        	  {
					        	  persistentStateManager.SetName(edit.getText().toString());
							
						          // A null continuation is allowed. The continuation runs before
						          // the dialog closes.
						          if(after!=null)
						        	  after.run();
						            res.dismiss();
				        	  }
				        	  else
				        	  {
				        		  // On a blank entry the dialog stays open and a toast asks for a
				        		  // name.
				        		  Toast.makeText(context, "You Must Enter A Name", 2000).show();
				        	  }
				          }
				      });
				}
				
			});	
			
			return res;
	}
}
