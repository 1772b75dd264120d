/*
 * Shows the team behind one job offer (name, emblem and a squad list sorted by first position)
 * with reject and accept buttons, each behind an "are you sure" dialog. Reject removes the offer
 * from the user's job offers and navigates back. Accept navigates back and hands the offer, with
 * the fromMessage flag, to the host activity's agreeJobOffer. onAttach requires the host to
 * implement OnMenuButtonClickedListener, and onCreateView loads UserData before building the view.
 * showPlayerInfo implements IPreviewFragment; it opens a PlayerInfoDialog for the player at a
 * given index in the sorted squad, and the squad adapter receives this fragment.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.SquadPreviewAdapter;
import pl.telderix.truefootball3.dialogs.PlayerInfoDialog;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.JobOffer;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class JobOfferFragment extends Fragment implements IPreviewFragment {
	/**
	 * Host activity, cast in onAttach; the accept button reports the chosen offer through it.
	 */
	MenuFragment.OnMenuButtonClickedListener mListener;

	/**
	 * Given to SquadPreviewAdapter as the parameter to show; this class leaves it at 0.
	 */
	int showedParameter = 0;
	/**
	 * Kept so showPlayerInfo can tell whether a dialog is already open.
	 */
	PlayerInfoDialog pid;
	UserData ud;
	JobOffer jobOffer;
	SquadPreviewAdapter squadAdapter;
	/**
	 * Passed unchanged to agreeJobOffer when the offer is accepted.
	 */
	boolean fromMessage;

	/**
	 * The offer and the origin flag come only from this constructor and are used later by the
	 * buttons and the squad view.
	 */
	public JobOfferFragment(JobOffer jobOffer, boolean fromMessage) {
		super();
		this.jobOffer = jobOffer;
		this.fromMessage = fromMessage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_job_offer_info, container, false);

		// ud must be set before the reject button can run, since that button edits ud's job offer
		// list.
		ud = (UserData)getActivity().getApplication();

		initView(view);
		
		return view;
	}
	
	void initView(View view)
	{
		showSquad(view);
		
		initButtons(view);
		
		return;
	}
	
	public void initButtons(View view)
	{
		Button reject = (Button) view.findViewById(R.id.reject);
		reject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_are_you_sure);
				TextView content = (TextView)dialog.findViewById(R.id.content);
				content.setText(R.string.areYouSure);

				Button yes = (Button) dialog.findViewById(R.id.yes);
				yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The offer object is removed from the shared list in UserData, which
						// JobsFragment reads when it builds its rows.
						ud.getJobs().getJobOffers().remove(jobOffer);
						getActivity().onBackPressed();
						dialog.cancel();
					}
				});

				Button no = (Button) dialog.findViewById(R.id.no);
				no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
					}
				});

				dialog.show();
			}
		});
		
		Button accept = (Button) view.findViewById(R.id.accept);
		accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_are_you_sure);
				TextView content = (TextView)dialog.findViewById(R.id.content);
				content.setText(R.string.areYouSure);

				Button yes = (Button) dialog.findViewById(R.id.yes);
				yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Back navigation happens first, and only then does the listener receive
						// the offer and the origin flag.
						getActivity().onBackPressed();
						mListener.agreeJobOffer(jobOffer, fromMessage);
						dialog.cancel();
					}
				});

				Button no = (Button) dialog.findViewById(R.id.no);
				no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
					}
				});

				dialog.show();
			}
		});
	}
	
	public void showSquad(View view) {
		TextView nameTV = (TextView)view.findViewById(R.id.team_name_text_view);
		ImageView emblem = (ImageView)view.findViewById(R.id.team_emblem_image_view);
		nameTV.setText(jobOffer.getTeam().getName());
		showEmblem(emblem, jobOffer.getTeam());

		List<Map<String, Object>> squadList = new ArrayList<Map<String, Object>>();

		String secondPosition;
		int i=0;
		
		// When a setting is missing, the modifier defaults to 1 and the currency to "EUR", so
		// values are shown unscaled in euros.
		SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", 0);
		float modifier = sp.getFloat("currencyModifier", 1);
		String currency = sp.getString("currencyName", "EUR");
		
		// Players are sorted in place by the ordinal of their first position, ascending. Because
		// this sorts the team's own list, row i and index i in showPlayerInfo refer to the same
		// player.
		Collections.sort(jobOffer.getTeam().getPlayers(),new Comparator() {
			@Override
			public int compare(Object arg0, Object arg1) {
				Player p1 = (Player) arg0;
				Player p2 = (Player) arg1;
				if (p1.getFirstPosition().ordinal() > p2.getFirstPosition().ordinal())
					return 1;
				else if (p1.getFirstPosition().ordinal() < p2.getFirstPosition().ordinal())
					return -1;
				else 
					return 0;
			}
		});
		
		for (Player p: jobOffer.getTeam().getPlayers()) {
			Map<String, Object> map = new HashMap<String, Object>();

			String name = p.getName();
			// "nr" is the 0-based row index in the sorted order.
			map.put("nr", i);
			map.put("position", p.getFirstPosition().name());
			map.put("name", p.getName());
			map.put("skill", p.getSkill());
			map.put("edited", p.isEdited());
			map.put("value", MoneyHelper.shortFormat(p.getValue(modifier), currency));
			
			String nationality = p.getNationality();
			
			// The flag is the drawable named after the lowercased nationality, wrapped in an
			// android.resource URI by its numeric id; an unknown name gives id 0.
			map.put("nation", Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(nationality.toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
			secondPosition = "";
			if (p.getSecondPosition() != null) {
				secondPosition += p.getSecondPosition();
			}
			i++;
			squadList.add(map);
		}

		ListView squad = (ListView)view.findViewById(R.id.squadLV);
		
		squadAdapter = new SquadPreviewAdapter(getActivity(), 0, squadList, showedParameter, view, this);
		
		squad.setAdapter(squadAdapter);

		return;
	}
	
	private void showEmblem(ImageView imageView, Team team) {
		// Lookup order: a PNG, then a JPG named after the team's original name, then the drawable
		// named by getEmblemFileName. The files are searched in the "True Football 3" folder under
		// external app storage when it is mounted, otherwise in internal files.
		Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		File folder;
		if (isSDPresent) {
			folder = new File(getActivity().getExternalFilesDir(null), "True Football 3");
		}
		else {
			folder = getActivity().getFilesDir();
		}
		
		File emblemFilePng = new File(folder, team.getOriginalName()+".png");
		File emblemFileJpg = new File(folder, team.getOriginalName()+".jpg");
		
		if (emblemFilePng.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(emblemFilePng.getAbsolutePath());
			imageView.setImageBitmap(myBitmap);
		}
		else if (emblemFileJpg.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(emblemFileJpg.getAbsolutePath());
			imageView.setImageBitmap(myBitmap);
		}
		else {
			int resId;
			resId = getResources().getIdentifier(team.getEmblemFileName(), "drawable", getActivity().getPackageName());
			imageView.setImageResource(resId);
		}			
	}
	
	@Override
	public void showPlayerInfo(int i){
		// A new dialog is created only when none exists or the last one has closed, so repeated
		// taps don't stack dialogs.
		if(pid == null || !pid.isShowing()){
			pid = new PlayerInfoDialog(getActivity(), null, -1, jobOffer.getTeam().getPlayers().get(i));
			pid.show();
		}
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
