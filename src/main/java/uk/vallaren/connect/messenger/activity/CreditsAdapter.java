/*
 * Supplies a fixed four-row list for the credits screen. Row 0 is a summary row with its own
 * layout that shows the account's last update time and credit balance. Rows 1 to 3 are action rows
 * sharing one layout, each with a label and an icon. Every call inflates a new view and leaves the
 * recycled view argument unused. `getItem` and `getItemId` return placeholders, so callers can
 * rely only on the position.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.iridium360.R;

public class CreditsAdapter extends BaseAdapter {

    final Credits credits;
    final LayoutInflater inflater;


    public CreditsAdapter(Credits activity){
        this.credits = activity;
        this.inflater = (LayoutInflater)credits.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count is fixed at four to match the positions that `CreditsItemClickListener` acts
        // on, so adding a row means changing both classes.
        return 4;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position){
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup altParent) {

        View v;

        if (position == 0){
            v = inflater.inflate(R.layout.credits_summary, altParent, false);

            TextView summary = (TextView)v.findViewById(R.id.summary);

            TextView creditsText = (TextView)v.findViewById(R.id.credits);
            // The summary is reread from the account on every call, which is why a
            // `notifyDataSetChanged` from the receiver is enough to show a new balance.
            summary.setText("Your credit balance at " + credits.creditAccount.getLastCreditUpdate().toString());
            creditsText.setText(credits.creditAccount.getCreditBalance() + " credits");

        }
        else{
            v =inflater.inflate(R.layout.quick_row, altParent, false);

            TextView message = (TextView)v.findViewById(R.id.action);
            TextView option =  (TextView)v.findViewById(R.id.option);

            ImageView icon = (ImageView)v.findViewById(R.id.icon);

            // Positions map to the same actions as in the click listener: 1 requests the balance,
            // 2 manages credits, 3 links social accounts.
            if (position == 1){

                message.setText("Request Balance");
                // The option column is left empty on each of the three action rows.
                option.setText("");
                icon.setImageResource(R.drawable.ic_reset);
            }
            else if (position == 2){
                message.setText("Manage Credits");
                option.setText("");
                icon.setImageResource(R.drawable.ic_credit);
            }
            else if (position == 3){
                message.setText("Link Facebook/Twitter");
                option.setText("");
                icon.setImageResource(R.drawable.ic_twitter);
            }
        }
        return v;
    }
}
