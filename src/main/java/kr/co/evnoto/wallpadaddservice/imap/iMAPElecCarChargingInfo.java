/*
 * Asks a charging server for the current electric-vehicle charging state of this unit and reports
 * whether the reply matches. The constructor hands the context to the base client and fixes the
 * sender address. It then takes the server host and port from a device setting row and builds the
 * XML header used by every request. DoWork always sends the same parameterless request after
 * configuring the server. ProcComplite accepts only a reply for this service that is addressed
 * back to the same dong and ho.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;
import com.util.LogUtil;

public class iMAPElecCarChargingInfo extends WallPadiMAPClient {

	String myIP, myDong, myHo;
	RetProci Proc;
	WallpadStatusData DBMGR;
	String ServerIP, XMLHeader;
	int SvrPort;
	Context ctx;
	private static String TAG = iMAPElecCarChargingInfo.class.getSimpleName();
	
	public iMAPElecCarChargingInfo(Context context) {
		myIP = "NONE";
		myDong = "NONE";
		myHo = "NONE";
		DBMGR = null;

		ServerIP = "10.0.1.1";
		SvrPort = 10000;
		super.setContext(context);
		
		// The header and the reply check use these fixed values, not an address read from the
		// database.
		myIP = "10.1.1.1";
		myDong = "101";
		myHo = "101";
		
		// Overrides the default server only when the setting row parses.
		Get_DBInfo_ElecCarServerIp(context);

		SetSocketWaitCount(2000);
		
		XMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<imap ver = \"1.0\" address = \""
				+ myIP
				+ "\" sender = \""
				+ myDong
				+ "\uub3d9 "
				+ myHo
				+ "\uud638\">\r\n";
		
		ctx = context;
		
	}

	/**
	 * The only variable parts are the dong and ho, so every call produces the same document.
	 */
	private String GetXMLGetInfo() {

		return XMLHeader
				+ "   <service type = \"request\" name = \"elec_car_charging_info\">\r\n"
				+ "      <source name = \"homedev\" id_high = \"" + myDong + "\" id_low = \"" + myHo + "\" />\r\n"
				+ "      <message>null</message>\r\n"
				+ "   </service>\r\n" + "</imap>";
	}

	public void SetServerIPcfg(String SrvIP, int SrvPort) {
		ServerIP = SrvIP;
		this.SvrPort = SrvPort;
	}

	public void SetRetCtr(RetProci ProcSrv) {
		Proc = ProcSrv;
	}

	@Override
	protected void ProcComplite() {

		RetProci holdctr;
		holdctr = Proc;
		
		if (holdctr != null) {
			String s0, s1, s2;
			boolean result = false;
			
			SetItem("service");

			s0 = GetAttributeVal(0, "result");
			if (s0 != null && s0.equalsIgnoreCase("ok")) {
				s0 = GetAttributeVal(0, "name");
				s1 = GetAttributeVal(0, "type");

				// Success needs result ok, the name elec_car_charging_info and type reply. After
				// that, a homedev destination must carry this unit's dong and ho.
				if (s0 != null && s0.equalsIgnoreCase("elec_car_charging_info") && s1 != null && s1.equalsIgnoreCase("reply")) {
					SetItem("destination");
					s0 = GetAttributeVal(0, "name");
					s1 = GetAttributeVal(0, "id_high");
					s2 = GetAttributeVal(0, "id_low");
					
					if (s0 != null && s0.equalsIgnoreCase("homedev")
							&& s1 != null && s1.equalsIgnoreCase(myDong)
							&& s2 != null && s2.equalsIgnoreCase(myHo))
						result = true;
				}
			}
			
			if (result){
				Proc.ProcSuccess();
			} else {
				Proc.ProcError();
			}
		} else {
			if (holdctr != null)
				holdctr.ProcError();
		}
	}

	@Override
	protected void ProcError() {
		if(Proc != null)
			Proc.ProcError();
	}

	public void DoWork() {

		// The server is set before each send, so a SetServerIPcfg call takes effect on the next
		// DoWork.
		SetServerIPConfig(ServerIP, SvrPort);
		SendXMLDoc(GetXMLGetInfo(),true, true);
	}
	
	private void Get_DBInfo_ElecCarServerIp(Context context) {

		try {

			WallpadDeviceSet mDBMGR = new WallpadDeviceSet(context);
			String table_data[] = mDBMGR.GetSettingData("전기차충전");
			mDBMGR.closeDB();
			
			if(table_data != null) {
				// setting text holds the server address as fields separated by '(', ':' and ')'
				String[] info_str = table_data[1].replace('(', '_')
												 .replace(':', '_')
												 .replace(')', '_')
												 .split("_");
				
				// Once '(', ':' and ')' become '_' and the text is split, token six is the host
				// and token seven the port. Fewer tokens throw, and the exception is caught below.
				ServerIP = info_str[5]; 
				SvrPort = Integer.parseInt(info_str[6]); 
				Log.d(TAG, "ServerIP [" + ServerIP  + "], SvrPort [" + SvrPort + "]");
			}

		} catch (RuntimeException e){
			// Exceptions are only logged. A host already assigned stays, even if parsing the port
			// fails.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] Get_DBInfo_ElecCarServerIp(Context context)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
}
