/*
 * Requests CCTV viewer information for this home from a server whose address the caller supplies,
 * and reports through a RetProci callback whether the reply looks valid. The request carries the
 * home's dong and ho read from the stored address. A reply counts as success when its result is
 * ok, none, over or fail and its name and type match, so only the reply's form is checked here,
 * not the outcome; anything else triggers the error callback.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;
import com.util.LogUtil;

public class iMAPCctvInfo extends WallPadiMAPClient 
{
	String TAG = "iMAPCctvInfo";
	String myIP = "NONE";
	String myDong = "NONE";
	String myHo = "NONE";
	WallpadStatusData DBMGR = null;

	/**
	 * Replaced by the constructor arguments and by SetServerIPcfg; used only when DoWork runs.
	 */
	String ServerIP = "10.0.1.1";
	int SvrPort = 10000;
	
	int RequestWork = 0;

	String NewsVersionFromServer = null;

	
	RetProci Proc;
	
	int RequestCount;

	String XMLHeader;
	
	Context ctx;
	
	public iMAPCctvInfo(Context ctx, String serverIP, int serverPort) 
	{
		
		Log.d(TAG,"iMAPCctvInfo : IP : "+serverIP +" , Port :" +serverPort );

		ServerIP = serverIP;
		SvrPort = serverPort;
		
		// The address is read once and the database closed at once; the header below is built from
		// it.
		DBMGR = new WallpadStatusData(ctx);
		wallpaddbmgr.AddressSet adset = DBMGR.getAddressMGR();
		
		DBMGR.closeDB();
		myIP = adset.IPAddress;
		myDong = adset.Dong;
		myHo = adset.Ho;

		SetSocketWaitCount(2000);			
		XMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
			+"<imap ver = \"1.0\" address = \""+myIP+"\" sender = \""+ myDong + "동" + myHo + "호\">\r\n";		
		this.ctx = ctx;
	}

	private String GetXMLGetCCTVInfo()
	{
		String rt = XMLHeader
				+ "   <service type = \"request\" name= \"get_cctv_viewerinfo\">\r\n"
				+ "      <home_info dong=\""+ myDong +"\" ho=\""+myHo+"\" />\r\n"
				+ "      <message>\"null\"</message>\r\n"
				+ "   </service>\r\n"
				+ "</imap>";
		return rt;		
	}
	

	/**
	 * Takes effect at the next DoWork, which applies the stored address before each send.
	 */
	public void SetServerIPcfg(String serverIP,int serverPort){
		ServerIP = serverIP;
		SvrPort = serverPort;
	}
	
	
	public void SetRetCtr(RetProci proci) 
	{
		Proc = proci;		
	}

	@Override
	protected void ProcComplite() 
	{		 
		try
		{
			if(Proc != null)
			{
				SetItem("service");
				
				String sRetVal = GetAttributeVal(0, "result");
				
				// "over" and "fail" are accepted alongside "ok" and "none"; telling them apart is
				// left to the callback.
				if(sRetVal != null 
			    	&& (sRetVal.equalsIgnoreCase("ok")
			    	|| sRetVal.equalsIgnoreCase("none")
			    	|| sRetVal.equalsIgnoreCase("over")
			    	|| sRetVal.equalsIgnoreCase("fail")))
				{
					String name = null;
					String type = null;
					
					name = GetAttributeVal(0, "name");
					type = GetAttributeVal(0, "type");

					if (name != null && name.equalsIgnoreCase("get_cctv_viewerinfo") && type != null && type.equalsIgnoreCase("reply"))
					{
						Proc.ProcSuccess();
						return;
					}
					else 
					{
						Proc.ProcError();
					}
				}
				else {
					Proc.ProcError();
				}
			}
			else
			{	
				if(Proc != null)
				{
					Proc.ProcError();
				}
			}
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", "", e);
		}
		catch( Exception e) 
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	@Override
	protected void ProcError() 
	{
		if(Proc != null)
			Proc.ProcError();
	}


	public void DoWork()
	{
		// The request document is built twice, once for the log and once to send.
		SetServerIPConfig(ServerIP, SvrPort);
		Log.d(TAG, GetXMLGetCCTVInfo());
		SendXMLDoc(GetXMLGetCCTVInfo(), true);
	}


}
