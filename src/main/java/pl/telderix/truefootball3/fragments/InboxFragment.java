/*
 * Builds the inbox screen: it sorts the user's messages newest first, turns each one into a string
 * map (author, date, title, read and press flags) for MailAdapter, and reacts to taps.
 * onCreateView runs three steps in a fixed order. First it sorts the list held by UserData in
 * place. Then it builds the rows in that order, so row positions match indices into the same list.
 * Last it attaches the click listener, which uses those positions and the mailAdapter field that
 * showMessageList has just set. A tap marks the message read, refreshes the unread count in
 * MainActivity and opens a MessageDialog.
 */
package pl.telderix.truefootball3.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.adapters.MailAdapter;
import pl.telderix.truefootball3.dialogs.MessageDialog;
import pl.telderix.truefootball3.objects.Message;
import pl.telderix.truefootball3.objects.UserData;

public class InboxFragment extends Fragment {
	/**
	 * Set by showMessageList and read by the click listener, so it must exist before any row can
	 * be tapped.
	 */
	MailAdapter mailAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			// No containing frame, so there is no view hierarchy to create.
			return null;
		}
		
		LinearLayout content = (LinearLayout) inflater.inflate(R.layout.fragment_inbox, container, false);
		
		UserData ud = (UserData)getActivity().getApplication();
		
		// Sorting must come before the rows are built, because the click handler maps a row
		// position straight to the same index in the inbox list.
		sortMessages(ud);
		
		showMessageList(ud, content);
		
		attachListener(ud, content);
		
		return content;
	}

	public void showMessageList(UserData ud, View content) {
		List<Map<String, String>> mailList = new ArrayList<Map<String, String>>();
		for (Message m: ud.getInbox().getMessages()) {
			Map<String, String> map = new HashMap<String, String>();
			try {
				// The author id is used as a string resource name. An unknown name gives
				// identifier 0, for which getString throws, so the catch shows the raw id instead.
				String author = getString(getResources().getIdentifier(m.getAuthorId(), "string", getActivity().getPackageName()));
				map.put("author", author);
			}
			catch(Exception e) {
				map.put("author", m.getAuthorId());
			}
			String title = "";
			// The title is the concatenation of one formatted string per title id. The i-th entry
			// of getTitleParams supplies that string's format arguments, so the two lists are read
			// in step.
			for (int i=0; i<m.getTitleIds().size(); i++) {
				//TODO: what if ids won't be resolved? 
				String id = m.getTitleIds().get(i);
				// Copying the params lets resolved texts replace entries without changing the
				// message's own parameter list.
				List<String> params = new ArrayList<String>();
				params.addAll(m.getTitleParams().get(i));
				for(int j=0; j<params.size(); j++) {
					String str = params.get(j);
					// Each param is tried as a lowercase and then an uppercase resource name in
					// this app's package; if neither is found, the literal text stays.
					// The English locale keeps case mapping independent of the device language.
					int ii = getResources().getIdentifier(str.toLowerCase(new Locale("en")), "string", getActivity().getPackageName());
					if (ii != 0) {
						try {
							params.set(j, getString(ii));
						}
						catch(Exception e) {
						}
					}
					else {
						int iii = getResources().getIdentifier(str.toUpperCase(new Locale("en")), "string", getActivity().getPackageName());
						if (iii != 0) {
							try {
								params.set(j, getString(iii));
							}
							catch(Exception e) {
							}
						}
					}
				}
				// The number of params picks how many arguments reach String.format; for example,
				// two params call String.format(template, p0, p1).
				if (params.size()<1)
					title += getString(getResources().getIdentifier(id, "string", getActivity().getPackageName()));
				else if (params.size()<2)
					title += String.format(getString(getResources().getIdentifier(id, "string", getActivity().getPackageName())), params.get(0));
				else if (params.size()<3)
					title += String.format(getString(getResources().getIdentifier(id, "string", getActivity().getPackageName())), params.get(0), params.get(1));
				else if (params.size()<4)
					title += String.format(getString(getResources().getIdentifier(id, "string", getActivity().getPackageName())), params.get(0), params.get(1), params.get(2));
			}
			map.put("date", m.getDate());
			map.put("title", title);
			// The map holds only strings, so the flags are stored as "true" or "false".
			if (m.isRead()) 
				map.put("read", "true");
			else 
				map.put("read", "false");
			if (m.isPressArticle()) 
				map.put("press", "true");
			else 
				map.put("press", "false");
			mailList.add(map);
		}
		
		ListView mailListView = (ListView) content.findViewById(R.id.mailList);
		mailAdapter = new MailAdapter(
				 getActivity(), 
				 0, 
		 		 mailList);
		mailAdapter.setNotifyOnChange(true); 

		mailListView.setAdapter(mailAdapter);
	}
	
	public void sortMessages(UserData ud) {
		// Dates are reversed: when m1 is later than m2 the comparator returns -1, so the newest
		// message comes first. Equal dates return 0, and because Collections.sort is stable they
		// keep their current order.
		Collections.sort(ud.getInbox().getMessages(),new Comparator() {
			@Override
			public int compare(Object arg0, Object arg1) {
				Message m1 = (Message) arg0;
				Message m2 = (Message) arg1;
				if (m1.getDate().compareTo(m2.getDate()) < 0)
					return 1;
				else if (m1.getDate().compareTo(m2.getDate()) > 0)
					return -1;
				else 
					return 0;
			}
		});
		return;
	}
	
	public void attachListener(final UserData ud, View mainView) {
		ListView mailListView = (ListView) mainView.findViewById(R.id.mailList);
		mailListView.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// Marking the message read comes before updateNumberOfUnreadMessages, so the
					// new count already leaves this message out.
					mailAdapter.setSelectedPosition(position);
					Message m = ud.getInbox().getMessages().get(position);
					m.setRead(true);
					((MainActivity)getActivity()).updateNumberOfUnreadMessages();
					// The dialog gets the full message list, the adapter and the user data
					// together with the tapped message.
					MessageDialog md = new MessageDialog(getActivity(), m, ud.getInbox().getMessages(), mailAdapter, ud);
					md.show();
					mailAdapter.setRead(position);
				}
			}
		);
	}
}
