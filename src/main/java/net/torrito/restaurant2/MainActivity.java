package net.torrito.restaurant2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrito.lib.Store;
import net.torrito.lib.ttSentences;

/**
 * The menu search: lists each entry of the sentence file that holds the typed term, in the
 * languages chosen on select_language, the primary one first.
 */
public class MainActivity extends Activity {

    private TextView mTextView;
    private ListView mListView;
    private EditText mEditText;
    private ttSentences mSentences;
    /**
     * Starts empty, so the onResume that follows onCreate searches with the empty term and lists
     * every entry.
     */
    private String mQuery = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.welcome);

        mTextView = findViewById(R.id.textView1);
        mListView = findViewById(R.id.list);
		mEditText = findViewById(R.id.editText1);

		// Scans the file's languages once and makes the device language the primary one.
		mSentences = new ttSentences(getApplicationContext());
		mSentences.flagLan("");

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept in the field so that onResume can repeat the same search.
				mQuery = mEditText.getText().toString();
				showResults(mQuery);
			}
		});
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), select_language.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the current search, so the rows follow a choice made on select_language.
		showResults(mQuery);
	}

	private void showResults(String query)
	{
		// "**wh" or "**bl" in the term switches the background; the views are repainted after it.
		Store.sbkToggle(query);
		findViewById(android.R.id.content).setBackgroundColor(Store.getBack());
		mTextView.setTextColor(Store.getFore());
		mTextView.setBackgroundColor(Store.getBack());
		mListView.setBackgroundColor(Store.getBack3());
		findViewById(R.id.editText0).setBackgroundColor(Store.getBack2());
		mEditText.setTextColor(Store.getFore2());
		mEditText.setHintTextColor(Store.getFore3());
		mEditText.setBackgroundColor(Store.getBack2());

		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		// The count from Search bounds the index passed to getResult and loadResultval below.
		int count = mSentences.Search(query);
		for (int i = 0; i < count; i++)
		{
		    HashMap<String, String> map = new HashMap<String, String>();
		    map.put("menu", mSentences.getTTIndex(mSentences.getResult(i)));
		    map.put("description", mSentences.loadResultval(i));
		    fillMaps.add(map);
		}
		// no_results takes the term as a format argument, so the message names what was searched.
		if (count == 0)
			mTextView.setText(getString(R.string.no_results, query));
		else
			mTextView.setText(getString(R.string.copyright));

		// The keys pair with the ids in order: "menu" fills R.id.word and "description" fills
		// R.id.definition. MenuTest.rows reads the same two keys.
		SimpleAdapter rows = new SimpleAdapter(this, fillMaps, R.layout.result,
				new String[] { "menu", "description" }, new int[] { R.id.word, R.id.definition });
		// Rows take Store's colours as welcome's guide does; false leaves the text to SimpleAdapter.
		rows.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// Called for both bound views, so anything that is not the word is the definition.
				boolean word = view.getId() == R.id.word;
				((TextView) view).setTextColor(word ? Store.getFore3() : Store.getFore2());
				view.setBackgroundColor(word ? Store.getBack3() : Store.getBack2());
				return false;
			}
		});
		mListView.setAdapter(rows);
	}
}
