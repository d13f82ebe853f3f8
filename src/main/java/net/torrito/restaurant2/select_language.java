/*
 * Lets the user pick which languages are shown and which one is primary, using one checkbox and
 * one radio button per three-letter code. Each control's state and visibility come from two Store
 * strings: the flags, holding entries such as "ENG=1" or "ENG=2", and the language value, holding
 * "PRI=" plus a code. A click writes a new entry through Store and then redraws every control of
 * that kind from the stored strings. getLanStr turns a clicked view's ID back into its code.
 */
package net.torrito.restaurant2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import net.torrito.lib.Store;

public class select_language extends Activity
{
	/**
	 * Scratch reference shared by initChk and addListenerOnChk; it only ever holds the checkbox
	 * looked up last.
	 */
	private CheckBox chkLAN;
	private RadioButton button;
	private Store stor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		     
		setContentView(R.layout.language_select);
		
		findViewById(android.R.id.content).setBackgroundColor(Store.getBack());
		((TextView)findViewById(R.id.textView)).setTextColor(Store.getFore3());
		findViewById(R.id.textView).setBackgroundColor(Store.getBack2());
		((TextView)findViewById(R.id.textView2)).setTextColor(Store.getFore3());
		findViewById(R.id.textView2).setBackgroundColor(Store.getBack2());

		// Each code keeps its trailing '=' so initChk can test both "XXX=" (language listed at
		// all) and "XXX=2" (language selected).
		initChk(R.id.ENGLAN, "ENG=");
		initChk(R.id.FRALAN, "FRA=");
		initChk(R.id.DEULAN, "DEU=");
		initChk(R.id.CHILAN, "CHI=");
		initChk(R.id.CROLAN, "CRO=");
		initChk(R.id.ITALAN, "ITA=");
		initChk(R.id.ESPLAN, "ESP=");
		initChk(R.id.GRELAN, "GRK=");
		initChk(R.id.RUSLAN, "RUS=");
		initChk(R.id.ROMLAN, "ROM=");
		initChk(R.id.SLOLAN, "SLO=");
		initChk(R.id.LATLAN, "LAT=");
		initChk(R.id.MAGLAN, "MAG=");
		initChk(R.id.CZELAN, "CZE=");
		initChk(R.id.LITLAN, "LIT=");
		initChk(R.id.SVELAN, "SVE=");
		initChk(R.id.TRKLAN, "TRK=");
		
		setRadio();
		
	}
	
	/**
	 * Redraws every checkbox from the stored flags after a checkbox click; it keeps the same list
	 * as onCreate.
	 */
	protected void setCheck()
	{
		initChk(R.id.ENGLAN, "ENG=");
		initChk(R.id.FRALAN, "FRA=");
		initChk(R.id.DEULAN, "DEU=");
		initChk(R.id.CHILAN, "CHI=");
		initChk(R.id.CROLAN, "CRO=");
		initChk(R.id.ITALAN, "ITA=");
		initChk(R.id.ESPLAN, "ESP=");
		initChk(R.id.GRELAN, "GRK=");
		initChk(R.id.RUSLAN, "RUS=");
		initChk(R.id.ROMLAN, "ROM=");
		initChk(R.id.SLOLAN, "SLO=");
		initChk(R.id.LATLAN, "LAT=");
		initChk(R.id.MAGLAN, "MAG=");
		initChk(R.id.CZELAN, "CZE=");
		initChk(R.id.LITLAN, "LIT=");
		initChk(R.id.SVELAN, "SVE=");
		initChk(R.id.TRKLAN, "TRK=");
	}

	/**
	 * Redraws every primary-language radio from the language value, for example checking the FRA
	 * radio when that value contains "PRI=FRA".
	 */
	public void setRadio()
	{
		initRadio(R.id.PRIENG, "ENG");
		initRadio(R.id.PRIFRA, "FRA");
		initRadio(R.id.PRIITA, "ITA");
		initRadio(R.id.PRIDEU, "DEU");
		initRadio(R.id.PRICHI, "CHI");
		initRadio(R.id.PRICRO, "CRO");
		initRadio(R.id.PRIESP, "ESP");
		initRadio(R.id.PRIGRE, "GRK");
		initRadio(R.id.PRIRUS, "RUS");
		initRadio(R.id.PRIROM, "ROM");
		initRadio(R.id.PRISLO, "SLO");
		initRadio(R.id.PRILAT, "LAT");
		initRadio(R.id.PRIMAG, "MAG");
		initRadio(R.id.PRICZE, "CZE");
		initRadio(R.id.PRILIT, "LIT");
		initRadio(R.id.PRISVE, "SVE");
		initRadio(R.id.PRITRK, "TRK");
	}
	
	/**
	 * With lan "ENG=", the box is checked and drawn in getFore() when flags contain "ENG=2",
	 * otherwise drawn in getFore3(); it stays visible only while flags contain "ENG=", else it is
	 * GONE and takes no space.
	 */
	public void  initChk(final int r, String lan)
	{
		// Re-registering on every refresh is harmless, because setOnClickListener replaces the
		// previous listener.
		addListenerOnChk(r);
		chkLAN = findViewById(r);
	    chkLAN.setChecked((stor.getFlags().indexOf(lan + "2")!=-1));
	    if(stor.getFlags().indexOf(lan + "2")!=-1)
	    	chkLAN.setTextColor(stor.getFore());
	    else
	    	chkLAN.setTextColor(stor.getFore3());
	    if(stor.getFlags().indexOf(lan)!=-1)
	    	chkLAN.setVisibility(CheckBox.VISIBLE);
	    else
	    	chkLAN.setVisibility(CheckBox.GONE);
	}
	
	/**
	 * Here lan comes without '=', so the visibility test appends one and the checked test looks
	 * for "PRI=" plus the code as a substring.
	 */
	public void  initRadio(final int r, String lan)
	{
		addListenerRadio(r);
		button = findViewById(r);
	    button.setChecked((stor.getLangVal().contains("PRI=" + lan)));
	    if(stor.getLangVal().contains("PRI=" + lan))
	    	button.setTextColor(stor.getFore());
	    else
	    	button.setTextColor(stor.getFore3());
	    if(stor.getFlags().contains(lan+"="))
	    	button.setVisibility(CheckBox.VISIBLE);
	    else
	    	button.setVisibility(CheckBox.GONE);
	}
	
	public void addListenerOnChk(int r) 
	{
	 
		chkLAN = findViewById(r);
	 
		chkLAN.setOnClickListener(new View.OnClickListener() 
		{
	 
			@Override
			public void onClick(View v) 
			{
				// The click has already toggled the box, so isChecked() gives the new state.
				setLan(((CheckBox) v).isChecked(), v.getId());
			}
			public void setLan(boolean ischecked, int id)
			{
				// Checked writes code=2 and unchecked writes code=1; both still contain "code=",
				// which initChk uses for visibility.
				if (ischecked)
				{
					stor.setFlag(getLanStr(id) + "=2");
				}
				else
				{
					stor.setFlag(getLanStr(id) + "=1");
				}
				setCheck();
			}
		});
	 
	}
	
	public void addListenerRadio(int r) 
	{
	 
		button = findViewById(r);
	 
		button.setOnClickListener(new View.OnClickListener() 
		{
	 
			@Override
			public void onClick(View v) 
			{
				setLan(((RadioButton) v).isChecked(), v.getId());
			}
			public void setLan(boolean ischecked, int id)
			{
				// Only a checked radio writes a value; tapping the one that is already checked
				// writes the same value again.
				if (ischecked)
				{
					stor.setlangval("PRI=" + getLanStr(id));
					setRadio();
				}
			}
		});
	 
	}
	
	/**
	 * Maps either a checkbox ID or a radio ID to the code used in flags and "PRI="; GRELAN and
	 * PRIGRE give "GRK", and any unknown ID falls back to "ENG".
	 */
	public String getLanStr(int id)
	{
		switch(id)
		{
		case R.id.ENGLAN:
		case R.id.PRIENG: return "ENG";
		case R.id.FRALAN:
		case R.id.PRIFRA: return "FRA";
		case R.id.ITALAN:
		case R.id.PRIITA: return "ITA";
		case R.id.ESPLAN:
		case R.id.PRIESP: return "ESP";
		case R.id.DEULAN:
		case R.id.PRIDEU: return "DEU";
		case R.id.CHILAN:
		case R.id.PRICHI: return "CHI";
		case R.id.CROLAN:
		case R.id.PRICRO: return "CRO";
		case R.id.GRELAN:
		case R.id.PRIGRE: return "GRK";
		case R.id.RUSLAN:
		case R.id.PRIRUS: return "RUS";
		case R.id.ROMLAN:
		case R.id.PRIROM: return "ROM";
		case R.id.CZELAN:
		case R.id.PRICZE: return "CZE";
		case R.id.LITLAN:
		case R.id.PRILIT: return "LIT";
		case R.id.SLOLAN:
		case R.id.PRISLO: return "SLO";
		case R.id.LATLAN:
		case R.id.PRILAT: return "LAT";
		case R.id.MAGLAN:
		case R.id.PRIMAG: return "MAG";
		case R.id.SVELAN:
		case R.id.PRISVE: return "SVE";
		case R.id.TRKLAN:
		case R.id.PRITRK: return "TRK";
		default: return "ENG";
		}
	}
}
