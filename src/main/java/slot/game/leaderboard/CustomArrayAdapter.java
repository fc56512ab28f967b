/*
 * Turns a list of name and score pairs into leaderboard rows. Each row shows the name, the score
 * as text and a rank number.
 */
package slot.game.leaderboard;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import slot.game.tendiamondsmachine.R;

public class CustomArrayAdapter extends ArrayAdapter<Pair<String, Integer>> {

    public CustomArrayAdapter(Context context, int textViewResourceId,
            List<Pair<String, Integer>> objects) {
        super(context, textViewResourceId, objects);        
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads the pair at this position from the list given to the constructor.
        Pair<String, Integer> item = getItem(position);
        
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call, with no parent attached. The rank label is position
        // plus one, so the pair at position 0 shows as 1 and the pair at position 4 shows as 5.
        View res = inflater.inflate(R.layout.leaderboard_item, null);
                    
        ((TextView)res.findViewById(R.id.itemName)).setText(item.first);        
        ((TextView)res.findViewById(R.id.itemScore)).setText(""+item.second);
        ((TextView)res.findViewById(R.id.number)).setText(""+(position+1));
        
        return res;
    }

}
