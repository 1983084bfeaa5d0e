package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Builds the expenses, income and mood tables shown by MainActivity and routes each row tap to its
 * screen. m_Context and m_MainActivity must be set before getLayouts runs: inflation uses the
 * context at once, and every click handler uses both.
 */
class TableMainLayout
{
	private Context m_Context;
	private MainActivity m_MainActivity;
	
	private LinearLayout m_generalconsumed;
	private LinearLayout m_dochodtable;
	private LinearLayout m_nastriytable;
	private TextView m_Taxes_TV;
	private TextView m_Police_TV;
	private TextView m_Energy_TV;
	private TextView m_Eco_TV;
	private TextView m_GSCHS_TV;
	private TextView m_Infra_TV;
	private TextView m_ZHKCH_TV;
	private TextView m_Culture_TV;
	private TextView m_SocPol_TV;
	private TextView m_Sport_TV;
	private TextView m_Science_TV;
	private TextView m_Defense_TV;
	private TextView m_Education_TV;
	private TextView m_Health_TV;
	private TextView m_Justice_TV;
	private TextView m_Work_TV;
	private TextView m_SBU_TV;
	private TextView m_MID_TV;
	private TextView m_InternationalOrg_TV;
	private TextView m_Religion_TV;
	
	private TextView m_Electrical_TV;
	private TextView m_Fuel_TV;
	private TextView m_Ferrous_TV;
	private TextView m_Nonferrous_TV;
	private TextView m_Chemical_TV;
	private TextView m_Machinery_TV;
	private TextView m_Timber_TV;
	private TextView m_Glass_TV;
	private TextView m_Food_TV;
	private TextView m_Consumer_TV;
	private TextView m_Armament_TV;
	private TextView m_Medical_TV;
	
	private ImageView m_Taxes_TV_Mood;
	private ImageView m_Police_TV_Mood;
	private ImageView m_Energy_TV_Mood;
	private ImageView m_Eco_TV_Mood;
	private ImageView m_GSCHS_TV_Mood;
	private ImageView m_Infra_TV_Mood;
	private ImageView m_ZHKCH_TV_Mood;
	private ImageView m_Culture_TV_Mood;
	private ImageView m_SocPol_TV_Mood;
	private ImageView m_Sport_TV_Mood;
	private ImageView m_Science_TV_Mood;
	private ImageView m_Defense_TV_Mood;
	private ImageView m_Education_TV_Mood;
	private ImageView m_Health_TV_Mood;
	private ImageView m_Justice_TV_Mood;
	private ImageView m_Work_TV_Mood;
	private ImageView m_SBU_TV_Mood;
	private ImageView m_MID_TV_Mood;
	private ImageView m_InternationalOrg_TV_Mood;
	private ImageView m_Religion_TV_Mood;

	/**
	 * Inflates the expenses, income and mood tables and wires their rows to the screens
	 * they open; expense rows show a loaded interstitial ad first.
	 */
	@SuppressLint("InflateParams")
	private void getLayouts()
	{
		LayoutInflater NewInflate;
		NewInflate = LayoutInflater.from(m_Context);
		// Each table is inflated into its own tree, and every lookup below is scoped to that tree.
		// The three layouts reuse the same ids, such as textView300 or trpolice, so a lookup on
		// the wrong table would return a view from another table or null.
		m_generalconsumed = (LinearLayout)NewInflate.inflate(R.layout.inflateexpenses, null, false);
		// Ids run from textView300 upward with textView309 skipped, so a new expense line cannot
		// just take the next free number in order without checking the layout.
		m_Police_TV = (TextView)m_generalconsumed.findViewById(R.id.textView300);
		m_Energy_TV = (TextView)m_generalconsumed.findViewById(R.id.textView301);
		m_Eco_TV = (TextView)m_generalconsumed.findViewById(R.id.textView302);
		m_GSCHS_TV = (TextView)m_generalconsumed.findViewById(R.id.textView303);
		m_Infra_TV = (TextView)m_generalconsumed.findViewById(R.id.textView304);
		m_ZHKCH_TV = (TextView)m_generalconsumed.findViewById(R.id.textView305);
		m_Culture_TV = (TextView)m_generalconsumed.findViewById(R.id.textView306);
		m_SocPol_TV = (TextView)m_generalconsumed.findViewById(R.id.textView307);
		m_Sport_TV = (TextView)m_generalconsumed.findViewById(R.id.textView308);
		// textView309 is not used in this table; Science starts the second run at textView310.
		m_Science_TV = (TextView)m_generalconsumed.findViewById(R.id.textView310);
		m_Defense_TV = (TextView)m_generalconsumed.findViewById(R.id.textView311);
		m_Education_TV = (TextView)m_generalconsumed.findViewById(R.id.textView312);
		m_Health_TV = (TextView)m_generalconsumed.findViewById(R.id.textView313);
		m_Justice_TV = (TextView)m_generalconsumed.findViewById(R.id.textView314);
		m_Work_TV = (TextView)m_generalconsumed.findViewById(R.id.textView315);
		m_SBU_TV = (TextView)m_generalconsumed.findViewById(R.id.textView316);
		m_MID_TV = (TextView)m_generalconsumed.findViewById(R.id.textView317);
		m_InternationalOrg_TV = (TextView)m_generalconsumed.findViewById(R.id.textView318);
		m_Religion_TV = (TextView)m_generalconsumed.findViewById(R.id.textView319);
		
		m_dochodtable = (LinearLayout)NewInflate.inflate(R.layout.inflateprofit, null, false);
		// In the income table textView300 is the tax line and textView301 is never looked up, so
		// the industry lines start at textView302.
		m_Taxes_TV = (TextView)m_dochodtable.findViewById(R.id.textView300);
		m_Electrical_TV = (TextView)m_dochodtable.findViewById(R.id.textView302);
		m_Fuel_TV = (TextView)m_dochodtable.findViewById(R.id.textView303);
		m_Ferrous_TV = (TextView)m_dochodtable.findViewById(R.id.textView304);
		m_Nonferrous_TV = (TextView)m_dochodtable.findViewById(R.id.textView305);
		m_Chemical_TV = (TextView)m_dochodtable.findViewById(R.id.textView306);
		m_Machinery_TV = (TextView)m_dochodtable.findViewById(R.id.textView307);
		m_Timber_TV = (TextView)m_dochodtable.findViewById(R.id.textView308);
		m_Glass_TV = (TextView)m_dochodtable.findViewById(R.id.textView310);
		m_Food_TV = (TextView)m_dochodtable.findViewById(R.id.textView311);
		m_Consumer_TV = (TextView)m_dochodtable.findViewById(R.id.textView312);
		m_Armament_TV = (TextView)m_dochodtable.findViewById(R.id.textView313);
		m_Medical_TV = (TextView)m_dochodtable.findViewById(R.id.textView314);
	
		// The mood table holds images, not text, despite the textView ids; these casts must match
		// the view types declared in inflatemood or they fail when the table is built.
		m_nastriytable = (LinearLayout)NewInflate.inflate(R.layout.inflatemood, null, false);
		// The tax mood image uses textView1300 because textView300 in this layout belongs to the
		// police row, unlike the income table where textView300 is taxes.
		m_Taxes_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView1300);
		m_Police_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView300);
		m_Energy_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView301);
		m_Eco_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView302);
		m_GSCHS_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView303);
		m_Infra_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView304);
		m_ZHKCH_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView305);
		m_Culture_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView306);
		m_SocPol_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView307);
		m_Sport_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView308);
		m_Science_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView310);
		m_Defense_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView311);
		m_Education_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView312);
		m_Health_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView313);
		m_Justice_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView314);
		m_Work_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView315);
		m_SBU_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView316);
		m_MID_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView317);
		m_InternationalOrg_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView318);
		m_Religion_TV_Mood = (ImageView)m_nastriytable.findViewById(R.id.textView319);
		
		
		// findViewById returns null when an id is missing from the layout, and setOnClickListener
		// below would then throw while the tables are built, so every row id here must exist in
		// inflateexpenses.
		TableRow traupolice = (TableRow) m_generalconsumed.findViewById(R.id.trpolice);
		TableRow trenergy = (TableRow) m_generalconsumed.findViewById(R.id.trenergy);
		TableRow trecology = (TableRow) m_generalconsumed.findViewById(R.id.trecology);
		TableRow trgschs = (TableRow) m_generalconsumed.findViewById(R.id.trgschs);
		TableRow trinfrastructure = (TableRow) m_generalconsumed.findViewById(R.id.trinfrastructure);
		TableRow trzhkch = (TableRow) m_generalconsumed.findViewById(R.id.trzhkch);
		TableRow trculture = (TableRow) m_generalconsumed.findViewById(R.id.trculture);
		TableRow trsocpol = (TableRow) m_generalconsumed.findViewById(R.id.trsocpol);
		TableRow trsport = (TableRow) m_generalconsumed.findViewById(R.id.trsport);
		TableRow trscience = (TableRow) m_generalconsumed.findViewById(R.id.trscience);
		TableRow trarmy = (TableRow) m_generalconsumed.findViewById(R.id.trarmy);
		TableRow treducation = (TableRow) m_generalconsumed.findViewById(R.id.treducation);
		TableRow trhealth = (TableRow) m_generalconsumed.findViewById(R.id.trhealth);
		TableRow trjustice = (TableRow) m_generalconsumed.findViewById(R.id.trjustice);
		TableRow trwork = (TableRow) m_generalconsumed.findViewById(R.id.trwork);
		TableRow trsbu = (TableRow) m_generalconsumed.findViewById(R.id.trsbu);
		TableRow trmid = (TableRow) m_generalconsumed.findViewById(R.id.trmid);
		TableRow trinterorg = (TableRow) m_generalconsumed.findViewById(R.id.trinterorg);
		TableRow trreligion = (TableRow) m_generalconsumed.findViewById(R.id.trreligion);
		
		// Every expense row follows the same pattern: show a loaded interstitial first, then open
		// the screen once it closes; with no loaded ad the screen opens directly. Only the target
		// activity differs between rows.
		traupolice.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// An ad is shown only when one exists and has finished loading; otherwise the else
				// branch opens the screen at once, so a tap never waits on the network.
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					// This listener replaces any earlier one on the shared interstitial, so the
					// screen that opens after the ad closes is always the one for the row tapped
					// last.
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							// The screen opens only after the ad is dismissed, so the ad is never
							// hidden behind the new activity.
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Police.class));
							// A fresh request is made after every close because a shown
							// interstitial cannot be shown again; without it, later taps would
							// always skip the ad.
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								// When personalised ads are off, the non-personalised extras
								// bundle goes on every new request, not just the first, so the
								// user's choice holds for each reload.
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					// This is the no-ad path; it must set the same flag and open the same screen
					// as onAdClosed so both paths behave alike.
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Police.class));
				}
			}
		});
		
		// Same ad-then-screen pattern as the police row, opening Energetics.
		trenergy.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Energetics.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Energetics.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Ecology.
		trecology.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Ecology.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Ecology.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening EmergencySituations.
		trgschs.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, EmergencySituations.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, EmergencySituations.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Infrastructure.
		trinfrastructure.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Infrastructure.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Infrastructure.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Housing.
		trzhkch.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Housing.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Housing.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Culture.
		trculture.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Culture.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Culture.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Family.
		trsocpol.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Family.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Family.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Sport.
		trsport.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Sport.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Sport.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Science.
		trscience.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Science.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Science.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Army.
		trarmy.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Army.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Army.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Education.
		treducation.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Education.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Education.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Health.
		trhealth.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Health.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Health.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Justice.
		trjustice.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Justice.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Justice.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening Work.
		trwork.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Work.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Work.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening SecurityService.
		trsbu.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, SecurityService.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, SecurityService.class));
				}
			}
		});
		// Same ad-then-screen pattern, opening ForeignAffairs.
		trmid.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, ForeignAffairs.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, ForeignAffairs.class));
				}
			}
		});
		
		// Same ad-then-screen pattern, opening InternationalOrganizations.
		trinterorg.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, InternationalOrganizations.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, InternationalOrganizations.class));
				}
			}
		});
		// Same ad-then-screen pattern, opening Religion.
		trreligion.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Religion.class));
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Religion.class));
				}
			}
		});
		
		
		
		// Income rows never show an interstitial; only expense rows do.
		TableRow trtaxesincome = (TableRow) m_dochodtable.findViewById(R.id.trtaxes);
		TableRow trenergenergoresur = (TableRow) m_dochodtable.findViewById(R.id.trenergetyka);
		TableRow trtoplivoengoresur = (TableRow) m_dochodtable.findViewById(R.id.trtoplyvna);
		TableRow trchernayametallenergoresur = (TableRow) m_dochodtable.findViewById(R.id.trchernayamet);
		TableRow trcolormetallenergoresur = (TableRow) m_dochodtable.findViewById(R.id.trcolorovamet);
		TableRow trchimenergoresur = (TableRow) m_dochodtable.findViewById(R.id.trchimiya);
		TableRow trmachbuildenergoresur = (TableRow) m_dochodtable.findViewById(R.id.tringenerring);
		TableRow trlesenergoresur = (TableRow) m_dochodtable.findViewById(R.id.trlesnaya);
		TableRow trsteklenergoresur = (TableRow) m_dochodtable.findViewById(R.id.trsteklo);
		TableRow treda = (TableRow) m_dochodtable.findViewById(R.id.treda);
		TableRow trlegprom = (TableRow) m_dochodtable.findViewById(R.id.trlegkaya);
		TableRow trmilitaryindustry = (TableRow) m_dochodtable.findViewById(R.id.trmillitary);
		TableRow trmedicalprom = (TableRow) m_dochodtable.findViewById(R.id.trmedicicne);
		
		
		// Taxes has its own screen, unlike the industry rows, which all share Economy.
		trtaxesincome.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Taxes.class));
			}
		});
		
		// All twelve industry rows open the same Economy screen and differ only in the "value"
		// extra. The index follows this table's order from 0 for energy to 11 for medical, so
		// adding or reordering a row means renumbering the rows after it.
		trenergenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 0 is the first industry row, energy.
				intent.putExtra("value", 0);
				m_Context.startActivity(intent);
			}
		});
		
		trtoplivoengoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 1, fuel.
				intent.putExtra("value", 1);
				m_Context.startActivity(intent);
			}
		});
		
		trchernayametallenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 2, ferrous metals.
				intent.putExtra("value", 2);
				m_Context.startActivity(intent);
			}
		});
		
		trcolormetallenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 3, non-ferrous metals.
				intent.putExtra("value", 3);
				m_Context.startActivity(intent);
			}
		});
		
		trchimenergoresur.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 4, chemicals.
				intent.putExtra("value", 4);
				m_Context.startActivity(intent);
			}
		});
		
		trmachbuildenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 5, machinery.
				intent.putExtra("value", 5);
				m_Context.startActivity(intent);

			}
		});
		
		trlesenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 6, timber.
				intent.putExtra("value", 6);
				m_Context.startActivity(intent);
			}
		});
		
		trsteklenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 7, glass.
				intent.putExtra("value", 7);
				m_Context.startActivity(intent);
			}
		});
		
		treda.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 8, food.
				intent.putExtra("value", 8);
				m_Context.startActivity(intent);
			}
		});
		
		trlegprom.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 9, consumer goods.
				intent.putExtra("value", 9);
				m_Context.startActivity(intent);
			}
		});
		
		trmilitaryindustry.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 10, armament.
				intent.putExtra("value", 10);
				m_Context.startActivity(intent);
			}
		});
		
		trmedicalprom.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				// Index 11, the last index, medical.
				intent.putExtra("value", 11);
				m_Context.startActivity(intent);
			}
		});
		
		
		// The mood table reuses the row ids of the expense and income tables, so it opens the same
		// screens, but it is looked up in its own tree to get this table's rows.
		TableRow tmtaxesincome = (TableRow) m_nastriytable.findViewById(R.id.trtaxes);
		
		TableRow tmtrpolice = (TableRow) m_nastriytable.findViewById(R.id.trpolice);
		TableRow tmtrenergy = (TableRow) m_nastriytable.findViewById(R.id.trenergy);
		TableRow tmtrecology = (TableRow) m_nastriytable.findViewById(R.id.trecology);
		TableRow tmtrgschs = (TableRow) m_nastriytable.findViewById(R.id.trgschs);
		TableRow tmtrinfrastructure = (TableRow) m_nastriytable.findViewById(R.id.trinfrastructure);
		TableRow tmtrzhkch = (TableRow) m_nastriytable.findViewById(R.id.trzhkch);
		TableRow tmtrculture = (TableRow) m_nastriytable.findViewById(R.id.trculture);
		TableRow tmtrsocpol = (TableRow) m_nastriytable.findViewById(R.id.trsocpol);
		TableRow tmtrsport = (TableRow) m_nastriytable.findViewById(R.id.trsport);
		TableRow tmtrscience = (TableRow) m_nastriytable.findViewById(R.id.trscience);
		TableRow tmtrarmy = (TableRow) m_nastriytable.findViewById(R.id.trarmy);
		TableRow tmtreducation = (TableRow) m_nastriytable.findViewById(R.id.treducation);
		TableRow tmtrhealth = (TableRow) m_nastriytable.findViewById(R.id.trhealth);
		TableRow tmtrjustice = (TableRow) m_nastriytable.findViewById(R.id.trjustice);
		TableRow tmtrwork = (TableRow) m_nastriytable.findViewById(R.id.trwork);
		TableRow tmtrsbu = (TableRow) m_nastriytable.findViewById(R.id.trsbu);
		TableRow tmtrmid = (TableRow) m_nastriytable.findViewById(R.id.trmid);
		TableRow tmtrinterorg = (TableRow) m_nastriytable.findViewById(R.id.trinterorg);
		TableRow tmtrreligion = (TableRow) m_nastriytable.findViewById(R.id.trreligion);
		
		// Mood rows open their screens directly and never show an interstitial, so an ad appears
		// only when a row is opened from the expenses table.
		tmtaxesincome.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Taxes.class));
			}
		});
		
		// Opens the same Police screen as the expense row, without an ad.
		tmtrpolice.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Police.class));
			}
		});
		
		tmtrenergy.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Energetics.class));
			}
		});
		
		tmtrecology.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Ecology.class));
			}
		});
		
		tmtrgschs.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, EmergencySituations.class));
			}
		});
		
		tmtrinfrastructure.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Infrastructure.class));
			}
		});
		
		tmtrzhkch.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Housing.class));
			}
		});
		
		tmtrculture.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Culture.class));
			}
		});
		
		tmtrsocpol.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Family.class));
			}
		});
		
		tmtrsport.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Sport.class));
			}
		});
		
		tmtrscience.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Science.class));
			}
		});
		
		tmtrarmy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Army.class));
			}
		});
		
		tmtreducation.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Education.class));
			}
		});
		
		tmtrhealth.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Health.class));
			}
		});
		
		tmtrjustice.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Justice.class));
			}
		});
		
		tmtrwork.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Work.class));
			}
		});
		
		tmtrsbu.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, SecurityService.class));
			}
		});
		tmtrmid.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, ForeignAffairs.class));
			}
		});
		
		tmtrinterorg.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, InternationalOrganizations.class));
			}
		});
		tmtrreligion.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Religion.class));
			}
		});
	}
	
}
