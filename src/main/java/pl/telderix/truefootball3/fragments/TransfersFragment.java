/*
 * Runs the transfer screen as three ViewFlipper pages: player search (0), offers received (1) and
 * offers made (2). The header arrows step between pages and switch themselves off at the ends.
 * showHeader sets the title and rebuilds the list for the page shown. Searching runs in
 * SearchPlayersProgressTask: its background step filters known players with options saved in
 * "tf3SearchOptions" and builds row maps, and onPostExecute binds them. The players and
 * offersReceived fields keep the adapters' row order, so showPlayerInfo and showTransferOffer can
 * look items up by row index.
 */
package pl.telderix.truefootball3.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.SearchPlayersAdapter;
import pl.telderix.truefootball3.adapters.TransferOfferAdapter;
import pl.telderix.truefootball3.dialogs.PlayerInfoDialog;
import pl.telderix.truefootball3.dialogs.SearchForPlayersDialog;
import pl.telderix.truefootball3.dialogs.TransferOfferDialog;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.TransferOfferType;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.TransferOffer;
import pl.telderix.truefootball3.objects.UserData;

public class TransfersFragment extends Fragment implements IPreviewFragment {
	ViewFlipper transfersVF;
	/**
	 * Row maps for the search results, rebuilt on each task run; row i describes players.get(i).
	 */
	List squadList;
	Button ok;
	UserData ud;
	
	Button headerArrowLeft;
	Button headerArrowRight;
	
	List offersReceivedList;
	/**
	 * The list returned by getOffersReceived, pruned in showOffersReceived; showTransferOffer
	 * indexes it by row position.
	 */
	List<TransferOffer> offersReceived;
	
	List offersMadeList;
	List<TransferOffer> offersMade;
	
	List<Player> players;
	PlayerInfoDialog pid;
	
	String currency;
	float modifier;
	
	/**
	 * Page to open once the views are built; -1 keeps the search page.
	 */
	int childToDisplay = -1;
	
	public TransfersFragment(int childToDisplay) {
		this.childToDisplay = childToDisplay;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_transfers, container, false);
		
		ud = (UserData)getActivity().getApplication();
		
		// Both offer lists scale money by this modifier; with the defaults 1.0 and "EUR" values
		// stay unscaled.
		SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
		modifier = sp.getFloat("currencyModifier",1.0f);
		currency = sp.getString("currencyName", "EUR");
		
		initView(view);
		// The search starts after initView has hidden playersLL; the task's onPostExecute makes it
		// visible again.
		showAllPlayers(view);
		
		return view;
	}
	
	void initView(View view) {
		
		LinearLayout playersLL = (LinearLayout)view.findViewById(R.id.playersLL);
		playersLL.setVisibility(View.GONE);
		
		ok = (Button)view.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final SearchForPlayersDialog sfpd = new SearchForPlayersDialog(getActivity(),TransfersFragment.this);
				sfpd.setOnDismissListener(new DialogInterface.OnDismissListener() {	
					@Override
					public void onDismiss(DialogInterface dialog) {
						// The search runs again only when the dialog reports a search, so closing
						// it otherwise keeps the current results.
						if(sfpd.isSearch()) {
							showAllPlayers(view);
						}
							
					}
				});
				sfpd.show();
			}
		});
		
		
		// Page 0 only sets the header text, so this call does not need transfersVF, which is
		// assigned on the next line.
		showHeader(view, 0);
		transfersVF = (ViewFlipper)view.findViewById(R.id.transfersVF);
		headerArrowLeft = (Button)view.findViewById(R.id.arrowLeft);
		headerArrowRight = (Button)view.findViewById(R.id.arrowRight);
		
		headerArrowLeft.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {				
				// After moving back, the new index decides the arrows: landing on page 0 turns off
				// the left arrow. With three pages, going left from 1 reaches 0, giving left off
				// and right on.
				transfersVF.showPrevious();
				
				if(transfersVF.getDisplayedChild()==0){
					disableLeftButton();
					enableRightButton();
				} else if(transfersVF.getDisplayedChild()==transfersVF.getChildCount()-1) {
					enableLeftButton();
					disableRightButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}
				
				// For pages 1 and 2 this also rebuilds that page's list from the current offers.
				showHeader(view, transfersVF.getDisplayedChild());
			}
		});
		
		headerArrowRight.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				transfersVF.showNext();
				
				if(transfersVF.getDisplayedChild()==transfersVF.getChildCount()-1){
					disableRightButton();
					enableLeftButton();
				} else if(transfersVF.getDisplayedChild()==0) {
					disableLeftButton();
					enableRightButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}
				
				showHeader(view, transfersVF.getDisplayedChild());
			}
		});
		
		// first page is shown: only the right arrow is active
		disableLeftButton();
		enableRightButton();
		
		// Both offer lists are built now, so pages 1 and 2 have content when a click or
		// childToDisplay first reaches them.
		showOffersReceived(view);
		showOffersMade(view);
		
		// For any chosen page, both arrows are enabled after the jump.
		if(childToDisplay > -1) {
			transfersVF.setDisplayedChild(childToDisplay);
			showHeader(view, transfersVF.getDisplayedChild());
			
			enableLeftButton();
			enableRightButton();
		}
	}
	
	
	/**
	 * The index i is the row position in the received list. On dismiss both lists are rebuilt,
	 * because acting on an offer can change either one.
	 */
	public void showTransferOffer(final View view, int i) {
		TransferOfferDialog tod = new TransferOfferDialog(getActivity(),offersReceived.get(i));
		tod.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				showOffersReceived(view);
				showOffersMade(view);
			}
		});
		tod.show();
	}
	
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void showOffersMade(View view) {
		// Offers whose player has no team are skipped, and i counts only added rows, so "nr" is
		// the row position.
		offersMadeList = new ArrayList();
		offersMade = ud.getTransfers().getOffersMade();
		
		int i = 0;
		
		for(TransferOffer to : offersMade) {
			
			if(to.getPlayer().getTeam()!=null) {
				Map map = new HashMap();
				String name = to.getPlayer().getName();
				map.put("nr", i);
				map.put("skill", to.getPlayer().getSkill());
				map.put("age", to.getPlayer().getAge());
				map.put("made", true);
				map.put("name", name);
				map.put("edited", to.getPlayer().isEdited());
				
				switch(to.getType()) {
				// For a BUY offer, a player already in the chosen team marks a negotiation with
				// the offer's team. Otherwise it is a buy offer shown against the player's current
				// club.
				case BUY:
					if(to.getPlayer().getTeam()==ud.getChosenTeam()) {
						map.put("offerType", "negotiation");
						map.put("team", to.getTeam().getName());
						// The value is scaled and then cast, which drops fractions. For example,
						// 1,000,000 with modifier 4.3 becomes 4,300,000 before formatting.
						map.put("offeredValue", MoneyHelper.format((long)(to.getPlayerValue()*modifier),currency));
					} else {
						map.put("offerType", "buyOffer");
						map.put("offeredValue", MoneyHelper.format((long)(to.getPlayerValue()*modifier),currency));
						map.put("team", to.getPlayer().getTeam().getName());
					}		
					break;
				// Contract and loan rows show the salary rather than the transfer value.
				case CONTRACT:
					map.put("offerType", "contractOffer");
					map.put("offeredValue", MoneyHelper.format((long)(to.getPlayerSalary()*modifier),currency));
					map.put("team",to.getPlayer().getTeam()==null ? "-" : to.getPlayer().getTeam().getName());
					break;
				case LOAN:
					map.put("offerType", "loanOffer");	
					map.put("offeredValue", MoneyHelper.format((long)(to.getPlayerSalary()*modifier),currency));
					map.put("team", to.getPlayer().getTeam().getName());
					break;
				}							
				
				map.put("position", to.getPlayer().getFirstPosition().name());
				// The flag drawable is looked up by the nationality lower-cased with an English
				// locale, so the device language cannot change the resource name. getIdentifier
				// yields 0 when no drawable matches.
				map.put("nation",Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(to.getPlayer().getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
				i++;
				
				offersMadeList.add(map);
			}			
		}
		
		ListView offersMadeLV = (ListView)view.findViewById(R.id.offersMadeLV);
		TransferOfferAdapter transferOfferAdapter = new TransferOfferAdapter(getActivity(), 0, offersMadeList,this,view);
		offersMadeLV.setAdapter(transferOfferAdapter);		
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void showOffersReceived(View view) {
		offersReceivedList = new ArrayList();
		offersReceived = ud.getTransfers().getOffersReceived();
		
		// Matching offers are collected first and removed afterwards, because removing during the
		// for-each would throw ConcurrentModificationException. After pruning, each row index
		// matches offersReceived.
		List<TransferOffer> toRemove = new ArrayList<TransferOffer>();
		for(TransferOffer to : offersReceived) {
			if(to.getType()==TransferOfferType.BUY && to.getPlayer().getTeam()==null)
				toRemove.add(to);
		}
		for(TransferOffer to : toRemove)
			offersReceived.remove(to);
		
		int i = 0;
		
		
		for(TransferOffer to : offersReceived) {
			
			Map map = new HashMap();
			String name = to.getPlayer().getName();
			map.put("nr", i);
			map.put("skill", to.getPlayer().getSkill());
			map.put("name", name);
			map.put("age", to.getPlayer().getAge());
			map.put("made", false);
			map.put("edited", to.getPlayer().isEdited());			
			
			
			switch(to.getType()) {
			case BUY:
				// Labels are the mirror of offersMade: a player in the chosen team means another
				// club's buy offer, and anything else is a negotiation.
				if(to.getPlayer().getTeam()==ud.getChosenTeam()) {
					map.put("offerType", "buyOffer");
					map.put("team", to.getTeam().getName());
					map.put("offeredValue", MoneyHelper.format((long)(to.getPlayerValue()*modifier), currency));
				} else {
					map.put("offerType", "negotiation");
					map.put("team", to.getPlayer().getTeam().getName());
					map.put("offeredValue", MoneyHelper.format((long)(to.getPlayerValue()*modifier), currency));
				}		
				break;
			case CONTRACT:
				map.put("offerType", "contractOffer");
				map.put("offeredValue", MoneyHelper.format((long)(to.getPlayerSalary()*modifier), currency));
				map.put("team",to.getPlayer().getTeam()==null ? "-" : to.getPlayer().getTeam().getName());
				break;
			case LOAN:
				map.put("offerType", "loanOffer");	
				// A received loan shows no money value.
				map.put("offeredValue", "-");
				map.put("team", to.getTeam().getName());
				break;
			}
			

			map.put("position", to.getPlayer().getFirstPosition().name());
			map.put("nation",Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(to.getPlayer().getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
			i++;
			
			offersReceivedList.add(map);
		}
		
		ListView offersReceivedLV = (ListView)view.findViewById(R.id.offersReceivedLV);
		TransferOfferAdapter transferOfferAdapter = new TransferOfferAdapter(getActivity(), 0, offersReceivedList,this,view);
		offersReceivedLV.setAdapter(transferOfferAdapter);		
	}
	
	/**
	 * Values outside 0..2 leave the header text as it was.
	 */
	void showHeader(View view, int whichView) {
		TextView transfersHeader = (TextView)view.findViewById(R.id.transfersHeader);
		
		switch(whichView) {
		case 0:
			transfersHeader.setText(R.string.searchForPlayers);
			break;
		case 1:
			transfersHeader.setText(R.string.offersReceived);
			showOffersReceived(view);
			break;
		case 2:
			transfersHeader.setText(R.string.offersMade);
			showOffersMade(view);
			break;
		}
	}
	
	void showAllPlayers(View view) {

		// Defaults: "-" means no position or country filter, ages 16 to 40 and skill 70 to 99.
		SharedPreferences sp = getActivity().getSharedPreferences("tf3SearchOptions", Context.MODE_PRIVATE);
		
		String position, playerName, playerClub, country;
		
		playerName = sp.getString("name", "");
		playerClub = sp.getString("club", "");
		position = sp.getString("position", "-");
		country= sp.getString("country", "-");
		int minAge = sp.getInt("minAge", 16);
		int maxSkill = sp.getInt("maxSkill", 99);
		
		int minSkill = sp.getInt("minSkill", 70);
		int maxAge = sp.getInt("maxAge", 40);
		
		// Initialization of class performing a task
		new SearchPlayersProgressTask(getActivity(), position, playerName, playerClub, country,  minAge, maxAge, minSkill, maxSkill, view, this).execute();
	}

	// class performing a task
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public class SearchPlayersProgressTask extends AsyncTask <String, Void, Boolean> {
		 
		private FragmentActivity activity;
		private TransfersFragment transfersFragment;
		private Dialog  dialog;
		private View view;
		
		private Position position;
		private String playerName, playerClub, playerCountry;
		private int minAge,maxAge,minSkill, maxSkill;
		
		public SearchPlayersProgressTask(FragmentActivity activity, String position, String playerName, String playerClub, String playerCountry, int minAge, int maxAge, int minSkill, int maxSkill, View view, TransfersFragment transfersFragment) {
			this.activity = activity;
			// Any value other than "-" must be a Position constant name, or valueOf throws
			// IllegalArgumentException.
			this.position = position.equals("-")?null:Position.valueOf(position);
			this.playerName = playerName;
			this.playerClub = playerClub;
			this.playerCountry = playerCountry;
			this.minAge = minAge;
			this.maxAge = maxAge;
			this.minSkill = minSkill;
			this.maxSkill = maxSkill;
			
			
			this.transfersFragment = transfersFragment;
			this.view = view;		
			dialog = new Dialog(activity);
		}

		// to be executed before running a task
		@Override
		protected void onPreExecute() 
		{	
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			((TextView)dialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
			dialog.show();
		}

		// to be called after task finishes
		@Override
		protected void onPostExecute(Boolean success) 
		{			
			TextView knownPlayers = (TextView)view.findViewById(R.id.knownPlayers);
			// The count comes from players after filtering, which matches the number of rows in
			// squadList.
			knownPlayers.setText(String.format(getResources().getString(R.string.knownPlayers), players.size()));
			
			ListView playersList = (ListView)view.findViewById(R.id.searchPlayersLV);
			SearchPlayersAdapter searchPlayersAdapter = new SearchPlayersAdapter(activity, 0, squadList, transfersFragment);
			playersList.setAdapter(searchPlayersAdapter);
			
			LinearLayout playersLL = (LinearLayout)view.findViewById(R.id.playersLL);
			playersLL.setVisibility(View.VISIBLE);
			
			
			View fillerView = view.findViewById(R.id.fillerView);
			fillerView.setVisibility(View.GONE);
			
				try { 
				      dialog.dismiss();
				      dialog = null;
				} catch(Exception e) {
					
				}
		}

		@Override
		protected Boolean doInBackground(final String... args)
		{
			try{
				squadList = new ArrayList();
				int i = 0;
				
				// Position, name and club are filtered by getAllKnownPlayers, while age, skill and
				// country are filtered below.
				players = ud.getWorld().getAllKnownPlayers(ud.getTransfers(),position, playerName,playerClub,ud.getChosenTeam());
				
				List<Player> toRemove = new ArrayList<Player>();
				for(Player player:players) {
					// A player failing both tests is added to toRemove twice; the second remove
					// finds nothing and changes nothing.
					if(player.getAge()<minAge || player.getAge()>maxAge || player.getSkill()<minSkill || player.getSkill()>maxSkill) {
						toRemove.add(player);
					}
					
					// A country of "-" disables the nationality filter.
					if(!playerCountry.equals("-") && !player.getNationality().equals(playerCountry))
						toRemove.add(player);
				}
				for(Player player:toRemove)
					players.remove(player);
				
				
				SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
				float modifier = sp.getFloat("currencyModifier",1.0f);
				String currency = sp.getString("currencyName", "EUR");
				
				for(Player p : players)
				{
					Map map = new HashMap();
					
					String name = p.getName();
					
					map.put("nr", i);
					map.put("skill", (p.getSkill()));
					map.put("name", name);
					map.put("value", MoneyHelper.format(p.getValue(modifier),currency));
					map.put("positions", p.getFirstPosition().name());
					// Here "edited" is stored as a string, while the offer rows store it as a
					// Boolean.
					map.put("edited", ""+p.isEdited());
					map.put("imageUri",Uri.parse("android.resource://pl.telderix.truefootball3/" + getResources().getIdentifier(p.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
					i++;
					
					squadList.add(map);
				}
			} catch(Exception e){
				// Any failure is logged and reported as false.
				Log.e("tag", "error", e);
				return false;
			}
	    	return true;
		    
		}

	}
	
	@Override
	public void showPlayerInfo(int i) {
		// Only one info dialog is opened at a time; i is a search row index and matches the order
		// of players.
		if(pid==null || !pid.isShowing()) {
			pid = new PlayerInfoDialog(getActivity(),null,-1,players.get(i));
			pid.show();
		}
	}
	
	/**
	 * Only switches the page; the header text and arrows are not updated.
	 */
	public void setDisplayedChild(int child) {
		transfersVF.setDisplayedChild(child);
	}
	
	void disableLeftButton() {
		// Disabling clears the arrow icon as well as the click handling; enableLeftButton restores
		// the icon.
		headerArrowLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		headerArrowLeft.setEnabled(false);
	}
	
	void enableLeftButton() {
		headerArrowLeft.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
		headerArrowLeft.setEnabled(true);
	}
	
	void disableRightButton() {
		headerArrowRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		headerArrowRight.setEnabled(false);
	}
	
	void enableRightButton() {
		headerArrowRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
		headerArrowRight.setEnabled(true);
	}
}
