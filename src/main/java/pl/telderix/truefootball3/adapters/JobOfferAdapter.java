/*
 * Renders each job offer map as an emblem image and three text lines. The emblem is found by
 * resolving the "teamEmblem" string as a drawable resource name in the app's own package. The
 * texts go straight from the String map into the text views.
 */
package pl.telderix.truefootball3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.fragments.JobsFragment;

/**
 * Job offers received: emblem ("teamEmblem" drawable name), "teamName", "teamInfo" (league and
 * foreign country) and "teamInfo2" (budget). The rows hold no clickable views, so the list's
 * own item click (set by the fragment) opens the offer through JobsFragment.showJobOffer.
 */
public class JobOfferAdapter extends ArrayAdapter<Map<String, String>> {

	public JobOfferAdapter(Context context, int resource, List<Map<String, String>> objects, JobsFragment fragment) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row offered by the list is reused; a new one is inflated only when none is offered.
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.list_item_job_offer, parent, false);

		Map<String, String> map = getItem(position);
		ImageView emblem = (ImageView) row.findViewById(R.id.row_job_offer_emblem);
		// getIdentifier returns 0 when no drawable has this name. The image is then cleared, so a
		// recycled row does not keep the previous offer's emblem.
		int emblemId = getContext().getResources().getIdentifier(map.get("teamEmblem"), "drawable", getContext().getPackageName());
		if (emblemId != 0)
			emblem.setImageResource(emblemId);
		else
			emblem.setImageDrawable(null);
		((TextView) row.findViewById(R.id.row_job_offer_team_name)).setText(map.get("teamName"));
		((TextView) row.findViewById(R.id.row_job_offer_team_info)).setText(map.get("teamInfo"));
		((TextView) row.findViewById(R.id.row_job_offer_team_info2)).setText(map.get("teamInfo2"));
		return row;
	}
}
