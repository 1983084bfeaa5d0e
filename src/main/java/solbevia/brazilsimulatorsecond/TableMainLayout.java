/*
 * Builds three tables for the main screen and keeps them ready to show: daily expenses per budget
 * area, daily income per industry sector, and a mood table of smiley icons. The constructor
 * inflates all three once, keeps their views in fields and wires each row to open its detail
 * screen; expense rows go through an interstitial ad when one is ready. GetData reads
 * MainActivity's m_CounterDataTable and starts one of three AsyncTasks. Each task empties
 * MainActivity's m_ScrollRaschody, reads the first row of several SQLite tables off the UI thread,
 * falls back to built-in defaults when a table has no row, and computes one figure per row. Back
 * on the UI thread it writes those figures into the views and puts its own table into
 * m_ScrollRaschody.
 */
package solbevia.brazilsimulatorsecond;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Holds one inflated copy of each table and every view inside them, so a refresh only rewrites
 * text and images and never inflates again. An instance is tied to one Context and one
 * MainActivity. Both are used from UI callbacks, and m_Context is also used from the background
 * tasks to reach DBHelper.
 */
class TableMainLayout {
    /**
     * Used to inflate the layouts, start the detail activities, read string and mipmap resources,
     * and get the DBHelper instance inside doInBackground.
     */
    private Context m_Context;
    /**
     * The activity whose fields this class reads and writes directly: the interstitial ad and its
     * personalization flag, m_ButtonIconTouch, m_CounterDataTable, the title view m_TitleTable,
     * the container m_ScrollRaschody and the loading bar m_BarDelay.
     */
    private MainActivity m_MainActivity;
    /**
     * Population captured once by the constructor. GetRaschody divides it by fixed constants to
     * size the social-payment and work terms, so a later change in population only takes effect
     * once a new TableMainLayout is built.
     */
    private BigDecimal m_POPULATION;

    /**
     * Amount cells. The expense ones belong to m_generalconsumed and the income ones to
     * m_dochodtable. They are assigned once in getLayouts, and GetRaschody and GetDochody rewrite
     * their text on each refresh without null checks.
     */
    private TextView
            m_Armament_TV, m_Chemical_TV, m_Consumer_TV, m_Education_TV,
            m_Electrical_TV, m_Energy_TV, m_Ferrous_TV,
            m_Food_TV, m_Fuel_TV,
            m_Glass_TV, m_Health_TV, m_Machinery_TV, m_Medical_TV, m_Nonferrous_TV,
            m_Science_TV, m_Timber_TV,

            m_Defense_TV, m_Infra_TV,
            m_Justice_TV,
            m_MID_TV, m_Police_TV,
            m_ZHKCH_TV,

            m_Eco_TV, m_Work_TV, m_Taxes_TV,
            m_GSCHS_TV,
            m_Culture_TV,
            m_Sport_TV, m_SBU_TV,

            m_SocPol_TV, m_InternationalOrg_TV,
            m_Religion_TV;

    /**
     * Mood icons inside m_nastriytable. GetMood picks each image by resource name on every
     * refresh.
     */
    private ImageView
            m_Health_TV_Mood, m_Energy_TV_Mood,
            m_Education_TV_Mood, m_GSCHS_TV_Mood,
            m_Culture_TV_Mood,
            m_Sport_TV_Mood,
            m_SBU_TV_Mood, m_Eco_TV_Mood, m_ZHKCH_TV_Mood, m_Defense_TV_Mood,
            m_Infra_TV_Mood, m_Police_TV_Mood, m_Justice_TV_Mood, m_MID_TV_Mood,
            m_SocPol_TV_Mood,
            m_InternationalOrg_TV_Mood, m_Religion_TV_Mood,
            m_Work_TV_Mood, m_Taxes_TV_Mood, m_Science_TV_Mood;

    /**
     * Roots of the three inflated tables: mood, income and expenses. They stay detached until a
     * task's onPostExecute adds one of them to m_ScrollRaschody, and the same objects are reused
     * on every refresh.
     */
    private LinearLayout m_nastriytable, m_dochodtable, m_generalconsumed;

    /**
     * Log tag for the trace messages that GetData and GetRaschody write with Log.e.
     */
    private String TAG = "TableMainLayout";
    /**
     * Formats every money figure, not only population. It shows no fraction digits and groups by
     * thousands, using DecimalFormat's default HALF_EVEN rounding: 15735.0 becomes 15,735 and
     * 3942.5 becomes 3,942. The grouping separator follows the default locale.
     */
    private DecimalFormat dfPopulation = new DecimalFormat("#,###");

    /**
     * Stores its arguments and builds every view at once, so all fields that GetData's tasks write
     * into exist before the first GetData call.
     */
    TableMainLayout(Context context, MainActivity mainActivity, BigDecimal POPULATION) {

        this.m_Context = context;
        this.m_MainActivity = mainActivity;
        this.m_POPULATION = POPULATION;

        // Must run before any task starts, because each task's onPostExecute uses the view fields
        // found here.
        getLayouts();

    }

	/**
	 * Inflates the expenses, income and mood tables and wires their rows to the screens
	 * they open; expense rows show a loaded interstitial ad first.
	 */
	@SuppressLint("InflateParams")
	private void getLayouts()
	{
		// One inflater serves all three layouts. It comes from m_Context, so every inflated view
		// is bound to that Context.
		LayoutInflater NewInflate;
		NewInflate = LayoutInflater.from(m_Context);
		// Inflated with no parent and attachToRoot false, so the tree stays detached. This lets a
		// task add it to m_ScrollRaschody later and remove it again on the next refresh. The
		// @SuppressLint("InflateParams") on the method silences the lint warning that a null root
		// raises.
		m_generalconsumed = (LinearLayout)NewInflate.inflate(R.layout.inflateexpenses, null, false);
		// Each lookup is scoped to its own root, so the same ids, textView300 and up, name
		// different cells in the expense, income and mood layouts without clashing.
		m_Police_TV = (TextView)m_generalconsumed.findViewById(R.id.textView300);
		m_Energy_TV = (TextView)m_generalconsumed.findViewById(R.id.textView301);
		m_Eco_TV = (TextView)m_generalconsumed.findViewById(R.id.textView302);
		m_GSCHS_TV = (TextView)m_generalconsumed.findViewById(R.id.textView303);
		m_Infra_TV = (TextView)m_generalconsumed.findViewById(R.id.textView304);
		m_ZHKCH_TV = (TextView)m_generalconsumed.findViewById(R.id.textView305);
		m_Culture_TV = (TextView)m_generalconsumed.findViewById(R.id.textView306);
		m_SocPol_TV = (TextView)m_generalconsumed.findViewById(R.id.textView307);
		m_Sport_TV = (TextView)m_generalconsumed.findViewById(R.id.textView308);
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
		
		// Income table. Its cells reuse id numbers from the expense layout, but they are separate
		// views because they are looked up under this root.
		m_dochodtable = (LinearLayout)NewInflate.inflate(R.layout.inflateprofit, null, false);
		// Here textView300 is the tax income cell, while the same id under m_generalconsumed is
		// the police expense cell.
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
	
		// Mood table. Its icons are cast to ImageView even though their ids are named like text
		// views, so each cast must match the view type in the layout or it throws
		// ClassCastException.
		m_nastriytable = (LinearLayout)NewInflate.inflate(R.layout.inflatemood, null, false);
		// The tax icon has its own id, textView1300. The other icons reuse the expense layout's id
		// numbers.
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
		
		
		// Rows of the expense table. The handlers below capture m_MainActivity rather than the ad
		// object, so the ad is read at the moment a row is tapped, not when the handler is
		// created.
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
		
		// Every expense row follows this flow. If an interstitial is ready, it is shown and the
		// detail screen opens only after the user closes it; otherwise the screen opens at once.
		// On both paths m_ButtonIconTouch is set to true just before startActivity.
		traupolice.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Both checks are needed: the ad field may be null, and an ad that is still
				// loading or has already been shown reports isLoaded() as false. In either case
				// the tap takes the direct path below.
				if(m_MainActivity.mInterstitialAd != null && m_MainActivity.mInterstitialAd.isLoaded())
				{
					//show ad
					m_MainActivity.mInterstitialAd.show();
					// Each tap installs a new listener right after show(), replacing any earlier
					// one. onAdClosed therefore opens the screen of the row tapped last, and the
					// ad's other callbacks keep their default behaviour.
					m_MainActivity.mInterstitialAd.setAdListener(new AdListener()
					{
						@Override
						public void onAdClosed()
						{
							// Set before every screen start in this class, on ad and direct paths
							// alike. A new row should do the same so MainActivity sees the same
							// state whichever way the screen opened.
							m_MainActivity.m_ButtonIconTouch = true;
							m_Context.startActivity(new Intent(m_Context, Police.class));
							// An interstitial can be shown only once per load, so a new one is
							// requested here for the next tap. mPERSONALIZED is read when the ad
							// closes, not when the row was tapped, and chooses between a plain
							// request and one carrying the non-personalized extras.
							if(m_MainActivity.mPERSONALIZED)
							{
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
							}
							else
							{
								// Non-personalized request: the bundle from
								// getNonPersonalizedAdsBundle is attached as network extras for
								// AdMobAdapter, and the built request is loaded into the same ad
								// object.
								m_MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder()
								 .addNetworkExtrasBundle(AdMobAdapter.class, m_MainActivity.getNonPersonalizedAdsBundle())
			          			 .build());  
							}
						}
					});
				}
				else
				{
					// No ad ready: the screen opens immediately, and this path does not try to
					// load an ad.
					m_MainActivity.m_ButtonIconTouch = true;
					m_Context.startActivity(new Intent(m_Context, Police.class));
				}
			}
		});
		
		// Energy row, opening Energetics through the same ad-gated flow. The target class appears
		// twice, once in onAdClosed and once in the else branch, and both must change together.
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
								// Reload after the energy screen has been started. Until this
								// request completes, isLoaded() stays false and taps on any row
								// open their screens directly.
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
		
		// Ecology row, opening Ecology through the same ad-gated flow; the expense figure in this
		// row comes from the ecologyrating table.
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
		
		// The trgschs row opens EmergencySituations. The mood table's trgschs row opens the same
		// screen, but without an ad.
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
		
		// Infrastructure row through the same flow. Because the reload starts only after the ad
		// closes, a quick second tap after closing usually finds no ad and opens directly.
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
		
		// The trzhkch row opens Housing; the class name differs from the row id, so look up the
		// row id when changing where it leads.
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
		
		// Culture row, opening Culture through the same ad-gated flow.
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
		
		// The trsocpol row opens Family; its expense figure is the social payments total computed
		// from m_POPULATION.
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
		
		// Sport row, opening Sport through the same ad-gated flow.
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
		
		// Science row, opening Science through the same ad-gated flow.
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
		
		// The trarmy row opens Army; its amount cell is m_Defense_TV.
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
		
		// Education row, opening Education through the same ad-gated flow.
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
		
		// Health row, opening Health through the same ad-gated flow.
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
		
		// Justice row, opening Justice through the same ad-gated flow.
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
		
		// Work row, opening Work through the same ad-gated flow; its figure includes the
		// population-based terms.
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
		
		// The trsbu row opens SecurityService; its amount cell is m_SBU_TV.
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
		// The trmid row opens ForeignAffairs; its amount cell is m_MID_TV, which also includes the
		// diplomatic-mission fees.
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
		
		// The trinterorg row opens InternationalOrganizations; its figure is the sum of fixed
		// membership amounts.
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
		// Religion row, the last expense row in this layout that goes through the ad-gated flow.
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
		
		
		
		// Rows of the income table, looked up under m_dochodtable. None of these handlers shows an
		// ad.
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
		
		
		// The tax income row opens Taxes directly, like the tax row of the mood table.
		trtaxesincome.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Taxes.class));
			}
		});
		
		// Each sector row opens Economy and differs only in the int extra "value". The indexes run
		// 0 to 11 in the same order as the sector cells, from m_Electrical_TV to m_Medical_TV, so
		// a new sector needs the next free index and its own handler. This row passes 0.
		trenergenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 0);
				m_Context.startActivity(intent);
			}
		});
		
		// Fuel row, index 1.
		trtoplivoengoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 1);
				m_Context.startActivity(intent);
			}
		});
		
		// Ferrous metals row, index 2.
		trchernayametallenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 2);
				m_Context.startActivity(intent);
			}
		});
		
		// Non-ferrous metals row, index 3.
		trcolormetallenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 3);
				m_Context.startActivity(intent);
			}
		});
		
		// Chemical row, index 4.
		trchimenergoresur.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 4);
				m_Context.startActivity(intent);
			}
		});
		
		// Machinery row, index 5.
		trmachbuildenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 5);
				m_Context.startActivity(intent);

			}
		});
		
		// Timber row, index 6.
		trlesenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 6);
				m_Context.startActivity(intent);
			}
		});
		
		// Glass row, index 7.
		trsteklenergoresur.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 7);
				m_Context.startActivity(intent);
			}
		});
		
		// Food row, index 8.
		treda.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 8);
				m_Context.startActivity(intent);
			}
		});
		
		// Consumer goods row, index 9.
		trlegprom.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 9);
				m_Context.startActivity(intent);
			}
		});
		
		// Armament row, index 10.
		trmilitaryindustry.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 10);
				m_Context.startActivity(intent);
			}
		});
		
		// Medical row, index 11, the highest index in use.
		trmedicalprom.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				m_MainActivity.m_ButtonIconTouch = true;
				Intent intent = new Intent(m_Context,Economy.class);
				intent.putExtra("value", 11);
				m_Context.startActivity(intent);
			}
		});
		
		
		// Rows of the mood table. They open the same screens as the expense rows, but never
		// through an ad, and the tax row here opens Taxes.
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
		
		// Tax mood row; it opens Taxes directly.
		tmtaxesincome.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Taxes.class));
			}
		});
		
		// Police mood row; it opens Police at once, unlike the expense table's police row, which
		// may show an ad first.
		tmtrpolice.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, Police.class));
			}
		});
		
		// Energy mood row, opening Energetics directly.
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
		
		// The trgschs mood row opens EmergencySituations directly.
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
		
		// The trzhkch mood row opens Housing directly.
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
		
		// The trsocpol mood row opens Family directly.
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
		
		// The trarmy mood row opens Army directly.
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
		
		// The trsbu mood row opens SecurityService directly.
		tmtrsbu.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, SecurityService.class));
			}
		});
		// The trmid mood row opens ForeignAffairs directly.
		tmtrmid.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, ForeignAffairs.class));
			}
		});
		
		// The trinterorg mood row opens InternationalOrganizations directly.
		tmtrinterorg.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				m_MainActivity.m_ButtonIconTouch = true;
				m_Context.startActivity(new Intent(m_Context, InternationalOrganizations.class));
			}
		});
		// Religion mood row, opening Religion directly.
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

    /**
     * Shows the table chosen by MainActivity's m_CounterDataTable: 0 for expenses, 1 for income, 2
     * for mood. An AsyncTask instance can execute only once, so each call creates a new task. Any
     * other counter value matches no case and leaves both the title and the container as they
     * were.
     */
    void GetData(){
        switch (m_MainActivity.m_CounterDataTable){
            case 0:
                // The title changes before the task starts, so it already names the new table
                // while the old one is being cleared.
                m_MainActivity.m_TitleTable.setText(m_Context.getResources().getString(R.string.generalconsumed));
                Log.e(TAG, "generalconsumed");
                // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it on
                // AsyncTask's default serial executor. Two quick calls can therefore have two
                // tasks in flight, and whichever finishes last decides which table stays visible.
                new GetRaschody().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 1:
                m_MainActivity.m_TitleTable.setText(m_Context.getResources().getString(R.string.dochodtable));
                Log.e(TAG, "dochodtable");
                new GetDochody().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 2:
                m_MainActivity.m_TitleTable.setText(m_Context.getResources().getString(R.string.nastriytable));
                Log.e(TAG, "nastriytable");
                new GetMood().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    /**
     * Reads the rating and staffing tables in the background and totals the daily running cost
     * of each budget area, then writes one row per area into the expenses table and shows it.
     */
    private class GetRaschody extends AsyncTask<Void,Void,Void>
    {
        /**
         * Per-area daily costs. They are written in doInBackground and read in onPostExecute, and
         * AsyncTask makes the background writes visible to that UI-thread callback.
         */
        private float m_Cost_Police;
        private float m_Cost_Energy;
        private float m_Cost_Ecology;
        private float m_Cost_GSCHS;
        private float m_Cost_Infrastructure;
        private float m_Cost_ZHKCH;
        private float m_Cost_Culture;
        private float m_Cost_SocPol;
        private float m_Cost_Sport;
        private float m_Cost_Science;
        private float m_Cost_Army;
        private float m_Cost_Education;
        private float m_Cost_Health;
        private float m_Cost_Justice;
        private float m_Cost_Work;
        private float m_Cost_SecurityService;
        private float m_Cost_MID;
        /**
         * The only cost built with += (one amount per organization joined), so it must start at
         * zero. Because GetData creates a new task each time, the sum never carries over between
         * refreshes.
         */
        private float m_Cost_InternationalOrg=0;
        private float m_Cost_Religion;

        /**
         * Runs on the UI thread before the work starts. It empties and hides the container so the
         * old table is not shown while the figures are recomputed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.e(TAG, "removeAllViews");
            m_MainActivity.m_ScrollRaschody.removeAllViews();
            Log.e(TAG, "removeAllViews 2");
            m_MainActivity.m_ScrollRaschody.setVisibility(View.GONE);
            Log.e(TAG, "setVisibility");
        }

        /**
         * Every block follows one pattern: set defaults, query the whole table, take its first row
         * if there is one, close the cursor, then combine a weighted sum of ratings with staff pay
         * and fixed extras. An empty table leaves the defaults in place, and rows after the first
         * are ignored.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            //Полиция

            Log.e(TAG,"ПОЛИЦИЯ");
            // Police defaults, used when the police table has no row. GetMood falls back to the
            // same values for the same columns.
            float crime=1.5f;

            float patrol=3;
            float pretrial=2;
            float shut=2.5f;
            float staff_special=3;
            float podrazdelenia=3;
            float patron=4;
            float procurator=3;
            Cursor crimeCursor= DBHelper.getInstance(m_Context).getWritableDatabase().query("police",null,null,null,null,null,null);
            // moveToFirst already returns false on an empty cursor, so the getCount check is an
            // extra guard. With no row, both checks leave the defaults untouched.
            if(crimeCursor!=null && crimeCursor.getCount()>0 && crimeCursor.moveToFirst())
            {
                crime=crimeCursor.getFloat(crimeCursor.getColumnIndex("crime"));
                patrol=crimeCursor.getFloat(crimeCursor.getColumnIndex("patrol"));
                pretrial=crimeCursor.getFloat(crimeCursor.getColumnIndex("pretrial"));
                shut=crimeCursor.getFloat(crimeCursor.getColumnIndex("security"));
                staff_special=crimeCursor.getFloat(crimeCursor.getColumnIndex("special"));
                podrazdelenia=crimeCursor.getFloat(crimeCursor.getColumnIndex("specialpurpose"));
                patron=crimeCursor.getFloat(crimeCursor.getColumnIndex("president"));
                procurator=crimeCursor.getFloat(crimeCursor.getColumnIndex("proprietary"));
            }
            // Closed whether or not a row was read, so an empty table does not leave its cursor
            // open.
            if(crimeCursor!=null) {
                crimeCursor.close();
            }

            // Cost of the current guard communications, taken from the single cost column of its
            // first row and added unweighted. It is 0 when that table is empty.
            int police_traffic=0;
            Cursor city_police_traffic= DBHelper.getInstance(m_Context).getWritableDatabase().query("currentguardcomm",null,null,null,null,null,null);
            if(city_police_traffic!=null && city_police_traffic.moveToFirst())
            {
                police_traffic=city_police_traffic.getInt(city_police_traffic.getColumnIndex("cost"));
            }
            if(city_police_traffic!=null)
            {
                city_police_traffic.close();
            }

            int police_commun_centr=0;
            Cursor city_police_commun_centr= DBHelper.getInstance(m_Context).getWritableDatabase().query("currentpolicecomm",null,null,null,null,null,null);
            if(city_police_commun_centr!=null && city_police_commun_centr.moveToFirst())
            {
                police_commun_centr=city_police_commun_centr.getInt(city_police_commun_centr.getColumnIndex("cost"));
            }
            if(city_police_commun_centr!=null)
            {
                city_police_commun_centr.close();
            }

            // Default staffing and pay, replaced by the policeoffice row when one exists.
            int numberpolice=478000;
            int numberguard=100000;
            int salarypolice=3500;
            int salaryguard=4000;
            Cursor republic= DBHelper.getInstance(m_Context).getWritableDatabase().query("policeoffice",null,null,null,null,null,null);
            if(republic!=null && republic.moveToFirst())
            {
                numberpolice=republic.getInt(republic.getColumnIndex("numberpolice"));
                numberguard=republic.getInt(republic.getColumnIndex("numberguard"));
                salarypolice=republic.getInt(republic.getColumnIndex("salarypolice"));
                salaryguard=republic.getInt(republic.getColumnIndex("salaryguard"));
            }
            if(republic!=null)
            {
                republic.close();
            }

            // Each rating is multiplied by a fixed weight. With the defaults: 2×360 + 3×600 +
            // 2.5×480 + 3×570 + 3×870 + 4×900 + 3×945 + 1.5×840 = 15,735, before the
            // communications costs and pay are added.
            m_Cost_Police=(pretrial*360+patrol*600+shut*480+staff_special*570+podrazdelenia*870+patron*900+procurator*945+crime*840);
            m_Cost_Police+=police_traffic;
            m_Cost_Police+=police_commun_centr;

            // salary/80 is int division, so 3500/80 gives 43, not 43.75. The product with the
            // headcount is also computed in int: 478,000 × 43 = 20,554,000 at the defaults, and it
            // wraps if it passes 2,147,483,647. The result is then divided by
            // MyApplication.CostForDay.
            m_Cost_Police+=(numberpolice*(salarypolice/80)/MyApplication.CostForDay);
            m_Cost_Police+=(numberguard*(salaryguard/80)/MyApplication.CostForDay);

            //Энергетика
            float aes=3;
            // Energy defaults, including staff and pay, replaced by the energyrating row when one
            // exists.
            float ges=3.5f;
            float tes=2;
            float ses=2.5f;
            float ves=3;
            float secobj=2.5f;
            float secproizv=3;
            int sotrudniky=14500;
            int salary=4000;

            Cursor energy= DBHelper.getInstance(m_Context).getWritableDatabase().query("energyrating",null,null,null,null,null,null);
            if(energy!=null && energy.getCount()>0 && energy.moveToFirst())
            {
                aes=energy.getFloat(energy.getColumnIndex("aes"));
                ges=energy.getFloat(energy.getColumnIndex("ges"));
                tes=energy.getFloat(energy.getColumnIndex("tes"));
                ses=energy.getFloat(energy.getColumnIndex("ses"));
                ves=energy.getFloat(energy.getColumnIndex("ves"));
                secobj=energy.getFloat(energy.getColumnIndex("securityobjest"));
                secproizv=energy.getFloat(energy.getColumnIndex("securityproizvodstvo"));
                sotrudniky=energy.getInt(energy.getColumnIndex("sotrudniky"));
                salary=energy.getInt(energy.getColumnIndex("salary"));
            }
            if(energy!=null)
            {
                energy.close();
            }

            // The default ratings give 1,485 + 1,487.5 + 820 + 750 + 975 + 1,155 + 937.5 = 7,610.
            m_Cost_Energy=(aes*495+ges*425+tes*410+ses*300+ves*325+secproizv*385+secobj*375);
            // Pay term with the same int division: 4000/80 = 50 and 14,500 × 50 = 725,000, then
            // divided by CostForDay.
            m_Cost_Energy+=(sotrudniky*(salary/80)/MyApplication.CostForDay);

            //Экология
            float vidchody=2;
            // Ecology defaults. The zabrudnenya, zapovidniki, vidtvorenya, rozvytok and
            // yadernisklady locals are filled from the zabrudnenyaair, zapovidnyky,
            // vidtvorenyavody, rozvytokvody and nadry columns.
            float licenziya=3;
            float zabrudnenya=2.5f;
            float roslyny=2;
            float tvaryny=3;
            float zapovidniki=3.5f;
            float vidtvorenya=2.5f;
            float rozvytok=2.5f;
            float yadernisklady=2;
            int sotrudniky_ecology=10000;
            int salary_ecology=3800;

            Log.e(TAG,"Экология");
            Cursor ecology= DBHelper.getInstance(m_Context).getWritableDatabase().query("ecologyrating",null,null,null,null,null,null);
            if(ecology!=null && ecology.getCount()>0 && ecology.moveToFirst())
            {
                vidchody=ecology.getFloat(ecology.getColumnIndex("vidchody"));
                licenziya=ecology.getFloat(ecology.getColumnIndex("licenziya"));
                zabrudnenya=ecology.getFloat(ecology.getColumnIndex("zabrudnenyaair"));
                roslyny=ecology.getFloat(ecology.getColumnIndex("roslyny"));
                tvaryny=ecology.getFloat(ecology.getColumnIndex("tvaryny"));
                zapovidniki=ecology.getFloat(ecology.getColumnIndex("zapovidnyky"));
                vidtvorenya=ecology.getFloat(ecology.getColumnIndex("vidtvorenyavody"));
                rozvytok=ecology.getFloat(ecology.getColumnIndex("rozvytokvody"));
                yadernisklady=ecology.getFloat(ecology.getColumnIndex("nadry"));
                sotrudniky_ecology=ecology.getInt(ecology.getColumnIndex("sotrudniky"));
                salary_ecology=ecology.getInt(ecology.getColumnIndex("salary"));

            }
            if(ecology!=null)
            {
                ecology.close();
            }

            // The default ratings total 14,565. The pay term below adds 10,000 × (3800/80 = 47) =
            // 470,000, before division by CostForDay.
            m_Cost_Ecology=(vidchody*575+licenziya*500+zabrudnenya*700+roslyny*480+tvaryny*750+
                    zapovidniki*630+vidtvorenya*800+rozvytok*500+yadernisklady*750);
            m_Cost_Ecology+=(sotrudniky_ecology*(salary_ecology/80)/MyApplication.CostForDay);

            //Служба ЧС
            float gschssiti=3;
            // Emergency-service defaults. Several locals are read from columns that do not match
            // their names: voda from pozharpodr, pozharpodr from svyaz, gschssiti from
            // spasatelnipodr. The weights follow the locals, so to change the weight for a column,
            // first find which local it is read into.
            float avariterm=2.5f;
            float avaribiol=2.5f;
            float avariradio=2;
            float voda=3;
            float pozharpodr=3;
            float aviaspas=3;
            int sotrudniky_gschs=85000;
            int salary_gschs=4500;

            Cursor schs= DBHelper.getInstance(m_Context).getWritableDatabase().query("emergsitrating",null,null,null,null,null,null);
            if(schs!=null && schs.getCount()>0 && schs.moveToFirst())
            {
                gschssiti=schs.getFloat(schs.getColumnIndex("spasatelnipodr"));
                avariterm=schs.getFloat(schs.getColumnIndex("inzhpodr"));
                avaribiol=schs.getFloat(schs.getColumnIndex("chimpodr"));
                avariradio=schs.getFloat(schs.getColumnIndex("piropodr"));
                voda=schs.getFloat(schs.getColumnIndex("pozharpodr"));
                pozharpodr=schs.getFloat(schs.getColumnIndex("svyaz"));
                aviaspas=schs.getFloat(schs.getColumnIndex("matobespech"));
                sotrudniky_gschs=schs.getInt(schs.getColumnIndex("sotrudniky"));
                salary_gschs=schs.getInt(schs.getColumnIndex("salary"));
            }
            if(schs!=null)
            {
                schs.close();
            }

            int surveillanceCommunicationSNTSMCommunications_gschs=0;
            Cursor gschs_holding= DBHelper.getInstance(m_Context).getWritableDatabase().query("currentemergcomm",null,null,null,null,null,null);
            if(gschs_holding!=null && gschs_holding.moveToFirst())
            {
                surveillanceCommunicationSNTSMCommunications_gschs=gschs_holding.getInt(gschs_holding.getColumnIndex("cost"));
            }
            if(gschs_holding!=null)
            {
                gschs_holding.close();
            }

            // The defaults give 2,375 + 1,212.5 + 990 + 2,700 + 1,875 + 2,850 + 2,700 = 14,702.5.
            // Pay adds 85,000 × (4500/80 = 56) = 4,760,000 before CostForDay, and the
            // communications cost is added unweighted.
            m_Cost_GSCHS=(avariterm*950+avaribiol*485+avariradio*495+voda*900+
                    pozharpodr*625+aviaspas*950+gschssiti*900);
            m_Cost_GSCHS+=(sotrudniky_gschs*(salary_gschs/80)/MyApplication.CostForDay);

            m_Cost_GSCHS+=surveillanceCommunicationSNTSMCommunications_gschs;

            //Инфраструктура
            float dorogi=2.5f;
            // Infrastructure ratings only; this area has no staff or pay term. znakibolt is read
            // from zdputi and metro from parky.
            float znakibolt=3;
            float otsevveloinfr=2.5f;
            float lep=3;
            float portiotopl=2.5f;
            float portiotmaz=3;
            float metro=2;
            Cursor transport_infr= DBHelper.getInstance(m_Context).getWritableDatabase().query("infrrating",null,null,null,null,null,null);
            if(transport_infr!=null && transport_infr.getCount()>0 && transport_infr.moveToFirst())
            {
                dorogi=transport_infr.getFloat(transport_infr.getColumnIndex("auto"));
                znakibolt=transport_infr.getFloat(transport_infr.getColumnIndex("zdputi"));
                otsevveloinfr=transport_infr.getFloat(transport_infr.getColumnIndex("velo"));
                lep=transport_infr.getFloat(transport_infr.getColumnIndex("lep"));
                portiotopl=transport_infr.getFloat(transport_infr.getColumnIndex("voda"));
                portiotmaz=transport_infr.getFloat(transport_infr.getColumnIndex("svyaz"));
                metro=transport_infr.getFloat(transport_infr.getColumnIndex("parky"));
            }
            if(transport_infr!=null)
            {
                transport_infr.close();
            }

            // The defaults give 1,375 + 2,700 + 1,125 + 2,475 + 1,250 + 1,650 + 500 = 11,075.
            m_Cost_Infrastructure=(dorogi*550+znakibolt*900+otsevveloinfr*450+lep*825+portiotopl*500+
                    portiotmaz*550+metro*250);

            //ЖКХ
            Log.e(TAG,"ЖКХ");
            // Housing ratings. The cholod, vyvoz and seti locals are read from the lift, musor and
            // prydvorova columns.
            float energo=3;
            float voda_zhkch=2.5f;
            float cholod=2.5f;
            float vyvoz=3;
            float uborka=3;
            float seti=2.5f;
            Cursor zhkch= DBHelper.getInstance(m_Context).getWritableDatabase().query("housingrating",null,null,null,null,null,null);
            if(zhkch!=null && zhkch.getCount()>0 && zhkch.moveToFirst())
            {
                energo=zhkch.getFloat(zhkch.getColumnIndex("energo"));
                voda_zhkch=zhkch.getFloat(zhkch.getColumnIndex("voda"));
                cholod=zhkch.getFloat(zhkch.getColumnIndex("lift"));
                vyvoz=zhkch.getFloat(zhkch.getColumnIndex("musor"));
                uborka=zhkch.getFloat(zhkch.getColumnIndex("uborka"));
                seti=zhkch.getFloat(zhkch.getColumnIndex("prydvorova"));
            }
            if(zhkch!=null)
            {
                zhkch.close();
            }

            // The defaults give 2,370 + 1,500 + 900 + 1,440 + 2,760 + 2,225 = 11,195; this area
            // has no pay term.
            m_Cost_ZHKCH=(energo*790+voda_zhkch*600+cholod*360+vyvoz*480+uborka*920+seti*890);

            //Культура
            float teatr=2.5f;
            // Culture ratings. As with housing and infrastructure, the cost is the weighted sum
            // alone.
            float kino=2;
            float tvorsouz=2;
            float biblioteka=2.5f;
            float muzey=2.5f;
            float smi=3;
            float izdanie=3;
            Cursor kultura= DBHelper.getInstance(m_Context).getWritableDatabase().query("culturerating",null,null,null,null,null,null);
            if(kultura!=null && kultura.getCount()>0 && kultura.moveToFirst())
            {
                teatr=kultura.getFloat(kultura.getColumnIndex("theatre"));
                kino=kultura.getFloat(kultura.getColumnIndex("cinema"));
                tvorsouz=kultura.getFloat(kultura.getColumnIndex("tvorsouz"));
                biblioteka=kultura.getFloat(kultura.getColumnIndex("library"));
                muzey=kultura.getFloat(kultura.getColumnIndex("museum"));
                smi=kultura.getFloat(kultura.getColumnIndex("smi"));
                izdanie=kultura.getFloat(kultura.getColumnIndex("izdaniye"));
            }
            if(kultura!=null)
            {
                kultura.close();
            }

            // The defaults give 2,050 + 1,200 + 720 + 1,225 + 1,425 + 2,670 + 2,700 = 11,990.
            m_Cost_Culture=(teatr*820+kino*600+tvorsouz*360+biblioteka*490+muzey*570+
                    smi*890+izdanie*900);

            //Соц.поддержка

            int firstbaby=55000;
            // Payment amounts and ages, not ratings. GetMood compares the same stored values with
            // these same numbers. This query has no getCount check, but moveToFirst fails on an
            // empty table, so the defaults still apply.
            int secondbaby=55000;
            int thirdbaby=55000;
            int mrot=3000;
            int minpensiya=2500;
            int ageman=65;
            int agewoman=60;

            Cursor multichild= DBHelper.getInstance(m_Context).getWritableDatabase().query("family",null,null,null,null,null,null);
            if(multichild!=null && multichild.moveToFirst())
            {
                firstbaby=multichild.getInt(multichild.getColumnIndex("firstbaby"));
                secondbaby=multichild.getInt(multichild.getColumnIndex("secondbaby"));
                thirdbaby=multichild.getInt(multichild.getColumnIndex("thirdbaby"));
                mrot=multichild.getInt(multichild.getColumnIndex("mrot"));
                minpensiya=multichild.getInt(multichild.getColumnIndex("minpensiya"));
                ageman=multichild.getInt(multichild.getColumnIndex("ageman"));
                agewoman=multichild.getInt(multichild.getColumnIndex("agewoman"));
            }
            if(multichild!=null)
            {
                multichild.close();
            }

            // Recipient counts come from m_POPULATION. The second argument of divide is the legacy
            // rounding mode 4 (ROUND_HALF_UP), not a scale, so the quotient keeps the population's
            // scale. For a whole population of 1,000,000 that is 4,132. The (int) cast applies
            // before /10, so the result is 413.
            int first_baby_ratio=(int)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("242"), 4).toString()))/10;
            // Same rounding rule: 1,000,000 / 3.3076923… = 302,325.58, rounded half up to 302,326
            // at scale 0. The text is parsed as a float, which holds whole numbers exactly only up
            // to 16,777,216.
            int average_payment_ratio=(int)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.3076923076923076923076923076923"), 4).toString()));
            // 1,000,000 / 3.1851851… = 313,953.49, which gives 313,953 for the pension terms
            // below.
            int old_age_pensioners_ratio=(int)(Float.parseFloat(m_POPULATION.divide(new BigDecimal("3.1851851851851851851851851851852"), 4).toString()));

            // firstbaby/80 is int division (55000/80 = 687), so with 413 the first term is 413 × 6
            // × 687 = 1,702,386 before CostForBaby. The next two terms use factors 3 and 1 with
            // their own amounts.
            m_Cost_SocPol=(first_baby_ratio*6*(firstbaby/80)/MyApplication.CostForBaby);
            m_Cost_SocPol+=(first_baby_ratio*3*(secondbaby/80)/MyApplication.CostForBaby);
            m_Cost_SocPol+=(first_baby_ratio*(thirdbaby/80)/MyApplication.CostForBaby);
            // The long cast widens before multiplying, so 302,326 × (3000/80 = 37) = 11,186,062 is
            // exact, and larger populations cannot wrap in int.
            m_Cost_SocPol+=((long) average_payment_ratio*(mrot/80)/MyApplication.CostForPensiyaMROT);
            // Evaluated left to right: 2500/80 = 31 in int, then widened to long by the cast
            // count, so 31 × 313,953 = 9,732,543.
            m_Cost_SocPol+=(minpensiya/80*(long) old_age_pensioners_ratio/MyApplication.CostForPensiyaMROT);
            // Float terms split 0.4 and 0.6 across the two ages, each scaled by its age over a
            // fixed divisor: 0.4 × 313,953 × 65 / 60 ≈ 136,046.3 before CostForSocPolPensiya.
            m_Cost_SocPol+=((0.4f*(old_age_pensioners_ratio)*ageman/60)/MyApplication.CostForSocPolPensiya);
            // The second age term at the defaults: 0.6 × 313,953 × 60 / 55 ≈ 205,496.5 before
            // CostForSocPolPensiya.
            m_Cost_SocPol+=((0.6f*(old_age_pensioners_ratio)*agewoman/55)/MyApplication.CostForSocPolPensiya);

            //Спорт
            Log.e(TAG,"Спорт");
            // Sport defaults. Most locals are filled from columns with other names (stadioni from
            // football, lyzi from biatlon, futbol from cybersport, and so on), and each default
            // equals GetMood's fallback for the column it is read from.
            float otdspor=2;
            float zal=3.5f;
            float bassein=2.5f;
            float teniz=3;
            float stadioni=4.5f;
            float lyzi=2;
            float velosport=3;
            float khockei=1;
            float basketbol=2.5f;
            float teniz_stol=2;
            float aviaplatf=3;
            float kreslo=3;
            float dzket=2.5f;
            float istrebitel=3;
            float bilyard=3;
            float myach=3;
            float futbol=2.5f;
            float youthfootball=2.5f;
            float volleyball=3.5f;
            float rugby=1.5f;

            Cursor sport= DBHelper.getInstance(m_Context).getWritableDatabase().query("sportrating",null,null,null,null,null,null);
            if(sport!=null && sport.getCount()>0 && sport.moveToFirst())
            {
                stadioni=sport.getFloat(sport.getColumnIndex("football"));
                teniz=sport.getFloat(sport.getColumnIndex("tenis"));
                khockei=sport.getFloat(sport.getColumnIndex("hockey"));
                basketbol=sport.getFloat(sport.getColumnIndex("basketball"));
                lyzi=sport.getFloat(sport.getColumnIndex("biatlon"));
                otdspor=sport.getFloat(sport.getColumnIndex("karate"));
                zal=sport.getFloat(sport.getColumnIndex("legkaatletyka"));
                teniz_stol=sport.getFloat(sport.getColumnIndex("chess"));
                aviaplatf=sport.getFloat(sport.getColumnIndex("ganball"));
                kreslo=sport.getFloat(sport.getColumnIndex("voleyball"));
                dzket=sport.getFloat(sport.getColumnIndex("box"));
                bassein=sport.getFloat(sport.getColumnIndex("swimming"));
                istrebitel=sport.getFloat(sport.getColumnIndex("automoto"));
                bilyard=sport.getFloat(sport.getColumnIndex("bilyard"));
                velosport=sport.getFloat(sport.getColumnIndex("velosport"));
                myach=sport.getFloat(sport.getColumnIndex("golf"));
                futbol=sport.getFloat(sport.getColumnIndex("cybersport"));
                youthfootball=sport.getFloat(sport.getColumnIndex("nasttenis"));
                volleyball=sport.getFloat(sport.getColumnIndex("parussport"));
                rugby=sport.getFloat(sport.getColumnIndex("regby"));

            }
            if(sport!=null)
            {
                sport.close();
            }

            // Twenty weighted ratings and no pay term. stadioni, read from the football column,
            // contributes 4.5 × 535 = 2,407.5 at its default.
            m_Cost_Sport= (stadioni*535+teniz*750+khockei*850+basketbol*850+lyzi*750
            +otdspor*500+zal*400+teniz_stol*250+aviaplatf*675+kreslo*400
                    +dzket*675+bassein*425+istrebitel*900+bilyard*490+velosport*450+myach*525
                    +futbol*380+youthfootball*490+volleyball*990+rugby*900);

            //Наука

            float toplivo=2.5f;
            // Science ratings, all defaulting to 2.5. camolet, sudostr and med are filled from the
            // tctvetnametall, chimichna and machynostroi columns.
            float electro=2.5f;
            float chernaya=2.5f;
            float camolet=2.5f;
            float sudostr=2.5f;
            float med=2.5f;
            float wood=2.5f;
            float porcelain=2.5f;
            float food=2.5f;
            float legkaya=2.5f;
            float voen=2.5f;
            float medicine=2.5f;

            Cursor science= DBHelper.getInstance(m_Context).getWritableDatabase().query("sciencerating",null,null,null,null,null,null);
            if(science!=null && science.getCount()>0 && science.moveToFirst())
            {
                toplivo=science.getFloat(science.getColumnIndex("toplivo"));
                electro=science.getFloat(science.getColumnIndex("electro"));
                chernaya=science.getFloat(science.getColumnIndex("chernametall"));
                camolet=science.getFloat(science.getColumnIndex("tctvetnametall"));
                sudostr=science.getFloat(science.getColumnIndex("chimichna"));
                med=science.getFloat(science.getColumnIndex("machynostroi"));
                wood=science.getFloat(science.getColumnIndex("les"));
                porcelain=science.getFloat(science.getColumnIndex("farfor"));
                food=science.getFloat(science.getColumnIndex("food"));
                legkaya=science.getFloat(science.getColumnIndex("legka"));
                voen=science.getFloat(science.getColumnIndex("voennyi"));
                medicine=science.getFloat(science.getColumnIndex("medicine"));
            }
            if(science!=null)
            {
                science.close();
            }

            // The weights add up to 9,045, so with every rating at 2.5 the cost is 22,612.5,
            // displayed as 22,612.
            m_Cost_Science= (toplivo*840+electro*480+chernaya*1200+camolet*360+sudostr*570+med*870
                    +wood*1200+porcelain*945+food*840+legkaya*900+voen*360
                    +medicine*480);

            //Армия
            float suchoputni=3;
            // Army ratings, headcount and pay, replaced by the armyrating row when one exists.
            float aviacia=2.5f;
            float pvo=2.5f;
            float sso=2;
            float vms=3.5f;
            float capelanstvo=1;
            float pravoporyadok=3;
            float socps=3;
            float vnz=3;
            int armysotrudniky=320000;
            int armysalary=5000;
            Cursor army= DBHelper.getInstance(m_Context).getWritableDatabase().query("armyrating",null,null,null,null,null,null);
            if(army!=null && army.getCount()>0 && army.moveToFirst())
            {
                 suchoputni=army.getFloat(army.getColumnIndex("suchoputni"));
                 aviacia=army.getFloat(army.getColumnIndex("avia"));
                 pvo=army.getFloat(army.getColumnIndex("pvo"));
                 sso=army.getFloat(army.getColumnIndex("sso"));
                 vms=army.getFloat(army.getColumnIndex("vms"));
                 capelanstvo=army.getFloat(army.getColumnIndex("capelanstvo"));
                 pravoporyadok=army.getFloat(army.getColumnIndex("pravoporyadok"));
                 socps=army.getFloat(army.getColumnIndex("socpsych"));
                 vnz=army.getFloat(army.getColumnIndex("vnz"));
                 armysotrudniky=army.getInt(army.getColumnIndex("numberarmy"));
                 armysalary=army.getInt(army.getColumnIndex("salaryarmy"));
            }
            if(army!=null)
            {
                army.close();
            }

            int army_commun_centr=0;
            Log.e(TAG,"currentarmycomm");

            // Cost of the current army communications, added unweighted; it is 0 when that table
            // is empty.
            Cursor armycommcentr= DBHelper.getInstance(m_Context).getWritableDatabase().query("currentarmycomm",null,null,null,null,null,null);
            if(armycommcentr!=null && armycommcentr.moveToFirst())
            {
                army_commun_centr=armycommcentr.getInt(armycommcentr.getColumnIndex("cost"));
            }
            if(armycommcentr!=null)
            {
                armycommcentr.close();
            }

            // The default ratings give 14,437.5 before pay and communications.
            m_Cost_Army=(suchoputni*650+aviacia*635+pvo*665+sso*450+vms*685+capelanstvo*345
                    +pravoporyadok*515+socps*450+vnz*900);
            // 5000/80 = 62 in int, so 320,000 × 62 = 19,840,000 before CostForDay.
            m_Cost_Army+=(armysotrudniky*(armysalary/80)/MyApplication.CostForDay);
            m_Cost_Army+=army_commun_centr;



            //Образование
            float ivz=2.5f;
            // Education ratings. ivz is read from vnz, spec from seredne and obsheobraz from
            // zagalne.
            float spec=2;
            float obsheobraz=2.5f;
            float doshk=2;
            float stipa=2;
            float uchebnik=2;
            float dopobuch=3;
            Cursor education= DBHelper.getInstance(m_Context).getWritableDatabase().query("educationrating",null,null,null,null,null,null);
            if(education!=null && education.getCount()>0 && education.moveToFirst())
            {
                ivz=education.getFloat(education.getColumnIndex("vnz"));
                spec=education.getFloat(education.getColumnIndex("seredne"));
                obsheobraz=education.getFloat(education.getColumnIndex("zagalne"));
                doshk=education.getFloat(education.getColumnIndex("doshkolne"));
                stipa=education.getFloat(education.getColumnIndex("stypendii"));
                uchebnik=education.getFloat(education.getColumnIndex("books"));
                dopobuch=education.getFloat(education.getColumnIndex("vneshkolnoe"));
            }
            if(education!=null)
            {
                education.close();
            }

            // The defaults give 2,750 + 2,600 + 1,950 + 800 + 3,000 + 2,300 + 1,050 = 14,450; this
            // area has no pay term.
            m_Cost_Education=(ivz*1100+spec*1300+obsheobraz*780+doshk*400+stipa*1500+uchebnik*1150
                                    +dopobuch*350);

            //Медицина

            float med_assurance=1.5f;
            // Health ratings; their defaults equal GetMood's fallbacks for the same columns.
            float telemedicina=2.5f;
            float poliklinika=3;
            float bolnitsa=2;
            float promotsanatoriimedicina=2.5f;
            float reabmedicina=2.5f;
            float medicina_ambulatoria=2.5f;
            float nepotlogiicheckmedicina=3;

            Cursor medicine_cursor= DBHelper.getInstance(m_Context).getWritableDatabase().query("healthrating",null,null,null,null,null,null);
            if(medicine_cursor!=null && medicine_cursor.getCount()>0 && medicine_cursor.moveToFirst())
            {
                // Each local takes the column named on its own line, which is shifted from its
                // name: telemedicina gets poliklinika, poliklinika gets bolnitsa, bolnitsa gets
                // sanatorii. The weight applied follows the local.
                med_assurance=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("liky"));
                telemedicina=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("poliklinika"));
                poliklinika=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("bolnitsa"));
                bolnitsa=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("sanatorii"));
                promotsanatoriimedicina=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("vakcyny"));
                reabmedicina=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("rak"));
                medicina_ambulatoria=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("tuberkuloz"));
                nepotlogiicheckmedicina=medicine_cursor.getFloat(medicine_cursor.getColumnIndex("tools"));

            }
            if(medicine_cursor!=null)
            {
                medicine_cursor.close();
            }

            // The defaults total 18,362.5, displayed as 18,362 because DecimalFormat rounds half
            // to even.
            m_Cost_Health= (med_assurance*1450+telemedicina*900+poliklinika*1150+bolnitsa*800+promotsanatoriimedicina*545
                    +reabmedicina*850+medicina_ambulatoria*900+nepotlogiicheckmedicina*1050);


            //Юстиция

            float sud=2.5f;
            // Justice ratings; advocat is read from notariat and notrivsud from procuratura.
            float turma=2.5f;
            float advocat=3;
            float notrivsud=2.5f;
            float informsudebistsystem=2;
            float otnrzpravgov=3;
            float prozychki=3;
            float hardworkmen=1;

            Cursor justice= DBHelper.getInstance(m_Context).getWritableDatabase().query("justicerating",null,null,null,null,null,null);
            if(justice!=null && justice.getCount()>0 && justice.moveToFirst())
            {
                sud=justice.getFloat(justice.getColumnIndex("sud"));
                turma=justice.getFloat(justice.getColumnIndex("turma"));
                advocat=justice.getFloat(justice.getColumnIndex("notariat"));
                notrivsud=justice.getFloat(justice.getColumnIndex("procuratura"));
                informsudebistsystem=justice.getFloat(justice.getColumnIndex("pravgram"));
                otnrzpravgov=justice.getFloat(justice.getColumnIndex("control"));
                prozychki=justice.getFloat(justice.getColumnIndex("otchet"));
                hardworkmen=justice.getFloat(justice.getColumnIndex("freehelp"));
            }
            if(justice!=null)
            {
                justice.close();
            }

            // The defaults total 11,282.5, displayed as 11,282.
            m_Cost_Justice=(sud*625+turma*725+advocat*375+notrivsud*475+informsudebistsystem*625+
                    otnrzpravgov*640+prozychki*650+hardworkmen*475);


            //Трудоустройство

            Log.e(TAG,"Работа");

            // Six work ratings, plus three whole numbers from the razmerposob, dlitelposob and
            // prodolzhytelnost columns that act as multipliers in the population terms below.
            float prezident=2.5f;
            float tkfond=2;
            float rospisfirm=2.5f;
            float zarplat=2.5f;
            float minzarplat=2;
            float uspplatezh=2;
            int mrot_work=1500;
            int durationuchetmrot=90;
            int employedmen=40;

            Cursor work= DBHelper.getInstance(m_Context).getWritableDatabase().query("workrating",null,null,null,null,null,null);
            if(work!=null && work.getCount()>0 && work.moveToFirst())
            {
                prezident=work.getFloat(work.getColumnIndex("sluzhbaz"));
                tkfond=work.getFloat(work.getColumnIndex("helptrud"));
                rospisfirm=work.getFloat(work.getColumnIndex("discriminat"));
                zarplat=work.getFloat(work.getColumnIndex("invalid"));
                minzarplat=work.getFloat(work.getColumnIndex("deti"));
                uspplatezh=work.getFloat(work.getColumnIndex("control"));
                mrot_work=work.getInt(work.getColumnIndex("razmerposob"));
                durationuchetmrot=work.getInt(work.getColumnIndex("dlitelposob"));
                employedmen=work.getInt(work.getColumnIndex("prodolzhytelnost"));

            }
            if(work!=null)
            {
                work.close();
            }

            // The default ratings give 8,117.5 before the population terms are added.
            m_Cost_Work=(prezident*700+tkfond*800+rospisfirm*425+zarplat*450
                    +minzarplat*490+uspplatezh*800);

            // Count derived from population with the same scale-keeping, half-up division:
            // 1,000,000 / 33 gives 30,303.
            float unemployed_men_amount=Float.parseFloat(m_POPULATION.divide(new BigDecimal("33"), 4).toString());
            // 1,000,000 / 20.5 = 48,780.49, which is kept as 48,780 at scale 0.
            float minzarplat_coefficient=Float.parseFloat(m_POPULATION.divide(new BigDecimal("20.5"), 4).toString());

            // Here mrot_work/80 is int division (1500/80 = 18), so the term is 18 × 30,303 =
            // 545,454 before CostForDay.
            m_Cost_Work+=(mrot_work/80)*unemployed_men_amount/MyApplication.CostForDay;
            // Here the float count is multiplied first, so mrot_work/80 is not truncated: 30,303 ×
            // 1500 / 80 = 568,181.25, times 90 = 51,136,312.5, before
            // CostWorkForDlitelnostPosobiya.
            m_Cost_Work+=(durationuchetmrot*(unemployed_men_amount*mrot_work/80))/MyApplication.CostWorkForDlitelnostPosobiya;
            // 48,780 × 40 = 1,951,200 at the defaults, divided by CostWorkForProdolzhytelnost.
            m_Cost_Work+=(minzarplat_coefficient*employedmen)/MyApplication.CostWorkForProdolzhytelnost;


            //Служба безопасноти

            float razvedka=2;
            // Security-service ratings, headcount and pay. korptmvd and ekonombeztopfak are read
            // from the terror and kryptografia columns.
            float kontrrazvedka=2;
            float korptmvd=3;
            float ekonombeztopfak=2;
            float zhokhkolbetkvalif=2;
            float naucshierazchast=1.5f;
            float industrialno=1;
            float strategtest=2.5f;
            int numberagent=18000;
            int salaryagent=5500;

            Cursor securityservice=DBHelper.getInstance(m_Context).getWritableDatabase().query("securerating",null,null,null,null,null,null);
            if(securityservice!=null && securityservice.getCount()>0 && securityservice.moveToFirst())
            {
                 razvedka=securityservice.getFloat(securityservice.getColumnIndex("razvedka"));
                 kontrrazvedka=securityservice.getFloat(securityservice.getColumnIndex("kontrrazvedka"));
                 korptmvd=securityservice.getFloat(securityservice.getColumnIndex("terror"));
                 ekonombeztopfak=securityservice.getFloat(securityservice.getColumnIndex("kryptografia"));
                 zhokhkolbetkvalif=securityservice.getFloat(securityservice.getColumnIndex("podgkadrov"));
                 naucshierazchast=securityservice.getFloat(securityservice.getColumnIndex("voenrazvedka"));
                 industrialno=securityservice.getFloat(securityservice.getColumnIndex("promshpion"));
                 strategtest=securityservice.getFloat(securityservice.getColumnIndex("itrazv"));
                 numberagent=securityservice.getInt(securityservice.getColumnIndex("numberagent"));
                 salaryagent=securityservice.getInt(securityservice.getColumnIndex("salaryagent"));
            }
            if(securityservice!=null)
            {
                securityservice.close();
            }

            // The default ratings give 8,192.5 before pay.
            m_Cost_SecurityService=(razvedka*550+kontrrazvedka*490+korptmvd*400+ekonombeztopfak*380+
                    zhokhkolbetkvalif*515+naucshierazchast*600+industrialno*535+strategtest*675);
            // 5500/80 = 68 in int, so 18,000 × 68 = 1,224,000 before CostForDay.
            m_Cost_SecurityService+=(numberagent*(salaryagent/80)/MyApplication.CostForDay);

            //МИД
            float relations=3;
            // Foreign-affairs ratings, staff and pay, replaced by the forreignaffairs row when one
            // exists.
            float dostolotary=3;
            float belaya=2;
            float serebro=2.5f;
            float fiziList=3;
            float chemicalList=2.5f;
            int sotrudniky_mid =6800;
            int payment_positions_mid =5500;

            Cursor mid_offices=DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairs",null,null,null,null,null,null);
            if(mid_offices!=null && mid_offices.getCount()>0 && mid_offices.moveToFirst())
            {
                relations=mid_offices.getFloat(mid_offices.getColumnIndex("foreignpolicy"));
                dostolotary=mid_offices.getFloat(mid_offices.getColumnIndex("dipvidnosyny"));
                belaya=mid_offices.getFloat(mid_offices.getColumnIndex("worldpravo"));
                serebro=mid_offices.getFloat(mid_offices.getColumnIndex("worlddii"));
                fiziList=mid_offices.getFloat(mid_offices.getColumnIndex("contact"));
                chemicalList=mid_offices.getFloat(mid_offices.getColumnIndex("consul"));
                sotrudniky_mid =mid_offices.getInt(mid_offices.getColumnIndex("sotrudniky"));
                payment_positions_mid =mid_offices.getInt(mid_offices.getColumnIndex("salary"));
            }
            if(mid_offices!=null)
            {
                mid_offices.close();
            }

            // The defaults give 1,650 + 1,050 + 900 + 787.5 + 975 + 787.5 = 6,150.
            m_Cost_MID=(relations*550+dostolotary*350+belaya*450+serebro*315+fiziList*325+chemicalList*315)/1;
            // 6,800 × (5500/80 = 68) = 462,400 before CostForDay.
            m_Cost_MID+=(sotrudniky_mid *(payment_positions_mid /80)/MyApplication.CostForDay);

            // Fixed daily amount added to m_Cost_MID for each entry flagged as 1 in the mission
            // list below.
            float payment_diplomatic_mission=500;

            // Membership defaults, used when the organization table has no row. Only wto, oon,
            // europe and sovet are set, which adds 5,000 + 10,000 + 10,000 + 5,000 = 30,000.
            int nato_id=0;
            int odkb_id=0;
            int obse_id=0;
            int wto_id=1;
            int shos_id=0;
            int oon_id=1;
            int gigant_id=0;
            int sng_id=0;
            int europe_id=1;
            int sovet_id=1;

            // Diplomatic missions
            Log.e(TAG,"forreignaffairssecond");

            Cursor foreign_affairs_second= DBHelper.getInstance(m_Context).getWritableDatabase().query("forreignaffairssecond",null,null,null,null,null,null);
            // Default mission flags: a comma-separated list of 0 and 1. It holds 13 ones, which
            // adds 6,500 when the table has no row.
            String embassyStatus = "1,1,1,1,1,0,1,1,0,1,0,1,0,0,0,0,1,0,0,0,1,1,0,0,1,0";
            if(foreign_affairs_second!=null && foreign_affairs_second.moveToFirst())
            {
                // A NULL column comes back as null, and the check below then skips the mission
                // step entirely.
                embassyStatus=foreign_affairs_second.getString(foreign_affairs_second.getColumnIndex("statusposolstva"));
            }
            if(foreign_affairs_second!=null)
            {
                foreign_affairs_second.close();
            }

            // Each entry equal to 1 adds one mission fee, and any other integer adds nothing. An
            // entry that is not an integer makes parseInt throw NumberFormatException, which
            // propagates out of doInBackground.
            if(embassyStatus!=null) {
                String[] parts = embassyStatus.split(",");

                for (String part : parts) {
                    if (Integer.parseInt(part) == 1) {
                        m_Cost_MID += payment_diplomatic_mission;
                    }
                }
            }

            //membership in international organizations
            Cursor organizations=DBHelper.getInstance(m_Context).getReadableDatabase().query("organization",null,null,null,null,null,null);
            // Membership flags. Each one equal to 1 adds a fixed amount below, and any other value
            // adds nothing; all ten set would add 57,000.
            if(organizations!=null && organizations.getCount()>0 && organizations.moveToFirst())
            {
                nato_id=organizations.getInt(organizations.getColumnIndex("nato"));
                odkb_id=organizations.getInt(organizations.getColumnIndex("odkb"));
                obse_id=organizations.getInt(organizations.getColumnIndex("obse"));
                wto_id=organizations.getInt(organizations.getColumnIndex("wto"));
                shos_id=organizations.getInt(organizations.getColumnIndex("shos"));
                oon_id=organizations.getInt(organizations.getColumnIndex("oon"));
                gigant_id=organizations.getInt(organizations.getColumnIndex("gigantseven"));
                sng_id=organizations.getInt(organizations.getColumnIndex("sng"));
                europe_id=organizations.getInt(organizations.getColumnIndex("europeunited"));
                sovet_id=organizations.getInt(organizations.getColumnIndex("soveteurope"));
            }
            if(organizations!=null)
            {
                organizations.close();
            }

            if(nato_id==1)
            {
                m_Cost_InternationalOrg+=8000;
            }
            if(odkb_id==1)
            {
                m_Cost_InternationalOrg+=5000;
            }
            if(obse_id==1)
            {
                m_Cost_InternationalOrg+=3000;
            }
            if(wto_id==1)
            {
                m_Cost_InternationalOrg+=5000;
            }

            if(shos_id==1)
            {
                m_Cost_InternationalOrg+=3000;
            }
            if(oon_id==1)
            {
                m_Cost_InternationalOrg+=10000;
            }
            if(gigant_id==1)
            {
                m_Cost_InternationalOrg+=5000;
            }

            if(sng_id==1)
            {
                m_Cost_InternationalOrg+=3000;
            }
            if(europe_id==1)
            {
                m_Cost_InternationalOrg+=10000;
            }
            if(sovet_id==1)
            {
                m_Cost_InternationalOrg+=5000;
            }

            //Религия
            Log.e(TAG,"Религия");

            // Religion subsidies default to 0 and are added exactly as stored, with no weights.
            int christianity=0;
            int islam=0;
            int hinduism=0;
            int buddhism=0;
            int sik=0;
            int judaism=0;
            int bahai=0;
            int atheism=0;


            Cursor religion= DBHelper.getInstance(m_Context).getWritableDatabase().query("religionsubsidiya",null,null,null,null,null,null);
            if(religion!=null && religion.moveToFirst())
            {
                christianity=religion.getInt(religion.getColumnIndex("numberchristianity"));
                islam=religion.getInt(religion.getColumnIndex("numberislam"));
                hinduism=religion.getInt(religion.getColumnIndex("numberhinduism"));
                buddhism=religion.getInt(religion.getColumnIndex("numberbuddhism"));
                sik=religion.getInt(religion.getColumnIndex("numbersikhism"));
                judaism=religion.getInt(religion.getColumnIndex("numberjudaism"));
                bahai=religion.getInt(religion.getColumnIndex("numberbahaism"));
                atheism=religion.getInt(religion.getColumnIndex("numberatheism"));
            }
            if(religion!=null)
            {
                religion.close();
            }

            // Plain sum of the eight subsidy amounts; the int sum is widened to float on
            // assignment.
            m_Cost_Religion=christianity+islam+hinduism+buddhism+sik+judaism+bahai+atheism;

            return null;
        }

        /**
         * On the UI thread: each cost is prefixed with a minus sign, formatted and given the
         * per-day suffix, and then the expense table is swapped into the container.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(TAG, "resultText");

            // With the default police inputs the weighted part alone is 15,735; the figure shown
            // also includes communications and pay.
            m_Police_TV.setText("-" + dfPopulation.format(m_Cost_Police) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Energy_TV.setText("-" + dfPopulation.format(m_Cost_Energy) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Eco_TV.setText("-" + dfPopulation.format(m_Cost_Ecology) + "/" + m_Context.getResources().getString(R.string.day3));

            m_GSCHS_TV.setText("-" + dfPopulation.format(m_Cost_GSCHS) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Infra_TV.setText("-" + dfPopulation.format(m_Cost_Infrastructure) + "/" + m_Context.getResources().getString(R.string.day3));

            m_ZHKCH_TV.setText("-" + dfPopulation.format(m_Cost_ZHKCH) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Culture_TV.setText("-" + dfPopulation.format(m_Cost_Culture) + "/" + m_Context.getResources().getString(R.string.day3));

            m_SocPol_TV.setText("-" + dfPopulation.format(m_Cost_SocPol) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Sport_TV.setText("-" + dfPopulation.format(m_Cost_Sport) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Science_TV.setText("-" + dfPopulation.format(m_Cost_Science) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Defense_TV.setText("-" + dfPopulation.format(m_Cost_Army) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Education_TV.setText("-" + dfPopulation.format(m_Cost_Education) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Health_TV.setText("-" + dfPopulation.format(m_Cost_Health) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Justice_TV.setText("-" + dfPopulation.format(m_Cost_Justice) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Work_TV.setText("-" + dfPopulation.format(m_Cost_Work) + "/" + m_Context.getResources().getString(R.string.day3));

            m_SBU_TV.setText("-" + dfPopulation.format(m_Cost_SecurityService) + "/" + m_Context.getResources().getString(R.string.day3));

            m_MID_TV.setText("-" + dfPopulation.format(m_Cost_MID) + "/" + m_Context.getResources().getString(R.string.day3));

            m_InternationalOrg_TV.setText("-" + dfPopulation.format(m_Cost_InternationalOrg) + "/" + m_Context.getResources().getString(R.string.day3));

            m_Religion_TV.setText("-" + dfPopulation.format(m_Cost_Religion) + "/" + m_Context.getResources().getString(R.string.day3));


            Log.e(TAG, "setVisibility");
            // The loading bar is only hidden here; nothing in this class makes it visible.
            m_MainActivity.m_BarDelay.setVisibility(View.GONE);

            // Removes anything another task may have added since onPreExecute. It also detaches
            // this table if it is still in the container, because addView throws
            // IllegalStateException for a view that already has a parent.
            if (m_MainActivity.m_ScrollRaschody.getChildCount() > 0) {
                m_MainActivity.m_ScrollRaschody.removeAllViews();
            }

            // The same inflated view is added on every refresh, which is why it was inflated
            // detached.
            m_MainActivity.m_ScrollRaschody.addView(m_generalconsumed);
            Log.e(TAG, "addView");

            m_MainActivity.m_ScrollRaschody.setVisibility(View.VISIBLE);
            Log.e(TAG, "VISIBLE");

        }
    }

    /**
     * Reads the tax and industry tables in the background, works out the daily income of each
     * sector, then writes one row per sector into the income table and shows it.
     */
    private class GetDochody extends AsyncTask <Void, Void, Void> {
        /**
         * Daily income per sector, written in doInBackground and read in onPostExecute.
         */
        private float m_Amount_Taxes, m_Amount_Electrical, m_Amount_Fuel, m_Amount_Ferrous; // Основные суммы для таких параметров
        private float m_Amount_Nonferrous, m_Amount_Chemical, m_Amount_Machinery, m_Amount_Timber; // Основные суммы для таких параметров
        private float m_Amount_Glass, m_Amount_Food, m_Amount_Consumer, m_Amount_Armament, m_Amount_Medical; // Основные суммы для таких параметров

        /**
         * Hides the previous table while incomes are recomputed; onPostExecute puts the income
         * table back.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            m_MainActivity.m_ScrollRaschody.removeAllViews();
            m_MainActivity.m_ScrollRaschody.setVisibility(View.GONE);

        }

        /**
         * Same pattern as GetRaschody: defaults, then the first row if there is one, close, then
         * combine. Each sector's income is the sum over its plant types of count × unit value /
         * 730.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // Default tax rates. They are identical to GetMood's fallbacks for the same columns,
            // so keep the two lists in step.
            int taxcount1 = 20, taxcount2 = 20, taxcount3 = 15, taxcount4 = 35, taxcount5 = 10, taxcount6 = 40, taxcount7 = 30, taxcount8 = 30, taxcount9 = 30;
            int taxcount10 = 35, taxcount11 = 30, taxcount12 = 25, taxcount13 = 25, taxcount14 = 30, taxcount15 = 25, taxcount16 = 10, taxcount17 = 20, taxcount18 = 35, taxcount19 = 30;
            Cursor localDB_taxes = DBHelper.getInstance(m_Context).getWritableDatabase().query("taxes", null, null, null, null, null, null);
            if (localDB_taxes != null && (localDB_taxes.getCount() > 0) && localDB_taxes.moveToFirst()) {
                taxcount1 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("prybylfactory"));
                taxcount2 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("prybylpeople"));
                taxcount3 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("dobavlenastoimost"));
                taxcount4 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("excise"));
                taxcount5 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("firstregistrationauto"));
                taxcount6 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("econalog"));
                taxcount7 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("transneft"));
                taxcount8 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("transgas"));
                taxcount9 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("dobychaneftgas"));
                taxcount10 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("polzovaniyenedramy"));
                taxcount11 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("zemlyanalog"));
                taxcount12 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("radiochastotnyi"));
                taxcount13 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("specvoda"));
                taxcount14 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("les"));
                taxcount15 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("selonalog"));
                taxcount16 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("vinograd"));
                taxcount17 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("poshlyna"));
                taxcount18 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("nadbavkaenergy"));
                taxcount19 = localDB_taxes.getInt(localDB_taxes.getColumnIndex("nadbavkagas"));
            }
            if (localDB_taxes != null) localDB_taxes.close();
            // A weighted sum spread over three statements, with prybylfactory (taxcount1, weight
            // 18) added last. The defaults give 1,212.5 + 1,422.5 + 1,307.5 = 3,942.5, displayed
            // as 3,942.
            m_Amount_Taxes = 12f * taxcount2 + 13.5f * taxcount3 + 10f * taxcount4 + 3.5f * taxcount5 + 2.5f * taxcount6 + 9.5f * taxcount7;
            m_Amount_Taxes = m_Amount_Taxes + 8.5f * taxcount8  + 13f * taxcount9 + 11.5f * taxcount10 + 5f * taxcount11 + 4f * taxcount12 + 5f * taxcount13;
            m_Amount_Taxes = m_Amount_Taxes + 7.5f * taxcount14 + 4f * taxcount15 + 5f * taxcount16 + 6f * taxcount17  + 6.5f * taxcount18 + 7.5f * taxcount19 + 18f * taxcount1;

            // Plant counts by type. amount1 is read from amountses and amount5 from amountaes.
            int amount1 = 53, amount2 = 38, amount3 = 84, amount4 = 53, amount5 = 1;
            Cursor localDB_electricity = DBHelper.getInstance(m_Context).getWritableDatabase().query("electricalpower", null, null, null, null, null, null);
            if (localDB_electricity != null && (localDB_electricity.getCount() > 0) && localDB_electricity.moveToFirst()) {
                amount1 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amountses"));
                amount2 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amountves"));
                amount3 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amounttes"));
                amount4 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amountges"));
                amount5 = localDB_electricity.getInt(localDB_electricity.getColumnIndex("amountaes"));
            }
            if (localDB_electricity != null) localDB_electricity.close();
            // Putting the float literal first keeps the arithmetic in float, so nothing overflows
            // int: the default amount3 gives 84 × 318,000 / 730 ≈ 36,591.78.
            m_Amount_Electrical = 7000f * amount1 / 730f + 8000f * amount2 / 730f + 318000f * amount3 / 730f + 777000f * amount4 / 730f;
            // amount5 at its default of 1 adds 2,330,000 / 730 ≈ 3,191.78.
            m_Amount_Electrical = m_Amount_Electrical + 2330000f * amount5 / 730f;

            // Fuel counts; amount10 defaults to 71,365.
            int amount7 = 55, amount8 = 1339, amount9 = 346, amount10 = 71365, amount11 = 4821;
            Cursor localDB_fuel = DBHelper.getInstance(m_Context).getWritableDatabase().query("fuelindustry", null, null, null, null, null, null);
            if (localDB_fuel != null && (localDB_fuel.getCount() > 0) && localDB_fuel.moveToFirst()) {
                amount7 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountcoalmine"));
                amount8 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountgaswell"));
                amount9 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountgasplatform"));
                amount10 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountoilrig"));
                amount11 = localDB_fuel.getInt(localDB_fuel.getColumnIndex("amountoilplatform"));
            }
            if (localDB_fuel != null) localDB_fuel.close();
            // amount7 at 55 gives 110,000 × 55 / 730 ≈ 8,287.67.
            m_Amount_Fuel = 110000f * amount7 / 730f + 4400f * amount8 / 730f + 17600f * amount9 / 730f + 5700f * amount10 / 730f + 22800f * amount11 / 730f;

            int amount12 = 133, amount13 = 12, amount14 = 22, amount15 = 4, amount16 = 5;
            Cursor localDB_ferrous = DBHelper.getInstance(m_Context).getWritableDatabase().query("ferrousmetallurgy", null, null, null, null, null, null);
            if (localDB_ferrous != null && (localDB_ferrous.getCount() > 0) && localDB_ferrous.moveToFirst()) {
                amount12 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountironore"));
                amount13 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountmanganeseore"));
                amount14 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountsteelplant"));
                amount15 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountcokeplant"));
                amount16 = localDB_ferrous.getInt(localDB_ferrous.getColumnIndex("amountrefracplant"));
            }
            if (localDB_ferrous != null) localDB_ferrous.close();
            // 22 steel plants give 2,500,000 × 22 / 730 ≈ 75,342.47.
            m_Amount_Ferrous = 700000f * amount12 / 730f + 7500f * amount13 / 730f + 2500000f * amount14 / 730f + 2100000f * amount15 / 730f + 800000f * amount16 / 730f;

            int amount17 = 36, amount18 = 13, amount19 = 35, amount20 = 125, amount21 = 42;
            Cursor localDB_nonferrous = DBHelper.getInstance(m_Context).getWritableDatabase().query("nonferrousmetall", null, null, null, null, null, null);
            if (localDB_nonferrous != null && (localDB_nonferrous.getCount() > 0) && localDB_nonferrous.moveToFirst()) {
                amount17 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountalumplant"));
                amount18 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountmideplant"));
                amount19 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountzincplant"));
                amount20 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountleadfoundry"));
                amount21 = localDB_nonferrous.getInt(localDB_nonferrous.getColumnIndex("amountnickelplant"));
            }
            if (localDB_nonferrous != null) localDB_nonferrous.close();
            // 42 nickel plants give 4,000,000 × 42 / 730 ≈ 230,136.99.
            m_Amount_Nonferrous = 280000f * amount17 / 730f + 260000f * amount18 / 730f + 50000f * amount19 / 730f + 100000f * amount20 / 730f + 4000000f * amount21/730f;

            int amount23 = 123, amount24 = 23, amount25 = 4, amount26 = 270, amount27 = 11;
            Cursor localDB_chemical = DBHelper.getInstance(m_Context).getWritableDatabase().query("chemicalindustry", null, null, null, null, null, null);
            if (localDB_chemical != null && (localDB_chemical.getCount() > 0) && localDB_chemical.moveToFirst()) {
                amount23 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountsaltmining"));
                amount24 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountnitrogenplant"));
                amount25 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountsodaplant"));
                amount26 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountplasticsplant"));
                amount27 = localDB_chemical.getInt(localDB_chemical.getColumnIndex("amountphospplant"));
            }
            if (localDB_chemical != null) localDB_chemical.close();
            // 270 plastics plants give 28,000 × 270 / 730 ≈ 10,356.16.
            m_Amount_Chemical = 30000f * amount23 / 730f + 140000f * amount24 / 730f + 90000f * amount25 / 730f + 28000f * amount26 / 730f + 255000f * amount27 / 730f;

            // Machinery counts. Several default to 0, and those types add nothing until the table
            // says otherwise.
            int amount28 = 22, amount29 = 1, amount30 = 3200, amount31 = 228, amount32 = 40, amount33 = 72, amount34 = 0, amount35 = 0, amount36 = 160, amount37 = 0;
            Cursor localDB_machinery = DBHelper.getInstance(m_Context).getWritableDatabase().query("engineeringindustry", null, null, null, null, null, null);
            if (localDB_machinery != null && (localDB_machinery.getCount() > 0) && localDB_machinery.moveToFirst()) {
                amount28 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountinstrplant"));
                amount29 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amounttoolplant"));
                amount30 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountcarfactory"));
                amount31 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountbusplant"));
                amount32 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountmotoplant"));
                amount33 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amounttractplant"));
                amount34 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountlocoplant"));
                amount35 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amounthelicplant"));
                amount36 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountaviaplant"));
                amount37 = localDB_machinery.getInt(localDB_machinery.getColumnIndex("amountplantspace"));
            }
            if (localDB_machinery != null) localDB_machinery.close();
            m_Amount_Machinery = 35200f * amount28 / 730f + 15000f * amount29 / 730f + 147200f * amount30 / 730f + 47040f * amount31 / 730f + 7000f * amount32 / 730f;
            // amount37 has the largest unit value, 92,000,000 / 730 per plant, but defaults to 0.
            m_Amount_Machinery = m_Amount_Machinery + 67230f * amount33 / 730f + 2656000f * amount34 / 730f + 9400f * amount35 / 730f + 750000f * amount36 / 730f + 92000000f * amount37 / 730f;

            int amount38 = 423, amount39 = 9, amount40 = 488, amount41 = 76, amount42 = 37;
            Cursor localDB_timber = DBHelper.getInstance(m_Context).getWritableDatabase().query("timderindustry", null, null, null, null, null, null);
            if (localDB_timber != null && (localDB_timber.getCount() > 0) && localDB_timber.moveToFirst()) {
                amount38 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountlogging"));
                amount39 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountfurnfactory"));
                amount40 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountcelluplant"));
                amount41 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountcardplant"));
                amount42 = localDB_timber.getInt(localDB_timber.getColumnIndex("amountpapermill"));
            }
            if (localDB_timber != null) localDB_timber.close();
            // 423 logging sites give 2,400 × 423 / 730 ≈ 1,390.68.
            m_Amount_Timber = 2400f * amount38 / 730f + 700f * amount39 / 730f + 13600f * amount40 / 730f + 10500f * amount41 / 730f + 56000f * amount42 / 730f;

            int amount43 = 230, amount44 = 4400, amount45 = 4, amount46 = 100, amount47 = 15;
            Cursor localDB_glass = DBHelper.getInstance(m_Context).getWritableDatabase().query("glassindustry", null, null, null, null, null, null);
            if (localDB_glass != null && (localDB_glass.getCount() > 0) && localDB_glass.moveToFirst()) {
                amount43 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountwarefactory"));
                amount44 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountglassfactory"));
                amount45 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountporcplant"));
                amount46 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountporcfactory"));
                amount47 = localDB_glass.getInt(localDB_glass.getColumnIndex("amountbrickwork"));
            }
            if (localDB_glass != null) localDB_glass.close();
            // 4,400 glass factories give 5,800 × 4,400 / 730 ≈ 34,958.90.
            m_Amount_Glass = 72000f * amount43 / 730f + 5800f * amount44 / 730f + 39000f * amount45 / 730f + 44000f * amount46 / 730f + 100000f * amount47 / 730f;

            // Food counts; amount55, read from amountfarm, defaults to 3,937,007.
            int amount48 = 2560, amount49 = 317, amount50 = 1070, amount51 = 316, amount52 = 1233, amount53 = 5766, amount54 = 3, amount55 = 3937007, amount56 = 10, amount57 = 25;
            Cursor localDB_food = DBHelper.getInstance(m_Context).getWritableDatabase().query("foodindustry", null, null, null, null, null, null);
            if (localDB_food != null && (localDB_food.getCount() > 0) && localDB_food.moveToFirst()) {
                amount48 = localDB_food.getInt(localDB_food.getColumnIndex("amountbakery"));
                amount49 = localDB_food.getInt(localDB_food.getColumnIndex("amountsugarplant"));
                amount50 = localDB_food.getInt(localDB_food.getColumnIndex("amountcannery"));
                amount51 = localDB_food.getInt(localDB_food.getColumnIndex("amountpastaplant"));
                amount52 = localDB_food.getInt(localDB_food.getColumnIndex("amountdairy"));
                amount53 = localDB_food.getInt(localDB_food.getColumnIndex("amountcreamery"));
                amount54 = localDB_food.getInt(localDB_food.getColumnIndex("amountwinery"));
                amount55 = localDB_food.getInt(localDB_food.getColumnIndex("amountfarm"));
                amount56 = localDB_food.getInt(localDB_food.getColumnIndex("amountbrewery"));
                amount57 = localDB_food.getInt(localDB_food.getColumnIndex("amountcigplant"));
            }
            if (localDB_food != null) localDB_food.close();
            m_Amount_Food = 6250f * amount48 / 730f + 201600f * amount49 / 730f + 10400f * amount50 / 730f + 16400f * amount51 / 730f + 77840f * amount52 / 730f;
            // 2,400f × 3,937,007 ≈ 9.45 billion, far beyond int range, which is why the float
            // literal comes first. Divided by 730 it is about 12.94 million, the largest default
            // term in this table.
            m_Amount_Food = m_Amount_Food + 28000f * amount53 / 730f + 1440000f * amount54 / 730f + 2400f * amount55 / 730f + 240000f * amount56 / 730f + 970000f * amount57 / 730f;

            int amount58 = 0, amount59 = 7750, amount60 = 13, amount61 = 3600, amount62 = 178;
            Cursor localDB_consumer = DBHelper.getInstance(m_Context).getWritableDatabase().query("lightindustry", null, null, null, null, null, null);
            if (localDB_consumer != null && (localDB_consumer.getCount() > 0) && localDB_consumer.moveToFirst()) {
                amount58 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountplantlinen"));
                amount59 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountcottonplant"));
                amount60 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountplantwoolen"));
                amount61 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountknitwear"));
                amount62 = localDB_consumer.getInt(localDB_consumer.getColumnIndex("amountplantrugs"));
            }
            if (localDB_consumer != null) localDB_consumer.close();
            // 7,750 cotton plants give 54,000 × 7,750 / 730 ≈ 573,287.67.
            m_Amount_Consumer = 6800f * amount58 / 730f + 54000f * amount59 / 730f + 147600f * amount60 / 730f + 12500f * amount61 / 730f + 50000f * amount62 / 730f;

            int amount63 = 865, amount64 = 31, amount65 = 433, amount66 = 0, amount67 = 0, amount68 = 10, amount69 = 100, amount70 = 1;
            int amount71 = 0, amount72 = 5;
            Cursor localDB_armament = DBHelper.getInstance(m_Context).getWritableDatabase().query("militaryindustry", null, null, null, null, null, null);
            if (localDB_armament != null && (localDB_armament.getCount() > 0) && localDB_armament.moveToFirst()) {
                amount63 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountcar"));
                amount64 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountpistols"));
                amount65 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountautomata"));
                amount66 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountpzrk"));
                amount67 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountptur"));
                amount68 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountarmvehicles"));
                amount69 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountarmored"));
                amount70 = localDB_armament.getInt(localDB_armament.getColumnIndex("amounttank"));
                amount71 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountfighters"));
                amount72 = localDB_armament.getInt(localDB_armament.getColumnIndex("amountavia"));
            }
            if (localDB_armament != null) localDB_armament.close();
            m_Amount_Armament = 57000f * amount63 / 730f + 180f * amount64 / 730f + 540f * amount65 / 730f + 3600f * amount66 / 730f + 900f * amount67 / 730f;
            // One tank at the default gives 900,000 / 730 ≈ 1,232.88; amount71 defaults to 0 and
            // adds nothing.
            m_Amount_Armament = m_Amount_Armament + 22100f * amount68 / 730f + 90000f * amount69 / 730f + 900000f * amount70 / 730f + 7200000f * amount71 / 730f;
            m_Amount_Armament = m_Amount_Armament + 200000f * amount72 / 730f;

            int amount73 = 3450, amount74 = 1, amount75 = 0, amount76 = 300, amount77 = 400;
            Cursor localDB_medical = DBHelper.getInstance(m_Context).getWritableDatabase().query("medicalindustry", null, null, null, null, null, null);
            if (localDB_medical != null && (localDB_medical.getCount() > 0) && localDB_medical.moveToFirst()) {
                amount73 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountglass"));
                amount74 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountprosthetic"));
                amount75 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountmedicines"));
                amount76 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountvitamin"));
                amount77 = localDB_medical.getInt(localDB_medical.getColumnIndex("amountequipment"));
            }
            if (localDB_medical != null) localDB_medical.close();
            // One prosthetics plant at the default gives 230,000 / 730 ≈ 315.07.
            m_Amount_Medical = 2000f * amount73 / 730f + 230000f * amount74 / 730f + 12000f * amount75 / 730f + 80000f * amount76 / 730f + 150000f * amount77 / 730f;

            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            super.onPostExecute(params);
            // Incomes are shown without the minus sign used by the expense table, but with the
            // same rounding and the same per-day suffix.
            m_Taxes_TV.setText(dfPopulation.format(m_Amount_Taxes) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Electrical_TV.setText(dfPopulation.format(m_Amount_Electrical) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Fuel_TV.setText(dfPopulation.format(m_Amount_Fuel) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Ferrous_TV.setText(dfPopulation.format(m_Amount_Ferrous) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Nonferrous_TV.setText(dfPopulation.format(m_Amount_Nonferrous) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Chemical_TV.setText(dfPopulation.format(m_Amount_Chemical) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Machinery_TV.setText(dfPopulation.format(m_Amount_Machinery) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Timber_TV.setText(dfPopulation.format(m_Amount_Timber) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Glass_TV.setText(dfPopulation.format(m_Amount_Glass) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Food_TV.setText(dfPopulation.format(m_Amount_Food) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Consumer_TV.setText(dfPopulation.format(m_Amount_Consumer) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Armament_TV.setText(dfPopulation.format(m_Amount_Armament) + "/" + m_Context.getResources().getString(R.string.day3));
            m_Medical_TV.setText(dfPopulation.format(m_Amount_Medical) + "/" + m_Context.getResources().getString(R.string.day3));

            // Same swap as the expense table: hide the bar, detach any child, add this table, show
            // the container.
            m_MainActivity.m_BarDelay.setVisibility(View.GONE);
            if (m_MainActivity.m_ScrollRaschody.getChildCount() > 0) {m_MainActivity.m_ScrollRaschody.removeAllViews();}
            m_MainActivity.m_ScrollRaschody.addView(m_dochodtable);
            m_MainActivity.m_ScrollRaschody.setVisibility(View.VISIBLE);
        }
    }

// Reads every rating table (or its defaults when the table is empty) and scales the sums into mood costs.
private class GetMood extends AsyncTask<Void, Void, Void> {
    /**
     * Mood level per area. After rounding most are 0 to 5; converter clamps them when the icon
     * name is built, except for taxes, which is used as it is.
     */
    private int m_Cost_Army;
    private int m_Cost_Culture;
    private int m_Cost_Ecology;
    private int m_Cost_Education;
    private int m_Cost_Energy;
    private int m_Cost_GSCHS;
    private int m_Cost_Health;
    private int m_Cost_Infrastructure;
    private int m_Cost_InternationalOrg;
    private int m_Cost_Justice;
    private int m_Cost_MID;
    private int m_Cost_Police;
    private int m_Cost_Religion;
    private int m_Cost_Science;
    private int m_Cost_SecurityService;
    private int m_Cost_SocPol;
    private int m_Cost_Sport;
    private int m_Cost_Taxes;
    private int m_Cost_Work;
    private int m_Cost_ZHKCH;

        /**
         * As in the other tasks, the old table is removed and hidden until onPostExecute adds the
         * mood table.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            m_MainActivity.m_ScrollRaschody.removeAllViews();
            m_MainActivity.m_ScrollRaschody.setVisibility(View.GONE);
        }

    /**
     * Reads the same tables as GetRaschody and falls back to the same default for every column,
     * but turns the ratings into levels. For most areas the sum of n ratings is truncated,
     * multiplied by 5 and divided by 5n, which gives the mean rating, and that is then rounded.
     */
    @Override
    protected Void doInBackground(Void... params) {



        //initialization from database
        int l_ProybylFactory;
        int l_ProybylPeople;
        int l_DobavlenaStoimost;
        int l_Excise;
        int l_FirstRegistrationAuto;
        int l_EconAlog;
        int l_TransNeft;
        int l_TransGas;
        int l_DobychaNeftGas;
        int l_PolzovianyeNedramy;
        int l_ZemlyaNalog;
        int l_RadioChastotny;
        int l_SpecVoda;
        int l_Taxes_Les;
        int l_SelonAlog;
        int l_Vinograd;
        int l_poshlyna;
        int l_nadbavkaEnergy;
        int l_nadbavkaGas;



        // A database handle is fetched before every query, and the single cursor variable c is
        // reused for each table and closed after each one.
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor c = db.query("taxes", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                l_ProybylFactory = c.getInt(c.getColumnIndex("prybylfactory"));
                l_ProybylPeople = c.getInt(c.getColumnIndex("prybylpeople"));
                l_DobavlenaStoimost = c.getInt(c.getColumnIndex("dobavlenastoimost"));
                l_Excise = c.getInt(c.getColumnIndex("excise"));
                l_FirstRegistrationAuto = c.getInt(c.getColumnIndex("firstregistrationauto"));
                l_EconAlog = c.getInt(c.getColumnIndex("econalog"));
                l_TransNeft = c.getInt(c.getColumnIndex("transneft"));
                l_TransGas = c.getInt(c.getColumnIndex("transgas"));
                l_DobychaNeftGas = c.getInt(c.getColumnIndex("dobychaneftgas"));
                l_PolzovianyeNedramy = c.getInt(c.getColumnIndex("polzovaniyenedramy"));
                l_ZemlyaNalog = c.getInt(c.getColumnIndex("zemlyanalog"));
                l_RadioChastotny = c.getInt(c.getColumnIndex("radiochastotnyi"));
                l_SpecVoda = c.getInt(c.getColumnIndex("specvoda"));
                l_Taxes_Les = c.getInt(c.getColumnIndex("les"));
                l_SelonAlog = c.getInt(c.getColumnIndex("selonalog"));
                l_Vinograd = c.getInt(c.getColumnIndex("vinograd"));
                l_poshlyna = c.getInt(c.getColumnIndex("poshlyna"));
                l_nadbavkaEnergy = c.getInt(c.getColumnIndex("nadbavkaenergy"));
                l_nadbavkaGas = c.getInt(c.getColumnIndex("nadbavkagas"));

        }
        else{
            // Fallback rates for when the taxes table has no row; they match GetDochody's
            // defaults.
            l_ProybylFactory = 20;
            l_ProybylPeople = 20;
            l_DobavlenaStoimost = 15;
            l_Excise = 35;
            l_FirstRegistrationAuto = 10;
            l_EconAlog = 40;
            l_TransNeft = 30;
            l_TransGas = 30;
            l_DobychaNeftGas = 30;
            l_PolzovianyeNedramy = 35;
            l_ZemlyaNalog = 30;
            l_RadioChastotny = 25;
            l_SpecVoda = 25;
            l_Taxes_Les = 30;
            l_SelonAlog = 25;
            l_Vinograd = 10;
            l_poshlyna = 20;
            l_nadbavkaEnergy = 35;
            l_nadbavkaGas = 30;
        }
        if (c != null) {
            c.close();
        }
        // The int sum of 19 rates × 5 / 950 equals the mean rate divided by 10. The defaults sum
        // to 495, so 2,475 / 950 = 2.61, rounded to 3.
        m_Cost_Taxes = Math.round((l_ProybylFactory+l_ProybylPeople+l_DobavlenaStoimost+ l_Excise+ l_FirstRegistrationAuto+l_EconAlog+l_TransNeft
                +l_TransGas+l_DobychaNeftGas+l_PolzovianyeNedramy+l_ZemlyaNalog+l_RadioChastotny+l_SpecVoda+l_Taxes_Les+l_SelonAlog
                +l_Vinograd+l_poshlyna+l_nadbavkaEnergy+l_nadbavkaGas)*5/ (float) 950 );



        float l_Crime;
        float l_Patrol;
        float l_Pretrial;
        float l_Security;
        float l_Special;
        float l_SpecialPurpose;
        float l_President;
        float l_Proprietary;
        SQLiteDatabase db1 = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = db1.query("police", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Crime = c.getFloat(c.getColumnIndex("crime"));
                l_Patrol = c.getFloat(c.getColumnIndex("patrol"));
                l_Pretrial = c.getFloat(c.getColumnIndex("pretrial"));
                l_Security = c.getFloat(c.getColumnIndex("security"));
                l_Special = c.getFloat(c.getColumnIndex("special"));
                l_SpecialPurpose = c.getFloat(c.getColumnIndex("specialpurpose"));
                l_President = c.getFloat(c.getColumnIndex("president"));
                l_Proprietary = c.getFloat(c.getColumnIndex("proprietary"));

        }
        else {
            l_Crime = 1.5f;
            l_Patrol = 3f;
            l_Pretrial = 2f;
            l_Security = 2.5f;
            l_Special = 3f;
            l_SpecialPurpose = 3f;
            l_President = 4f;
            l_Proprietary = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Eight ratings and a divisor of 40 give the mean. The (int) cast truncates the sum first,
        // so 22.5 would count as 22. The defaults sum to 22: 110 / 40 = 2.75, rounded to 3.
        m_Cost_Police = Math.round(((int) (l_Crime + l_Patrol +l_Pretrial+ l_Security+l_Special+l_SpecialPurpose
                +l_President+l_Proprietary)*5)/40f);



        float l_Aes;
        float l_Ges;
        float l_Tes;
        float l_Ses;
        float l_Ves;
        float l_SecurityProizvodstvo;
        float l_SecurityObjest;

        SQLiteDatabase db2 = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = db2.query("energyrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Aes = c.getFloat(c.getColumnIndex("aes"));
                l_Ges = c.getFloat(c.getColumnIndex("ges"));
                l_Tes = c.getFloat(c.getColumnIndex("tes"));
                l_Ses = c.getFloat(c.getColumnIndex("ses"));
                l_Ves = c.getFloat(c.getColumnIndex("ves"));
                l_SecurityProizvodstvo = c.getFloat(c.getColumnIndex("securityproizvodstvo"));
                l_SecurityObjest = c.getFloat(c.getColumnIndex("securityobjest"));

        }
        else {
            l_Aes = 3f;
            l_Ges = 3.5f;
            l_Tes = 2f;
            l_Ses = 2.5f;
            l_Ves = 3f;
            l_SecurityProizvodstvo = 3f;
            l_SecurityObjest = 2.5f;
        }

        if (c != null) {
            c.close();
        }
        // Seven ratings over 35. The defaults sum to 19.5, truncated to 19: 95 / 35 = 2.71,
        // rounded to 3.
        m_Cost_Energy = Math.round(((int) (l_Aes + l_Ges + l_Tes + l_Ses+l_Ves
                +l_SecurityProizvodstvo+l_SecurityObjest)*5)/35f);


        float l_Vidchody;
        float l_Licenziya;
        float l_ZabrudnenyaAir;
        float l_Roslyny;
        float l_Tvaryny;
        float l_Zapovidnyky;
        float l_VidtvorenyaVody;
        float l_RozvytokVody;
        float l_Nadry;
        SQLiteDatabase dbecology = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbecology.query("ecologyrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Vidchody = c.getFloat(c.getColumnIndex("vidchody"));
                l_Licenziya = c.getFloat(c.getColumnIndex("licenziya"));
                l_ZabrudnenyaAir = c.getFloat(c.getColumnIndex("zabrudnenyaair"));
                l_Roslyny = c.getFloat(c.getColumnIndex("roslyny"));
                l_Tvaryny = c.getFloat(c.getColumnIndex("tvaryny"));
                l_Zapovidnyky = c.getFloat(c.getColumnIndex("zapovidnyky"));
                l_VidtvorenyaVody = c.getFloat(c.getColumnIndex("vidtvorenyavody"));
                l_RozvytokVody = c.getFloat(c.getColumnIndex("rozvytokvody"));
                l_Nadry = c.getFloat(c.getColumnIndex("nadry"));

        }
        else {
            l_Vidchody = 2f;
            l_Licenziya = 3f;
            l_ZabrudnenyaAir = 2.5f;
            l_Roslyny = 2f;
            l_Tvaryny = 3f;
            l_Zapovidnyky = 3.5f;
            l_VidtvorenyaVody = 2.5f;
            l_RozvytokVody = 2.5f;
            l_Nadry = 2f;
        }

        if (c != null) {
            c.close();
        }
        // Nine ratings over 45. The defaults sum to 23: 115 / 45 = 2.56, rounded to 3.
        m_Cost_Ecology = Math.round(((int) (l_Vidchody + l_Licenziya + l_ZabrudnenyaAir + l_Roslyny+l_Tvaryny
                +l_Zapovidnyky+l_VidtvorenyaVody+l_RozvytokVody+l_Nadry)*5)/45f);




        float l_SpasatelniPodr;
        float l_InzhPodr;
        float l_ChimPodr;
        float l_PiroPodr;
        float l_PozharPodr;
        float l_Svyaz;
        float l_Matobespech;


        SQLiteDatabase dbgschs = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbgschs.query("emergsitrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_SpasatelniPodr = c.getFloat(c.getColumnIndex("spasatelnipodr"));
                l_InzhPodr = c.getFloat(c.getColumnIndex("inzhpodr"));
                l_ChimPodr = c.getFloat(c.getColumnIndex("chimpodr"));
                l_PiroPodr = c.getFloat(c.getColumnIndex("piropodr"));
                l_PozharPodr = c.getFloat(c.getColumnIndex("pozharpodr"));
                l_Svyaz = c.getFloat(c.getColumnIndex("svyaz"));
                l_Matobespech = c.getFloat(c.getColumnIndex("matobespech"));


        }
        else {
            l_SpasatelniPodr = 3f;
            l_InzhPodr = 2.5f;
            l_ChimPodr = 2.5f;
            l_PiroPodr = 2f;
            l_PozharPodr = 3f;
            l_Svyaz = 3f;
            l_Matobespech = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Seven ratings over 35. The defaults sum to 19: 95 / 35 = 2.71, rounded to 3.
        m_Cost_GSCHS = Math.round(((int) (l_SpasatelniPodr + l_InzhPodr + l_ChimPodr + l_PiroPodr+l_PozharPodr
                +l_Svyaz+l_Matobespech)*5)/35f);




        float l_Auto;
        float l_Zdputi;
        float l_Velo;
        float l_Lep;
        float l_Water;
        float l_Svyaz2;
        float l_Parky;


        SQLiteDatabase dbinfr = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbinfr.query("infrrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Auto = c.getFloat(c.getColumnIndex("auto"));
                l_Zdputi = c.getFloat(c.getColumnIndex("zdputi"));
                l_Velo = c.getFloat(c.getColumnIndex("velo"));
                l_Lep = c.getFloat(c.getColumnIndex("lep"));
                l_Water = c.getFloat(c.getColumnIndex("voda"));
                l_Svyaz2 = c.getFloat(c.getColumnIndex("svyaz"));
                l_Parky = c.getFloat(c.getColumnIndex("parky"));


        }
        else {
            l_Auto = 2.5f;
            l_Zdputi = 3f;
            l_Velo = 2.5f;
            l_Lep = 3f;
            l_Water = 2.5f;
            l_Svyaz2 = 3f;
            l_Parky = 2f;
        }
        if (c != null) {
            c.close();
        }
        // Seven ratings over 35. The defaults sum to 18.5, truncated to 18: 90 / 35 = 2.57,
        // rounded to 3.
        m_Cost_Infrastructure = Math.round(((int) (l_Auto + l_Zdputi + l_Velo + l_Lep + l_Water+l_Svyaz2+l_Parky)*5)/35f);


        float l_Energo;
        float l_Water2;
        float l_Lift;
        float l_Musor;
        float l_Uborka;
        float l_Prydvorova;



        SQLiteDatabase dbzh = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbzh.query("housingrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Energo = c.getFloat(c.getColumnIndex("energo"));
                l_Water2 = c.getFloat(c.getColumnIndex("voda"));
                l_Lift = c.getFloat(c.getColumnIndex("lift"));
                l_Musor = c.getFloat(c.getColumnIndex("musor"));
                l_Uborka = c.getFloat(c.getColumnIndex("uborka"));
                l_Prydvorova = c.getFloat(c.getColumnIndex("prydvorova"));


        }
        else {
            l_Energo = 3f;
            l_Water2 = 2.5f;
            l_Lift = 2.5f;
            l_Musor = 3f;
            l_Uborka = 3f;
            l_Prydvorova = 2.5f;
        }
        if (c != null) {
            c.close();
        }
        // Six ratings over 30. The defaults sum to 16.5, truncated to 16: 80 / 30 = 2.67, rounded
        // to 3.
        m_Cost_ZHKCH = Math.round(((int) (l_Energo + l_Lift + l_Musor + l_Uborka + l_Prydvorova+l_Water2)*5)/30f);



        float l_Theatre;
        float l_Cinema;
        float l_Tvorsouz;
        float l_Library;
        float l_Museum;
        float l_SMI;
        float l_Izdaniye;


        SQLiteDatabase dbcult = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbcult.query("culturerating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Theatre = c.getFloat(c.getColumnIndex("theatre"));
                l_Cinema = c.getFloat(c.getColumnIndex("cinema"));
                l_Tvorsouz = c.getFloat(c.getColumnIndex("tvorsouz"));
                l_Library = c.getFloat(c.getColumnIndex("library"));
                l_Museum = c.getFloat(c.getColumnIndex("museum"));
                l_SMI = c.getFloat(c.getColumnIndex("smi"));
                l_Izdaniye = c.getFloat(c.getColumnIndex("izdaniye"));


        }
        else {
            l_Theatre = 2.5f;
            l_Cinema = 2f;
            l_Tvorsouz = 2f;
            l_Library = 2.5f;
            l_Museum = 2.5f;
            l_SMI = 3f;
            l_Izdaniye = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Seven ratings over 35. The defaults sum to 17.5, truncated to 17: 85 / 35 = 2.43,
        // rounded to 2.
        m_Cost_Culture = Math.round(((int) (l_Theatre + l_Cinema + l_Tvorsouz + l_Library + l_Museum+l_SMI+l_Izdaniye)*5)/35f);



        double l_1Rebenok;
        double l_2Rebenka;
        double l_3Rebenka;
        double l_Mrot;
        double l_MinPensiya;
        double l_AgeMan;
        double l_AgeWoman;
        // Reference values that each stored amount or age is compared with. They equal the
        // defaults, so an empty family table gives a ratio of exactly 1 for every payment.
        double l_1RebenokIdeal = 55000;
        double l_2RebenkaIdeal = 55000;
        double l_3RebenkaIdeal = 55000;
        double l_MrotIdeal = 3000;
        double l_MinPensiyaIdeal = 2500;
        double l_AgeManIdeal = 65;
        double l_AgeWomanIdeal = 60;

        SQLiteDatabase dbfamily = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbfamily.query("family", null, null, null, null, null, null);
        // Read as ints and widened to double. There is no getCount check, but moveToFirst fails on
        // an empty table and the defaults apply.
        if (c != null && c.moveToFirst()) {
                l_1Rebenok = c.getInt(c.getColumnIndex("firstbaby"));
                l_2Rebenka = c.getInt(c.getColumnIndex("secondbaby"));
                l_3Rebenka = c.getInt(c.getColumnIndex("thirdbaby"));
                l_Mrot = c.getInt(c.getColumnIndex("mrot"));
                l_MinPensiya = c.getInt(c.getColumnIndex("minpensiya"));
                l_AgeMan = c.getInt(c.getColumnIndex("ageman"));
                l_AgeWoman = c.getInt(c.getColumnIndex("agewoman"));

        }
        else {
                l_1Rebenok = 55000;
                l_2Rebenka = 55000;
                l_3Rebenka = 55000;
                l_Mrot = 3000;
                l_MinPensiya = 2500;
                l_AgeMan = 65;
                l_AgeWoman = 60;
        }
if(c!=null){
    c.close();
}

            // Each payment becomes a ratio to its reference, capped at 0.72 with no lower bound.
            // At the defaults every ratio is 1.0 and is capped to 0.72.
            double l_SocPol1Child = (l_1Rebenok / l_1RebenokIdeal);
            if (l_SocPol1Child > 0.72) l_SocPol1Child = 0.72;
            double l_SocPol2Children = (l_2Rebenka / l_2RebenkaIdeal);
            if (l_SocPol2Children > 0.72) l_SocPol2Children = 0.72;
            double l_SocPol3Children = (l_3Rebenka / l_3RebenkaIdeal);
            if (l_SocPol3Children > 0.72) l_SocPol3Children = 0.72;
            double l_SocPolMROT = (l_Mrot / l_MrotIdeal);
            if (l_SocPolMROT > 0.72) l_SocPolMROT = 0.72;
            double l_SocPolPenzii = (l_MinPensiya / l_MinPensiyaIdeal);
            if (l_SocPolPenzii > 0.72) l_SocPolPenzii = 0.72;
            // An age term scores 0.72 only when the stored age is below its reference of 65 or 60;
            // an equal or higher age scores 0.
            double l_SocPolMan = (l_AgeManIdeal > l_AgeMan) ? 0.72 : 0;
            double l_SocPolWomen = (l_AgeWomanIdeal > l_AgeWoman) ? 0.72 : 0;
            // Seven terms of at most 0.72 add up to at most 5.04, so the rounded level is at most
            // 5. At the defaults 5 × 0.72 = 3.6, rounded to 4, which converter turns into smile2.
            m_Cost_SocPol = Math.round((float) (l_SocPol1Child + l_SocPol2Children + l_SocPol3Children + l_SocPolMROT + l_SocPolPenzii + l_SocPolMan + l_SocPolWomen));
// Logged under the tag MainActivity rather than TAG, so filtering by TAG does not show it.
Log.e("MainActivity", "m_Cost_SocPol = " + m_Cost_SocPol);



        float l_Football;
        float l_Tenis;
        float l_Hockey;
        float l_Basketball;
        float l_Biatlon;
        float l_Karate;
        float l_LegkaAtletyka;
        float l_Chess;
        float l_GanBall;
        float l_Voleyball;
        float l_Box;
        float l_Swimming;
        float l_Automoto;
        float l_Bilyard;
        float l_Velosport;
        float l_Golf;
        float l_Cybersport;
        float l_Nasttenis;
        float l_Parussport;
        float l_Regby;


        SQLiteDatabase dbsport = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbsport.query("sportrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Football = c.getFloat(c.getColumnIndex("football"));
                l_Tenis = c.getFloat(c.getColumnIndex("tenis"));
                l_Hockey = c.getFloat(c.getColumnIndex("hockey"));
                l_Basketball = c.getFloat(c.getColumnIndex("basketball"));
                l_Biatlon = c.getFloat(c.getColumnIndex("biatlon"));
                l_Karate = c.getFloat(c.getColumnIndex("karate"));
                l_LegkaAtletyka = c.getFloat(c.getColumnIndex("legkaatletyka"));
                l_Chess = c.getFloat(c.getColumnIndex("chess"));
                l_GanBall = c.getFloat(c.getColumnIndex("ganball"));
                l_Voleyball = c.getFloat(c.getColumnIndex("voleyball"));
                l_Box = c.getFloat(c.getColumnIndex("box"));
                l_Swimming = c.getFloat(c.getColumnIndex("swimming"));
                l_Automoto = c.getFloat(c.getColumnIndex("automoto"));
                l_Bilyard = c.getFloat(c.getColumnIndex("bilyard"));
                l_Velosport = c.getFloat(c.getColumnIndex("velosport"));
                l_Golf = c.getFloat(c.getColumnIndex("golf"));
                l_Cybersport = c.getFloat(c.getColumnIndex("cybersport"));
                l_Nasttenis = c.getFloat(c.getColumnIndex("nasttenis"));
                l_Parussport = c.getFloat(c.getColumnIndex("parussport"));
                l_Regby = c.getFloat(c.getColumnIndex("regby"));

        }
        else {
            l_Football = 4.5f;
            l_Tenis = 3f;
            l_Hockey = 1f;
            l_Basketball = 2.5f;
            l_Biatlon = 2f;
            l_Karate = 2f;
            l_LegkaAtletyka = 3.5f;
            l_Chess = 2f;
            l_GanBall = 3f;
            l_Voleyball = 3f;
            l_Box = 2.5f;
            l_Swimming = 2.5f;
            l_Automoto = 3f;
            l_Bilyard = 3f;
            l_Velosport = 3f;
            l_Golf = 3f;
            l_Cybersport = 2.5f;
            l_Nasttenis = 2.5f;
            l_Parussport = 3.5f;
            l_Regby = 1.5f;
        }
        if (c != null) {
            c.close();
        }
        // Twenty ratings over 100. The defaults sum to 53.5, truncated to 53: 265 / 100 = 2.65,
        // rounded to 3.
        m_Cost_Sport = Math.round(((int) (l_Football + l_Tenis + l_Hockey + l_Basketball + l_Biatlon+l_Karate+l_LegkaAtletyka
                +l_Chess+l_GanBall+ l_Voleyball+ l_Box+ l_Swimming+ l_Automoto+ l_Bilyard+ l_Velosport+ l_Golf
                + l_Cybersport+ l_Nasttenis+ l_Parussport+ l_Regby)*5)/100f);



        float l_Toplivo;
        float l_Electro;
        float l_ChernaMetall;
        float l_TctVetnaMetall;
        float l_Chimichna;
        float l_Machynostroi;
        float l_Les;
        float l_Farfor;
        float l_Food;
        float l_Legka;
        float l_Voennyi;
        float l_Medicine;


        SQLiteDatabase dbscience = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbscience.query("sciencerating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Toplivo = c.getFloat(c.getColumnIndex("toplivo"));
                l_Electro = c.getFloat(c.getColumnIndex("electro"));
                l_ChernaMetall = c.getFloat(c.getColumnIndex("chernametall"));
                l_TctVetnaMetall = c.getFloat(c.getColumnIndex("tctvetnametall"));
                l_Chimichna = c.getFloat(c.getColumnIndex("chimichna"));
                l_Machynostroi = c.getFloat(c.getColumnIndex("machynostroi"));
                l_Les = c.getFloat(c.getColumnIndex("les"));
                l_Farfor = c.getFloat(c.getColumnIndex("farfor"));
                l_Food = c.getFloat(c.getColumnIndex("food"));
                l_Legka = c.getFloat(c.getColumnIndex("legka"));
                l_Voennyi = c.getFloat(c.getColumnIndex("voennyi"));
                l_Medicine = c.getFloat(c.getColumnIndex("medicine"));

        }
        else {
            l_Toplivo = 2.5f;
            l_Electro = 2.5f;
            l_ChernaMetall = 2.5f;
            l_TctVetnaMetall = 2.5f;
            l_Chimichna = 2.5f;
            l_Machynostroi = 2.5f;
            l_Les = 2.5f;
            l_Farfor = 2.5f;
            l_Food = 2.5f;
            l_Legka = 2.5f;
            l_Voennyi = 2.5f;
            l_Medicine = 2.5f;
        }
        if (c != null) {
            c.close();
        }
        // Twelve ratings over 60. All defaults are 2.5 and sum to 30, which gives exactly 2.5;
        // Math.round rounds that up to 3.
        m_Cost_Science = Math.round(((int) (l_Toplivo + l_Electro + l_ChernaMetall + l_TctVetnaMetall + l_Chimichna+l_Machynostroi+l_Les
                +l_Farfor+l_Food+ l_Legka+ l_Voennyi+ l_Medicine)*5)/60f);



        float l_Suchoputni;
        float l_Avia;
        float l_PVO;
        float l_SSO;
        float l_VMS;
        float l_Capelanstvo;
        float l_Pravoporyadok;
        float l_Socpsych;
        float l_VNZ;


        SQLiteDatabase dbarmy2 = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbarmy2.query("armyrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Suchoputni = c.getFloat(c.getColumnIndex("suchoputni"));
                l_Avia = c.getFloat(c.getColumnIndex("avia"));
                l_PVO = c.getFloat(c.getColumnIndex("pvo"));
                l_SSO = c.getFloat(c.getColumnIndex("sso"));
                l_VMS = c.getFloat(c.getColumnIndex("vms"));
                l_Capelanstvo = c.getFloat(c.getColumnIndex("capelanstvo"));
                l_Pravoporyadok = c.getFloat(c.getColumnIndex("pravoporyadok"));
                l_Socpsych = c.getFloat(c.getColumnIndex("socpsych"));
                l_VNZ = c.getFloat(c.getColumnIndex("vnz"));


        }
        else {
            l_Suchoputni = 3f;
            l_Avia = 2.5f;
            l_PVO = 2.5f;
            l_SSO = 2f;
            l_VMS = 3.5f;
            l_Capelanstvo = 1f;
            l_Pravoporyadok = 3f;
            l_Socpsych = 3f;
            l_VNZ = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Nine ratings over 45. The defaults sum to 23.5, truncated to 23: 115 / 45 = 2.56,
        // rounded to 3.
        m_Cost_Army = Math.round(((int) (l_Suchoputni + l_Avia + l_PVO + l_SSO + l_VMS+l_Capelanstvo+l_Pravoporyadok
                +l_Socpsych+l_VNZ)*5)/45f);



        float l_VNZ2;
        float l_Seredne;
        float l_Zagalne;
        float l_Doshkolne;
        float l_Stypendii;
        float l_Books;
        float l_Vneshkolnoe;


        SQLiteDatabase dbeduc = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbeduc.query("educationrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_VNZ2 = c.getFloat(c.getColumnIndex("vnz"));
                l_Seredne = c.getFloat(c.getColumnIndex("seredne"));
                l_Zagalne = c.getFloat(c.getColumnIndex("zagalne"));
                l_Doshkolne = c.getFloat(c.getColumnIndex("doshkolne"));
                l_Stypendii = c.getFloat(c.getColumnIndex("stypendii"));
                l_Books = c.getFloat(c.getColumnIndex("books"));
                l_Vneshkolnoe = c.getFloat(c.getColumnIndex("vneshkolnoe"));

        }
        else {
            l_VNZ2 = 2.5f;
            l_Seredne = 2f;
            l_Zagalne = 2.5f;
            l_Doshkolne = 2f;
            l_Stypendii = 2f;
            l_Books = 2f;
            l_Vneshkolnoe = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Seven ratings over 35. The defaults sum to 16: 80 / 35 = 2.29, rounded to 2.
        m_Cost_Education = Math.round(((int) (l_Seredne + l_Zagalne + l_Doshkolne + l_Stypendii + l_Books+l_Vneshkolnoe+l_VNZ2)*5)/35f);



        float l_LIki;
        float l_Poliklinika;
        float l_Bolnitsa;
        float l_Sanatorii;
        float l_Vakcyny;
        float l_RAk;
        float l_Tuberkuloz;
        float l_Tools;


        SQLiteDatabase dbhealth = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbhealth.query("healthrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_LIki = c.getFloat(c.getColumnIndex("liky"));
                l_Poliklinika = c.getFloat(c.getColumnIndex("poliklinika"));
                l_Bolnitsa = c.getFloat(c.getColumnIndex("bolnitsa"));
                l_Sanatorii = c.getFloat(c.getColumnIndex("sanatorii"));
                l_Vakcyny = c.getFloat(c.getColumnIndex("vakcyny"));
                l_RAk = c.getFloat(c.getColumnIndex("rak"));
                l_Tuberkuloz = c.getFloat(c.getColumnIndex("tuberkuloz"));
                l_Tools = c.getFloat(c.getColumnIndex("tools"));

        }
        else {
            l_LIki = 1.5f;
            l_Poliklinika = 2.5f;
            l_Bolnitsa = 3f;
            l_Sanatorii = 2f;
            l_Vakcyny = 2.5f;
            l_RAk = 2.5f;
            l_Tuberkuloz = 2.5f;
            l_Tools = 3f;
        }
        if (c != null) {
            c.close();
        }
        // Eight ratings over 40. The defaults sum to 19.5, truncated to 19: 95 / 40 = 2.38,
        // rounded to 2.
        m_Cost_Health = Math.round(((int) (l_LIki + l_Poliklinika + l_Bolnitsa + l_Sanatorii + l_Vakcyny+l_RAk+l_Tuberkuloz
                +l_Tools)*5)/40f);



        float l_SUD;
        float l_Turma;
        float l_Notariat;
        float l_JusticeProcuratura;
        float l_JusticePravgram;
        float l_JusticeControl;
        float l_Otchet;
        float l_Freehelp;


        SQLiteDatabase dbjust = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbjust.query("justicerating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_SUD = c.getFloat(c.getColumnIndex("sud"));
                l_Turma = c.getFloat(c.getColumnIndex("turma"));
                l_Notariat = c.getFloat(c.getColumnIndex("notariat"));
                l_JusticeProcuratura = c.getFloat(c.getColumnIndex("procuratura"));
                l_JusticePravgram = c.getFloat(c.getColumnIndex("pravgram"));
                l_JusticeControl = c.getFloat(c.getColumnIndex("control"));
                l_Otchet = c.getFloat(c.getColumnIndex("otchet"));
                l_Freehelp = c.getFloat(c.getColumnIndex("freehelp"));

        }
        else {
            l_SUD = 2.5f;
            l_Turma = 2.5f;
            l_Notariat = 3f;
            l_JusticeProcuratura = 2.5f;
            l_JusticePravgram = 2f;
            l_JusticeControl = 3f;
            l_Otchet = 3f;
            l_Freehelp = 1f;
        }
        if (c != null) {
            c.close();
        }
        // Eight ratings over 40. The defaults sum to 19.5, truncated to 19, which gives 2.
        m_Cost_Justice = Math.round(((int) (l_SUD + l_Turma + l_Notariat + l_JusticeProcuratura + l_JusticePravgram+l_JusticeControl+l_Otchet
                +l_Freehelp)*5)/40f);



        float l_Sluzhbaz;
        float l_HelpTrud;
        float l_Discriminat;
        float l_Invalid;
        float l_Deti;
        float l_WorkControl;


        SQLiteDatabase dbwork = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbwork.query("workrating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Sluzhbaz = c.getFloat(c.getColumnIndex("sluzhbaz"));
                l_HelpTrud = c.getFloat(c.getColumnIndex("helptrud"));
                l_Discriminat = c.getFloat(c.getColumnIndex("discriminat"));
                l_Invalid = c.getFloat(c.getColumnIndex("invalid"));
                l_Deti = c.getFloat(c.getColumnIndex("deti"));
                l_WorkControl = c.getFloat(c.getColumnIndex("control"));

        }
        else {
            l_Sluzhbaz = 2.5f;
            l_HelpTrud = 2f;
            l_Discriminat = 2.5f;
            l_Invalid = 2.5f;
            l_Deti = 2f;
            l_WorkControl = 2f;
        }
        if (c != null) {
            c.close();
        }
        // Six ratings over 30. The defaults sum to 13.5, truncated to 13: 65 / 30 = 2.17, rounded
        // to 2.
        m_Cost_Work = Math.round(((int) (l_Sluzhbaz + l_HelpTrud + l_Discriminat + l_Invalid + l_Deti+l_WorkControl)*5)/30f);


        float l_Razvedka;
        float l_Kontrrazvedka;
        float l_Terror;
        float l_Kryptografia;
        float l_Podgkadrov;
        float l_Voenrazvedka;
        float l_Promshpion;
        float l_ItRazv;



        SQLiteDatabase dbsecur = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbsecur.query("securerating", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_Razvedka = c.getFloat(c.getColumnIndex("razvedka"));
                l_Kontrrazvedka = c.getFloat(c.getColumnIndex("kontrrazvedka"));
                l_Terror = c.getFloat(c.getColumnIndex("terror"));
                l_Kryptografia = c.getFloat(c.getColumnIndex("kryptografia"));
                l_Podgkadrov = c.getFloat(c.getColumnIndex("podgkadrov"));
                l_Voenrazvedka = c.getFloat(c.getColumnIndex("voenrazvedka"));
                l_Promshpion = c.getFloat(c.getColumnIndex("promshpion"));
                l_ItRazv = c.getFloat(c.getColumnIndex("itrazv"));

        }
        else {
            l_Razvedka = 2f;
            l_Kontrrazvedka = 2f;
            l_Terror = 3f;
            l_Kryptografia = 2f;
            l_Podgkadrov = 2f;
            l_Voenrazvedka = 1.5f;
            l_Promshpion = 1f;
            l_ItRazv = 2.5f;
        }
        if (c != null) {
            c.close();
        }
        // Eight ratings over 40. The defaults sum to 16, which gives exactly 2.
        m_Cost_SecurityService = Math.round(((int) (l_Razvedka + l_Kontrrazvedka + l_Terror + l_Kryptografia + l_Podgkadrov+l_Voenrazvedka+l_Promshpion
                +l_ItRazv)*5)/40f);



        float l_ForeignPolicy;
        float l_Dipvidnosyny;
        float l_Worldpravo;
        float l_Worlddii;
        float l_Contact;
        float l_Consul;



        SQLiteDatabase dbmid = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbmid.query("forreignaffairs", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_ForeignPolicy = c.getFloat(c.getColumnIndex("foreignpolicy"));
                l_Dipvidnosyny = c.getFloat(c.getColumnIndex("dipvidnosyny"));
                l_Worldpravo = c.getFloat(c.getColumnIndex("worldpravo"));
                l_Worlddii = c.getFloat(c.getColumnIndex("worlddii"));
                l_Contact = c.getFloat(c.getColumnIndex("contact"));
                l_Consul = c.getFloat(c.getColumnIndex("consul"));

        }
        else {
            l_ForeignPolicy = 3f;
            l_Dipvidnosyny = 3f;
            l_Worldpravo = 2f;
            l_Worlddii = 2.5f;
            l_Contact = 3f;
            l_Consul = 2.5f;
        }
        if (c != null) {
            c.close();
        }
        // Six ratings over 30. The defaults sum to 16: 80 / 30 = 2.67, rounded to 3.
        m_Cost_MID = Math.round(((int) (l_ForeignPolicy + l_Dipvidnosyny + l_Worldpravo + l_Worlddii + l_Contact+l_Consul)*5)/30f);


        int l_NATO;
        int l_ODKB;
        int l_OBSE;
        int l_WTO;
        int l_SHOS;
        int l_OON;
        int l_GigantSeven;
        int l_SNG;
        int l_EuropeUnited;
        int l_SovetEurope;



        // Opened through getReadableDatabase, like the organization query in GetRaschody; the
        // other tables are queried through the writable handle.
        SQLiteDatabase dborg = DBHelper.getInstance(m_Context).getReadableDatabase();
        c = dborg.query("organization", null, null, null, null, null, null);
        if (c != null && c.getCount()>0 && c.moveToFirst()) {
                l_NATO = c.getInt(c.getColumnIndex("nato"));
                l_ODKB = c.getInt(c.getColumnIndex("odkb"));
                l_OBSE = c.getInt(c.getColumnIndex("obse"));
                l_WTO = c.getInt(c.getColumnIndex("wto"));
                l_SHOS = c.getInt(c.getColumnIndex("shos"));
                l_OON = c.getInt(c.getColumnIndex("oon"));
                l_GigantSeven = c.getInt(c.getColumnIndex("gigantseven"));
                l_SNG = c.getInt(c.getColumnIndex("sng"));
                l_EuropeUnited = c.getInt(c.getColumnIndex("europeunited"));
                l_SovetEurope = c.getInt(c.getColumnIndex("soveteurope"));

        }
        else {
            l_NATO = 0;
            l_ODKB = 0;
            l_OBSE = 0;
            l_WTO = 1;
            l_SHOS = 0;
            l_OON = 1;
            l_GigantSeven = 0;
            l_SNG = 0;
            l_EuropeUnited = 1;
            l_SovetEurope = 1;
        }
        if (c != null) {
            c.close();
        }

        // Each membership counts as one half, so ten flags set to 1 make 5. The defaults have four
        // memberships, which gives 2.0; converter turns that into smile4.
        m_Cost_InternationalOrg = Math.round((l_NATO / 2.0f+l_ODKB / 2.0f+l_OBSE / 2.0f+l_WTO / 2.0f+l_SHOS / 2.0f+
                l_OON / 2.0f+l_GigantSeven / 2.0f+l_SNG/ 2.0f + l_EuropeUnited/2.0f+l_SovetEurope/2.0f));


        int l_Christianity;
        int l_Islam;
        int l_Hinduism;
        int l_Buddhism;
        int l_Sikhism;
        int l_Judaism;
        int l_Bahaism;
        int l_Atheism;



        SQLiteDatabase dbrel = DBHelper.getInstance(m_Context).getWritableDatabase();
        c = dbrel.query("religionsubsidiya", null, null, null, null, null, null);
        // Like the family query, there is no getCount check; an empty table falls back to all
        // zeros.
        if (c != null && c.moveToFirst()) {
                l_Christianity = c.getInt(c.getColumnIndex("numberchristianity"));
                l_Islam = c.getInt(c.getColumnIndex("numberislam"));
                l_Hinduism = c.getInt(c.getColumnIndex("numberhinduism"));
                l_Buddhism = c.getInt(c.getColumnIndex("numberbuddhism"));
                l_Sikhism = c.getInt(c.getColumnIndex("numbersikhism"));
                l_Judaism = c.getInt(c.getColumnIndex("numberjudaism"));
                l_Bahaism= c.getInt(c.getColumnIndex("numberbahaism"));
                l_Atheism= c.getInt(c.getColumnIndex("numberatheism"));

        }
        else {
            l_Christianity = 0;
            l_Islam = 0;
            l_Hinduism = 0;
            l_Buddhism = 0;
            l_Sikhism = 0;
            l_Judaism=0;
            l_Bahaism=0;
            l_Atheism=0;
        }
        if (c != null) {
            c.close();
        }
        // The int total is divided by 1,000 in int before rounding, so 4,999 gives 4 and
        // Math.round has nothing left to round.
        m_Cost_Religion = Math.round((l_Christianity+l_Islam+l_Hinduism+l_Buddhism+l_Sikhism+l_Judaism+l_Bahaism
        +l_Atheism)/1000);
        // Capped at 5 here. Negative totals are not raised, but converter clamps them to 0 when
        // the icon is chosen.
        if(m_Cost_Religion>5) m_Cost_Religion = 5;


        return null;
    }

        /**
         * For each area, builds a mipmap name smileN and looks it up by name in this app's
         * package, then swaps the mood table into the container.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Taxes skips converter, so its level is used unclamped and not reversed: a mean rate
            // of 55 or more asks for smile6 or higher.
            String imageName = "smile" + m_Cost_Taxes;
            // getIdentifier returns 0 when no resource has that name.
            int resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Taxes_TV_Mood.setImageResource(resId);

            // The other areas go through converter, which reverses the scale: level 3 stays
            // smile3, and level 4 becomes smile2.
            imageName = "smile" + converter(m_Cost_Police);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Police_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Energy);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Energy_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Ecology);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Eco_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_GSCHS);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_GSCHS_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Infrastructure);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Infra_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_ZHKCH);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_ZHKCH_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Culture);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Culture_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_SocPol);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_SocPol_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Sport);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Sport_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Science);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Science_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Army);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Defense_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Education);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Education_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Health);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Health_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Justice);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Justice_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Work);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Work_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_SecurityService);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_SBU_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_MID);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_MID_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_InternationalOrg);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_InternationalOrg_TV_Mood.setImageResource(resId);

            imageName = "smile" + converter(m_Cost_Religion);
            resId = m_Context.getResources().getIdentifier(imageName, "mipmap", m_Context.getPackageName());
            m_Religion_TV_Mood.setImageResource(resId);

            // Same container swap as the other tasks, this time adding the mood table.
            m_MainActivity.m_BarDelay.setVisibility(View.GONE);
            if(m_MainActivity.m_ScrollRaschody.getChildCount() > 0)
                m_MainActivity.m_ScrollRaschody.removeAllViews();
            m_MainActivity.m_ScrollRaschody.addView(m_nastriytable);
            m_MainActivity.m_ScrollRaschody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clamps a level to 0..5 and maps it to an icon number: 0 and 1 become 5, 2 becomes 4, 3 stays
     * 3, 4 becomes 2, 5 becomes 1. A higher level gives a lower icon number.
     */
    private int converter(int _basa){
        // Clamping first ensures the switch always hits one of its cases, so every input ends up
        // rewritten.
        if(_basa >5)
            _basa =5;
        else if(_basa <0)
            _basa =0;

        switch (_basa){
            case 0:
                _basa =5;
                break;
            case 1:
                _basa =5;
                break;
            case 2:
                _basa =4;
                break;
            case 3:
                _basa =3;
                break;
            case 4:
                _basa =2;
                break;
            case 5:
                _basa =1;
                break;
        }

        // The result is always between 1 and 5.
        return _basa;
    }
}
