/*
 * Shows a start screen that takes its colors from Store, resets ttStore's size and state, and
 * fills a list with menu and description pairs from the guide string resource. It then starts
 * MainActivity on top of itself. showMessage and showResults both end in showGuide, which builds
 * the list adapter. The layout that adapter uses depends on ttStore.getSize(), so the reset at
 * creation selects R.layout.result.
 */
package net.torrito.restaurant2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrito.lib.Store;
import net.torrito.lib.ttStore;

public class welcome extends Activity {

    private TextView mTextView;
    private ListView mListView;
    private EditText mEditText;
    private Button mButton;
    private Button mButton2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.welcome);
		findViewById(android.R.id.content).setBackgroundColor(Store.getBack());
		
		ttStore.setSize(0);
		ttStore.setState(0);
		
        mTextView = findViewById(R.id.textView1);
		mTextView.setTextColor(Store.getFore());
		mTextView.setBackgroundColor(Store.getBack());

        mListView = findViewById(R.id.list);
		mListView.setBackgroundColor(Store.getBack3());
        // Focus goes to the list rather than to the edit field, and the soft keyboard starts
        // hidden.
        mListView.requestFocus();
		mListView.requestFocusFromTouch();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mButton = findViewById(R.id.button1);
		mButton2 = findViewById(R.id.button2);
		mEditText = findViewById(R.id.editText1);
		findViewById(R.id.editText0).setBackgroundColor(Store.getBack2());
		mEditText.setTextColor(Store.getFore2());
		mEditText.setHintTextColor(Store.getFore3());
		mEditText.setBackgroundColor(Store.getBack2());

        mTextView.setText(getString(R.string.copyright));
        showMessage();

        // Started last, once the guide list is filled, so this screen stays below MainActivity in
        // the back stack.
        Intent newIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(newIntent);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
    }

	private void showResults(String query) 
	{
		// The no_results string is formatted with query as its single argument, and then the guide
		// list is rebuilt.
		mTextView.setText(getString(R.string.no_results, new Object[] {query}));
		showMessage();
	}
	
    public boolean showMessage()
    {	
    	showGuide();    	
    	return true;
    }
    
    public boolean showGuide()
    {

		String[] from = new String[] { "menu", "description" };
		int[] to = new int[] { R.id.word,
				R.id.definition };

		// The guide string alternates menu and description entries separated by '#'
		String [] hlp =  TextUtils.split(getString(R.string.guide), "#");
		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		// Steps by two and pairs hlp[i] with hlp[i+1]: "A#a#B#b" yields two rows, so the string
		// needs an even number of segments.
		for (int i = 0; i < hlp.length; i+=2)
		{
		    HashMap<String, String> map = new HashMap<String, String>();
		    map.put("menu", hlp[i]);
		    map.put("description", hlp[i+1]);
		    fillMaps.add(map);
		}

		SimpleAdapter adapter;
		if(ttStore.getSize() == 0)
			adapter = new SimpleAdapter(this, fillMaps, R.layout.result, from, to );
		else
			adapter = new SimpleAdapter(this, fillMaps, R.layout.result1, from, to );
		
		// Only colors the two text views; returning false lets SimpleAdapter still set their text
		// as usual.
		SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() 
		{
		        @Override
		        public boolean setViewValue(View view, final Object data, final String textRepresentation) 
		        {
		        
		          // findViewById on a view also matches the view itself, so this test holds when
		          // the view being bound is the word field.
		          if (view.equals(view.findViewById(R.id.word)))
		          {
		            TextView tv = view.findViewById(R.id.word);
		            tv.setTextColor(Store.getFore3());
		            tv.setBackgroundColor(Store.getBack3());
		          }
		          if (view.equals(view.findViewById(R.id.definition)))
		          {
		            TextView tv = view.findViewById(R.id.definition);
		            tv.setTextColor(Store.getFore2());
		            tv.setBackgroundColor(Store.getBack2());
		          }
		          if (view instanceof TextView) {
		          } 
		          return false;
		        }
		};
		adapter.setViewBinder(viewBinder);
		mListView.setAdapter(adapter);
		
    	return true;
    }

}
