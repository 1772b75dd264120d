/*
 * Lists the user's job offers from UserData as string maps for JobOfferAdapter, and shows a
 * placeholder text when there are none. Rows are built in list order without sorting, so a tapped
 * position is the offer's index in getJobOffers. The tap hands that offer, with the fromMessage
 * flag, to the host's onJobOfferSelected. onAttach requires the host to implement
 * OnMenuButtonClickedListener.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.JobOfferAdapter;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.JobOffer;
import pl.telderix.truefootball3.objects.UserData;

public class JobsFragment extends Fragment {
	MenuFragment.OnMenuButtonClickedListener mListener;
	UserData ud;
	boolean fromMessage;

	public JobsFragment(boolean fromMessage) {
		this.fromMessage = fromMessage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_jobs, container, false);

		ud = (UserData)getActivity().getApplication();

		initView(view);
		
		return view;
	}
	
	void initView(View view)
	{	
		TextView noOffersTV = (TextView)view.findViewById(R.id.noOffers1);
		// The placeholder shows only for an empty list; the empty list view is still set up below.
		if (ud.getJobs().getJobOffers().isEmpty()) {
			noOffersTV.setVisibility(View.VISIBLE);
		}
		else {
			noOffersTV.setVisibility(View.GONE);
		}

		List<Map<String, String>> offersReceivedList = new ArrayList<Map<String, String>>();
		List<JobOffer> jobOffers = ud.getJobs().getJobOffers();
		Map<String, String> map;
		
		SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", 0);
		float modifier = sp.getFloat("currencyModifier", 1);
		String currency = sp.getString("currencyName", "EUR");

		for (JobOffer jobOffer: jobOffers) {
			map = new HashMap<String, String>(); 

			map.put("teamName", jobOffer.getTeam().getName());
			map.put("teamOriginalName", jobOffer.getTeam().getOriginalName());
			map.put("teamEmblem", jobOffer.getTeam().getEmblemFileName());

			String teamInfo = StringHelper.getNameForCompetition(jobOffer.getTeam().getLeagueId(), getActivity());
			// The country name is added only when the offered team's country differs from the
			// chosen team's. The upper-cased country code names the string resource, giving for
			// example "League (Country)".
			if (jobOffer.getTeam().getCountry() != ud.getChosenTeam().getCountry()) {
				teamInfo += " (" + getResources().getString(getResources().getIdentifier(jobOffer.getTeam().getCountry().getCode().toUpperCase(new Locale("en")), "string", getActivity().getPackageName())) + ")";
			}
			map.put("teamInfo", teamInfo);
			
			String teamInfo2 = getString(R.string.teamBudget);
			teamInfo2 += " ";
			// The budget is scaled by the currency modifier and then truncated to a long; for
			// example, 1,000,000 with modifier 4.5 gives 4,500,000.
			teamInfo2 += MoneyHelper.format((long) (jobOffer.getTeam().getBudget() * modifier), currency);
			map.put("teamInfo2", teamInfo2);
			offersReceivedList.add(map);
		}

		ListView offersReceivedListView = (ListView)view.findViewById(R.id.jobOffers);
		JobOfferAdapter offersReceivedAdapter = new JobOfferAdapter(getActivity(), 0, offersReceivedList, this);
		offersReceivedAdapter.setNotifyOnChange(true);
		offersReceivedListView.setAdapter(offersReceivedAdapter);
		offersReceivedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The position indexes the live offer list directly, which holds only while that
				// list keeps the order the rows were built in.
				showJobOffer(ud.getJobs().getJobOffers().get(position));
			}

		});

	}

	public void showJobOffer(JobOffer jobOffer) {
		mListener.onJobOfferSelected(jobOffer, fromMessage);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnMenuButtonClickedListener");
		}
	}
}
