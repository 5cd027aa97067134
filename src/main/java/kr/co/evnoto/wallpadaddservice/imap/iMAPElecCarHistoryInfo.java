/*
 * Requests a month of electric-vehicle charging history for this unit, either as a summary or as
 * detail for one card and car, and checks the reply before notifying the callback. The constructor
 * reads the unit's IP, dong and ho from the status database but takes the server host and port
 * from a device setting row. It builds the shared XML header from the database address. DoWork
 * chooses the summary or detail form, points the client at the server and sends the document.
 * ProcComplite then requires a reply for this service addressed back to the same dong and ho.
 * SetRetCtr must be set first for any result to be reported.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;
import com.util.LogUtil;

public class iMAPElecCarHistoryInfo extends WallPadiMAPClient {

	String myIP, myDong, myHo;
	RetProci Proc;
	WallpadStatusData DBMGR;
	String ServerIP, XMLHeader;
	int SvrPort;
	Context ctx;
	private static String TAG = iMAPElecCarHistoryInfo.class.getSimpleName();
	
	public iMAPElecCarHistoryInfo(Context context) {
		myIP = "NONE";
		myDong = "NONE";
		myHo = "NONE";
		DBMGR = null;

		ServerIP = "10.0.1.1";
		SvrPort = 10000;
		
		wallpaddbmgr.AddressSet tmpdata;
		DBMGR = new WallpadStatusData(context);
		tmpdata = DBMGR.getAddressMGR();
		// The handle is closed right after the address read, so DBMGR keeps a closed object.
		DBMGR.closeDB();

		myIP = tmpdata.IPAddress;
		myDong = tmpdata.Dong;
		myHo = tmpdata.Ho;
		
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
	 * The date element always asks for a whole month, with day fixed to 0. Year and month are
	 * written exactly as passed, with no conversion.
	 */
	private String GetXMLGetInfo(int year, int month, String classify, String card_num, String car_num) {

		return XMLHeader
				+ "   <service type = \"request\" name = \"elec_car_charging_history\">\r\n"
				+ "      <source name = \"homedev\" id_high = \"" + myDong + "\" id_low = \"" + myHo + "\" />\r\n"
				+ "      <date distinguish = \"month\" year = \"" + year + "\" month = \"" + month + "\" day = \"0\" />\r\n"
				+ "      <info_sort classify = \"" + classify + "\" card_num = \"" + card_num + "\" car_num = \"" + car_num + "\" />\r\n"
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

				// Success needs result ok, the name elec_car_charging_history and type reply.
				// After that, a homedev destination must carry this unit's dong and ho.
				if (s0 != null && s0.equalsIgnoreCase("elec_car_charging_history") && s1 != null && s1.equalsIgnoreCase("reply")) {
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

	/**
	 * The server is configured before the request type is checked, so an unknown request still
	 * updates the configuration but sends nothing.
	 */
	public void DoWork(int year, int month, int request, String card_num, String car_num) {

		SetServerIPConfig(ServerIP, SvrPort);
		switch (request) {
		case 1:
			// The summary form sends card_num and car_num as the literal text null.
			SendXMLDoc(GetXMLGetInfo(year, month ,"sum", "null", "null"),true);
			break;
		case 2:
			// The caller's values go into the attributes unescaped, and a null Java string becomes
			// the text null through concatenation.
			SendXMLDoc(GetXMLGetInfo(year, month ,"detail", card_num, car_num),true);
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
			
			if(table_data != null) {
				// setting text holds the server address as fields separated by '(', ':' and ')'
				String[] info_str = table_data[1].replace('(', '_')
												 .replace(':', '_')
												 .replace(')', '_')
												 .split("_");
				
				// After the separators are replaced and the text is split, the sixth token is the
				// host and the seventh the port. Empty tokens from adjacent separators count
				// toward these indexes.
				ServerIP = info_str[5]; 
				SvrPort = Integer.parseInt(info_str[6]); 
				Log.d(TAG, "ServerIP [" + ServerIP  + "], SvrPort [" + SvrPort + "]");
			}

		} catch (RuntimeException e){
			// Parse failures are only logged. Any host assigned before the failure is kept, with
			// the port still at its default.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] Get_DBInfo_ElecCarServerIp(Context context)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
}
