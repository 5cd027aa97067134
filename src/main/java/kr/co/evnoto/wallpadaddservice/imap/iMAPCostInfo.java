/*
 * Builds a monthly cost-info request for this household, sends it through the inherited iMAP
 * client, and checks the server's reply before signalling the registered callback. The constructor
 * reads the unit's IP, dong and ho from the status database and resolves the complex server
 * address. It then builds one XML header that every request reuses. DoWork records the requested
 * month count, points the client at the server and sends the document. ProcComplite later checks
 * the reply against that count and the stored address. SetRetCtr must be called before DoWork,
 * because with no callback set neither success nor error is reported.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;

import java.util.Calendar;

public class iMAPCostInfo extends WallPadiMAPClient {
	
	String myIP, myDong, myHo;
	RetProci Proc;
	/**
	 * RequestCount is written by DoWork and read back in ProcComplite, so it describes the most
	 * recent request when a reply arrives.
	 */
	int RequestCount, RequestWork;
	WallpadStatusData DBMGR;
	String ServerIP, NewsVersionFromServer, XMLHeader;
	int SvrPort;
	Context ctx;

	public iMAPCostInfo(Context context)
	{
		myIP = "NONE";
		myDong = "NONE";
		myHo = "NONE";
		DBMGR = null;

		ServerIP = "10.0.1.1";
		SvrPort = 10000;

		RequestWork = 0;
		NewsVersionFromServer = null;
		
		wallpaddbmgr.AddressSet tmpdata;
		DBMGR = new WallpadStatusData(context);
		tmpdata = DBMGR.getAddressMGR();
		// The database handle is opened only to read the address and is closed at once, so DBMGR
		// keeps a closed object.
		DBMGR.closeDB();

		myIP = tmpdata.IPAddress;
		myDong = tmpdata.Dong;
		myHo = tmpdata.Ho;
		// The hard-coded host and port assigned above are passed to these lookups as their default
		// arguments.
		ServerIP = iMAPServerAddr.Host(context, iMAPServerAddr.COMPLEX, ServerIP);
		SvrPort = iMAPServerAddr.Port(context, iMAPServerAddr.COMPLEX, SvrPort);
		SetSocketWaitCount(2000);
		XMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<imap ver = \"1.0\" address = \""
				+ myIP
				+ "\" sender = \""
				+ myDong
				+ "\uFFFD\uFFFD "
				+ myHo
				+ "\u0223\">\r\n";
		
		ctx = context;
	}

	private String GetXMLGetCostInfo(int count,Calendar date) {
		// A zero count or a null date yields null instead of a document. A negative count passes
		// these checks and produces a guidemap with no date elements.
		if (count == 0)
			return null;
		if (date == null)
			return null;

		Calendar temp_Cal = Calendar.getInstance();
		
		// start from the month (count - 1) months before the given date
		temp_Cal.set(Calendar.DAY_OF_MONTH, 1);
		// Day is set to 1 before year and month so that the month moves below cannot spill a day
		// such as 31 into the following month.
		temp_Cal.set(Calendar.YEAR, date.get(Calendar.YEAR));
		temp_Cal.set(Calendar.MONTH, date.get(Calendar.MONTH));
		// With count 3 and a date in March the offset is -2, so the loop starts in January and
		// emits months 1, 2 and 3. With a date in February, the same count starts in December of
		// the previous year.
		int temp = (count *-1)+1;
		temp_Cal.add(Calendar.MONTH, temp); 
		
		String allText, tmp;
		allText = "";
		
		allText = XMLHeader + "";
		allText += "   <service type = \"request\" name= \"get_cost_info\">\r\n";
		allText += "      <guidemap dong=\"" + myDong + "\"";
		allText += " ho=\"" + myHo + "\"";
		allText += " count=\"" + count + "\"";
		allText += " />\r\n";
		tmp = "";
		
		for (int cnt = 0; cnt < count; cnt++) {
			Log.d("Minseo","temp_Cal.get(Calendar.YEAR) :"+temp_Cal.get(Calendar.YEAR));
			Log.d("Minseo","temp_Cal.get(Calendar.MONTH) :"+(temp_Cal.get(Calendar.MONTH)+1));
			// Calendar months are zero-based, so one is added to write them as 1 to 12.
			tmp += "         <date year=\"" + temp_Cal.get(Calendar.YEAR) + "\"";
			tmp += " month=\""
					+ (temp_Cal.get(Calendar.MONTH)+1) + "\"";
			tmp += " />\r\n";
			temp_Cal.add(Calendar.MONTH, 1);
		}
		allText += tmp;
		allText += "      </guidemap>\r\n";
		allText += "   </service>\r\n";
		allText += "</imap>";

		return allText;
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

				if (s0 != null && s0.equalsIgnoreCase("get_cost_info") && s1 != null && s1.equalsIgnoreCase("reply")) {
					SetItem("guidemap");
					s0 = GetAttributeVal(0, "dong");
					s1 = GetAttributeVal(0, "ho");
					s2 = GetAttributeVal(0, "count");
					// The reply succeeds only if the guidemap echoes this unit's dong and ho and
					// the same count as the last DoWork call. These comparisons ignore case.
					if (s0 != null && s0.equalsIgnoreCase(myDong)
							&& s1 != null && s1.equalsIgnoreCase(myHo)
							&& s2 != null && s2.equalsIgnoreCase(String.valueOf(RequestCount)))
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

	public void DoWork(int count, Calendar date) {

		// Stored before sending so that ProcComplite can check the reply's count attribute.
		RequestCount = count;

		SetServerIPConfig(ServerIP, SvrPort);
		SendXMLDoc(GetXMLGetCostInfo(count,date),true);

	}
}
