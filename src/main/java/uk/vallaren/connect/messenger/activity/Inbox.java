/*
 * Fragment listing inbox messages from the TigerMessenger store. Swipes are handled through
 * InboxDeleteListener and taps through InboxItemClickListener.
 */
package uk.vallaren.connect.messenger.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.SwipeDismissTouchListener;
import uk.vallaren.connect.messenger.TigerMessenger;

public class Inbox extends android.support.v4.app.Fragment 
{
	private ListView messageList;
	TigerMessenger store;
	InboxAdapter adapter;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);	    	
    	store = TigerMessenger.getInstance();
    	
    	View view = inflater.inflate(R.layout.inbox, container, false);
    	messageList = (ListView) view.findViewById(R.id.messages);		
		
		// One listener object handles touches on the list and also provides the scroll listener
		// installed next.
		SwipeDismissTouchListener touchListener= new SwipeDismissTouchListener(messageList,new InboxDeleteListener(this));

		messageList.setOnTouchListener(touchListener);
		messageList.setOnScrollListener(touchListener.createScrollListener());
		
		return view;
	}
	
	@Override
	public void onStart(){
		 super.onStart();

		// A new adapter is made on every start, so the list reflects the store each time the tab
		// is shown again.
		messageList.setAdapter(adapter=new InboxAdapter(this));
		messageList.setOnItemClickListener(new InboxItemClickListener(this));
	    
	    //set the title based on brand
	    getActivity().getActionBar().setTitle(Brand.getBrandName()+" - "+getText(R.string.inbox));
	}	
}
