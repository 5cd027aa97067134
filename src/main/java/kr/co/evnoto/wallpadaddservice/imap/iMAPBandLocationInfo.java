/*
 * Sends a get_smartkey_location_info request to the complex iMAP server and reports a pass or fail
 * result through a RetProci callback. The constructor reads this unit's IP, dong and ho from the
 * status database, resolves the server host and port, and builds the shared XML header. The caller
 * registers the callback with SetRetCtr and then calls DoWork, which sends the request.
 * ProcComplite handles the parsed reply and reports success only when it names this unit;
 * ProcError forwards failures.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;

public class iMAPBandLocationInfo extends WallPadiMAPClient
{
	private static final String TAG = "iMAPBandLocationInfo";
	RetProci Proc;
	String myIP = "NONE" ;
	String myDong = "NONE" ;
	String myHo = "NONE" ;
	
	String ServerIP = "10.0.1.1";			/**SmartKey 서버 ip*/
	int SvrPort = 10000;

	//RefMgr
	WallpadStatusData DBMGR;
	String XMLHeader;
	/**
	 * Holds "main" by default, and becomes "sub" when the address set marks a rent house.
	 */
	String RentHomeUse = "main";

	//Conetext
	Context ctx;
	
	
	public iMAPBandLocationInfo(Context context) {
		super();
		
		super.setContext(context);
		
		// The address is read once here and the database is closed right away, so later calls use
		// the cached strings.
		DBMGR = new WallpadStatusData(context);
		wallpaddbmgr.AddressSet addressSet = DBMGR.getAddressMGR();
		DBMGR.closeDB();
		
		myIP = addressSet.IPAddress;
		myDong = addressSet.Dong;
		myHo = addressSet.Ho;
		
		if(addressSet.UseOrNotRentHouse == true)
			RentHomeUse = "sub";
		
		// Host and port come from iMAPServerAddr for the COMPLEX server, with each field's initial
		// value passed in alongside.
		ServerIP = iMAPServerAddr.Host(context, iMAPServerAddr.COMPLEX, ServerIP);
		SvrPort = iMAPServerAddr.Port(context, iMAPServerAddr.COMPLEX, SvrPort);
		SetSocketWaitCount(2000);
		
		// The header carries the unit IP as the address and the dong and ho as the sender, and
		// every request from this class starts with it.
		XMLHeader =	"<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" +
					"<imap ver = \"1.0\" address = \"" +
					myIP + "\" sender = \"" + myDong + "동 " + myHo + "호\">\r\n";

		ctx = context;
	}	

	/** XML(1) 스마트키 위치 정보 요청 (request) */
	private String GetXMLGetSmartKeyLocationInfo() {
		Log.d(TAG, "[GetXMLGetSmartKeyLocationInfo]");
		StringBuilder sb = new StringBuilder();

		// The info_type and message values are written with literal double quotes inside the
		// element text.
		sb.append(XMLHeader +
				"   <service type = \"request\" name= \"get_smartkey_location_info\">\r\n" +
				"      <source device=\"wallpad\" id=\"" + 
				myIP + "\" />\r\n" +
				"      <info_type>\"home\"</info_type>\r\n" +
				"      <home_info dong=\"" + myDong +"\" ho=\"" + myHo + "\" />\r\n" +
				"      <message>\"null\"</message>\r\n" +
				"   </service>\r\n</imap>");
		
		return sb.toString();
	}

	public void SetRetCtr(RetProci ptr)
	{
		Proc = ptr;
	}

	@Override
	protected void ProcComplite() {
		// If no callback was registered through SetRetCtr, the reply is dropped and neither
		// outcome is reported.
		if(Proc == null) {
			return;
			}

		// update item 
		int i = 0;
		SetItem("service");
		
		String temp = GetAttributeVal(i,"result");
		
		// A result of "ok" or "none" is accepted in any letter case; anything else, including a
		// missing attribute, falls through to ProcError at the end.
		if(temp != null && (temp.equalsIgnoreCase("ok") || temp.equalsIgnoreCase("none"))) {
			String name = GetAttributeVal(i,"name") ;
			String type = GetAttributeVal(i,"type") ;
			if(name != null && name.equalsIgnoreCase("get_smartkey_location_info")) {
				if(type != null && type.equalsIgnoreCase("reply")) {
					// update item
					i = 0;
					// Continues only when SetItem reports exactly one home_info element; the dong
					// is checked before the ho, and both are compared case-insensitively with this
					// unit's cached address.
					if(SetItem("home_info") == 1) {
						Log.d(TAG, "[ProcComplite] myDong [" + myDong + "], myHo [" + myHo + "]");
						String dong = GetAttributeVal(i,"dong");
						String ho = GetAttributeVal(i,"ho");
						
						// 먼저 동부터 동일한지 검사
						if(dong != null && dong.equalsIgnoreCase(myDong)) {
							if(ho != null && ho.equalsIgnoreCase(myHo)) {	// 다음으로 호가 동일한지 검사	
								Proc.ProcSuccess() ;
								return ;
								}
						}
					}
				}
			}
		}
		// Every path that did not return after ProcSuccess ends here, so the callback receives
		// exactly one of the two calls.
		Proc.ProcError() ;
	}

	@Override
	protected void ProcError() {
		if(Proc != null)
			Proc.ProcError();
	}

	// Send Confirm
	public void DoWork() {
		// The server address is applied on each call, so DoWork can be repeated, and SetRetCtr
		// should be called before it.
		SetServerIPConfig(ServerIP, SvrPort);
		String XMLSerialDoc = GetXMLGetSmartKeyLocationInfo();
		
		if(XMLSerialDoc != null)
			SendXMLDoc(XMLSerialDoc, true);
		}
}
