/*
 * Opens an email composer addressed to the brand's support address, with a fixed subject, when the
 * first help row is tapped. Other positions do nothing.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.messenger.Brand;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final Help help;

    HelpItemClickListener(Help help) {
        this.help = help;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // `ACTION_SENDTO` with a mailto URI built by `fromParts` targets email apps and keeps
            // the address as the scheme-specific part.
            intent.setData(Uri.fromParts("mailto", Brand.getSupportEmail(), null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Support with Connect");
            help.startActivity(intent);
        }
    }
}
