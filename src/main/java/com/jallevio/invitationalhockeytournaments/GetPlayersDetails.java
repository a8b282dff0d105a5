/*
 * Fetches one team's player roster as XML on a worker thread and shows it as a list of rows with a
 * photo, name, jersey number and position. onCreate checks the network, starts backgroundProc on a
 * new thread and shows a progress dialog. backgroundProc fills one static array per player field,
 * all indexed by the same player position, then posts returnRes to the main-thread handler;
 * returnRes installs an EfficientAdapter that reads those arrays and dismisses the dialog. Tapping
 * a row copies that index from every array into an Intent for GetPlayerFullDetails, and a
 * RESULT_OK return runs the same fetch again.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovex.core.Settings;
import com.renvovex.core.Util;
import com.renvovex.xmlParser.GetPlayersList;
import com.renvovex.xmlParser.MembershipCheckHandler;
import com.renvovex.xmlParser.MembershipCheckList;
import com.renvovex.xmlParser.XMLParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The player arrays are static and public, so every instance and any other class share one roster,
 * and each fetch overwrites it.
 */
public class GetPlayersDetails extends ListActivity{
	
	 /**
	  * Set to the running instance in onCreate; being static, it keeps pointing at that instance
	  * until a newer one replaces it.
	  */
	 public static GetPlayersDetails ctx  = null;
	 /**
	  * Holds one entry per Player element. Its length is the row count that getCount returns, so
	  * every other array must be at least this long; backgroundProc gives them all the same
	  * length.
	  */
	 public static String[] ID;
	 /**
	  * These are parallel arrays: index i in each holds player i's value, read from the child
	  * element of the same name. Position is the exception, filled from PositionFull, and
	  * JersyNumber is filled from JerseyNumber.
	  */
	 public static String[] TeamID,FirstName,LastName,Street,City,State,ZipCode,Position;
	 public static String[] JersyNumber,DOB,CellPhone,WorkPhone,HomePhone,EmailAddress, EmailAddress2;
	 public static String[] FatherFirstName,FatherLastName,FatherCellPhone,FatherWorkPhone,FatherHomePhone,FatherEmailAddress, FatherEmailAddress2;
	 public static String[] MotherFirstName,MotherLastName,MotherCellPhone,MotherWorkPhone,MotherHomePhone,MotherEmailAddress, MotherEmailAddress2;
     
	 /**
	  * Written only by sendreq. It is true only when the first membership status contains "true".
	  */
	 boolean mStatus;
 	 GetPlayersList sitesList = null;
 	 
 	 /**
 	  * Created with the activity on the main thread, so runnables posted from the worker thread,
 	  * such as doReturnRes, run there, where views may be changed.
 	  */
 	 private Handler handler = new Handler();
    /**
     * Assigned right after the worker thread starts. It is dismissed by returnRes, by the catch
     * blocks in backgroundProc and sendreq, and by onDestroy.
     */
    ProgressDialog myProgressDialog = null;
    
    String[] photo;
    ImageView join;
    
    /**
     * Both start at 0.0 and are overwritten by locationListener on each location fix.
     */
    Double longitude = 0.0;
    Double latitude = 0.0;
    
    /**
     * Copies each fix's coordinates into the two fields. The provider and status callbacks do
     * nothing.
     */
    private final LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
        	longitude = location.getLongitude();
        	latitude = location.getLatitude();
        }

        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };
    
    @Override
    @SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
	public void onCreate(Bundle savedInstanceState)
    {
    	// The policy covers only the calling main thread, and penaltyLog means disk or network use
    	// there is logged, not blocked.
    	StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_main);
        RelativeLayout topbar =(RelativeLayout) findViewById(R.id.top_bar);
        topbar.setBackgroundResource(R.drawable. top_background);
        TextView title = (TextView)findViewById(R.id.team_title);
        title.setVisibility(View.VISIBLE);
        title.setText(Html.fromHtml("<B>"+Settings.TeamName+"<B>"));
        join =(ImageView)findViewById(R.id.join_team);
        ctx = this;
        // With no network, only a toast appears, no fetch starts and the list stays empty.
        if(Util.check_networkstatus(getApplicationContext()))
    	 {
     	        Thread thread =  new Thread(null, doBackgroundProc, "Background2");
     	        thread.start();  
     	        myProgressDialog = ProgressDialog.show(GetPlayersDetails.this, "","loading...", true);
    	 }
    	 else{
    		 Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
    	 }
       
    }
    
    
       
    /**
     * Runs backgroundProc on a worker thread. onCreate and onActivityResult both hand it to a new
     * Thread.
     */
    private Runnable doBackgroundProc = new Runnable()
    {
        public void run()
        {
        	backgroundProc();
        }
    };
    
    /**
     * Posted through handler so that returnRes, which touches views, runs on the main thread.
     */
    private Runnable doReturnRes = new Runnable()
    {
        public void run()
        {
        	returnRes();
        }
    };
    
    /**
     * Builds the URL Settings.bashPath + "GetPlayers?TeamID=" + Settings.TeamID, parses the reply
     * into a DOM and copies each Player element into the arrays. Any exception is logged under tag
     * "f" and the dialog is dismissed without posting doReturnRes, so the list keeps its current
     * adapter (none after a refetch from onActivityResult).
     */
    private void backgroundProc()
    {
    	try 
    	{
    	
    	// Delays the fetch by 500 ms. Both the post at the end and the catch's dismiss use
    	// myProgressDialog, which the main thread assigns just after starting this thread.
    	Thread.sleep(500);
	            	DefaultHttpClient httpClient =   new DefaultHttpClient(Util.httpTimeSet());
	    			UsernamePasswordCredentials creds = new UsernamePasswordCredentials(Settings.authUserName, Settings.authPassword);
	    			BasicCredentialsProvider cP = new BasicCredentialsProvider();
	    			cP.setCredentials(Util.authScope(Settings.bashPath),creds);
	    			httpClient.setCredentialsProvider(cP);
				
				
							XMLParser parser = new XMLParser();
							String xml = parser.getXmlFromUrl(Settings.bashPath+"GetPlayers?TeamID="+Settings.TeamID);
							Document doc = parser.getDomElement(xml); 
							// getElementsByTagName matches Player elements at any depth, in
							// document order, so rows appear in the order the XML lists them.
							NodeList nl = doc.getElementsByTagName("Player");
							
							
								// Every array is replaced with a fresh one sized to the Player
								// count. For example, 3 Player elements give arrays of length 3
								// and 3 rows; 0 Player elements give empty arrays and an empty
								// list.
								ID = new String[nl.getLength()];
								photo = new String[nl.getLength()];
								imageDrawables = new Drawable[nl.getLength()];
								TeamID =new String[nl.getLength()];
								FirstName=new String[nl.getLength()];
								LastName=new String[nl.getLength()];
								Street=new String[nl.getLength()];
								City=new String[nl.getLength()];
								State=new String[nl.getLength()];
								ZipCode=new String[nl.getLength()];
								Position=new String[nl.getLength()];
								JersyNumber=new String[nl.getLength()];
								DOB=new String[nl.getLength()];
								CellPhone=new String[nl.getLength()];
								WorkPhone=new String[nl.getLength()];
								HomePhone=new String[nl.getLength()];
								EmailAddress=new String[nl.getLength()];
								EmailAddress2=new String[nl.getLength()];
								FatherFirstName=new String[nl.getLength()];
								FatherLastName=new String[nl.getLength()];
								FatherCellPhone =new String[nl.getLength()];
								FatherWorkPhone =new String[nl.getLength()];
								FatherHomePhone =new String[nl.getLength()];
								FatherEmailAddress =new String[nl.getLength()];
								FatherEmailAddress2=new String[nl.getLength()];
								MotherFirstName=new String[nl.getLength()];
								MotherLastName=new String[nl.getLength()];
								MotherCellPhone=new String[nl.getLength()];
								MotherWorkPhone=new String[nl.getLength()];
								MotherHomePhone=new String[nl.getLength()];
								MotherEmailAddress=new String[nl.getLength()];
								MotherEmailAddress2=new String[nl.getLength()];

								for (int i = 0; i < nl.getLength(); i++) {
					            	
									Element e = (Element)nl.item(i);
									ID[i]=parser.getValue(e, "ID");
									TeamID[i]=parser.getValue(e, "TeamID");
									FirstName[i]=parser.getValue(e, "FirstName");
									LastName[i]=parser.getValue(e, "LastName");
									Street[i]=parser.getValue(e, "Street");
									City[i]=parser.getValue(e, "City");
									State[i]=parser.getValue(e, "State");
									ZipCode[i]=parser.getValue(e, "ZipCode");
									Position[i]=parser.getValue(e, "PositionFull");
									JersyNumber[i]=parser.getValue(e, "JerseyNumber");
									DOB[i]=parser.getValue(e, "DOB");
									
									// This exact timestamp is treated as no date and cleared to an
									// empty string, so the detail screen receives "" for DOB.
									if(DOB[i]. equals("0001-01-01T00:00:00"))
									{
										DOB[i]="";
									}
									CellPhone[i]=parser.getValue(e, "CellPhone");
									WorkPhone[i]=parser.getValue(e, "WorkPhone");
									HomePhone[i]=parser.getValue(e, "HomePhone");
									EmailAddress[i]=parser.getValue(e, "EmailAddress");
									EmailAddress2[i]=parser.getValue(e, "EmailAddress2");
									FatherFirstName[i]=parser.getValue(e, "FatherFirstName");
									FatherLastName[i]=parser.getValue(e, "FatherLastName");
									FatherCellPhone[i]=parser.getValue(e, "FatherCellPhone");
									FatherWorkPhone[i]=parser.getValue(e, "FatherWorkPhone");
									FatherHomePhone[i]=parser.getValue(e, "FatherHomePhone");
									FatherEmailAddress[i]=parser.getValue(e, "FatherEmailAddress");
									FatherEmailAddress2[i]=parser.getValue(e, "FatherEmailAddress2");
									MotherFirstName[i]=parser.getValue(e, "MotherFirstName");
									MotherLastName[i]=parser.getValue(e, "MotherLastName");
									MotherCellPhone[i]=parser.getValue(e, "MotherCellPhone");
									MotherWorkPhone[i]=parser.getValue(e, "MotherWorkPhone");
									MotherHomePhone[i]=parser.getValue(e, "MotherHomePhone");
									MotherEmailAddress[i]=parser.getValue(e, "MotherEmailAddress");
									MotherEmailAddress2[i]=parser.getValue(e, "MotherEmailAddress2");
									// photo holds the Photo text, which getView decodes as
									// Base64 for each row.
									photo[i]=parser.getValue(e, "Photo");
									 
								}
							
					            // Posted only after every array is filled, so the adapter never
					            // sees a partly filled roster.
					            handler.post(doReturnRes);
					    }
			      
	    	  catch (Exception e) { 
    		  Log.e("f", e.toString());
    		  myProgressDialog.dismiss();
    		  } 
    }
    
    
    // A screen that goes while loading takes its dialog along; the later dismiss does nothing.
    @Override
    protected void onDestroy() {
        if (myProgressDialog != null)
            myProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Reads the stream line by line and joins the lines with no separators, so "ab\ncd" comes back
     * as "abcd". On an IOException, the stack trace is printed and the text read so far is
     * returned. The reader is closed in finally either way.
     */
    private static String getStringFromInputStream(Base64Decoder.InputStream inputStream) {
        String temp = "";
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(inputStream));

            while ((temp = br.readLine()) != null) {
                sb.append(temp);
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
	   * position indexes every parallel array, so the row tapped and the extras sent always
	   * describe the same player. The photo text goes under the key "image" and the jersey number
	   * under "JersyNumber". Request code 0 routes the result back to onActivityResult.
	   */
	  @Override
	  protected void onListItemClick(ListView l, View v, int position, long id)
	  {
	    super.onListItemClick(l, v, position, id);
	    
	    Intent myIntent = new Intent(GetPlayersDetails.this,GetPlayerFullDetails.class);
	    myIntent.putExtra("ID",ID[position]);
	    myIntent.putExtra("image",photo[position]);
	    myIntent.putExtra("TeamID",TeamID[position]);
	    myIntent.putExtra("FirstName",FirstName[position]);
	    myIntent.putExtra("LastName",LastName[position]);
	    myIntent.putExtra("Street",Street[position]);
	    myIntent.putExtra("City",City[position]);
	    myIntent.putExtra("State",State[position]);
	    myIntent.putExtra("ZipCode",ZipCode[position]);
	    myIntent.putExtra("Position",Position[position]);
	    myIntent.putExtra("JersyNumber",JersyNumber[position]);
	    myIntent.putExtra("DOB",DOB[position]);
	    myIntent.putExtra("CellPhone",CellPhone[position]);
	    myIntent.putExtra("WorkPhone",WorkPhone[position]);
	    myIntent.putExtra("HomePhone",HomePhone[position]);
	    myIntent.putExtra("EmailAddress",EmailAddress[position]);
	    myIntent.putExtra("EmailAddress2",EmailAddress2[position]);
	    myIntent.putExtra("FatherFirstName",FatherFirstName[position]);
	    myIntent.putExtra("FatherLastName",FatherLastName[position]);
	    myIntent.putExtra("FatherCellPhone",FatherCellPhone[position]);
	    myIntent.putExtra("FatherWorkPhone",FatherWorkPhone[position]);
	    myIntent.putExtra("FatherHomePhone",FatherHomePhone[position]);
	    myIntent.putExtra("FatherEmailAddress",FatherEmailAddress[position]);
	    myIntent.putExtra("FatherEmailAddress2",FatherEmailAddress2[position]);
	    myIntent.putExtra("MotherFirstName",MotherFirstName[position]);
	    myIntent.putExtra("MotherLastName",MotherLastName[position]);
	    myIntent.putExtra("MotherCellPhone",MotherCellPhone[position]);
	    myIntent.putExtra("MotherWorkPhone",MotherWorkPhone[position]);
	    myIntent.putExtra("MotherHomePhone",MotherHomePhone[position]);
	    myIntent.putExtra("MotherEmailAddress",MotherEmailAddress[position]);
	    myIntent.putExtra("MotherEmailAddress2",MotherEmailAddress2[position]);
		startActivityForResult(myIntent, 0);
	  }
	  
	  @Override
		protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
			
			 // -1 is Activity.RESULT_OK. Only then is the roster fetched again; any other result
			 // keeps the current list. The list lets go of its adapter first, so no row reads the
			 // static arrays meanwhile.
			 if(resultCode==RESULT_OK)
			 {
				 if(Util.check_networkstatus(getApplicationContext()))
				 {
			     setListAdapter(null);
			     Thread thread =  new Thread(null, doBackgroundProc, "Background2");
			     thread.start();
			     myProgressDialog = ProgressDialog.show(GetPlayersDetails.this, "","loading...", true);
			 }
			 
				 else{
					 Toast.makeText(getApplicationContext(), R.string.network_not_available, 1000).show();
				 }
			 }
			// super is called whatever the result code.
			super.onActivityResult(requestCode, resultCode, data);
		}
	  /**
	   * Opens the URL on the calling thread and decodes the stream into a BitmapDrawable. Any
	   * exception, such as a malformed URL or a failed connection, makes it return null.
	   */
	  public Drawable getDrawable(String imageUrl)
	  {
	      Drawable drawable = null;
	      try 
	      {
	    	  
	    	  URL url = new URL(imageUrl) ;
	    	  drawable = new BitmapDrawable(BitmapFactory.decodeStream(url.openConnection().getInputStream()));
	    	  
	      } catch (Exception e) 
	      {
	    	  
	      }
		return drawable;
	  }
	  
	  /**
	   * Decodes imgString's bytes (default charset) from Base64, then decodes those bytes as an
	   * image. BitmapFactory returns null when the bytes are not a supported image, which also
	   * leaves the row's ImageView blank.
	   */
	  @SuppressWarnings("restriction")
	  public Bitmap decodeStringToBitmap(String imgString) {
			byte[] decodedByte = null;
			try {
				decodedByte = Base64Decoder.decode(imgString
						.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
				return null; // text that is not Base64 leaves the ImageView blank
			}
			return BitmapFactory
					.decodeByteArray(decodedByte, 0, decodedByte.length);
		}
  
  
      /**
       * Runs on the main thread through doReturnRes. A new adapter is created for each fetch, so
       * the list reads the arrays just filled.
       */
      private void returnRes()
      {     
    	 
          adap = new EfficientAdapter(getApplicationContext());
          setListAdapter(adap);
          myProgressDialog.dismiss();
         
      }
      
      /**
       * Keeps no data of its own: each call reads the outer class's static arrays at the given
       * position.
       */
      public class EfficientAdapter extends BaseAdapter implements Filterable 
      {
  		
  		private LayoutInflater mInflater;

  		private Context context;

  		public EfficientAdapter (Context context) 
  		{
  			mInflater = LayoutInflater.from(context);
  			this.context = context;
  		}
  		

  		class ViewHolder
  		{
  			TextView nameText;
  			TextView idText;
  			TextView typeText;
  			ImageView imageView;
  		}

  		// builds one player row: photo, name, jersey number and position
  		@Override
  		public View getView (int position, View convertView, ViewGroup parent) 
  		{
  			ViewHolder holder;
  			// A ViewHolder keeps references to children views to avoid
  			// unneccessary calls to findViewById() on each row.
  			if (convertView == null) 
  			{
  				// Inflating with a null parent means the layout params on the row layout's root
  				// element are not applied.
  				convertView = mInflater.inflate(R.layout.player_details, null);

  				holder = new ViewHolder();
  				holder.imageView = (ImageView) convertView.findViewById(R.id.picImage);
  				holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
  				holder.idText = (TextView) convertView.findViewById(R.id.idText);
  				holder.typeText = (TextView) convertView.findViewById(R.id.typeText);
  				
  				convertView.setTag(holder);
  			} 
  			else
  			{
  				// Get the ViewHolder back to get fast access to the TextViews.
  				holder = (ViewHolder) convertView.getTag();
  			}
  			
  			
  			
  			// Prints the position and the whole photo text to standard output for every row bound.
  			System.out.println("position:"+position+"--- imageid[position] is-- "+photo[position]);
  			// Decodes the Base64 photo again each time a row is bound, including recycled rows
  			// while scrolling, on the main thread. No decoded bitmap is kept.
  			holder.imageView.setImageBitmap(decodeStringToBitmap(photo[position]));
  			holder.nameText.setText(Html.fromHtml("<b>"+FirstName[position]+" "+LastName[position]+"</b>"));
  			// For example, a jersey number of 17 is shown as "#17".
  			holder.idText.setText(Html.fromHtml("#"+JersyNumber[position]));
  			// Joining the Spanned with a String turns it into plain text, so any markup in the
  			// position value is shown without styling.
  			holder.typeText.setText(" "+Html.fromHtml("   "+Position[position]));
  				

  			return convertView;
  		}
  		@Override
  		public int getCount() {
  			// Only ever called after returnRes has set the adapter, by which time backgroundProc
  			// has allocated ID.
  			return ID.length;
  			
  			
  		}

  		@Override
  		public Object getItem(int position) {
  			// Returns the player's ID string, not the row's other fields.
  			return ID[position];
  		}

  		@Override
  		public long getItemId(int position) {
  			// Every row reports id 0, so onListItemClick uses position, not id, to find the
  			// player.
  			return 0;
  		}

  		@Override
  		public Filter getFilter() {
  			return null;
  		}
  	}
	  private EfficientAdapter adap;
	  private static Drawable[] imageDrawables;
	  
	  /**
	   * Sends a blocking GET to CheckIsMemberOfTeam with Settings.MemberId and Settings.TeamID on
	   * the calling thread, then SAX-parses the reply with MembershipCheckHandler. Any exception
	   * sets mStatus to false and dismisses the dialog. That includes a reply with no status
	   * values, where status[0] is out of bounds.
	   */
	  protected boolean sendreq() {

			try {

				/* Get a SAXParser from the SAXPArserFactory. */
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				/* Get the XMLReader of the SAXParser we created. */
				XMLReader xr = sp.getXMLReader();

				DefaultHttpClient httpClient = new DefaultHttpClient(
						Util.httpTimeSet());

				UsernamePasswordCredentials creds = new UsernamePasswordCredentials(
						Settings.authUserName, Settings.authPassword);
				BasicCredentialsProvider cP = new BasicCredentialsProvider();
				cP.setCredentials(Util.authScope(Settings.bashPath), creds);
				httpClient.setCredentialsProvider(cP);
				HttpGet httpget = new HttpGet(Settings.bashPath
						+ "CheckIsMemberOfTeam?MemberID=" + Settings.MemberId
						+ "&TeamID=" + Settings.TeamID);
				HttpResponse response = httpClient.execute(httpget);
				InputStream instream = response.getEntity().getContent();
				/* Create a new ContentHandler and apply it to the XML-Reader */
				MembershipCheckHandler myXMLHandler = new MembershipCheckHandler();
				xr.setContentHandler(myXMLHandler);
				InputSource is = new InputSource(instream);
				xr.parse(is);

				// This is a static field that the handler fills during parsing, so it is read only
				// after xr.parse returns.
				MembershipCheckList sitesList = MembershipCheckHandler.sitesList;

				String status[] = new String[sitesList.getStatus().size()];

				for (int i = 0; i < sitesList.getStatus().size(); i++) 
				{
					status[i] = sitesList.getStatus().get(i);
				}

				// The test is case-sensitive: a first status of "true" gives true, while "True" or
				// "false" gives false. Statuses after the first are ignored.
				if (status[0].toString().contains("true")) {
					mStatus = true;
				} else {
					mStatus = false;
				}

			} catch (Exception e) {
				mStatus = false;
				myProgressDialog.dismiss();
			}
			System.out.println("status is -----------------"+mStatus);
			return mStatus;
		}
}
