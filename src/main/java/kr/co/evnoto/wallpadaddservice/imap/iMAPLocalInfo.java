/*
 * Requests one page of local-information entries for a chosen category and checks that the reply
 * is for that same category before notifying the callback. The constructor reads the unit's
 * address from the status database and resolves the complex server host and port. It then builds
 * the XML header used by every request. DoWork maps the numeric type to a category text stored in
 * the shared distinguish field and sends the request with the given start and count. ProcComplite
 * compares the reply's category against that stored field.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;

public class iMAPLocalInfo extends WallPadiMAPClient {

	String myIP, myDong, myHo;
	RetProci Proc;
	int RequestType, RequestWork;
	WallpadStatusData DBMGR;
	String ServerIP, NewsVersionFromServer, XMLHeader;
	int SvrPort;
	Context ctx;
	
	/**
	 * Callers pass one of these as type, and each maps to the category text written into the
	 * request.
	 */
	public final int FOOD = 0;
	public final int HOSPITAL = 1;
	public final int BANK = 2;
	public final int GOVERMENT = 3;
	public final int OTHER = 4;
	
	String STR_FOOD = "food";
	String STR_HOSPITAL = "hospital";
	String STR_BANK = "bank";
	String STR_GOVERMENT = "gov";
	String STR_OTHER= "other";
	
	/**
	 * distinguish is shared between building a request and checking its reply. A second DoWork
	 * before the first reply arrives therefore changes what that reply is compared with.
	 */
	String distinguish = "";
	
	public iMAPLocalInfo(Context context) {
		wallpaddbmgr.AddressSet tmpdata;
		myIP = "NONE";
		myDong = "NONE";
		myHo = "NONE";
		DBMGR = null;

		ServerIP = "10.0.1.1";
		SvrPort = 10000;

		RequestWork = 0;
		NewsVersionFromServer = null;

		DBMGR = new WallpadStatusData(context);
		tmpdata = DBMGR.getAddressMGR();
		DBMGR.closeDB();

		myIP = tmpdata.IPAddress;
		myDong = tmpdata.Dong;
		myHo = tmpdata.Ho;
		ServerIP = iMAPServerAddr.Host(context, iMAPServerAddr.COMPLEX, ServerIP);
		SvrPort = iMAPServerAddr.Port(context, iMAPServerAddr.COMPLEX, SvrPort);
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

	private String GetXMLGetLocalInfo(int type, int start, int count) {
		
		// A type outside 0 to 4 leaves distinguish unchanged, so the request repeats the previous
		// category, or an empty one on the first call.
		switch (type) {
		case FOOD:
			distinguish=STR_FOOD;
			break;
		case HOSPITAL:
			distinguish=STR_HOSPITAL;
			break;
		case BANK:
			distinguish=STR_BANK;
			break;
		case GOVERMENT:
			distinguish=STR_GOVERMENT;
			break;
		case OTHER:
			distinguish=STR_OTHER;
			break;
		}

		// Values inside the elements are wrapped in literal double quotes. For BANK, start 0 and
		// count 10, the body reads <distinguish>"bank"</distinguish>, <start>"0"</start> and
		// <count>"10"</count>.
		return XMLHeader
				+ "   <service type = \"request\" name= \"get_localinfo_list\">\r\n"
				+ "      <ver_repair>\"0000.00.00.00\"</ver_repair>\r\n"
				+ "      <distinguish>\""+distinguish+"\"</distinguish>\r\n"
				+ "      <start>\""+start+"\"</start>\r\n"
				+ "      <count>\""+count+"\"</count>\r\n"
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

			String s0, s1;
			boolean result = false;

			SetItem("service");

			s0 = GetAttributeVal(0, "result");
			if (s0 != null && s0.equalsIgnoreCase("ok")) {
				s0 = GetAttributeVal(0, "name");
				s1 = GetAttributeVal(0, "type");

				if (s0 != null && s0.equalsIgnoreCase("get_localinfo_list") && s1 != null && s1.equalsIgnoreCase("reply")) {
					SetItem("guidemap");
					s0 = GetAttributeVal(0, "distinguish");
					// Success needs the guidemap's distinguish attribute to match the category
					// last sent, ignoring case. Start and count are not checked.
					if (s0 != null && s0.equalsIgnoreCase(distinguish))
						result = true;
				}
			}
			if (result)
				Proc.ProcSuccess();
			else
				Proc.ProcError();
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

	public void DoWork(int type, int start, int count) {

		// RequestType is only stored; the reply check relies on distinguish instead.
		RequestType = type;

		SetServerIPConfig(ServerIP, SvrPort);
		SendXMLDoc(GetXMLGetLocalInfo(type, start, count),true);

	}
}
