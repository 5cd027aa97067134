/*
 * Requests electric-vehicle charger information from a charging server and checks the server's
 * reply before notifying the registered callback. The constructor passes the context to the base
 * client and fixes the sender address to constant values. It then reads the server host and port
 * from a device setting row, and the XML header built in the constructor is reused by every
 * request. DoWork picks the request_loc text, points the client at the server and sends the
 * document. ProcComplite checks that the reply names this service and addresses it back to the
 * same dong and ho.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;
import com.util.LogUtil;

public class iMAPElecCarChargerInfo extends WallPadiMAPClient {

	String myIP, myDong, myHo;
	RetProci Proc;
	WallpadStatusData DBMGR;
	String ServerIP, XMLHeader;
	int SvrPort;
	Context ctx;
	private static String TAG = iMAPElecCarChargerInfo.class.getSimpleName();
	
	public iMAPElecCarChargerInfo(Context context) {
		myIP = "NONE";
		myDong = "NONE";
		myHo = "NONE";
		DBMGR = null;

		ServerIP = "10.0.1.1";
		SvrPort = 10000;
		super.setContext(context);
		
		// The header and the reply check both use these fixed values, not an address read from the
		// database.
		myIP = "10.1.1.1";
		myDong = "101";
		myHo = "101";
		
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

	private String GetXMLGetInfo(String request_loc) {

		return XMLHeader
				+ "   <service type = \"request\" name = \"elec_car_charger_info\">\r\n"
				+ "      <source name = \"homedev\" id_high = \"" + myDong + "\" id_low = \"" + myHo + "\" />\r\n"
				+ "      <request_loc>" + request_loc + "</request_loc>\r\n"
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

				// Success needs result ok, the service name elec_car_charger_info and type reply.
				// After that, a destination element named homedev must carry this unit's dong and
				// ho.
				if (s0 != null && s0.equalsIgnoreCase("elec_car_charger_info") && s1 != null && s1.equalsIgnoreCase("reply")) {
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

	public void DoWork(int request) {

		SetServerIPConfig(ServerIP, SvrPort);
		// Request 1 sends request_loc "near" and request 2 sends "all". Any other value sends
		// nothing, so no callback fires.
		switch (request) {
		case 1:
			SendXMLDoc(GetXMLGetInfo("near"),true, true);
			break;
		case 2:
			SendXMLDoc(GetXMLGetInfo("all"),true, true);
			break;
		default:
			break;
		}
	}
	
	private void Get_DBInfo_ElecCarServerIp(Context context) {

		try {

			WallpadDeviceSet mDBMGR = new WallpadDeviceSet(context);
			String table_data[] = mDBMGR.GetSettingData("전기차충전");
			mDBMGR.closeDB();
			
			// A null row keeps the defaults. Otherwise index 1 of the row holds the address text.
			if(table_data != null) {
				// setting text holds the server address as fields separated by '(', ':' and ')'
				String[] info_str = table_data[1].replace('(', '_')
												 .replace(':', '_')
												 .replace(')', '_')
												 .split("_");
				
				// After the three separators become '_' and the text is split, the sixth token is
				// the host and the seventh the port, so at least seven tokens are needed. Empty
				// tokens from adjacent separators still count toward these positions.
				ServerIP = info_str[5]; 
				SvrPort = Integer.parseInt(info_str[6]); 
				Log.d(TAG, "ServerIP [" + ServerIP  + "], SvrPort [" + SvrPort + "]");
			}

		} catch (RuntimeException e){
			// A missing index or a non-numeric port lands here and is only logged. ServerIP and
			// SvrPort keep whatever they held at that point, which can be a new host with the
			// default port.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] Get_DBInfo_ElecCarServerIp(Context context)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
}
