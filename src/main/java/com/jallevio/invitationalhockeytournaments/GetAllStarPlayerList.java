/*
 * Shows one team's tournament players as a list. onCreate sets up the title bar and banner, then,
 * if the network is up, starts a worker thread. That thread fetches the GetTournamentPlayers XML
 * for Settings.TeamID and fills parallel arrays, one slot per TournamentPlayer element. It then
 * posts returnRes through the handler, which attaches a new EfficientAdapter over those arrays and
 * closes the progress dialog. Tapping a row sends that row's values to GetAllPlayerFullDetails,
 * and a RESULT_OK coming back repeats the whole fetch. The arrays are public static, so each fetch
 * replaces them for every reader at once.
 */
package com.jallevio.invitationalhockeytournaments;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimevel.sdk.BrimeVelView;
import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.XMLParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetAllStarPlayerList extends ListActivity {
	
	/**
	 * Set to the running instance in onCreate before the fetch starts; a later instance of this
	 * activity overwrites it.
	 */
	public static GetAllStarPlayerList ctx;
	
	/**
	 * Parallel arrays: index i in each holds one field of the i-th TournamentPlayer element.
	 * backgroundProc allocates them together with that element count, and the adapter and
	 * onListItemClick index them all by the same position.
	 */
	public static String[] ID;
	public static String[] TeamID;
	public static String[] FirstName;
	public static String[] LastName;
	public static String[] Position;
	public static String[] JersyNumber;
	 public static String[] DOB;
	public static String[] PostionFull;
	public static String[] Goals;
	public static String[] Assists;
	public static String[] Points;
	public static String[] PIM;	
	public static String[] GP;
	public static String[] GAA;
	public static String[] SavePercentage;
	public static String[] teamLogo;
	
	private EfficientAdapter adap;

	/**
	 * Base64 photo text per row, kept on the instance rather than static, but filled and indexed
	 * exactly like the static arrays.
	 */
	String photo[];
	
	 ImageView join;
    
    /**
     * Created with the activity on the UI thread, so runnables the worker posts to it run on the
     * UI thread.
     */
    private Handler handler = new Handler();
	
    ProgressDialog myProgressDialog = null;
    
    
    /**
     * Both start at 0.0 and change only when locationListener receives a fix.
     */
    Double longitude = 0.0;	
	Double latitude = 0.0;
	
	private BrimeVelView adView;
	 
    /**
     * Only onLocationChanged does anything: it copies the fix's longitude and latitude into the
     * two fields; the other callbacks ignore their events.
     */
    private final LocationListener locationListener = new LocationListener() {

		public void onLocationChanged(Location location) {
			 longitude = location.getLongitude();
        	 latitude = location.getLatitude();
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}
      };

      @SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	
		// Disk reads, disk writes and network use on this thread are logged, not thrown, because
		// penaltyLog is the only penalty set.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.list_main);
        
        
        
        
        RelativeLayout topbar = (RelativeLayout)findViewById(R.id.top_bar);
        topbar.setBackgroundResource(R.drawable.top_background);
        
        TextView team_title = (TextView)findViewById(R.id.team_title);
        team_title.setVisibility(View.VISIBLE);
        team_title.setText(Html.fromHtml("<B>"+Settings.TeamName+"<B>"));
        
        LinearLayout adLayout = (LinearLayout)findViewById(R.id.adLayout);
        adView = new BrimeVelView(this, Settings.AdvertisementID);
        adView.setPushIcon( R.drawable.aiu );
        adView.setLocation(0, 0);
        adView.setDisplayBannerFull(true);        
        adLayout.addView(adView);
        adView.loadAd();

        join =(ImageView)findViewById(R.id.join_team);

    ctx = this;  	
    			
	// Only when the network check passes is the worker started and the dialog shown; otherwise a
	// toast appears, no adapter is ever set, and the list stays empty.
	if(Util.check_networkstatus(getApplicationContext())){		
		Thread thread = new Thread(null, doBackgroundProc, "Background2");
		thread.start();
		// The dialog is shown after thread.start(). The worker sleeps 500 ms before its first
		// request, and both its success path and its catch block use myProgressDialog, so the
		// field is expected to be assigned by then.
		myProgressDialog = ProgressDialog.show(this,"", "loading...", true);
	}else
		 Toast.makeText(getApplicationContext(), R.string.network_not_available,1000).show();	
	
	// The one banner is the one built above on the UI thread.
	
      }
    
    
    /**
     * Shared by onCreate and onActivityResult; each run starts a fresh backgroundProc on a new
     * thread.
     */
    private Runnable doBackgroundProc = new Runnable() {
        public void run() {
            backgroundProc();
        }
    };
    
    /**
     * Runs on the worker thread. On success it posts doReturnRes. On any exception it logs the
     * exception and dismisses the dialog, and no adapter is attached; arrays allocated before the
     * failure keep null in the slots not yet filled.
     */
    private void backgroundProc(){
	    try 
	      {              
	        Thread.sleep(500);

	        /*
			 * Authtication
			 */
			DefaultHttpClient http = new DefaultHttpClient(Util.httpTimeSet());
			UsernamePasswordCredentials c = new UsernamePasswordCredentials(Settings.authUserName,Settings.authPassword);
			BasicCredentialsProvider cP = new BasicCredentialsProvider();
			cP.setCredentials(Util.authScope(Settings.bashPath), c);
			http.setCredentialsProvider(cP);
				
			 XMLParser parser = new XMLParser();
		        // The URL is Settings.bashPath, then "GetTournamentPlayers?TeamID=", then
		        // Settings.TeamID appended as is; for TeamID 42 the query ends "?TeamID=42".
		        String xml = parser.getXmlFromUrl(Settings.bashPath+"GetTournamentPlayers?TeamID="+Settings.TeamID);
		        System.out.println("request =---- "+Settings.bashPath+"GetTournamentPlayers?TeamID="+Settings.TeamID);
		                // getting DOM element
		                NodeList nl = parser.getDomElement(xml).getElementsByTagName("TournamentPlayer");  
		                System.out.println("size =---- "+nl.getLength());
				    	// Every array gets the element count as its length. With no
				    	// TournamentPlayer elements all have length 0, so getCount returns 0 and
				    	// the list shows no rows.
				    	ID = new String[nl.getLength()];
				    	photo = new String[nl.getLength()];
				    	TeamID = new String[nl.getLength()];
				    	FirstName = new String[nl.getLength()];
				    	LastName = new String[nl.getLength()];
				    	Position = new String[nl.getLength()];
				    	JersyNumber = new String[nl.getLength()];
				    	DOB = new String[nl.getLength()];
				    	PostionFull = new String[nl.getLength()];
				    	Goals = new String[nl.getLength()];
				    	Assists = new String[nl.getLength()];
				    	Points = new String[nl.getLength()];
				    	PIM = new String[nl.getLength()];
				    	GP = new String[nl.getLength()];
				    	GAA = new String[nl.getLength()];
				    	SavePercentage = new String[nl.getLength()];
				    	teamLogo = new String[nl.getLength()];
		                // Rows keep document order: the i-th TournamentPlayer fills slot i of
		                // every array.
		                for (int i = 0; i < nl.getLength(); i++) {
		                	
		                    Element e = (Element) nl.item(i);                   
		                    ID[i] = parser.getValue(e, "ID");
		                   TeamID[i] = parser.getValue(e, "TeamID");		                    
		                    FirstName[i] = parser.getValue(e, "FirstName");
		                    LastName[i] = parser.getValue(e, "LastName");
		                    Position[i] = parser.getValue(e, "Position");
		                    JersyNumber[i] = parser.getValue(e, "JerseyNumber");
		                    DOB[i] = parser.getValue(e, "DOB");
		                    // A DOB equal to exactly "0001-01-01T00:00:00" is stored as an empty
		                    // string; any other value is kept unchanged.
		                    if(DOB[i].equals("0001-01-01T00:00:00"))DOB[i] ="";
		                    
		                    
		                  photo[i] = parser.getValue(e, "Photo");
		                    
		                    PostionFull[i] = parser.getValue(e, "PositionFull");
		                    Goals[i] = parser.getValue(e, "Goals");
		                    Assists[i] = parser.getValue(e, "Assists");
		                    Points[i] = parser.getValue(e, "Points");
		                    PIM[i] = parser.getValue(e, "PIM");
		                    GP[i] = parser.getValue(e, "GP");
		                    GAA[i] = parser.getValue(e, "GAA");
		                    SavePercentage[i] = parser.getValue(e, "SavePercentage");
		                    
		                    teamLogo[i] = parser.getValue(e, "TeamLogo");
		                 }
			    
	        
		        
			    // Attaching the adapter and closing the dialog touch views, so they are handed to
			    // the UI thread instead of running here.
			    handler.post(doReturnRes);
	      } 
	      catch (Exception e) 
	      {
	        Log.e("f", e.toString());
	        
	        myProgressDialog.dismiss();
	      }
	  }
	  
	  private Runnable doReturnRes = new Runnable() {
	      public void run() {
	    	  returnRes();
	      }
	  };	  
	  /**
	   * Reads the stream line by line and joins the lines with no separator, so "a\nb" becomes
	   * "ab". On an IOException it prints the trace and returns whatever text was read so far. The
	   * reader is closed in finally in every case.
	   */
	  private static String getStringFromInputStream(Base64Decoder.InputStream is) {  
		 
			BufferedReader br = null;
			StringBuilder sb = new StringBuilder();
		 
			String line;
			try {
		 
				br = new BufferedReader(new InputStreamReader(is));
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
		 
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		 
			return sb.toString();
		 
		}
	  
	  
	  /**
	   * position indexes every array at once. The extras use the keys shown, including "image" for
	   * the photo and "JersyNumber". Request code 0 is passed, but onActivityResult does not check
	   * it.
	   */
	  @Override
	    protected void onListItemClick(ListView l, View v, int position, long id)
	    {
	   super.onListItemClick(l, v, position, id);	 
	   Intent myIntent = new Intent(GetAllStarPlayerList.this,
               GetAllPlayerFullDetails.class);
	   myIntent.putExtra("ID", ID[position]);
	   myIntent.putExtra("image", photo[position]);
	   myIntent.putExtra("TeamID", TeamID[position]);	 
	   myIntent.putExtra("FirstName", FirstName[position]);
	   myIntent.putExtra("LastName", LastName[position]);
	   myIntent.putExtra("Position",Position[position]);
	   myIntent.putExtra("JersyNumber", JersyNumber[position]);
	   myIntent.putExtra("PostionFull", PostionFull[position]);
	   myIntent.putExtra("Goals", Goals[position]);
	   myIntent.putExtra("Assists", Assists[position]);
	   myIntent.putExtra("Points", Points[position]);
	   myIntent.putExtra("PIM", PIM[position]);
	   myIntent.putExtra("GP", GP[position]);
	   myIntent.putExtra("GAA", GAA[position]);
	   myIntent.putExtra("SavePercentage", SavePercentage[position]);
	   myIntent.putExtra("TeamLogo", teamLogo[position]);
	   myIntent.putExtra("DOB", DOB[position]);
		startActivityForResult(myIntent, 0);
		
	   }
	  
	  
		/**
		 * Any child returning RESULT_OK triggers a full reload; requestCode is not checked. The
		 * list lets go of its adapter first, so no row reads the static arrays meanwhile.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
			if (resultCode == RESULT_OK){
				if(Util.check_networkstatus(getApplicationContext())){					
					setListAdapter(null);
					Thread thread = new Thread(null, doBackgroundProc, "Background2");
					thread.start();
					myProgressDialog = ProgressDialog.show(this,"", "loading...", true);
				}else
					 Toast.makeText(getApplicationContext(), R.string.network_not_available,1000).show();
			
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		  
		}
		
		/**
		 * Opens the URL and decodes the image on the calling thread. Any exception, including a
		 * malformed URL or a failed connection, returns null.
		 */
		public Drawable getDrawable(String bitmapUrl) {
		    try {
		        URL url = new URL(bitmapUrl);
		        return new BitmapDrawable(BitmapFactory.decodeStream(url.openConnection().getInputStream()));
		    } catch (Exception e) {
		        return null;
		    }
		}
		
		/**
		 * decodeByteArray returns null for bytes that are not an image, which leaves the row's
		 * ImageView blank; so does text that is not Base64.
		 */
		public Bitmap decodeStringToBitmap(String imgString){  
            byte[] imageAsBytes = null;
			try {
				// getBytes uses the platform default charset before decoding.
				imageAsBytes = Base64Decoder.decode(imgString.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
				return null; // text that is not Base64 leaves the ImageView blank too
			}
            return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);  
	}
	  
	  /**
	   * Runs on the UI thread through doReturnRes. It builds a new adapter over whatever the
	   * arrays hold now, then closes the dialog.
	   */
	  private void returnRes(){
		   adap=new EfficientAdapter(getApplicationContext());
		   setListAdapter(adap); 
		         
		   myProgressDialog.dismiss();
		  }
	  
	  
	  /**
	   * Holds no copy of the data. Every call reads the outer arrays directly, so after a reload
	   * it shows the newly fetched values.
	   */
	  public class EfficientAdapter extends BaseAdapter implements Filterable {
		    private LayoutInflater mInflater;
		    private Context context;

		    public EfficientAdapter(Context context) {
		        mInflater = LayoutInflater.from(context);
		        this.context = context;
		    }

		    public int getCount() {
		        // The row count comes from ID.length alone; the other arrays are assumed to have
		        // the same length.
		        return ID.length;
		    }

		    public Object getItem(int position) {
		        return ID[position];
		    }

		    /**
		     * Returns 0 for every row; row clicks rely on position, not on this id.
		     */
		    public long getItemId(int position) {
		        return 0;
		    }

		    /**
		     * Rows are recycled through the ViewHolder tag. The photo is decoded again from Base64
		     * on every bind, including when a recycled view is rebound.
		     */
		    public View getView(final int position, View convertView, ViewGroup parent) {
		     
		        ViewHolder holder;
		      
		        // A row is inflated only when there is no view to reuse; its child views are
		        // looked up once and kept in the tag.
		        if (convertView == null) {
		            convertView = mInflater.inflate(R.layout.player_details, null);

		            holder = new ViewHolder();
		            
		            holder.imageView = ((ImageView) convertView.findViewById(R.id.picImage));
		                    
		            holder.nameText = ((TextView) convertView.findViewById(R.id.nameText));
		            holder.idText = ((TextView) convertView.findViewById(R.id.idText));
		            holder.typeText = ((TextView) convertView.findViewById(R.id.typeText));
		           

		            convertView.setTag(holder);
		        } else {
		            holder = (ViewHolder) convertView.getTag();
		        }
		        
		        System.out.println("position:"+position+"--- imageid[position] is-- "+photo[position]);
		        // Decoding runs on the UI thread during binding; a null bitmap clears the image.
		        holder.imageView.setImageBitmap(decodeStringToBitmap(photo[position]));
		     	  
		        
		        // Shows the name as "First Last" in bold. The values pass through Html.fromHtml,
		        // so any markup inside them is interpreted.
		        holder.nameText.setText(Html.fromHtml("<b>"+FirstName[position]+" "+LastName[position]+"</b>"));
		        holder.idText.setText(Html.fromHtml("#"+JersyNumber[position]));
		        
		        // Joining " " with the Spanned from fromHtml produces a plain String, so only its
		        // text survives and no styling is applied.
		        holder.typeText.setText(" " + Html.fromHtml("   "+PostionFull[position]));
		        
		        
		     
		        return convertView;
		    }

		    public Filter getFilter() {

		        return null;
		    }

		    /**
		     * Caches the four child views of one player_details row.
		     */
		    class ViewHolder {
		        TextView nameText;
		        ImageView imageView;
		        TextView idText;
		        TextView typeText;
		    }

		}
}
